// Stand-in for AndroidX's ActivityResult: a result code and an optional intent (TypedParcelCreator type 14).
package d

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import app.parcel.TypedParcelCreator

class IntentRequest(val intent: Intent?, val resultCode: Int) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(resultCode)
        dest.writeInt(if (intent == null) 0 else 1)
        intent?.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField val CREATOR = TypedParcelCreator(14)
    }
}
