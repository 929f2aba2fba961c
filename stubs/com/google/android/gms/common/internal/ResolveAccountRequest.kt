// Stand-in for Play services' ResolveAccountRequest: an account to resolve for a session (TypedParcelCreator type 5).
package com.google.android.gms.common.internal

import android.accounts.Account
import android.os.Parcel
import android.os.Parcelable
import app.parcel.TypedParcelCreator
import k3.ParcelWriter
import com.google.android.gms.auth.api.signin.GoogleSignInAccount

data class ResolveAccountRequest(
    val versionCode: Int,
    val account: Account?,
    val sessionId: Int,
    val signInAccount: GoogleSignInAccount?,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = ParcelWriter.writeObject(dest) {
        writeInt(dest, 1, versionCode)
        writeParcelable(dest, 2, account, flags)
        writeInt(dest, 3, sessionId)
        writeParcelable(dest, 4, signInAccount, flags)
    }

    companion object {
        @JvmField val CREATOR = TypedParcelCreator(5)
    }
}
