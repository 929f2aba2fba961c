// Stand-in for a parcelable that carries a marshalled payload and reads its own layout (TypedParcelCreator type 1).
package a5

import android.os.Parcel
import android.os.Parcelable
import app.parcel.TypedParcelCreator

class RemoteParcel(val payload: ByteArray?) : Parcelable {
    constructor(parcel: Parcel) : this(parcel.createByteArray())

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeByteArray(payload)

    override fun equals(other: Any?) = other is RemoteParcel && payload contentEquals other.payload

    override fun hashCode() = payload.contentHashCode()

    companion object {
        @JvmField val CREATOR = TypedParcelCreator(1)
    }
}
