// Stand-in for Play services' Feature: a named API feature and its version (TypedParcelCreator type 17).
package d3

import android.os.Parcel
import android.os.Parcelable
import app.parcel.TypedParcelCreator
import k3.ParcelWriter

data class Version(val name: String?, val code: Int, val version: Long, val flag: Boolean) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = ParcelWriter.writeObject(dest) {
        writeString(dest, 1, name)
        writeInt(dest, 2, code)
        writeLong(dest, 3, version)
        writeBoolean(dest, 4, flag)
    }

    companion object {
        @JvmField val CREATOR = TypedParcelCreator(17)
    }
}
