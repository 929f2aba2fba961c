// Stand-in for a saved state holding one flag as a byte (TypedParcelCreator type 27).
package l

import android.os.Parcel
import android.os.Parcelable
import app.parcel.TypedParcelCreator

data class BooleanParcelable(var value: Boolean = false) : Parcelable {
    constructor(parcel: Parcel) : this() // the creator reads the value after this

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeByte(if (value) 1 else 0)

    companion object {
        @JvmField val CREATOR = TypedParcelCreator(27)
    }
}
