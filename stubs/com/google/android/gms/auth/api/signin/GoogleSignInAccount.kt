// Stand-in for Play services' GoogleSignInAccount: a signed-in account's data (TypedParcelCreator type 2).
package com.google.android.gms.auth.api.signin

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import app.parcel.TypedParcelCreator
import com.google.android.gms.common.api.Scope
import k3.ParcelWriter

data class GoogleSignInAccount(
    val versionCode: Int,
    val id: String?,
    val idToken: String?,
    val email: String?,
    val displayName: String?,
    val photoUrl: Uri?,
    val serverAuthCode: String?,
    val expirationTimeSecs: Long,
    val obfuscatedIdentifier: String?,
    val grantedScopes: List<Scope>?,
    val givenName: String?,
    val familyName: String?,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = ParcelWriter.writeObject(dest) {
        writeInt(dest, 1, versionCode)
        writeString(dest, 2, id)
        writeString(dest, 3, idToken)
        writeString(dest, 4, email)
        writeString(dest, 5, displayName)
        writeParcelable(dest, 6, photoUrl, flags)
        writeString(dest, 7, serverAuthCode)
        writeLong(dest, 8, expirationTimeSecs)
        writeString(dest, 9, obfuscatedIdentifier)
        writeTypedList(dest, 10, grantedScopes, flags)
        writeString(dest, 11, givenName)
        writeString(dest, 12, familyName)
    }

    companion object {
        @JvmField val CREATOR = TypedParcelCreator(2)
    }
}
