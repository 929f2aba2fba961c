// Stand-in for Play services' Status: a call's status code, message, resolution and cause (TypedParcelCreator type 20).
package com.google.android.gms.common.api

import android.app.PendingIntent
import android.os.Parcel
import android.os.Parcelable
import app.parcel.TypedParcelCreator
import d3.ConnectionResult
import k3.ParcelWriter

data class Status(
    val statusCode: Int,
    val statusMessage: String?,
    val pendingIntent: PendingIntent?,
    val connectionResult: ConnectionResult?,
) : Parcelable {
    override fun describeContents() = 0

    /**
     * Writes fields 1 to 4 only; Play services' Status also writes a version code as field 1000.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = ParcelWriter.writeObject(dest) {
        writeInt(dest, 1, statusCode)
        writeString(dest, 2, statusMessage)
        writeParcelable(dest, 3, pendingIntent, flags)
        writeParcelable(dest, 4, connectionResult, flags)
    }

    companion object {
        @JvmField val CREATOR = TypedParcelCreator(20)
    }
}
