// Stand-in for Play services' GetServiceRequest: what a client asks of a service (TypedParcelCreator type 10).
package com.google.android.gms.common.internal

import android.accounts.Account
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import app.parcel.TypedParcelCreator
import com.google.android.gms.common.api.Scope
import d3.Version

/** Fields in the order of the constructor; written by [TypedParcelCreator.writeParams]. */
class GetServiceRequest(
    val versionCode: Int,
    val serviceId: Int,
    val clientVersion: Int,
    val callingPackage: String?,
    val binder: IBinder?,
    val scopes: Array<Scope>?,
    val extraArgs: Bundle?,
    val account: Account?,
    val defaultFeatures: Array<Version>?,
    val apiFeatures: Array<Version>?,
    val requiresSignIn: Boolean,
    val connectionType: Int,
    val isRequestingTelemetryConfiguration: Boolean,
    val attributionTag: String?,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = TypedParcelCreator.writeParams(this, dest, flags)

    companion object {
        @JvmField val CREATOR = TypedParcelCreator(10)

        /** Scopes and features of a request that names none. */
        @JvmField val EMPTY_SCOPES = arrayOf<Scope>()
        @JvmField val EMPTY_FEATURES = arrayOf<Version>()
    }
}
