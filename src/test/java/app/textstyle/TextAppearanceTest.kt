/*
 * Checks that a text appearance style is read into fields, applied to a TextPaint, and resolved to
 * a font through callbacks. A TextAppearance is built from a style resource. updateDrawState and
 * applyTypefaceToPaint copy its values onto a paint, while fetchFontAsync, loadTypeface and the
 * Paint and View font callbacks report the font through a FontCallback. Results from every
 * callback go into one shared list, so assertions depend on the order in which the callbacks fire.
 * The main looper must be idled before queued asynchronous callbacks show up.
 */
package app.textstyle

import android.content.Context
import android.content.ContextWrapper
import android.graphics.Typeface
import android.os.Looper
import android.text.TextPaint
import android.widget.TextView
import androidx.core.graphics.TypefaceCompat
import com.otgbrow.files.R
import fonts.FontCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import textanim.TextHelper
import textfield.FontApplier

@RunWith(RobolectricTestRunner::class)
class TextAppearanceTest {
    private val ctx: Context = RuntimeEnvironment.getApplication()
    /**
     * Holds failure reasons as Int and load results as the synchronous flag Boolean, in arrival
     * order, for every call made in this test instance.
     */
    private val got = mutableListOf<Any>()
    private val seen = object : FontCallback() {
        override fun onFontFailed(reason: Int) { got += reason }
        override fun onFontLoaded(typeface: Typeface, fontResolvedSynchronously: Boolean) { got += fontResolvedSynchronously }
    }

    private fun mono() = TextAppearance(ctx, R.style.TextAppearance_Otg_Mono)
    private fun noFont() = TextAppearance(ctx, R.style.TextAppearance_Otg_NoFont)
    /** A paint that remembers fake bold (Robolectric's paint drops it). */
    private class P : TextPaint() {
        var bold: Boolean? = null
        override fun setFakeBoldText(fakeBoldText: Boolean) { bold = fakeBoldText }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test fun readsStyle() {
        val a = mono()
        assertEquals(listOf(18f, 3, 3, 1.5f, 2f, 3f, 0.1f, true), listOf(a.textSize, a.textStyle, a.fontFamilyType,
            a.shadowDx, a.shadowDy, a.shadowRadius, a.letterSpacing, a.hasLetterSpacing))
        // With an empty state set the color list yields its default entry; the enabled paint in
        // paints() gets a different color from the same list.
        assertEquals(0x39000000, a.textColor.getColorForState(intArrayOf(), 0))
        assertEquals(0x80FF0000.toInt(), a.shadowColor.defaultColor)
        assertEquals(R.font.mono_oblique, a.fontResId)
        val b = TextAppearance(ctx, android.R.style.TextAppearance_Material_Body1)
        // A platform style with no letterSpacing attribute reports hasLetterSpacing as false.
        assertEquals(listOf("sans-serif", false), listOf(b.fontFamilyName, b.hasLetterSpacing))
    }

    @Test fun paints() {
        val p = P().apply { drawableState = intArrayOf(android.R.attr.state_enabled) }
        val a = mono()
        a.updateDrawState(ctx, p, seen)
        val s = shadowOf(p)
        assertEquals(listOf(0xde000000.toInt(), 0x80FF0000.toInt(), 3f, 1.5f, 2f, 18f, 0.1f),
            listOf(p.color, s.shadowColor, s.shadowRadius, s.shadowDx, s.shadowDy, p.textSize, p.letterSpacing))
        // textStyle 3 is Typeface.BOLD combined with ITALIC. DEFAULT has neither, so the missing
        // bold is faked and the missing italic becomes a -0.25 skew.
        a.applyTypefaceToPaint(ctx, p, Typeface.DEFAULT)
        assertEquals(listOf(Typeface.DEFAULT, true, -0.25f), listOf(p.typeface, p.bold, p.textSkewX))
        val q = P()
        // A style without a font, shadow or spacing leaves the paint plain: opaque black text, no
        // shadow, no fake bold and no skew.
        noFont().updateDrawState(ctx, q, seen)
        assertEquals(listOf(0xff000000.toInt(), 0, 0f, false, 0f), listOf(q.color, shadowOf(q).shadowColor,
            q.letterSpacing, q.bold, q.textSkewX))
    }

    @Test fun loadsFonts() {
        // Clearing the typeface cache makes the fetches below go through loading rather than
        // hitting a cached result.
        TypefaceCompat.clearCache()
        TextAppearance(ctx, R.style.TextAppearance_MaterialComponents_Body1).fetchFontAsync(ctx, seen)
        val a = mono()
        a.fetchFontAsync(ctx, seen)
        // Only one callback has run so far, and it reported a synchronous result; nothing else is
        // delivered until the looper runs.
        assertEquals(listOf(true), got)
        idle()
        // Idling delivers the queued callback, which reports fontResolvedSynchronously as false.
        assertEquals(listOf(true, false), got)
        val b = mono()
        b.loadTypeface(ctx)
        b.font = Typeface.SERIF
        // Once font has been set, loadTypeface returns that field instead of loading again.
        assertSame(Typeface.SERIF, b.loadTypeface(ctx))
        val p = TextPaint()
        PaintFontCallback(a, ctx, p, object : FontCallback() {
            override fun onFontFailed(reason: Int) { got += reason }
            override fun onFontLoaded(typeface: Typeface, sync: Boolean) { got += p.typeface }
        }).onFontLoaded(Typeface.MONOSPACE, true)
        // The inner callback reads the paint, which shows that PaintFontCallback sets the typeface
        // on the paint before it forwards the event.
        assertSame(Typeface.MONOSPACE, got.last())
        val view = TextView(ctx)
        val cb = ViewFontCallback(FontApplier(TextHelper(view)), Typeface.SERIF)
        cb.onFontLoaded(Typeface.MONOSPACE, true)
        assertSame(Typeface.MONOSPACE, view.typeface)
        view.typeface = Typeface.SANS_SERIF
        // An asynchronous load leaves the view's current typeface alone, while the synchronous
        // load above replaced it.
        cb.onFontLoaded(Typeface.MONOSPACE, false)
        assertSame(Typeface.SANS_SERIF, view.typeface)
        // A failure falls back to the typeface the callback was created with.
        cb.onFontFailed(-3)
        assertSame(Typeface.SERIF, view.typeface)
        // A cancelled callback ignores later loads.
        cb.cancelled = true
        cb.onFontLoaded(Typeface.MONOSPACE, true)
        assertSame(Typeface.SERIF, view.typeface)
    }

    @Test fun fontFailures() {
        mono().fetchFontAsync(object : ContextWrapper(ctx) { override fun isRestricted() = true }, seen)
        noFont().fetchFontAsync(ctx, seen)
        idle()
        // The restricted context fails with reason 1 and the style without a font fails with -4,
        // in the order the fetches were made.
        assertEquals(listOf(1, -4), got)
    }
}
