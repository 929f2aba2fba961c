// Stand-in for Play services' ConnectionResult: a connection's status, resolution and message (TypedParcelCreator type 16).
package d3

import android.app.PendingIntent
import android.os.Parcel
import android.os.Parcelable
import app.parcel.TypedParcelCreator
import k3.ParcelWriter

data class ConnectionResult(
    val versionCode: Int,
    val statusCode: Int,
    val resolution: PendingIntent?,
    val message: String?,
    val extraCode: Int?,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = ParcelWriter.writeObject(dest) {
        writeInt(dest, 1, versionCode)
        writeInt(dest, 2, statusCode)
        writeParcelable(dest, 3, resolution, flags)
        writeString(dest, 4, message)
        if (extraCode != null) writeInt(dest, 5, extraCode)
    }

    companion object {
        @JvmField val CREATOR = TypedParcelCreator(16)
    }
}
