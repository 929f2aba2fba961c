// Stand-in for Play services' RootTelemetryConfiguration: telemetry switches and limits (TypedParcelCreator type 7).
package com.google.android.gms.common.internal

import android.os.Parcel
import android.os.Parcelable
import app.parcel.TypedParcelCreator
import k3.ParcelWriter

/**
 * Ints come before flags here; Play services' constructor follows field-id order instead.
 */
data class RootTelemetryConfiguration(
    val versionCode: Int,
    val firstValue: Int,
    val secondValue: Int,
    val firstFlag: Boolean,
    val secondFlag: Boolean,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = ParcelWriter.writeObject(dest) {
        writeInt(dest, 1, versionCode)
        writeBoolean(dest, 2, firstFlag)
        writeBoolean(dest, 3, secondFlag)
        writeInt(dest, 4, firstValue)
        writeInt(dest, 5, secondValue)
    }

    companion object {
        @JvmField val CREATOR = TypedParcelCreator(7)
    }
}
