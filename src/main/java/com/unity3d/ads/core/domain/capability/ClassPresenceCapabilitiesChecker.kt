/*
 * Maps each class-name probe to a capability and reports the capabilities whose class the injected
 * predicate finds, so the result depends only on what the app's classpath contains. The predicate
 * defaults to the lookup that does not initialize the class, and a different one can be passed in.
 */
package com.unity3d.ads.core.domain.capability

import gatewayprotocol.v1.InitializationRequestOuterClass

/**
 * Probes a fixed set of optional/anchor dependencies by classpath presence.
 *
 * Probe list (ordering preserved): Cronet, the Cronet fallback provider, OkHttp, Play Services
 * base, OMID (OpenMeasurement), install referrer, app-set-id, Firebase Installations, the
 * Play Billing client, and the IronSource AdQuality SDK.
 */
class ClassPresenceCapabilitiesChecker(
    private val isClassPresent: (String) -> Boolean = ::isClassResolvable,
) : CapabilitiesChecker {

    /**
     * Filters before mapping, so the output follows PROBES order: if only the OkHttp and
     * install-referrer classes resolve, the result is [CAPABILITY_OKHTTP3,
     * CAPABILITY_INSTALL_REFERRER]; if none resolve, it is empty.
     */
    private fun buildCapabilities(): List<InitializationRequestOuterClass.QuickCapabilities.Android.Capability> {
        return PROBES
            .filter { (_, className) -> isClassPresent(className) }
            .map { (capability, _) -> capability }
    }

    /**
     * Nothing is cached here: each call repeats every class lookup, so a caller that needs one
     * snapshot must cache it itself, as the aggregating gatherer does with its lazy value.
     */
    override fun invoke(): List<InitializationRequestOuterClass.QuickCapabilities.Android.Capability> {
        return buildCapabilities()
    }

    companion object {
        /**
         * Each pair holds the capability to report first and then the fully qualified class whose
         * presence proves it, so each call makes one lookup per pair and ten lookups in all. A new
         * probe needs only a new pair here.
         */
        val PROBES: List<Pair<InitializationRequestOuterClass.QuickCapabilities.Android.Capability, String>> = listOf(
            // Network stack anchors.
            Pair(InitializationRequestOuterClass.QuickCapabilities.Android.Capability.CAPABILITY_CRONET, "org.chromium.net.CronetEngine"),
            Pair(InitializationRequestOuterClass.QuickCapabilities.Android.Capability.CAPABILITY_CRONET_FALLBACK_PROVIDER, "org.chromium.net.impl.JavaCronetProvider"),
            Pair(InitializationRequestOuterClass.QuickCapabilities.Android.Capability.CAPABILITY_OKHTTP3, "okhttp3.OkHttpClient"),
            // Google services base.
            Pair(InitializationRequestOuterClass.QuickCapabilities.Android.Capability.CAPABILITY_PLAY_SERVICES_BASE, "com.google.android.gms.common.GoogleApiAvailability"),
            // Third-party SDKs.
            Pair(InitializationRequestOuterClass.QuickCapabilities.Android.Capability.CAPABILITY_OMID, "com.iab.omid.library.unity3d.Omid"),
            Pair(InitializationRequestOuterClass.QuickCapabilities.Android.Capability.CAPABILITY_INSTALL_REFERRER, "com.android.installreferrer.api.InstallReferrerClient"),
            Pair(InitializationRequestOuterClass.QuickCapabilities.Android.Capability.CAPABILITY_APP_SET_ID, "com.google.android.gms.appset.AppSet"),
            Pair(InitializationRequestOuterClass.QuickCapabilities.Android.Capability.CAPABILITY_FIREBASE_INSTALLATIONS, "com.google.firebase.installations.FirebaseInstallations"),
            Pair(InitializationRequestOuterClass.QuickCapabilities.Android.Capability.CAPABILITY_BILLING_CLIENT, "com.android.billingclient.api.BillingClient"),
            Pair(InitializationRequestOuterClass.QuickCapabilities.Android.Capability.CAPABILITY_AD_QUALITY, "com.ironsource.adqualitysdk.sdk.IronSourceAdQuality"),
        )
    }
}
