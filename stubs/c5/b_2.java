// Stand-in for the user messaging platform's (UMP) error listener: told of a failed consent info update or a form
// dismissal (null error when a form closed normally).
package c5;

public interface b_2 {
    void c(d_2 error);
}
