// Stand-in for Play services' TelemetryData: a batch of logged method invocations (TypedParcelCreator type 3).
package com.google.android.gms.common.internal

import android.os.Parcel
import android.os.Parcelable
import app.parcel.TypedParcelCreator
import k3.ParcelWriter

data class TelemetryData(val versionCode: Int, val invocations: List<MethodInvocation>?) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = ParcelWriter.writeObject(dest) {
        writeInt(dest, 1, versionCode)
        writeTypedList(dest, 2, invocations, flags)
    }

    companion object {
        @JvmField val CREATOR = TypedParcelCreator(3)
    }
}
