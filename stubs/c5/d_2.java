// Stand-in for UMP's FormError: an error code and its message.
package c5;

public final class d_2 {
    public final int a;
    public final String b;

    public d_2(int code, String message) {
        a = code;
        b = message;
    }
}
