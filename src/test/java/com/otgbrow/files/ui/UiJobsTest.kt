/*
 * Drives the screens after the start through Robolectric: onboarding, the menu with its dialogs
 * and share, phone brand selection, the OTG screen and the file list over a document tree. Each
 * test builds activities with start() and acts through click() or confirm(), which idle the main
 * looper so posted work completes. The next started intent is then read from the shadow
 * application. drive() registers a documents provider over a temporary folder, so the OTG and file
 * list screens list real files. The preferences file named app carries onboarding_done, brand and
 * last_tree between screens.
 */
package com.otgbrow.files.ui

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.hardware.usb.IUsbSerialReader
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.net.Uri
import android.os.Looper.getMainLooper
import android.os.Process
import android.os.storage.StorageManager
import android.provider.DocumentsContract
import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.RecyclerView
import app.files.CardViewHolder
import app.files.FileRow
import app.files.FileViewHolder
import app.files.LinearViewHolder
import app.files.OnboardingBrandAdapter
import com.google.android.gms.ads.nativead.NativeAd
import com.otgbrow.files.R
import com.unity3d.ads.adplayer.SwitchCallback
import com.unity3d.ads.adplayer.SwitchFunction1
import hostdocs.FolderDocumentsProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.StorageVolumeBuilder
import java.io.File

/** The screens after the start, run the way a user moves through them. */
@RunWith(RobolectricTestRunner::class)
class UiJobsTest {
    @get:Rule
    val tmp = TemporaryFolder()

    private val app get() = RuntimeEnvironment.getApplication()
    private val prefs get() = app.getSharedPreferences("app", 0)

    /**
     * Builds the activity from an explicit intent carrying the optional data Uri and takes it
     * through setup, so it is created, started and resumed.
     */
    private inline fun <reified T : Activity> start(data: Uri? = null) =
        Robolectric.buildActivity(T::class.java, Intent(app, T::class.java).setData(data)).setup().get()

    private fun next() = shadowOf(app).nextStartedActivity
    /**
     * Fails unless the next started activity is of the given class, then returns its intent for
     * further checks.
     */
    private fun assertNext(cls: Class<*>) = next().also { assertEquals(cls.name, it.component!!.className) }

    private fun click(a: Activity, id: Int) {
        a.findViewById<View>(id)!!.performClick()
        shadowOf(getMainLooper()).idle()
    }

    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog
    private fun dialogText(id: Int) = dialog().findViewById<TextView>(id)!!.text.toString()
    /**
     * Presses the positive button of the latest dialog and runs what that posts.
     */
    private fun confirm() {
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(getMainLooper()).idle()
    }

    /** A drive folder served by the documents-provider stand-in; returns its tree. */
    private fun drive(): Uri {
        val info = ProviderInfo().apply {
            // The provider is registered under the same authority used to build the tree Uri
            // below, with the documents interface filter, so resolvers can find it.
            authority = "hostdocs.usb"; name = FolderDocumentsProvider::class.java.name; packageName = app.packageName
        }
        shadowOf(app.packageManager).addOrUpdateProvider(info)
        shadowOf(app.packageManager).addIntentFilterForProvider(
            ComponentName(app.packageName, info.name), IntentFilter(DocumentsContract.PROVIDER_INTERFACE)
        )
        val root = tmp.newFolder("KINGSTON")
        File(root, "alpha").mkdir()
        File(root, "alpha/inner.txt").writeText("x")
        File(root, "Zeta.txt").writeText("hello")
        // Beta.bin gets 10 bytes and a modified time of 0, so its row shows a size but no date;
        // Zeta.txt holds 5 bytes.
        File(root, "Beta.bin").apply { writeText("0123456789"); setLastModified(0) }
        // The tree's document id is the folder's absolute path.
        return DocumentsContract.buildTreeDocumentUri("hostdocs.usb", root.path)
    }

    @Test
    fun onboardingPagesNextSkipAndInsets() {
        val a = start<OnboardingActivity>()
        val adapter = a.binding.pager.adapter as OnboardingBrandAdapter
        val page = (adapter.onCreateViewHolder(a.binding.pager, 0) as LinearViewHolder).binding
        a.pages.forEachIndexed { i, p ->
            adapter.onBindViewHolder(LinearViewHolder(page), i)
            // Page labels count from one, so index 0 shows 01 / 03.
            assertEquals("0${i + 1} / 03", page.step.text.toString())
            assertEquals(p.color, page.step.currentTextColor)
            assertEquals(a.getString(p.title), page.title.text.toString())
            assertEquals(a.getString(p.description), page.desc.text.toString())
        }
        val bars = Insets.of(0, 63, 0, 40)
        ViewCompat.dispatchApplyWindowInsets(
            a.binding.root, WindowInsetsCompat.Builder().setInsets(WindowInsetsCompat.Type.systemBars(), bars).build()
        )
        // The top system bar inset of 63 px is added to the title's base margin of 12 dp, and the
        // bottom inset of 40 becomes the container's bottom padding.
        assertEquals(a.dp(12) + 63, (a.binding.titleText.layoutParams as MarginLayoutParams).topMargin)
        assertEquals(40, a.binding.bottomContainer.paddingBottom)
        click(a, R.id.next)
        click(a, R.id.next)
        // Two presses from the first page reach index 2, the last of the three pages, without
        // finishing.
        assertEquals(2, a.binding.pager.currentItem)
        assertFalse(a.isFinishing)
        click(a, R.id.next)
        // The third press, on the last page, finishes onboarding and stores onboarding_done.
        assertTrue(a.isFinishing && prefs.getBoolean("onboarding_done", false))
        assertNext(MenuActivity::class.java)
        val skipped = start<OnboardingActivity>()
        // Skip ends onboarding from the first page in the same way.
        click(skipped, R.id.skip)
        assertTrue(skipped.isFinishing)
        assertNext(MenuActivity::class.java)
    }

    @Test
    fun menuOpensPhoneSelection() {
        click(start<MenuActivity>(), R.id.phone)
        assertNext(PhoneSelectActivity::class.java)
    }

    @Test
    fun otgCheckReportsHostDevicesAndVolumes() {
        ShadowBuild.setManufacturer("acme")
        ShadowBuild.setModel("X1")
        fun report(): String {
            click(start<MenuActivity>(), R.id.check)
            // Each call opens a fresh menu and reads the title and message of the dialog that the
            // check button shows.
            assertEquals(app.getString(R.string.otg_check), dialogText(androidx.appcompat.R.id.alertTitle))
            return dialogText(android.R.id.message)
        }
        // With no USB host feature, devices or volumes, the report marks the host as missing,
        // leaves the other two checks unmarked and ends with the negative verdict. The
        // manufacturer appears with its first letter capitalized.
        assertEquals(
            "📱 Acme X1\n\n❌ ${app.getString(R.string.check_host)}\n⚪ ${app.getString(R.string.check_device)}\n" +
                "⚪ ${app.getString(R.string.check_mounted)}\n\n${app.getString(R.string.check_no)}", report()
        )
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_USB_HOST, true)
        // Adds two attached devices named Stick 1 and Stick 2, each with permission granted.
        for (n in 1..2) shadowOf(app.getSystemService(UsbManager::class.java)).addOrUpdateUsbDevice(
            UsbDevice.Builder("/dev/bus/usb/001/00$n", 1, n, 0, 0, 0, "Acme", "Stick $n", "1.0", arrayOf(), "s$n",
                false, false, false, false, false).build(IUsbSerialReader.Default()), true
        )
        // Adds a removable, mounted volume backed by the temporary folder.
        shadowOf(app.getSystemService(StorageManager::class.java)).addStorageVolume(
            StorageVolumeBuilder("usb", tmp.root, "USB drive", Process.myUserHandle(), "mounted").setIsRemovable(true).build()
        )
        val text = report()
        assertTrue(text, text.contains("✅ ${app.getString(R.string.check_host)}"))
        // The regex accepts the two device names in either order, followed by a checked line for
        // the volume.
        assertTrue(text, Regex(": Stick (1, Stick 2|2, Stick 1)\n✅ .*: USB drive\n").containsMatchIn(text))
        assertTrue(text.endsWith(app.getString(R.string.check_ok)))
    }

    @Test
    fun rateAndExitDialogs() {
        val m = start<MenuActivity>()
        click(m, R.id.rate)
        assertEquals(app.getString(R.string.rate_app), dialogText(androidx.appcompat.R.id.alertTitle))
        // Confirming the rate dialog opens the app's store page as a VIEW intent.
        confirm()
        val store = next()
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("https://play.google.com/store/apps/details?id=com.otgbrow.files", store.dataString)
        // Back shows the exit dialog instead of finishing; only confirming it finishes the menu.
        m.onBackPressed()
        assertEquals(app.getString(R.string.exit_title), dialogText(androidx.appcompat.R.id.alertTitle))
        assertFalse(m.isFinishing)
        confirm()
        assertTrue(m.isFinishing)
    }

    @Test
    fun shareSendsTextAndStoreLink() {
        click(start<MenuActivity>(), R.id.share)
        val chooser = next()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the actual send intent, whose text is the share message, a newline and
        // the store link.
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(
            app.getString(R.string.share_text) + "\nhttps://play.google.com/store/apps/details?id=com.otgbrow.files",
            send.getStringExtra(Intent.EXTRA_TEXT)
        )
    }

    @Test
    fun phoneSelectionListsBrandsAndSavesThePick() {
        val p = start<PhoneSelectActivity>()
        val list = p.findViewById<RecyclerView>(R.id.list)!!
        val adapter = list.adapter as OnboardingBrandAdapter
        assertEquals(p.brands.size, adapter.itemCount)
        val holder = adapter.onCreateViewHolder(list, 0) as CardViewHolder
        // One holder is rebound for every brand, checking the name and its first letter each time.
        p.brands.forEachIndexed { i, brand ->
            adapter.onBindViewHolder(holder, i)
            assertEquals(brand, holder.binding.name.text.toString())
            assertEquals(brand.substring(0, 1), holder.binding.letter.text.toString())
        }
        // The holder was last bound to the final brand, so clicking it saves that brand and opens
        // the OTG screen.
        holder.binding.root.performClick()
        assertEquals(p.brands.last(), prefs.getString("brand", null))
        assertNext(OtgActivity::class.java)
    }

    @Test
    fun enableOtgByHostAndBrand() {
        // Sets the host feature and the saved brand before building the screen, presses enable,
        // then checks the toast and whether the status view is shown.
        fun enable(host: Boolean, brand: String, toast: Int): OtgActivity {
            shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_USB_HOST, host)
            prefs.edit().putString("brand", brand).commit()
            return start<OtgActivity>().also {
                click(it, R.id.enable)
                assertEquals(app.getString(toast), ShadowToast.getTextOfLatestToast())
                assertEquals(if (host) View.VISIBLE else View.GONE, it.binding.statusView.visibility)
            }
        }
        // Without host support nothing is started and the status view stays gone.
        enable(false, "Oppo", R.string.check_no)
        assertNull(next())
        // With host support this brand gets a search hint and the settings screen.
        enable(true, "Oppo", R.string.search_otg)
        assertEquals("android.settings.SETTINGS", next().action)
        // With the other brand the toast reports OTG as active and no screen opens.
        enable(true, "Samsung", R.string.otg_active)
        assertNull(next())
    }

    @Test
    fun openStorageUsesTheSavedTreeOrAsksForOne() {
        val tree = drive()
        val o = start<OtgActivity>()
        fun pick(result: Int, data: Intent?) {
            // Each open press here must ask for a tree, and the result is fed back as if the
            // picker had returned it.
            click(o, R.id.open)
            val request = next()
            assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, request.action)
            shadowOf(o).receiveResult(request, result, data)
        }
        // A cancelled pick saves nothing and opens nothing.
        pick(Activity.RESULT_CANCELED, null)
        assertNull(prefs.getString("last_tree", null))
        assertNull(next())
        pick(Activity.RESULT_OK, Intent().setData(tree))
        assertEquals(tree.toString(), prefs.getString("last_tree", null))
        // An accepted tree is saved, its read grant is persisted, and the file list opens on it.
        assertEquals(listOf(tree), o.contentResolver.persistedUriPermissions.map { it.uri })
        assertEquals(tree, assertNext(FileListActivity::class.java).data)
        // The saved tree opens directly while its grant lasts.
        click(o, R.id.open)
        assertEquals(tree, assertNext(FileListActivity::class.java).data)
        assertNull(next())
        // With the grant released the saved tree is no longer used, so open asks for a tree again.
        o.contentResolver.releasePersistableUriPermission(tree, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        pick(Activity.RESULT_CANCELED, null)
        click(o, R.id.close)
        assertTrue(o.isFinishing)
    }

    @Test
    fun fileListSortsEntriesAndPlacesAds() {
        util.ResultUtils.consentInformation(app).setConsentStatus(1)
        val tree = drive()
        val screen = Robolectric.buildActivity(FileListActivity::class.java, Intent().setData(tree)).setup()
        val f = screen.get()
        assertEquals("KINGSTON", f.findViewById<TextView>(R.id.title)!!.text.toString())
        // Idling lets the native ad loads deliver before the rows are read.
        shadowOf(getMainLooper()).idle()
        assertEquals(3, f.nativeAds.size)
        // The rows hold one ad first, then the folder before the files, and then the files by
        // name; three ads are loaded, but only one ad row is placed among these three entries.
        assertEquals(listOf("ad", "alpha", "Beta.bin", "Zeta.txt"), f.adapter.rows.map { (it as? FileRow)?.item?.name ?: "ad" })
        // Positions 1 to 3 skip the ad row at position 0.
        val metas = (1..3).map { row(f, it).binding.meta.text.toString() }
        assertTrue(metas[0], metas[0].matches(Regex("Folder  •  \\d\\d/\\d\\d/\\d{4}")))
        // The zero modified time leaves the date part empty after the separator.
        assertEquals("10 B  •  ", metas[1])
        assertTrue(metas[2], metas[2].matches(Regex("5 B  •  \\d\\d/\\d\\d/\\d{4}")))
        val ads = f.nativeAds.toList()
        screen.destroy()
        // Destroying the screen destroys every ad it held.
        assertTrue(ads.all { it.isDestroyed })
        // An ad that arrives after the screen is gone, through the listener the screen gave the loader, is destroyed.
        val late = NativeAd("late", null, null, null)
        SwitchCallback(SwitchFunction1(f, 8), 0).onNativeAdLoaded(late)
        assertTrue(late.isDestroyed && f.nativeAds.size == 3)
    }

    /**
     * Creates a fresh file view holder on the list and binds it to the given adapter position.
     */
    private fun row(f: FileListActivity, position: Int) = (f.adapter.onCreateViewHolder(f.findViewById(R.id.list)!!, 0) as FileViewHolder)
        .also { f.adapter.onBindViewHolder(it, position) }

    @Test
    fun fileListOpensFoldersAndFiles() {
        val f = start<FileListActivity>(drive())
        // Position 0 is the folder alpha, which opens another file list on its document.
        row(f, 0).itemView.performClick()
        val folder = assertNext(FileListActivity::class.java)
        assertEquals(listOf("inner.txt"), start<FileListActivity>(folder.data).adapter.items.map { it.name })
        // Position 2 is Zeta.txt, after alpha and Beta.bin, so the view intent carries its Uri and
        // the text/plain type.
        row(f, 2).itemView.performClick()
        val view = next()
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("text/plain", view.type)
        assertEquals(f.adapter.items[2].doc.uri, view.data)
        // The view intent grants read access to the receiving app.
        assertTrue(view.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
    }
}
