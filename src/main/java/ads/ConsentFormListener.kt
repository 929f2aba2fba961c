package ads

import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError

/** Told when the consent form closes, with the error code when it could not be shown. */
class ConsentFormListener : ConsentForm.OnConsentFormDismissedListener {
    override fun onConsentFormDismissed(error: FormError?) {
        AdLog.log(if (error == null) "Consent form dismissed" else "Consent form error ${error.errorCode}: ${error.message}")
    }
}
