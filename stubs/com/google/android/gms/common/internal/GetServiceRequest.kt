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

/** Fields f..s in the order of the constructor; written by [TypedParcelCreator.writeParams]. */
class GetServiceRequest(
    val f: Int,
    val g: Int,
    val h_2: Int,
    val i: String?,
    val j: IBinder?,
    val k: Array<Scope>?,
    val l: Bundle?,
    val m: Account?,
    val n: Array<Version>?,
    val o: Array<Version>?,
    val p: Boolean,
    val q: Int,
    val r: Boolean,
    val s: String?,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = TypedParcelCreator.writeParams(this, dest, flags)

    companion object {
        @JvmField val CREATOR = TypedParcelCreator(10)

        /** Scopes and features of a request that names none. */
        @JvmField val t = arrayOf<Scope>()
        @JvmField val u = arrayOf<Version>()
    }
}
