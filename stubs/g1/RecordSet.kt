// Stand-in for AndroidX fragment's FragmentManagerState: a fragment manager's saved records (TypedParcelCreator type 24).
package g1

import android.os.Parcel
import android.os.Parcelable
import app.parcel.TypedParcelCreator

data class RecordSet(
    var keys: List<String>? = null,
    var addedKeys: List<String>? = null,
    var entries: Array<ParcelEntry>? = null,
    var index: Int = 0,
    var selectedKey: String? = null,
    var stateKeys: List<String>? = null,
    var items: List<ParcelItem>? = null,
    var records: List<PairRecord>? = null,
) : Parcelable {
    override fun describeContents() = 0

    /** The fixed order the creator reads. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(keys)
        dest.writeStringList(addedKeys)
        dest.writeTypedArray(entries, flags)
        dest.writeInt(index)
        dest.writeString(selectedKey)
        dest.writeStringList(stateKeys)
        dest.writeTypedList(items, flags)
        dest.writeTypedList(records, flags)
    }

    companion object {
        @JvmField val CREATOR = TypedParcelCreator(24)
    }
}
