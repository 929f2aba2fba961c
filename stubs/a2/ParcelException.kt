// Stand-in for Play services' SafeParcelReader.ParseException: a malformed safe-parcelable object.
package a2

import android.os.Parcel

/** Thrown for a bad object header or a field that runs past its object; notes where the parcel stood. */
class ParcelException(message: String, parcel: Parcel) :
    RuntimeException("$message Parcel: pos=${parcel.dataPosition()} size=${parcel.dataSize()}")
