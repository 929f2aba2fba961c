// Stand-in for AndroidX fragment's FragmentState: a saved fragment's class, id and tag (TypedParcelCreator type 22).
package g1

import android.os.Parcel
import android.os.Parcelable
import app.parcel.TypedParcelCreator

data class ParcelItem(val className: String?, val who: String?, val tag: String?) : Parcelable {
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString(), parcel.readString())

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(className)
        dest.writeString(who)
        dest.writeString(tag)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField val CREATOR = TypedParcelCreator(22) as Parcelable.Creator<ParcelItem>
    }
}
