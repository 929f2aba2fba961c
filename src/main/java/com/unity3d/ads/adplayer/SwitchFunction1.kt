/*
 * Runs one single-argument action chosen by kind, using both the captured target and the argument
 * o. Kinds 0 to 6 forward the target and o to static handlers; several of them take o as a
 * nullable Throwable. Kind 7 appends o to a list, kind 8 adds a native ad to a list screen, and
 * kind 9 formats a collection element. Every other kind unlocks the target Mutex; the secondary
 * constructor creates that case.
 */
package com.unity3d.ads.adplayer

import android.os.Bundle
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.appset.AppSetIdInfo
import com.otgbrow.files.ui.FileListActivity
import com.unity3d.ads.core.data.datasource.AndroidAppSetIdDataSource
import com.unity3d.ads.core.data.datasource.CachedFIdDataSource
import com.unity3d.ads.core.data.datasource.MaxAdRevenueListener
import com.unity3d.ads.core.data.repository.DiagnosticEventRepository
import com.unity3d.ads.core.domain.events.AdRevenueObserver
import com.unity3d.ads.core.domain.events.LifecycleEventObserver
import com.unity3d.services.core.di.UnityAdsModule
import kotlinx.coroutines.sync.Mutex

/**
 * Single-argument callback that runs one of several actions on its captured [target],
 * chosen by [kind].
 */
class SwitchFunction1(
    @JvmField val target: Any?,
    @JvmField val kind: Int
) : (Any?) -> Any? {

    /**
     * owner is not used. Kind 10 falls to the else branch, which calls unlock(null) on lock.
     */
    constructor(lock: Mutex, owner: z6.LockOwner) : this(lock, 10)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(o: Any?): Any? {
        val target = this.target
        return when (kind) {
            // Here o may be null, and the cast lets null through to the handler.
            0 -> AndroidFullscreenWebViewAdPlayer.handleCompletion(
                target as AndroidFullscreenWebViewAdPlayer,
                o as Throwable?
            )
            1 -> AndroidAppSetIdDataSource.handleAppSetIdInfo(target as AndroidAppSetIdDataSource, o as AppSetIdInfo)
            2 -> CachedFIdDataSource.handleCompletion(target as CachedFIdDataSource, o as Throwable?)
            3 -> MaxAdRevenueListener.handleKey(target as Bundle, o as String)
            4 -> AdRevenueObserver.handleCompletion(target as AdRevenueObserver, o as Throwable?)
            5 -> LifecycleEventObserver.handleCompletion(target as LifecycleEventObserver, o as Throwable?)
            6 -> UnityAdsModule.handleCompletion(target as DiagnosticEventRepository, o as Throwable?)
            7 -> {
                // The target must be a list of strings, and o must be a String or the cast throws.
                val list = target as ArrayList<String>
                list.add(o as String)
                Unit
            }
            8 -> {
                val activity = target as FileListActivity
                val ad = o as NativeAd
                // If the activity is already destroyed, the ad is destroyed and is never added to
                // the list.
                if (activity.isDestroyed) {
                    ad.destroy()
                } else {
                    activity.nativeAds.add(ad)
                    // The rows are rebuilt and the whole list refreshed, because the new ad's position is not tracked.
                    activity.adapter.buildRows()
                }
                Unit
            }
            // An element that is the collection itself prints as a placeholder, which stops
            // toString from recursing forever; a null element prints "null".
            9 -> if (o === target as AbstractCollection<*>) "(this Collection)" else o.toString()
            else -> {
                (target as Mutex).unlock(null)
                Unit
            }
        }
    }
}
