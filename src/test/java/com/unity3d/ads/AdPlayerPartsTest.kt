package com.unity3d.ads

import android.app.Activity
import android.content.ComponentName
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.unity3d.ads.adplayer.AdTaskRemovalDetectionService as Service
import com.unity3d.ads.adplayer.AndroidFullscreenWebViewAdPlayer.Companion.displayMessages
import com.unity3d.ads.adplayer.AndroidShowOptions
import com.unity3d.ads.adplayer.DisplayMessage.VisibilityChanged
import com.unity3d.ads.adplayer.DisplayRecovererFactory
import com.unity3d.ads.adplayer.FullScreenWebViewDisplay
import com.unity3d.ads.adplayer.probe.WebViewProbe
import com.unity3d.ads.core.data.model.AdObject
import com.unity3d.ads.core.data.repository.DiagnosticEvent
import com.unity3d.ads.core.data.repository.DiagnosticEventRepository
import com.unity3d.ads.core.data.repository.FeatureFlags
import com.unity3d.ads.core.data.repository.NativeConfiguration
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.capability.*
import com.unity3d.services.core.di.UnityAdsModule
import gatewayprotocol.v1.InitializationRequestOuterClass.QuickCapabilities.Android.Capability.*
import java.lang.ref.WeakReference
import java.lang.reflect.Proxy
import java.time.Duration
import kotlinx.coroutines.*
import kotlinx.coroutines.test.*
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowWebView

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AdPlayerPartsTest.ProbeWebView::class])
class AdPlayerPartsTest {
    /** Keeps the WebView that loaded a page last. */
    @Implements(WebView::class)
    class ProbeWebView : ShadowWebView() {
        @Implementation
        override fun loadData(data: String?, mimeType: String?, encoding: String?) {
            super.loadData(data, mimeType, encoding)
            last = this
        }

        companion object { var last: ProbeWebView? = null }
    }

    private val app = RuntimeEnvironment.getApplication()

    @Suppress("UNCHECKED_CAST")
    private fun <T> svc(name: String) = UnityAdsModule.provideForContext(app, name) as T
    private fun events() = svc<DiagnosticEventRepository>("DiagnosticEventRepository").flush()
    private fun names() = events().map { it.tags?.get("reason") ?: it.name }
    private fun host() = Robolectric.buildActivity(Activity::class.java)

    @Before fun main() = Dispatchers.setMain(StandardTestDispatcher())
    @After fun reset() = Dispatchers.resetMain()

    @Test fun taskRemovalServiceArmsMarksAndClears() {
        assertNotNull(app.packageManager.getServiceInfo(ComponentName(app, Service::class.java), 0))
        Service.markTaskRemoved()
        Service.start(app)
        val intent = shadowOf(app).nextStartedService
        val service = Robolectric.buildService(Service::class.java, intent).create().startCommand(0, 1).get()
        assertFalse(Service.consumeTaskRemoved())
        service.onTaskRemoved(intent)
        assertTrue(shadowOf(service).isStoppedBySelf)
        assertTrue(Service.consumeTaskRemoved())
        assertFalse(Service.consumeTaskRemoved())
    }

    @Test fun recovererRelaunchesTheDisplay() = runTest {
        val session = svc<SessionRepository>("SessionRepository")
        val factory = svc<DisplayRecovererFactory>("DisplayRecovererFactory")
        assertNull(factory("a", null, AndroidShowOptions(), backgroundScope))
        session.featureFlags = FeatureFlags(true)
        val host = host().setup().get()
        val recoverer = factory("a", AdObject("a", WeakReference(host)), AndroidShowOptions(mapOf("k" to 1)), backgroundScope)!!
        val result = async { recoverer.handleExternalDestroy(false) }
        runCurrent()
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(0x10010000, intent.flags)
        assertEquals("a" to "{\"k\":1}", intent.getStringExtra("opportunityId") to intent.getStringExtra("showOptions"))
        assertTrue(intent.getBooleanExtra("isRecoveryReattach", false))
        Robolectric.buildActivity(FullScreenWebViewDisplay::class.java, intent).create()
        assertTrue(result.await())
        assertEquals(listOf("native_show_display_external_destroy", "native_show_display_recovery_attempt",
            "native_show_display_recovery_success"), names())
        assertFalse(recoverer.handleExternalDestroy(true))
        assertTrue(recoverer.handleExternalDestroy(false))
        assertEquals(listOf("native_show_display_external_destroy"), names())
    }

    @Test fun recovererFailsWithEachGuardsReason() = runTest {
        val session = svc<SessionRepository>("SessionRepository")
        val factory = svc<DisplayRecovererFactory>("DisplayRecovererFactory")
        session.featureFlags = FeatureFlags(true, 0)
        val host = host().setup()
        suspend fun fails(id: String, ad: AdObject? = null, before: () -> Unit = {}): String {
            val recoverer = factory(id, ad, AndroidShowOptions(), backgroundScope)!!
            runCurrent()
            before()
            assertFalse(recoverer.handleExternalDestroy(false))
            return names().last()
        }
        fun hidden(id: String, seconds: Long) {
            displayMessages.tryEmit(VisibilityChanged(id, false))
            runCurrent()
            ShadowSystemClock.advanceBy(Duration.ofSeconds(seconds))
        }
        assertEquals("webview_less_unsupported", fails("1", AdObject("1", webViewLessLoadingRequiredData = "data")))
        assertEquals("task_removed", fails("2") { Service.markTaskRemoved() })
        assertEquals("background_age_exceeded", fails("3") { hidden("3", 31) })
        assertEquals("host_mismatch", fails("4", AdObject("4", WeakReference(host().get()))))
        session.featureFlags = FeatureFlags(true, 40_000)
        session.nativeConfiguration = NativeConfiguration(0x14000000)
        assertEquals("confirm_timeout", fails("5") { hidden("5", 31) })
        assertEquals(0x14000000, shadowOf(host.get()).nextStartedActivity.flags)
        host.pause()
        assertEquals("foreground_timeout", fails("6"))
    }

    @Test fun webViewProbeReportsTimeTimeoutOrFailure() = runTest {
        val probe = svc<WebViewProbe>("WebViewProbe")
        suspend fun run(page: (ProbeWebView) -> Unit): DiagnosticEvent {
            probe()
            runCurrent()
            val view = ProbeWebView.last!!
            page(view)
            svc<CoroutineScope>("SdkScope").coroutineContext.job.children.toList().joinAll()
            assertTrue(view.wasDestroyCalled())
            return events().single()
        }
        val done = run { val js = it.getJavascriptInterface("WVProbe"); js.javaClass.getMethod("onSuccess").apply { isAccessible = true }.invoke(js) }
        assertTrue(done.name == "native_webview_probe_time" && done.value!! >= 0)
        assertEquals(-1.0, run {}.value)
        fun request(main: Boolean) = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(WebResourceRequest::class.java)) { _, m, _ ->
            if (m.name == "isForMainFrame") main else null } as WebResourceRequest
        fun error(text: String) = object : WebResourceError() {
            override fun getErrorCode() = -2
            override fun getDescription() = text
        }
        val failed = run {
            it.webViewClient.onReceivedError(WebView(app), request(false), error("image"))
            it.webViewClient.onReceivedError(WebView(app), request(true), error("net down"))
        }
        assertEquals("native_webview_probe_failure" to mapOf("reason" to "net down"), failed.name to failed.tags)
    }

    @Test fun capabilitiesAreCheckedInOrderAndCachedOnce() {
        val present = setOf("okhttp3.OkHttpClient", "com.iab.omid.library.unity3d.Omid", WorkManagerCapabilitiesChecker.WORK_DATABASE_IMPL)
        val classes = ClassPresenceCapabilitiesChecker { it in present }
        val work = WorkManagerCapabilitiesChecker(app) { it in present }
        assertEquals(listOf(CAPABILITY_WORK_MANAGER_DATABASE_IMPL), work())
        shadowOf(app.packageManager).addProviderIfNotPresent(ComponentName(app, WorkManagerCapabilitiesChecker.STARTUP_PROVIDER_CLASS))
        var calls = 0
        val gather = AndroidGatherQuickCapabilities(listOf(CapabilitiesChecker { calls++; classes() }, work))
        assertSame(gather(), gather())
        assertEquals(listOf(CAPABILITY_OKHTTP3, CAPABILITY_OMID, CAPABILITY_WORK_MANAGER_DATABASE_IMPL,
            CAPABILITY_ANDROIDX_STARTUP_PROVIDER), gather().capabilitiesList)
        assertEquals(gather(), AndroidGatherQuickCapabilities.handleCapabilities(gather))
        assertEquals(2, calls)
        assertTrue(isClassResolvable("java.lang.String") && !isClassResolvable("no.such.Type"))
    }
}
