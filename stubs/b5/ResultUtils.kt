// Stand-in for Play services' SafeParcelReader: reads id/size-headed fields as k3.ParcelWriter writes them.
package b5

import a2.ParcelException
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable

object ResultUtils {
    /** The field's size: the header's upper 16 bits, or the next int when those are 0xFFFF. */
    fun readSize(header: Int, parcel: Parcel): Int =
        if (header and -0x10000 != -0x10000) header ushr 16 else parcel.readInt()

    /** Reads the object header (id 20293) and returns the position where the object ends. */
    fun validateObjectHeader(parcel: Parcel): Int {
        val header = parcel.readInt()
        val size = readSize(header, parcel)
        val start = parcel.dataPosition()
        if (header and 0xFFFF != 20293) {
            throw ParcelException("Expected object header. Got 0x" + Integer.toHexString(header), parcel)
        }
        val end = start + size
        if (end < start || end > parcel.dataSize()) throw ParcelException("Size read is invalid start=$start end=$end", parcel)
        return end
    }

    private fun expectSize(header: Int, parcel: Parcel, expected: Int) {
        val size = readSize(header, parcel)
        if (size != expected) {
            throw ParcelException("Expected size $expected got $size (0x${Integer.toHexString(size)})", parcel)
        }
    }

    fun readInt(header: Int, parcel: Parcel): Int {
        expectSize(header, parcel, 4)
        return parcel.readInt()
    }

    fun readLong(header: Int, parcel: Parcel): Long {
        expectSize(header, parcel, 8)
        return parcel.readLong()
    }

    fun readBoolean(header: Int, parcel: Parcel): Boolean = readInt(header, parcel) != 0

    /** Reads a sized field with [read] (null for size 0) and resumes after its declared size. */
    private inline fun <T> sized(header: Int, parcel: Parcel, read: () -> T): T? {
        val size = readSize(header, parcel)
        if (size == 0) return null
        val start = parcel.dataPosition()
        val value = read()
        parcel.setDataPosition(start + size)
        return value
    }

    fun createString(header: Int, parcel: Parcel): String? = sized(header, parcel) { parcel.readString() }

    fun createBundle(header: Int, parcel: Parcel): Bundle? = sized(header, parcel) { parcel.readBundle() }

    fun readIBinder(header: Int, parcel: Parcel): IBinder? = sized(header, parcel) { parcel.readStrongBinder() }

    fun createParcelable(parcel: Parcel, header: Int, creator: Parcelable.Creator<*>): Any? =
        sized(header, parcel) { creator.createFromParcel(parcel) }

    @Suppress("UNCHECKED_CAST")
    fun createTypedArray(parcel: Parcel, header: Int, creator: Parcelable.Creator<*>): Array<*>? =
        sized(header, parcel) { parcel.createTypedArray(creator as Parcelable.Creator<Any>) }

    fun skipUnknownField(header: Int, parcel: Parcel) {
        val size = readSize(header, parcel) // may read an int: take the position after it
        parcel.setDataPosition(parcel.dataPosition() + size)
    }

    /** Fails when the fields did not end exactly at [end]. */
    fun ensureAtEnd(end: Int, parcel: Parcel) {
        if (parcel.dataPosition() != end) throw ParcelException("Overread allowed size end=$end", parcel)
    }
}
