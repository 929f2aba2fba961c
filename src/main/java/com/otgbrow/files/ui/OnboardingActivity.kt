/*
 * Runs the first-run pager edge to edge. It finds the views, sets the pager's adapter, wires the
 * next and skip buttons, and takes window insets through a callback. Finishing records that
 * onboarding is done before moving on.
 */
package com.otgbrow.files.ui

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.viewpager2.widget.ViewPager2
import app.files.OnboardingBrandAdapter
import app.files.OnboardingClickListener
import app.files.Page
import com.otgbrow.files.R
import com.unity3d.ads.adplayer.SwitchCallback
import com.unity3d.ads.adplayer.SwitchFunction0

/** The first-run pages; finishing them opens the menu. */
class OnboardingActivity : AppCompatActivity() {
    class Binding(val root: View, val titleText: TextView, val pager: ViewPager2, val bottomContainer: FrameLayout)

    /**
     * Set in onCreate; reading it before then throws.
     */
    lateinit var binding: Binding

    /**
     * Lazy because getColor needs the activity's resources, which are not ready while the activity
     * is still being constructed.
     */
    val pages: List<Page> by lazy {
        listOf(
            Page(R.drawable.ic_page_usb, R.string.ob_title_1, R.string.ob_desc_1, R.drawable.bg_header_1, getColor(R.color.page_1)),
            Page(R.drawable.ic_page_phone, R.string.ob_title_2, R.string.ob_desc_2, R.drawable.bg_header_2, getColor(R.color.page_2)),
            Page(R.drawable.ic_page_files, R.string.ob_title_3, R.string.ob_desc_3, R.drawable.bg_header_3, getColor(R.color.page_3))
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Edge to edge: the title and the bottom bar take the system bars' insets themselves.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContentView(R.layout.activity_onboarding)
        // Each non-null assertion throws if the layout lacks that id.
        binding = Binding(findViewById(R.id.root)!!, findViewById(R.id.titleText)!!, findViewById(R.id.pager)!!, findViewById(R.id.bottomContainer)!!)
        binding.pager.adapter = OnboardingBrandAdapter(this, 0)
        // Next uses code 0 and skip uses code 1 of the same listener class.
        findViewById<View>(R.id.next)!!.setOnClickListener(OnboardingClickListener(this, 0))
        findViewById<View>(R.id.skip)!!.setOnClickListener(OnboardingClickListener(this, 1))
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, SwitchCallback(this, 1))
    }

    /**
     * Converts dp to pixels, rounding half up: at density 2.75, 16 gives 44, and 10 gives 27.5,
     * which rounds to 28.
     */
    fun dp(value: Int) = Math.round(value * resources.displayMetrics.density)

    fun finishOnboarding() {
        // The flag is written before moving on; apply updates the preferences in memory at once
        // and saves them to disk later.
        getSharedPreferences("app", MODE_PRIVATE).edit().putBoolean("onboarding_done", true).apply()
        SwitchFunction0(this, 13).invoke()
    }
}
