// Stand-in for Play services' MethodInvocation: one logged API call (TypedParcelCreator type 4).
package com.google.android.gms.common.internal

import android.os.Parcel
import android.os.Parcelable
import app.parcel.TypedParcelCreator
import k3.ParcelWriter

data class MethodInvocation(
    val key: Int,
    val resultCode: Int,
    val connectionResultCode: Int,
    val startTime: Long,
    val endTime: Long,
    val moduleId: String?,
    val entryPoint: String?,
    val serviceId: Int,
    val latency: Int,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = ParcelWriter.writeObject(dest) {
        writeInt(dest, 1, key)
        writeInt(dest, 2, resultCode)
        writeInt(dest, 3, connectionResultCode)
        writeLong(dest, 4, startTime)
        writeLong(dest, 5, endTime)
        writeString(dest, 6, moduleId)
        writeString(dest, 7, entryPoint)
        writeInt(dest, 8, serviceId)
        writeInt(dest, 9, latency)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField val CREATOR = TypedParcelCreator(4) as Parcelable.Creator<MethodInvocation>
    }
}
