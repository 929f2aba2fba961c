// Stand-in for Play services' ResolveAccountResponse: the resolved account binder and result (TypedParcelCreator type 6).
package com.google.android.gms.common.internal

import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import app.parcel.TypedParcelCreator
import k3.ParcelWriter
import d3.ConnectionResult

data class ResolveAccountResponse(
    val versionCode: Int,
    val binder: IBinder?,
    val connectionResult: ConnectionResult?,
    val firstFlag: Boolean,
    val secondFlag: Boolean,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = ParcelWriter.writeObject(dest) {
        writeInt(dest, 1, versionCode)
        writeIBinder(dest, 2, binder)
        writeParcelable(dest, 3, connectionResult, flags)
        writeBoolean(dest, 4, firstFlag)
        writeBoolean(dest, 5, secondFlag)
    }

    companion object {
        @JvmField val CREATOR = TypedParcelCreator(6)
    }
}
