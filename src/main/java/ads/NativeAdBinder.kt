/*
 * Copies an ad's headline, body and call-to-action into the row's text views and registers each
 * view with the NativeAdView. The body and the button are hidden when the ad leaves them empty.
 */
package ads

import android.view.View
import android.widget.TextView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.otgbrow.files.R

/** Fills an ad row (res/layout/native_ad_small.xml) with an ad. */
object NativeAdBinder {
    @JvmStatic
    fun bind(view: NativeAdView, ad: NativeAd) {
        view.headlineView = view.findViewById<TextView>(R.id.ad_headline)?.apply { text = ad.headline }
        view.bodyView = view.findViewById<TextView>(R.id.ad_body)?.apply {
            text = ad.body
            visibility = if (ad.body.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        view.callToActionView = view.findViewById<TextView>(R.id.ad_call_to_action)?.apply {
            text = ad.callToAction
            visibility = if (ad.callToAction.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        // Assigned after the asset views are filled and registered, so the ad view takes the ad
        // with its views already known.
        view.nativeAd = ad
    }
}
