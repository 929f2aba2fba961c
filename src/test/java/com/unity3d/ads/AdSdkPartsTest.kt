/*
 * Exercises parts of the bundled ad SDK under Robolectric: the task removal service, display
 * recovery after an external destroy, the WebView probe, capability gathering, and the dispatcher
 * classes that choose behaviour from a target and a kind number. Services are fetched by name from
 * UnityAdsModule through svc(). Most checks read the diagnostic events those parts send, through
 * events(), which flushes the repository. The main dispatcher is replaced with a test dispatcher
 * before each test, so coroutines started on it run only when runTest or runCurrent advance them.
 */
package com.unity3d.ads

import ads.ConsentDoneCallback
import android.app.Activity
import android.content.ClipDescription
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.webkit.*
import androidx.activity.OnBackPressedCallback
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.graphics.Insets
import androidx.core.view.*
import androidx.core.view.inputmethod.InputContentInfoCompat
import androidx.datastore.core.CorruptionException
import com.google.android.gms.appset.AppSetIdInfo
import com.otgbrow.files.ui.*
import com.unity3d.ads.adplayer.*
import com.unity3d.ads.adplayer.AdTaskRemovalDetectionService as Service
import com.unity3d.ads.adplayer.AndroidFullscreenWebViewAdPlayer.Companion.displayMessages
import com.unity3d.ads.adplayer.probe.WebViewProbe
import com.unity3d.ads.core.data.datasource.*
import com.unity3d.ads.core.data.model.AdObject
import com.unity3d.ads.core.data.repository.*
import com.unity3d.ads.core.data.repository.FeatureFlags
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.attribution.*
import com.unity3d.ads.core.domain.capability.*
import com.unity3d.ads.core.domain.events.JobWatcher
import com.unity3d.services.ads.offerwall.OfferwallEvent
import com.unity3d.services.core.di.*
import gatewayprotocol.v1.InitializationRequestOuterClass.QuickCapabilities.Android.Capability.*
import java.io.File
import java.lang.ref.WeakReference
import java.lang.reflect.Proxy
import java.time.Duration
import java.util.concurrent.ExecutionException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.*
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.test.*
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.*
import org.robolectric.shadows.*

@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AdSdkPartsTest.Probe::class])
class AdSdkPartsTest {
    // A shadow WebView that keeps the last instance that loaded data, so a test can reach the
    // WebView the probe creates internally.
    @Implements(WebView::class)
    class Probe : ShadowWebView() {
        @Implementation
        override fun loadData(data: String?, mimeType: String?, encoding: String?) {
            super.loadData(data, mimeType, encoding)
            last = this
        }
        companion object { var last: Probe? = null }
    }

    private val app = RuntimeEnvironment.getApplication()
    private val boom = Error("boom")

    @Suppress("UNCHECKED_CAST")
    private fun <T> svc(name: String) = UnityAdsModule.provideForContext(app, name) as T
    private fun events() = svc<DiagnosticEventRepository>("DiagnosticEventRepository").flush()
    // Uses the reason tag when an event has one, otherwise the event name without its display_
    // prefix.
    private fun names() = events().map { it.tags?.get("reason") ?: it.name.substringAfter("display_") }
    private fun host() = Robolectric.buildActivity(Activity::class.java)

    // A StandardTestDispatcher as Main queues main-dispatched coroutines until the test advances
    // it.
    @Before fun main() = Dispatchers.setMain(StandardTestDispatcher())
    @After fun reset() = Dispatchers.resetMain()

    @Test fun taskRemovalService() {
        assertNotNull(app.packageManager.getServiceInfo(ComponentName(app, Service::class.java), 0))
        // The mark set before start must not survive the service's start command.
        Service.markTaskRemoved()
        Service.start(app)
        val intent = shadowOf(app).nextStartedService
        val service = Robolectric.buildService(Service::class.java, intent).create().startCommand(0, 1).get()
        assertFalse(Service.consumeTaskRemoved())
        // Removing the task stops the service and sets the mark, which consume reports once and
        // then clears.
        service.onTaskRemoved(intent)
        assertTrue(shadowOf(service).isStoppedBySelf)
        assertTrue(Service.consumeTaskRemoved())
        assertFalse(Service.consumeTaskRemoved())
    }

    @Test fun displayRecovery() = runTest {
        val factory = svc<DisplayRecovererFactory>("DisplayRecovererFactory")
        // Without the feature flag set, the factory makes no recoverer.
        assertNull(factory("a", null, AndroidShowOptions(), backgroundScope))
        svc<SessionRepository>("SessionRepository").featureFlags = FeatureFlags(true)
        val host = host().setup().get()
        val recoverer = factory("a", AdObject("a", WeakReference(host)), AndroidShowOptions(mapOf("k" to 1)), backgroundScope)!!
        // The recovery waits in a coroutine; runCurrent lets it start the display activity from
        // the host.
        val result = async { recoverer.handleExternalDestroy(false) }
        runCurrent()
        val intent = shadowOf(host).nextStartedActivity
        // The relaunch carries the opportunity id, the show options as JSON and the reattach flag,
        // along with the flags shown.
        assertEquals(listOf(0x10010000, "a", "{\"k\":1}", true), with(intent) { listOf(flags, getStringExtra("opportunityId"),
            getStringExtra("showOptions"), getBooleanExtra("isRecoveryReattach", false)) })
        // Creating the display activity completes the pending recovery with true.
        Robolectric.buildActivity(FullScreenWebViewDisplay::class.java, intent).create()
        assertTrue(result.await())
        assertEquals(listOf("external_destroy", "recovery_attempt", "recovery_success"), names())
        // With true the call reports false. A later call with false reports true and logs only the
        // external destroy event.
        assertFalse(recoverer.handleExternalDestroy(true))
        assertTrue(recoverer.handleExternalDestroy(false))
        assertEquals(listOf("external_destroy"), names())
    }

    @Test fun recoveryGuards() = runTest {
        val session = svc<SessionRepository>("SessionRepository")
        val factory = svc<DisplayRecovererFactory>("DisplayRecovererFactory")
        // All recoverers in this test share the session, so each flag change applies to every
        // scenario after it.
        session.featureFlags = FeatureFlags(true, 0)
        val host = host().setup()
        // Builds a recoverer, lets its coroutines start, runs the setup step, expects recovery to
        // fail and returns the last event's reason.
        suspend fun fails(id: String, ad: AdObject? = null, before: () -> Unit = {}): String {
            val recoverer = factory(id, ad, AndroidShowOptions(), backgroundScope)!!
            runCurrent()
            before()
            assertFalse(recoverer.handleExternalDestroy(false))
            return names().last()
        }
        // Reports the ad as hidden, lets the coroutines see it, then moves the clock 31 s ahead.
        fun hidden(id: String) {
            displayMessages.tryEmit(DisplayMessage.VisibilityChanged(id, false))
            runCurrent()
            ShadowSystemClock.advanceBy(Duration.ofSeconds(31))
        }
        assertEquals("webview_less_unsupported", fails("1", AdObject("1", webViewLessLoadingRequiredData = "data")))
        assertEquals("task_removed", fails("2") { Service.markTaskRemoved() })
        assertEquals("background_age_exceeded", fails("3") { hidden("3") })
        // An ad bound to an activity other than the resumed host fails with host_mismatch.
        assertEquals("host_mismatch", fails("4", AdObject("4", WeakReference(host().get()))))
        // With 40_000 as the second flag value, the same 31 s hidden no longer fails on age;
        // recovery instead starts an activity and times out waiting for it.
        session.featureFlags = FeatureFlags(true, 40_000)
        session.nativeConfiguration = NativeConfiguration(0x14000000)
        assertEquals("confirm_timeout", fails("5") { hidden("5") })
        // The relaunch from the host uses the flags from the native configuration.
        assertEquals(0x14000000, shadowOf(host.get()).nextStartedActivity.flags)
        host.pause()
        // Pausing the host makes recovery fail while waiting for the foreground.
        assertEquals("foreground_timeout", fails("6"))
    }

    @Test fun webViewProbe() {
        // The probe posts to the real main looper here, so the test dispatcher is removed.
        Dispatchers.resetMain()
        val probe = svc<WebViewProbe>("WebViewProbe")
        val looper = shadowOf(Looper.getMainLooper())
        fun run(page: (Probe) -> Unit): DiagnosticEvent {
            probe()
            looper.idle()
            val view = Probe.last!!.also(page)
            // Idles until the SDK scope has no child jobs left, so the probe's work and its event
            // are complete.
            while (svc<CoroutineScope>("SdkScope").coroutineContext.job.children.any()) looper.idle()
            assertTrue(view.wasDestroyCalled())
            return events().single()
        }
        // onSuccess is called through reflection on the JavaScript interface object, and the
        // reported time must be positive.
        val done = run { val js = it.getJavascriptInterface("WVProbe"); js.javaClass.getMethod("onSuccess").apply { isAccessible = true }.invoke(js) }
        assertTrue(done.name == "native_webview_probe_time" && done.value!! > 0)
        // With no page action, 5 s of idle time end the probe with the value -1.0.
        assertEquals(-1.0, run { looper.idleFor(Duration.ofSeconds(5)) }.value)
        // A proxy request that answers only isForMainFrame; every other method returns null.
        fun request(main: Boolean) = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(WebResourceRequest::class.java)) { _, m, _ ->
            if (m.name == "isForMainFrame") main else null } as WebResourceRequest
        fun error(text: String) = object : WebResourceError() { override fun getErrorCode() = -2; override fun getDescription() = text }
        val failed = run {
            it.webViewClient.onReceivedError(WebView(app), request(false), error("image"))
            it.webViewClient.onReceivedError(WebView(app), request(true), error("net down"))
        }
        // The subframe error is ignored, and the main frame error's description becomes the reason
        // tag.
        assertEquals(mapOf("reason" to "net down"), failed.tags)
    }

    @Test fun capabilities() {
        val present = setOf("okhttp3.OkHttpClient", "com.iab.omid.library.unity3d.Omid", WorkManagerCapabilitiesChecker.WORK_DATABASE_IMPL)
        val classes = ClassPresenceCapabilitiesChecker { it in present }
        val work = WorkManagerCapabilitiesChecker(app) { it in present }
        // Before the startup provider is registered, the WorkManager checker reports only the
        // database class.
        assertEquals(listOf(CAPABILITY_WORK_MANAGER_DATABASE_IMPL), work())
        shadowOf(app.packageManager).addProviderIfNotPresent(ComponentName(app, WorkManagerCapabilitiesChecker.STARTUP_PROVIDER_CLASS))
        var calls = 0
        val gather = AndroidGatherQuickCapabilities(listOf(CapabilitiesChecker { calls++; classes() }, work))
        // Repeated gathers return the same object.
        assertSame(gather(), gather())
        assertEquals(listOf(CAPABILITY_OKHTTP3, CAPABILITY_OMID, CAPABILITY_WORK_MANAGER_DATABASE_IMPL,
            CAPABILITY_ANDROIDX_STARTUP_PROVIDER), gather().capabilitiesList)
        assertEquals(gather(), SwitchFunction0(gather, 11)())
        // The counting checker ran only twice across all the gathers above, so results are reused
        // rather than recomputed on each call.
        assertEquals(2, calls)
        assertTrue(isClassResolvable("java.lang.String") && !isClassResolvable("no.such.Type"))
    }

    @Test fun actionDispatcher() {
        val attribution = svc<AndroidAttribution>("AndroidAttribution")
        // Kind 0 returns the attribution's measurement manager, which must not be null.
        assertTrue(ActionDispatcher(0, attribution, app)().let { it != null && it === attribution.measurementManager })
        assertSame(svc<SessionRepository>("SessionRepository"), ActionDispatcher(app, "SessionRepository")())
        var runs = 0
        // Kind 2 with a BooleanRef runs the block only on its first invocation.
        val once = ActionDispatcher(2, Ref.BooleanRef(), { runs++ })
        once(); once()
        assertEquals(1, runs)
        val otg = Robolectric.buildActivity(OtgActivity::class.java).get()
        val tree = Uri.parse("content://docs/tree/1")
        // Kind 3 starts the file list on the given tree from the OTG activity.
        ActionDispatcher(3, otg, tree)()
        assertTrue(Intent(otg, FileListActivity::class.java).setData(tree).filterEquals(shadowOf(otg).nextStartedActivity))
    }

    @Test fun switchFunctions() {
        val player = svc<AndroidFullscreenWebViewAdPlayer>("AndroidFullscreenWebViewAdPlayer")
        assertSame(player.done, SwitchFunction0(player, 0)())
        // Kind 0 with null completes the player's done job normally.
        SwitchFunction1(player, 0)(null)
        assertTrue(player.done.isCompleted && !player.done.isCancelled)
        for ((name, kind) in listOf("CachedFIdDataSource" to 2, "AdRevenueObserver" to 4, "LifecycleEventObserver" to 5)) {
            // Each of these kinds completes the watcher's done job with the given throwable.
            SwitchFunction1(svc<JobWatcher>(name), kind)(boom)
            assertSame(boom, svc<JobWatcher>(name).done.getCompletionExceptionOrNull())
        }
        // Kind 1 on an event returns true and emits the event into the replayed offerwall flow.
        assertEquals(true, SwitchFunction0(OfferwallEvent("shown"), 1)())
        assertEquals("shown", WebViewAdPlayer.offerwallEvents.replayCache.single().name)
        listOf(NoClassDefFoundError(), ClassNotFoundException(), NoSuchMethodError(), svc<Any>("AndroidAdQualityVersionDataSource"))
            .forEachIndexed { i, target -> assertNull(SwitchFunction0(target, 2 + i)()) }
        assertEquals(4, ShadowLog.getLogsForTag("AdQualityVersion").size)
        assertNull(SwitchFunction0(svc("AndroidGoogleAppIdDataSource"), 6)())
        assertEquals(File(app.filesDir, "datastore/universal_request.pb"), SwitchFunction0(svc("UniversalRequestDataStoreProvider"), 7)())
        val repository = svc<AndroidDiagnosticEventRepository>("DiagnosticEventRepository")
        val send = svc<SendDiagnosticEvent>("SendDiagnosticEvent")
        send("a")
        // Kind 8 returns the repository's events, here the single event sent as a.
        assertEquals(listOf("a"), (SwitchFunction0(repository, 8)() as List<*>).map { (it as DiagnosticEvent).name })
        svc<AndroidMediationRepository>("AndroidMediationRepository").name = "max"
        assertEquals("max", SwitchFunction0(svc("AndroidMediationRepository"), 9)())
        // Kind 10 logs the throwable under AdQuality.
        SwitchFunction0(boom, 10)()
        assertSame(boom, ShadowLog.getLogsForTag("AdQuality").single().throwable)
        send("b")
        // The list holds one entry, matching the single event sent after kind 8 returned a.
        assertEquals(1, (SwitchFunction1(repository, 6)(boom) as List<*>).size)
        assertEquals(2.5, SwitchFunction1(Bundle().apply { putDouble("revenue", 2.5) }, 3)("revenue"))
        val list = arrayListOf<String>()
        SwitchFunction1(list, 7)("a")
        val items = list.toList().asReversed().also { assertEquals(listOf("a"), it) }
        // Kind 9 maps the collection itself to (this Collection) and the string a to a.
        assertEquals(listOf("(this Collection)", "a"), listOf(SwitchFunction1(items, 9)(items), SwitchFunction1(items, 9)("a")))
        val lock = Mutex().apply { assertTrue(tryLock()) }
        SwitchFunction1(lock, z6.LockOwner())(null)
        // Invoking with a lock owner unlocks the mutex locked above.
        assertFalse(lock.isLocked)
        val back = object : OnBackPressedCallback(true) { override fun handleOnBackPressed() {} }
        SwitchFunction1Mapper(0)(back)
        // Mapper 0 leaves the back callback enabled.
        assertTrue(back.isEnabled)
        // A corruption error maps to an empty byte array.
        assertArrayEquals(ByteArray(0), SwitchFunction1Mapper(1)(CorruptionException("bad")) as ByteArray)
        SwitchFunction1Mapper(2)(ServiceProvider.registry)
        // After mapper 2 runs on the registry, the same name yields a new repository instance.
        assertNotSame(repository, svc("DiagnosticEventRepository"))
        assertTrue(SwitchFunction1Mapper(3)(null) is Int)
        assertSame(Dispatchers.IO, SwitchFunction1Mapper(4)(Dispatchers.IO))
        // Mapper 4 returns a coroutine dispatcher unchanged and null for a plain Job.
        assertNull(SwitchFunction1Mapper(4)(Job()))
    }

    @Test fun switchCallback() {
        // SwitchCallback kind 0 on a deferred acts as the resolver, so the future ends the same
        // way the deferred does.
        fun future(end: (CompletableDeferred<Any?>) -> Unit) = CompletableDeferred<Any?>().let { d ->
            CallbackToFutureAdapter.getFuture(SwitchCallback(d, 0)).also { end(d) } }
        assertEquals(5, future { it.complete(5) }.get())
        assertSame(boom, assertThrows(ExecutionException::class.java) { future { it.completeExceptionally(boom) }.get() }.cause)
        assertTrue(future { it.cancel() }.isCancelled)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).get()
        // A consent update failure logs the error message and moves the splash on to onboarding.
        SwitchCallback(ConsentDoneCallback(splash), 2).onConsentInfoUpdateFailure(com.google.android.ump.FormError(1, "offline"))
        assertTrue(ShadowLog.getLogsForTag("Ads").any { it.msg == "Consent update failed: offline" })
        assertEquals(OnboardingActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        val source = svc<AndroidAppSetIdDataSource>("AndroidAppSetIdDataSource")
        // A successful app set id result is stored in the data source.
        SwitchCallback(SwitchFunction1(source, 1), 0).onSuccess(AppSetIdInfo("set-1", 1))
        assertEquals("set-1", source.appSetId)
        val container = svc<AndroidWebViewContainer>("AndroidWebViewContainer")
        val view = View(app)
        val insets = WindowInsetsCompat.Builder().setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(1, 2, 3, 4)).build()
        // The container consumes the insets, applies the top inset of 2 as padding and keeps the
        // insets.
        assertSame(WindowInsetsCompat.CONSUMED, SwitchCallback(container, 0).onApplyWindowInsets(view, insets))
        assertEquals(2 to insets, view.paddingTop to container.insets)
        var got: ContentInfoCompat? = null
        ViewCompat.setOnReceiveContentListener(view, arrayOf("image/*")) { _, payload -> got = payload; null }
        val image = Uri.parse("content://images/1")
        val info = InputContentInfoCompat(image, ClipDescription("pic", arrayOf("image/png")), null)
        // Committed content is forwarded to the view's receive-content listener, with the input
        // content info in its extras.
        assertTrue(SwitchCallback(view, 0).onCommitContent(info, 1, null))
        assertEquals(image, got!!.clip.getItemAt(0).uri)
        assertTrue(got!!.extras!!.containsKey("androidx.core.view.extra.INPUT_CONTENT_INFO"))
        val token = Class.forName("com.android.internal.inputmethod.IInputContentUriToken")
        // A URI token that throws SecurityException on every call makes the permission request
        // fail, so the commit returns false.
        info.unwrap()!!.javaClass.getMethod("setUriToken", token)
            .invoke(info.unwrap(), Proxy.newProxyInstance(token.classLoader, arrayOf(token)) { _, _, _ -> throw SecurityException() })
        assertFalse(SwitchCallback(view, 0).onCommitContent(info, 1, null))
    }
}
