package util

/** Hash and toString steps for value classes. */
object DataClassParts {
    /** Adds [value]'s hash to [acc] and multiplies by [factor]. */
    @JvmStatic
    fun hashStep(value: Int, acc: Int, factor: Int) = (acc + value.hashCode()) * factor

    /** Appends [value] and [suffix] to [builder]. */
    @JvmStatic
    fun finishToString(value: Int, suffix: String, builder: StringBuilder): String = builder.append(value).append(suffix).toString()
}
