/*
 * Standalone helpers that read view, device and consent state for the screens, with no shared
 * state. The consent lookup is the one used by both the splash and the ad state.
 */
package util

import android.content.Context
import android.hardware.usb.UsbManager
import android.os.Build
import android.os.Environment
import android.os.storage.StorageManager
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.internal.consent_sdk.ConsentComponents
import com.google.android.gms.internal.consent_sdk.ConsentInfo
import java.util.Locale

object ResultUtils {
    /** The first view with [id] below [root]'s children, or null. */
    @JvmStatic
    fun findChildViewById(root: View, id: Int): View? {
        // A root that is not a group has no children, so the result is null. The root itself is
        // never matched; only its children and their descendants are searched, in child order.
        val group = root as? ViewGroup ?: return null
        for (i in 0 until group.childCount) group.getChildAt(i).findViewById<View>(id)?.let { return it }
        return null
    }

    @JvmStatic
    fun consentInformation(context: Context): ConsentInfo = ConsentComponents.get(context).consentInformation.get() as ConsentInfo

    /** Names of the attached USB devices. */
    @JvmStatic
    fun usbDevices(context: Context): List<String> {
        // Without the USB service, the list is empty.
        val manager = context.getSystemService(Context.USB_SERVICE) as UsbManager? ?: return emptyList()
        // A device with no product name is listed by its device name.
        return manager.deviceList.values.map { it.productName ?: it.deviceName }
    }

    /** Descriptions of the mounted removable volumes. */
    @JvmStatic
    fun mountedVolumes(context: Context): List<String> {
        val manager = context.getSystemService(Context.STORAGE_SERVICE) as StorageManager
        // Only volumes that are both removable and mounted count; descriptions come in the
        // context's language.
        return manager.storageVolumes
            .filter { it.isRemovable && it.state == Environment.MEDIA_MOUNTED }
            .map { it.getDescription(context) }
    }

    /**
     * Capitalizes only the first letter, so "samsung" becomes "Samsung"; an empty name stays
     * empty.
     */
    @JvmStatic
    fun manufacturer(): String = Build.MANUFACTURER.replaceFirstChar { it.titlecase(Locale.ROOT) }

    /** Whether phones of [brand] need OTG switched on in their settings. */
    @JvmStatic
    fun isManualOtgBrand(brand: String?) = brand?.lowercase(Locale.ROOT) in setOf("oppo", "vivo", "realme", "oneplus")
}
