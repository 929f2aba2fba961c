package app.parcel

import android.os.Parcel
import android.os.Parcelable
import k3.ParcelWriter

/** A name with its code, parcelled as a safe-parcelable object (type 0). */
data class LabeledValue(val name: String?, val code: Int) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = ParcelWriter.writeObject(dest) {
        writeString(dest, 1, name)
        writeInt(dest, 2, code)
    }

    companion object {
        @JvmField val CREATOR = TypedParcelCreator(0)
    }
}
