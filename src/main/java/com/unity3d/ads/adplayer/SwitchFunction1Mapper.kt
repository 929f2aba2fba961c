/*
 * Holds no state and maps one argument to one result according to kind. Kinds 0 to 2 forward o to
 * static handlers. Kinds 3 and 4 produce a value and a dispatcher lookup, and kinds 5 to 6 read
 * DocumentFile properties. Any other kind lowercases a DocumentFile's name.
 */
package com.unity3d.ads.adplayer

import androidx.activity.OnBackPressedCallback
import androidx.datastore.core.CorruptionException
import androidx.documentfile.provider.DocumentFile
import com.unity3d.ads.core.data.datasource.UniversalRequestDataStoreProvider
import com.unity3d.services.core.di.ServiceProvider
import com.unity3d.services.core.di.ServicesRegistry
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import kotlin.random.Random
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Single-argument mapping function; the mapping is chosen by [kind].
 */
class SwitchFunction1Mapper(
    @JvmField val kind: Int
) : (Any?) -> Any? {

    override fun invoke(o: Any?): Any? {
        return when (kind) {
            0 -> FullScreenWebViewDisplay.handleBackPressed(o as OnBackPressedCallback)
            1 -> UniversalRequestDataStoreProvider.handleData(o as CorruptionException)
            2 -> ServiceProvider.registerModule(o as ServicesRegistry)
            // The argument is ignored; the result is a fresh random Int plus 65536.
            3 -> Random.nextInt() + 65536
            // Returns the element when it is a CoroutineDispatcher and null otherwise, but throws
            // if o is not a context element.
            4 -> (o as CoroutineContext.Element) as? CoroutineDispatcher
            5 -> {
                val file = o as DocumentFile
                // Falls back to "USB" when the file has no name.
                file.name ?: "USB"
            }
            6 -> {
                val file = o as DocumentFile
                // Returns true for anything that is not a directory.
                file.isDirectory.not()
            }
            else -> {
                val file = o as DocumentFile
                // Locale.ROOT makes the lowercasing independent of the device language; a file
                // with no name yields null.
                file.name?.lowercase(Locale.ROOT)
            }
        }
    }
}
