// Stand-in for AndroidX fragment's BackStackRecordState: a back-stack entry's name and its fragments' ids (TypedParcelCreator type 21).
package g1

import android.os.Parcel
import android.os.Parcelable
import app.parcel.TypedParcelCreator

data class ParcelEntry(val name: String?, val fragments: List<String>?) : Parcelable {
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.createStringArrayList())

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeStringList(fragments)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField val CREATOR = TypedParcelCreator(21) as Parcelable.Creator<ParcelEntry>
    }
}
