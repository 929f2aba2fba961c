// Stand-in for AndroidX's IntentSenderRequest: an intent sender to launch with fill-in intent and flags (TypedParcelCreator type 15).
package d

import android.content.Intent
import android.content.IntentSender
import android.os.Parcel
import android.os.Parcelable
import app.parcel.TypedParcelCreator

class IntentSenderRequest(
    val sender: IntentSender,
    val intent: Intent?,
    val flagsMask: Int,
    val flagsValues: Int,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(sender, flags)
        dest.writeParcelable(intent, flags)
        dest.writeInt(flagsMask)
        dest.writeInt(flagsValues)
    }

    companion object {
        @JvmField val CREATOR = TypedParcelCreator(15)
    }
}
