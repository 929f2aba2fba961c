// Stand-in for AndroidX fragment's LaunchedFragmentInfo: who launched a request and its code (TypedParcelCreator type 23).
package g1

import android.os.Parcel
import android.os.Parcelable
import app.parcel.TypedParcelCreator

data class PairRecord(var name: String? = null, var code: Int = 0) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeInt(code)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField val CREATOR = TypedParcelCreator(23) as Parcelable.Creator<PairRecord>
    }
}
