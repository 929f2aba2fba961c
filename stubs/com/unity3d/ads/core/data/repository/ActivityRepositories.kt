// Stand-in for the ad SDK's FocusRepository and OrientationRepository: they follow the application's resumed
// activity through its lifecycle callbacks.
package com.unity3d.ads.core.data.repository

import android.app.Activity
import android.app.Application
import android.content.pm.ActivityInfo
import android.os.Bundle
import java.lang.ref.WeakReference
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** Which activity has the focus, if any. */
sealed class FocusState {
    object Unfocused : FocusState()
    class Focused(val activity: WeakReference<Activity>) : FocusState()
}

/** The focused activity: the one resumed last, until it pauses. */
class FocusRepository(app: Application) {
    private val state = MutableStateFlow<FocusState>(FocusState.Unfocused)
    val focusState: StateFlow<FocusState> = state

    init {
        ResumeTracker(app, { state.value = FocusState.Focused(WeakReference(it)) }, { state.value = FocusState.Unfocused })
    }
}

/** The requested orientation of the activity resumed last. */
class OrientationRepository(app: Application) {
    private val orientation = MutableStateFlow(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
    val resumedActivityOrientation: StateFlow<Int> = orientation

    init {
        ResumeTracker(app, { orientation.value = it.requestedOrientation }, {})
    }
}

/** Tells [onResume]/[onPause] of each of [app]'s activities. */
private class ResumeTracker(
    app: Application,
    private val onResume: (Activity) -> Unit,
    private val onPause: (Activity) -> Unit,
) : Application.ActivityLifecycleCallbacks {
    init {
        app.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityResumed(activity: Activity) = onResume(activity)
    override fun onActivityPaused(activity: Activity) = onPause(activity)
    override fun onActivityCreated(activity: Activity, state: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, state: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
