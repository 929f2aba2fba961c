// Stand-in for a parcelable major/minor version with an enabled flag (TypedParcelCreator's default type, 29).
package u1

import android.os.Parcel
import android.os.Parcelable
import app.parcel.TypedParcelCreator

data class VersionInfo(var major: Int = 0, var minor: Int = 0, var enabled: Boolean = false) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(major)
        dest.writeInt(minor)
        dest.writeInt(if (enabled) 1 else 0)
    }

    companion object {
        @JvmField val CREATOR = TypedParcelCreator(29)
    }
}
