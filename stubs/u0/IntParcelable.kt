// Stand-in for a saved state holding one int (TypedParcelCreator type 28).
package u0

import android.os.Parcel
import android.os.Parcelable
import app.parcel.TypedParcelCreator

data class IntParcelable(var value: Int = 0) : Parcelable {
    constructor(parcel: Parcel) : this() // the creator reads the value after this

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(value)

    companion object {
        @JvmField val CREATOR = TypedParcelCreator(28)
    }
}
