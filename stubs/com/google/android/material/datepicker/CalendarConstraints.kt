// Stand-in for Material's CalendarConstraints (private constructor there): a date picker's bounds (TypedParcelCreator type 11).
package com.google.android.material.datepicker

import android.os.Parcel
import android.os.Parcelable
import app.parcel.TypedParcelCreator

data class CalendarConstraints(
    val start: Month?,
    val end: Month?,
    val validator: DateValidatorPointForward?,
    val openAt: Month?,
    val firstDayOfWeek: Int,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(start, flags)
        dest.writeParcelable(end, flags)
        dest.writeParcelable(openAt, flags)
        dest.writeParcelable(validator, flags)
        dest.writeInt(firstDayOfWeek)
    }

    companion object {
        @JvmField val CREATOR = TypedParcelCreator(11)
    }
}
