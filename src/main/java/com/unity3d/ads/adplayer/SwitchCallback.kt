/*
 * Implements seven callback interfaces in one class, and every override casts the captured target
 * to the type that override needs before forwarding the call. An instance therefore works only
 * when it is registered for the interface that matches its target; any other target makes the cast
 * throw ClassCastException. Only onApplyWindowInsets reads kind: 0 hands the call to the web view
 * container, and any other value adjusts the onboarding screen's layout.
 */
package com.unity3d.ads.adplayer

import ads.ActionHelper
import ads.AdLog
import ads.ConsentDoneCallback
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultCallback
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.view.ContentInfoCompat
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import com.otgbrow.files.ui.OnboardingActivity
import com.otgbrow.files.ui.OtgActivity
import com.unity3d.ads.core.data.datasource.AndroidAppSetIdDataSource
import com.unity3d.ads.core.domain.attribution.ActionDispatcher
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import n1.DeferredCompletionHandler

/**
 * Listener for several callback interfaces, each running an action on its captured [target];
 * window insets handling is chosen by [kind].
 */
class SwitchCallback(
    @JvmField val target: Any?,
    @JvmField val kind: Int
) : OnApplyWindowInsetsListener,
    OnSuccessListener<Any?>,
    CallbackToFutureAdapter.Resolver<Any?>,
    ConsentInformation.OnConsentInfoUpdateFailureListener,
    InputConnectionCompat.OnCommitContentListener,
    NativeAd.OnNativeAdLoadedListener,
    ActivityResultCallback<Any?> {

    /** Persists access to the picked document tree and remembers it. */
    override fun onActivityResult(result: Any?) {
        // The target must be an OtgActivity.
        val activity = target as OtgActivity
        // A null result returns before anything is stored or run.
        val uri = result as Uri? ?: return
        // A failure to persist the read grant is swallowed, so the URI is still saved and the
        // action below still runs.
        runCatching {
            activity.contentResolver.takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        // The URI is kept as a string under "last_tree" in the private "app" preferences; apply()
        // writes asynchronously.
        activity.getSharedPreferences("app", Context.MODE_PRIVATE)
            .edit()
            .putString("last_tree", uri.toString())
            .apply()
        // The activity and URI then go to ActionHelper.runWhenReady, wrapped in an
        // ActionDispatcher built with kind 3.
        ActionHelper.runWhenReady(activity, ActionDispatcher(3, activity, uri))
    }

    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        // The target must be a Deferred. Its completion handler receives the completer, which
        // links the job's outcome to the adapter's future.
        val job: Job = target as Deferred<*>
        job.invokeOnCompletion(DeferredCompletionHandler(0, completer, job))
        // CallbackToFutureAdapter uses this returned object only as a debug label for the future.
        return "Deferred.asListenableFuture"
    }

    /**
     * Even when the consent update fails, the callback is still invoked after logging, so the
     * waiting flow is not left stuck.
     */
    override fun onConsentInfoUpdateFailure(error: FormError) {
        val callback = target as ConsentDoneCallback
        AdLog.log("Consent update failed: " + error.message)
        callback.invoke()
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        return when (kind) {
            0 -> AndroidWebViewContainer.applyWindowInsets(target as AndroidWebViewContainer, view, insets)
            else -> {
                // Any kind other than 0 expects an OnboardingActivity.
                val activity = target as OnboardingActivity
                val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                val params = activity.binding.titleText.layoutParams as ViewGroup.MarginLayoutParams
                // The title's top margin is the base dp(12) value plus the system bar top inset;
                // if dp(12) returns 36 and the bar top is 72, the margin becomes 108.
                params.topMargin = activity.dp(12) + bars.top
                activity.binding.bottomContainer.setPadding(0, 0, 0, bars.bottom)
                // The insets are returned unconsumed, so child views still receive them.
                insets
            }
        }
    }

    /** Hands content committed by an input method to the view as received content. */
    override fun onCommitContent(inputContentInfo: InputContentInfoCompat, flags: Int, opts: Bundle?): Boolean {
        val view = target as View
        val sdk = Build.VERSION.SDK_INT
        var extras = opts
        // On API 25 and up with the read-permission grant flag set, permission is requested first. If that request
        // throws, the content is rejected with false.
        if (sdk >= 25 && (flags and InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            try {
                inputContentInfo.requestPermission()
            } catch (e: Exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
                return false
            }
            val parcelable = inputContentInfo.unwrap() as Parcelable
            // The caller's bundle is copied rather than changed, and then the platform content
            // info is added to the copy.
            extras = if (extras == null) Bundle() else Bundle(extras)
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable)
        }
        // The clip is built from the input content's description and its content URI.
        val clip = ClipData(inputContentInfo.description, ClipData.Item(inputContentInfo.contentUri))
        // One compat builder serves every API level, with the clip and the input method as source.
        val builder = ContentInfoCompat.Builder(clip, ContentInfoCompat.SOURCE_INPUT_METHOD)
        builder.setLinkUri(inputContentInfo.linkUri)
        builder.setExtras(extras)
        // performReceiveContent returns whatever the view did not consume, so true means the view
        // accepted all of the content.
        return ViewCompat.performReceiveContent(view, builder.build()) == null
    }

    @Suppress("UNCHECKED_CAST")
    override fun onNativeAdLoaded(ad: NativeAd) {
        // The target must be a function that takes a NativeAd. The ad source name is logged first,
        // and it may be null when the response info is missing.
        val callback = target as (NativeAd) -> Any?
        val adSourceName = ad.responseInfo?.loadedAdapterResponseInfo?.adSourceName
        AdLog.logAdSource("Native", adSourceName)
        callback.invoke(ad)
    }

    /**
     * The target must be a SwitchFunction1, and the result is forwarded to it through
     * dispatchSuccess.
     */
    override fun onSuccess(result: Any?) {
        AndroidAppSetIdDataSource.dispatchSuccess(target as SwitchFunction1, result)
    }
}
