/*
 * Runs the splash start and the menu's privacy entry against the consent SDK and the ads
 * initializer. Each step is checked through started activities, consent state and log lines. Work
 * passes through the consent executor and the main looper, so drain() has to follow each start
 * before results are read. The first test resets the initializer's static state, then reuses
 * consent info and logs across several starts in a row, so its later steps depend on the earlier
 * ones.
 */
package com.otgbrow.files.ui

import ads.AdsInitializer
import android.app.AlertDialog
import android.net.ConnectivityManager
import android.os.Looper.getMainLooper
import android.view.View
import app.files.MenuClickListener
import com.google.android.gms.internal.consent_sdk.ConsentComponents
import consentsetup.ConsentParameters
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import startup.StartupStep
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import androidx.appcompat.app.AlertDialog as MenuDialog

/** The start (consent, ads, proceeding once) and the privacy options with the consent form. */
@RunWith(RobolectricTestRunner::class)
class AdsJobsTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val info get() = util.ResultUtils.consentInformation(app)

    /**
     * Returns the log messages under a tag for the whole test, so counts include earlier starts.
     */
    private fun logs(tag: String = "Ads") = ShadowLog.getLogsForTag(tag).map { it.msg }
    private fun started() = shadowOf(app).nextStartedActivity
    private fun idle() = shadowOf(getMainLooper()).idle()

    /** Waits for the consent executor, then runs what it posted. */
    private fun drain() {
        // Calling get blocks until the executor has run this no-op task; idling afterwards runs
        // the callbacks that work posted to the main thread.
        ConsentComponents.get(app).executor.submit(Callable { 0 }).get()
        idle()
    }

    private fun splash() = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

    private fun assertOnboarding() = assertEquals(OnboardingActivity::class.java.name, started().component!!.className)

    @Test
    fun startGathersConsentInitsAdsOnceAndProceedsOnce() {
        // Static initializer state survives between tests, so it is reset here to make this start
        // the first one.
        AdsInitializer.started.set(false)
        AdsInitializer.initialized = false
        AdsInitializer.pendingCallbacks.clear()
        info.setConsentStatus(3)
        // The 8 s timeout fires while consent is still being gathered.
        val gate = CountDownLatch(1)
        // This task blocks the consent executor until the gate is counted down.
        ConsentComponents.get(app).executor.execute { gate.await() }
        val first = splash()
        StartupStep(first, 15).run()
        assertOnboarding()
        assertTrue(first.isFinishing)
        gate.countDown()
        drain()
        // Joining the ads-init threads makes initialization finish before the second start checks
        // it.
        Thread.getAllStackTraces().keys.filter { it.name == "ads-init" }.forEach { it.join() }
        // A second start finds the ads initialized.
        splash()
        drain()
        assertOnboarding()
        // Advancing past the timeout must start nothing more, which shows the start proceeds only
        // once.
        ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS)
        assertNull(started())
        assertTrue(info.isUpdated())
        // Across both starts the service is initialized a single time, while the ready message
        // appears once per start.
        assertEquals(listOf("Ad service initialized on ads-init"), logs().filter { "initialized" in it })
        assertEquals(2, logs().count { it.startsWith("Ad service ready") })
        // Offline the consent update fails and the start goes on.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        splash()
        drain()
        assertOnboarding()
        assertEquals(listOf("Consent update failed: No network access."), logs().filter { "Consent" in it })
        // Once onboarding is done, the start goes to the menu.
        app.getSharedPreferences("app", 0).edit().putBoolean("onboarding_done", true).commit()
        splash()
        drain()
        assertEquals(MenuActivity::class.java.name, started().component!!.className)
    }

    @Test
    fun privacyOpensPolicyOrOffersPolicyAndConsentForm() {
        val menu = Robolectric.buildActivity(MenuActivity::class.java).setup().get()
        val privacy = MenuClickListener(menu, 2)
        // Before any consent info update, the privacy entry opens the policy page directly.
        privacy.onClick(View(menu))
        assertEquals("https://privacy.example/privacy-policy.html", started().dataString)
        info.setConsentStatus(3)
        // After this update the entry offers a list with the policy and the consent form instead.
        info.requestConsentInfoUpdate(menu, ConsentParameters(), {}, { })
        drain()
        fun pick(item: Int) {
            privacy.onClick(View(menu))
            (ShadowDialog.getLatestDialog() as MenuDialog).listView.performItemClick(null, item, 0L)
            idle()
        }
        pick(0)
        assertEquals("https://privacy.example/privacy-policy.html", started().dataString)
        pick(1) // no form: code 1 and a retry of the consent request
        drain()
        assertEquals("Consent info retry done", logs("UserMessagingPlatform").last())
        // Loading the form makes it available to the next pick.
        info.formLoader.load()
        pick(1) // the loaded form is shown, once
        val form = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(form.isShowing)
        form.dismiss()
        idle()
        pick(1) // available but no longer loaded: code 3
        assertEquals(
            listOf("Consent form error 1", "Consent form dismissed", "Consent form error 3"),
            logs().filter { it.startsWith("Consent form") }.map { it.substringBefore(':') }
        )
    }
}
