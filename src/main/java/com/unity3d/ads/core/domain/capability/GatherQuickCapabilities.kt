package com.unity3d.ads.core.domain.capability

import gatewayprotocol.v1.InitializationRequestOuterClass.QuickCapabilities.Android

/** One source of capabilities; each call reports what it finds now. */
fun interface CapabilitiesChecker {
    operator fun invoke(): List<Android.Capability>
}

/** Gives the quick capabilities sent with initialization. */
fun interface GatherQuickCapabilities {
    operator fun invoke(): Android
}
