/*
 * Gathers the Android quick capabilities once per instance: the first invoke runs each checker in
 * list order and appends all their results to one proto message through the DSL builder. Later
 * calls return that same cached message.
 */
package com.unity3d.ads.core.domain.capability

import gatewayprotocol.v1.InitializationRequestOuterClass
import gatewayprotocol.v1.QuickCapabilitiesKt

/**
 * Runs every wired [CapabilitiesChecker] and concatenates their results into the wrapper proto.
 */
class AndroidGatherQuickCapabilities(
    private val checkers: List<CapabilitiesChecker>,
) : GatherQuickCapabilities {

    private fun buildCapabilities(): InitializationRequestOuterClass.QuickCapabilities.Android {
        val builder = InitializationRequestOuterClass.QuickCapabilities.Android.newBuilder()

        val dsl = QuickCapabilitiesKt.AndroidKt.Dsl._create(builder)

        // Results keep checker order and are not de-duplicated, so a capability reported by two
        // checkers appears twice.
        val discovered = buildList {
            checkers.forEach { checker -> addAll(checker()) }
        }
        dsl.capabilities.addAll(discovered)

        return dsl._build()
    }

    /**
     * The default lazy is synchronized, so concurrent first calls build only once; if a checker
     * throws, nothing is cached and the next invoke tries again.
     */
    private val capabilities by lazy(::buildCapabilities)

    override fun invoke(): InitializationRequestOuterClass.QuickCapabilities.Android {
        return capabilities
    }

    companion object {
        /** Builds [gatherer]'s capabilities afresh (its cache's initializer). */
        @JvmStatic
        fun handleCapabilities(gatherer: AndroidGatherQuickCapabilities) = gatherer.buildCapabilities()
    }
}
