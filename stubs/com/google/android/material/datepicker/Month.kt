// Stand-in for Material's datepicker Month (package-private there): a year and month, parcelled as TypedParcelCreator type 13.
package com.google.android.material.datepicker

import android.os.Parcel
import android.os.Parcelable
import app.parcel.TypedParcelCreator

data class Month(val year: Int, val month: Int) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(year)
        dest.writeInt(month)
    }

    companion object {
        @JvmField val CREATOR = TypedParcelCreator(13)

        /** The [month] (0-11) of [year]. */
        @JvmStatic
        fun create(year: Int, month: Int): Month {
            require(month in 0..11) { "month $month" }
            return Month(year, month)
        }
    }
}
