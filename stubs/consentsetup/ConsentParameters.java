// Stand-in for UMP's ConsentRequestParameters: the options of a consent info request (the stand-in takes none).
package consentsetup;

public final class ConsentParameters {
}
