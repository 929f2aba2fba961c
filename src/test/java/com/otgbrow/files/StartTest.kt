/*
 * Follows the app's start from its launch intent through each activity it opens, printing the
 * visible texts of every screen. It then checks that the chain ends on onboarding with the first
 * page title shown. Each screen is fully set up, then the main looper is run until the next
 * started activity appears or nothing more starts.
 */
package com.otgbrow.files

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.otgbrow.files.ui.OnboardingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Starts the app from its launcher activity, as the README's start command does, and prints each screen it reaches. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    /**
     * Collects texts depth-first and skips any view that is not shown, along with its whole
     * subtree.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }

    private fun nextScreen(): Intent? {
        // Polls for up to 60 rounds with 50 ms sleeps, about 3 s in all, because background
        // threads may post their results late; returns null if nothing started.
        repeat(60) {
            ShadowLooper.idleMainLooper()
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.let { return it }
            Thread.sleep(50)
        }
        return null
    }

    @Test
    fun startReachesOnboarding() {
        val app = RuntimeEnvironment.getApplication()
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        val screens = ArrayList<Activity>()
        while (intent != null) {
            val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
            val activity = Robolectric.buildActivity(cls, intent).setup().get()
            screens.add(activity)
            println("Screen: ${cls.name}\n  " + texts(activity.window.decorView).joinToString("\n  "))
            // Background work (consent, ads start-up) posts back to the main thread; then the splash's timeout may run.
            intent = nextScreen() ?: ShadowLooper.idleMainLooper(9, TimeUnit.SECONDS).let { nextScreen() }
        }
        val onboarding = screens.last() as OnboardingActivity
        assertEquals(OnboardingActivity::class.java, screens.last().javaClass)
        // The first onboarding page's title must be among the visible texts.
        assertTrue(texts(onboarding.window.decorView).contains(onboarding.getString(onboarding.pages[0].title)))
    }
}
