package textutil

object StringJoin {
    /** [value] between [prefix] and [suffix]. */
    @JvmStatic
    fun wrap(value: Any?, prefix: String, suffix: String) = prefix + value + suffix
}
