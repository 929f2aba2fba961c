// Stand-in for DataStore's CorruptionException: the stored data could not be read.
package y0

class a_2(message: String, cause: Throwable? = null) : java.io.IOException(message, cause)
