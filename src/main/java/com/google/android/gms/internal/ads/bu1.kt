package com.google.android.gms.internal.ads

/** Hash and toString steps for value classes. */
object bu1 {
    /** Adds [value]'s hash to [acc] and multiplies by [factor]. */
    @JvmStatic
    fun z(value: Int, acc: Int, factor: Int) = (acc + value.hashCode()) * factor

    /** Appends [value] and [suffix] to [builder]. */
    @JvmStatic
    fun m(value: Int, suffix: String, builder: StringBuilder): String = builder.append(value).append(suffix).toString()
}
