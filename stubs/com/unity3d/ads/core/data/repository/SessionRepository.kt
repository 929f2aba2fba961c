// Stand-in for the ad SDK's SessionRepository: the session's feature flags and native configuration, as the
// SDK's configuration sets them (recovery off and no intent flags until then).
package com.unity3d.ads.core.data.repository

class SessionRepository {
    @Volatile var featureFlags = FeatureFlags()
    @Volatile var nativeConfiguration = NativeConfiguration()
}

data class FeatureFlags(
    val recoverFullscreenDisplayEnabled: Boolean = false,
    val recoverFullscreenDisplayMaxBackgroundAgeMs: Int? = null,
)

data class NativeConfiguration(val overwriteIntentFlagActivity: Int = 0)
