// Stand-in for the ad SDK's data sources: app set id, cached installation id, ad revenue bundle keys, ad-quality
// SDK version, Google app id and the universal request store; each reads what its name says.
package com.unity3d.ads.core.data.datasource

import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.datastore.core.CorruptionException
import com.google.android.gms.appset.AppSetIdInfo
import com.unity3d.ads.core.domain.events.JobWatcher
import java.io.File

class AndroidAppSetIdDataSource {
    /** The app set id last received; null before. */
    @Volatile var appSetId: String? = null

    companion object {
        fun handleAppSetIdInfo(source: AndroidAppSetIdDataSource, info: AppSetIdInfo) {
            source.appSetId = info.id
        }

        /** Hands a successful task's [result] to [callback]. */
        fun dispatchSuccess(callback: (Any?) -> Any?, result: Any?) {
            callback(result)
        }
    }
}

/** Watches the fetch of the installation id. */
class CachedFIdDataSource : JobWatcher() {
    companion object {
        fun handleCompletion(source: CachedFIdDataSource, cause: Throwable?) = source.end(cause)
    }
}

object MaxAdRevenueListener {
    /** The value of a revenue bundle's [key]. */
    @Suppress("DEPRECATION")
    fun handleKey(bundle: Bundle, key: String): Any? = bundle.get(key)
}

/** Reads the version of the ad-quality SDK, when the app has it. */
class AndroidAdQualityVersionDataSource(
    private val className: String = "com.ironsource.adqualitysdk.sdk.IronSourceAdQuality",
) {
    companion object {
        fun handleVersion(source: AndroidAdQualityVersionDataSource): String? = try {
            Class.forName(source.className).getMethod("getSDKVersion").invoke(null)?.toString()
        } catch (e: ClassNotFoundException) {
            handleClassNotFound(e)
        } catch (e: NoClassDefFoundError) {
            handleNoClassDefFoundError(e)
        } catch (e: NoSuchMethodException) {
            missing(e)
        }

        fun handleClassNotFound(e: ClassNotFoundException) = missing(e)
        fun handleNoClassDefFoundError(e: NoClassDefFoundError) = missing(e)
        fun handleNoSuchMethodError(e: NoSuchMethodError) = missing(e)

        private fun missing(e: Throwable): String? {
            Log.i("AdQualityVersion", "No ad-quality SDK version", e)
            return null
        }
    }
}

class AndroidGoogleAppIdDataSource(private val context: Context) {
    companion object {
        /** The app's `google_app_id` string resource; null without one. */
        fun handleGoogleAppId(source: AndroidGoogleAppIdDataSource): String? = with(source.context) {
            resources.getIdentifier("google_app_id", "string", packageName).takeIf { it != 0 }?.let(::getString)
        }
    }
}

class UniversalRequestDataStoreProvider(private val context: Context) {
    companion object {
        /** The file the universal request store keeps its data in. */
        fun handleDataStoreFile(provider: UniversalRequestDataStoreProvider) =
            File(provider.context.filesDir, "datastore/universal_request.pb")

        /** The store's data after [e]: empty, replacing what could not be read. */
        fun handleData(e: CorruptionException): ByteArray {
            Log.w("UniversalRequestStore", "Store data replaced", e)
            return ByteArray(0)
        }
    }
}
