package ads

import c5.d_2

/** Told when the consent form closes, with the error code when it could not be shown. */
class ConsentFormListener : c5.b_2 {
    override fun c(error: d_2?) {
        AdLog.log(if (error == null) "Consent form dismissed" else "Consent form error ${error.a}: ${error.b}")
    }
}
