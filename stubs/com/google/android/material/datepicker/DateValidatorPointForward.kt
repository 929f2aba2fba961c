// Stand-in for Material's DateValidatorPointForward: dates from a point in time on are valid (TypedParcelCreator type 12).
package com.google.android.material.datepicker

import android.os.Parcel
import android.os.Parcelable
import app.parcel.TypedParcelCreator

data class DateValidatorPointForward(val point: Long) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeLong(point)

    companion object {
        @JvmField val CREATOR = TypedParcelCreator(12)
    }
}
