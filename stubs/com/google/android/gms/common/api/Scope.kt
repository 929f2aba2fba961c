// Stand-in for Play services' Scope: an OAuth scope URI and its version, written as TypedParcelCreator type 19 reads it.
package com.google.android.gms.common.api

import android.os.Parcel
import android.os.Parcelable
import app.parcel.TypedParcelCreator
import k3.ParcelWriter

data class Scope(val version: Int, val scopeUri: String?) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = ParcelWriter.writeObject(dest) {
        writeInt(dest, 1, version)
        writeString(dest, 2, scopeUri)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField val CREATOR = TypedParcelCreator(19) as Parcelable.Creator<Scope>
    }
}
