// Stand-in for Play services' ConnectionInfo: extras, features and telemetry of a connection (TypedParcelCreator type 8).
package com.google.android.gms.common.internal

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import app.parcel.TypedParcelCreator
import k3.ParcelWriter
import d3.Version

class g0_2 : Parcelable {
    var f: Bundle? = null
    var g: Array<Version>? = null
    var h = 0
    var i: ConnectionTelemetryConfiguration? = null

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = ParcelWriter.writeObject(dest) {
        writeBundle(dest, 1, f)
        writeTypedArray(dest, 2, g, flags)
        writeInt(dest, 3, h)
        writeParcelable(dest, 4, i, flags)
    }

    companion object {
        @JvmField val CREATOR = TypedParcelCreator(8)
    }
}
