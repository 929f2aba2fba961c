// Stand-in for a saved state holding an optional int (TypedParcelCreator type 26).
package g4

import android.os.Parcel
import android.os.Parcelable
import app.parcel.TypedParcelCreator

data class BoxedValue(var value: Int? = null) : Parcelable {
    constructor(parcel: Parcel) : this() // the creator reads the value after this

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeValue(value)

    companion object {
        @JvmField val CREATOR = TypedParcelCreator(26)
    }
}
