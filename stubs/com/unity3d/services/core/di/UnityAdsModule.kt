// Stand-in for the ad SDK's service registry and module: makes the SDK's services, by name, for the application
// it is given (made anew for another application).
package com.unity3d.services.core.di

import android.app.Application
import android.content.Context
import android.util.Log
import com.unity3d.ads.adplayer.AndroidFullscreenWebViewAdPlayer
import com.unity3d.ads.adplayer.AndroidWebViewContainer
import com.unity3d.ads.adplayer.displayRecovererFactory
import com.unity3d.ads.adplayer.probe.AndroidWebViewProbe
import com.unity3d.ads.core.data.datasource.*
import com.unity3d.ads.core.data.repository.AndroidDiagnosticEventRepository
import com.unity3d.ads.core.data.repository.AndroidMediationRepository
import com.unity3d.ads.core.data.repository.DiagnosticEventRepository
import com.unity3d.ads.core.data.repository.FocusRepository
import com.unity3d.ads.core.data.repository.OrientationRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AndroidSendDiagnosticEvent
import com.unity3d.ads.core.domain.attribution.AndroidAttribution
import com.unity3d.ads.core.domain.events.AdRevenueObserver
import com.unity3d.ads.core.domain.events.LifecycleEventObserver
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class ServicesRegistry {
    private val services = ConcurrentHashMap<String, Lazy<Any>>()

    /** Registers [name], made by [factory] when first asked for. */
    fun single(name: String, factory: () -> Any) {
        services[name] = lazy(factory)
    }

    fun get(name: String): Any = services[name]?.value ?: throw IllegalStateException("No service $name")
}

object ServiceProvider {
    val registry = ServicesRegistry()

    fun registerModule(registry: ServicesRegistry) = UnityAdsModule.register(registry)
}

object UnityAdsModule {
    private var app: Application? = null

    /** Service [name] of [context]'s application. */
    @Synchronized
    fun provideForContext(context: Context, name: String): Any {
        val application = context.applicationContext as Application
        if (app !== application) {
            app = application
            ServiceProvider.registerModule(ServiceProvider.registry)
        }
        return ServiceProvider.registry.get(name)
    }

    /** When the SDK's work ends, its pending diagnostic events are flushed. */
    fun handleCompletion(repository: DiagnosticEventRepository, cause: Throwable?) = repository.flush().also {
        if (cause != null) Log.w("UnityAdsModule", "SDK work ended with an error; ${it.size} events flushed", cause)
    }

    private fun app() = app ?: throw IllegalStateException("No application yet")

    private inline fun <reified T : Any> ServicesRegistry.of(noinline factory: () -> T) = single(T::class.java.simpleName, factory)

    internal fun register(registry: ServicesRegistry) = with(registry) {
        of { AndroidFullscreenWebViewAdPlayer() }
        of { AndroidWebViewContainer() }
        of { AdRevenueObserver() }
        of { LifecycleEventObserver() }
        of { CachedFIdDataSource() }
        of { AndroidAppSetIdDataSource() }
        of { AndroidAdQualityVersionDataSource() }
        of { AndroidGoogleAppIdDataSource(app()) }
        of { UniversalRequestDataStoreProvider(app()) }
        of { AndroidMediationRepository() }
        of { AndroidAttribution() }
        of { SessionRepository() }
        of { FocusRepository(app()) }
        of { OrientationRepository(app()) }
        single("DiagnosticEventRepository") { AndroidDiagnosticEventRepository() }
        single("SendDiagnosticEvent") { AndroidSendDiagnosticEvent(get("DiagnosticEventRepository") as DiagnosticEventRepository) }
        single("SdkScope") { CoroutineScope(SupervisorJob()) }
        single("WebViewProbe") {
            AndroidWebViewProbe(app(), get("SendDiagnosticEvent") as AndroidSendDiagnosticEvent,
                get("SdkScope") as CoroutineScope, Dispatchers.Main, Dispatchers.IO)
        }
        single("DisplayRecovererFactory") {
            displayRecovererFactory(get("SessionRepository") as SessionRepository, get("FocusRepository") as FocusRepository,
                get("SendDiagnosticEvent") as AndroidSendDiagnosticEvent, app(), get("OrientationRepository") as OrientationRepository)
        }
    }
}
