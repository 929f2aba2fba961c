// Stand-in for Play services' SafeParcelWriter: writes safe-parcelable objects as id/size-headed fields.
package k3

import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable

/** Null values are left out, so the reader keeps its defaults for them. */
object ParcelWriter {
    /** Writes a header for [id] whose size [finishObjectHeader] fills in; returns where the content starts. */
    fun beginObjectHeader(id: Int, dest: Parcel): Int {
        dest.writeInt(id or -0x10000)
        dest.writeInt(0)
        return dest.dataPosition()
    }

    fun finishObjectHeader(start: Int, dest: Parcel) {
        val end = dest.dataPosition()
        dest.setDataPosition(start - 4)
        dest.writeInt(end - start)
        dest.setDataPosition(end)
    }

    fun writeHeader(dest: Parcel, id: Int, size: Int) {
        if (size >= 0xFFFF) {
            dest.writeInt(id or -0x10000)
            dest.writeInt(size)
        } else {
            dest.writeInt(size shl 16 or id)
        }
    }

    /** Writes a whole object (header id 20293) whose fields [body] writes. */
    inline fun writeObject(dest: Parcel, body: ParcelWriter.() -> Unit) {
        val start = beginObjectHeader(20293, dest)
        body()
        finishObjectHeader(start, dest)
    }

    private inline fun <T> sized(dest: Parcel, id: Int, value: T?, write: (T) -> Unit) {
        if (value == null) return
        val start = beginObjectHeader(id, dest)
        write(value)
        finishObjectHeader(start, dest)
    }

    fun writeInt(dest: Parcel, id: Int, value: Int) {
        writeHeader(dest, id, 4)
        dest.writeInt(value)
    }

    fun writeLong(dest: Parcel, id: Int, value: Long) {
        writeHeader(dest, id, 8)
        dest.writeLong(value)
    }

    fun writeBoolean(dest: Parcel, id: Int, value: Boolean) = writeInt(dest, id, if (value) 1 else 0)

    fun writeString(dest: Parcel, id: Int, value: String?) = sized(dest, id, value) { dest.writeString(it) }

    fun writeIBinder(dest: Parcel, id: Int, value: IBinder?) = sized(dest, id, value) { dest.writeStrongBinder(it) }

    fun writeBundle(dest: Parcel, id: Int, value: Bundle?) = sized(dest, id, value) { dest.writeBundle(it) }

    fun writeIntArray(dest: Parcel, id: Int, value: IntArray?) = sized(dest, id, value) { dest.writeIntArray(it) }

    /** Writes [value]'s own fields (no class name), as the reader's creator expects. */
    fun writeParcelable(dest: Parcel, id: Int, value: Parcelable?, flags: Int) =
        sized(dest, id, value) { it.writeToParcel(dest, flags) }

    fun <T : Parcelable> writeTypedArray(dest: Parcel, id: Int, value: Array<T>?, flags: Int) =
        sized(dest, id, value) { dest.writeTypedArray(it, flags) }

    fun <T : Parcelable> writeTypedList(dest: Parcel, id: Int, value: List<T>?, flags: Int) =
        sized(dest, id, value) { dest.writeTypedList(it, flags) }
}
