// Stand-in for Play services' ConnectionTelemetryConfiguration: per-connection telemetry settings (TypedParcelCreator type 9).
package com.google.android.gms.common.internal

import android.os.Parcel
import android.os.Parcelable
import app.parcel.TypedParcelCreator
import k3.ParcelWriter

class ConnectionTelemetryConfiguration(
    val rootConfig: RootTelemetryConfiguration?,
    val firstFlag: Boolean,
    val secondFlag: Boolean,
    val firstIds: IntArray?,
    val count: Int,
    val secondIds: IntArray?,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = ParcelWriter.writeObject(dest) {
        writeParcelable(dest, 1, rootConfig, flags)
        writeBoolean(dest, 2, firstFlag)
        writeBoolean(dest, 3, secondFlag)
        writeIntArray(dest, 4, firstIds)
        writeInt(dest, 5, count)
        writeIntArray(dest, 6, secondIds)
    }

    override fun equals(other: Any?) = other is ConnectionTelemetryConfiguration && rootConfig == other.rootConfig &&
        firstFlag == other.firstFlag && secondFlag == other.secondFlag && count == other.count &&
        firstIds contentEquals other.firstIds && secondIds contentEquals other.secondIds

    override fun hashCode() = (rootConfig?.hashCode() ?: 0) * 31 + count

    companion object {
        @JvmField val CREATOR = TypedParcelCreator(9)
    }
}
