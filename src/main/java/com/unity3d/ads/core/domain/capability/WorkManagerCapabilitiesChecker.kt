/*
 * Reports WorkManager-related capabilities from two class lookups and one PackageManager query
 * against the context's own package, in a fixed order. Nothing is cached, so each invoke repeats
 * all three checks.
 */
package com.unity3d.ads.core.domain.capability

import android.content.ComponentName
import android.content.Context
import gatewayprotocol.v1.InitializationRequestOuterClass

/**
 * Probes optional WorkManager dependencies and PackageManager state.
 *
 * Reports WorkManager, its generated database implementation and the androidx startup
 * provider when each is present.
 */
class WorkManagerCapabilitiesChecker(
    private val context: Context,
    private val isClassPresent: (String) -> Boolean = ::isClassResolvable,
) : CapabilitiesChecker {

    companion object {
        const val WORK_MANAGER = "androidx.work.WorkManager"
        const val WORK_DATABASE_IMPL =
            "androidx.work.impl.WorkDatabase_Impl"
        const val STARTUP_PROVIDER_CLASS =
            "androidx.startup.InitializationProvider"

        /**
         * Zero asks getProviderInfo for no extra metadata, since the call is used only to learn
         * whether the provider exists.
         */
        private const val NO_MATCH_FLAGS = 0
    }

    private fun buildCapabilities(): List<InitializationRequestOuterClass.QuickCapabilities.Android.Capability>  {
        // The three checks are independent: for example, with WorkManager on the classpath but its
        // database implementation stripped, only CAPABILITY_WORK_MANAGER is added, plus the
        // startup provider capability if that provider is registered.
        return buildList {
            if (isClassPresent(WORK_MANAGER)) {
                add(
                    InitializationRequestOuterClass.QuickCapabilities.Android.Capability.CAPABILITY_WORK_MANAGER
                )
            }
            if (isClassPresent(WORK_DATABASE_IMPL)) {
                add(
                    InitializationRequestOuterClass.QuickCapabilities.Android.Capability.CAPABILITY_WORK_MANAGER_DATABASE_IMPL
                )
            }
            if (isStartupProviderRegistered()) {
                add(
                    InitializationRequestOuterClass.QuickCapabilities.Android.Capability.CAPABILITY_ANDROIDX_STARTUP_PROVIDER
                )
            }
        }
    }

    /** Whether the androidx startup {@code InitializationProvider} is registered in this package. */
    private fun isStartupProviderRegistered(): Boolean {
        // getProviderInfo throws NameNotFoundException for an undeclared component, so the call
        // merely succeeding yields true; the returned info itself is discarded.
        return runCatching {
            val component = ComponentName(context.packageName, STARTUP_PROVIDER_CLASS)
            // Any failure means the provider is not registered.
            context.packageManager.getProviderInfo(component, NO_MATCH_FLAGS)
        }.isSuccess
    }

    override fun invoke(): List<InitializationRequestOuterClass.QuickCapabilities.Android.Capability> {
        return buildCapabilities()
    }
}
