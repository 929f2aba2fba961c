// Stand-in for the user messaging platform's (UMP) ConsentInformation, here only for its listener that is told of a
// failed consent info update.
package com.google.android.ump;

public interface ConsentInformation {
    interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }
}
