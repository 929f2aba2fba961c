// Stand-in for AndroidX fragment's Fragment.SavedState: a fragment's saved key and flags (TypedParcelCreator type 25).
package g1

import android.os.Parcel
import android.os.Parcelable
import app.parcel.TypedParcelCreator

data class ParcelState(val key: String?, val flags: Int) : Parcelable {
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readInt())

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
        dest.writeInt(this.flags)
    }

    companion object {
        @JvmField val CREATOR = TypedParcelCreator(25)
    }
}
