// Stand-in for Play services' ConnectionInfo: extras, features and telemetry of a connection (TypedParcelCreator type 8).
package com.google.android.gms.common.internal

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import app.parcel.TypedParcelCreator
import k3.ParcelWriter
import d3.Version

class ConnectionInfo : Parcelable {
    var resolutionBundle: Bundle? = null
    var availableFeatures: Array<Version>? = null
    var count = 0
    var telemetryConfiguration: ConnectionTelemetryConfiguration? = null

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = ParcelWriter.writeObject(dest) {
        writeBundle(dest, 1, resolutionBundle)
        writeTypedArray(dest, 2, availableFeatures, flags)
        writeInt(dest, 3, count)
        writeParcelable(dest, 4, telemetryConfiguration, flags)
    }

    companion object {
        @JvmField val CREATOR = TypedParcelCreator(8)
    }
}
