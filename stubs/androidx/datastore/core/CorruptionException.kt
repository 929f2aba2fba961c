// Stand-in for DataStore's CorruptionException: the stored data could not be read.
package androidx.datastore.core

class CorruptionException(message: String, cause: Throwable? = null) : java.io.IOException(message, cause)
