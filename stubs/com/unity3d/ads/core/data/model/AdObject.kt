// Stand-in for the ad SDK's AdObject: one loaded ad, the activity showing it and its webview-less load data.
package com.unity3d.ads.core.data.model

import android.app.Activity
import java.lang.ref.WeakReference

class AdObject(
    val opportunityId: String,
    @Volatile var activity: WeakReference<Activity>? = null,
    val webViewLessLoadingRequiredData: Any? = null,
)
