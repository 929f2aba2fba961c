// Stand-in for the gateway protocol's generated QuickCapabilities messages (the Android capability list, its
// builder and its Kotlin DSL): a plain value holding the capabilities in the order they were added.
package gatewayprotocol.v1

import gatewayprotocol.v1.InitializationRequestOuterClass.QuickCapabilities.Android

class InitializationRequestOuterClass private constructor() {
    class QuickCapabilities private constructor() {
        /** The capabilities an Android app offers, in the order they were added. */
        data class Android(val capabilitiesList: List<Capability>) {
            enum class Capability {
                CAPABILITY_CRONET, CAPABILITY_CRONET_FALLBACK_PROVIDER, CAPABILITY_OKHTTP3,
                CAPABILITY_PLAY_SERVICES_BASE, CAPABILITY_OMID, CAPABILITY_INSTALL_REFERRER,
                CAPABILITY_APP_SET_ID, CAPABILITY_FIREBASE_INSTALLATIONS, CAPABILITY_BILLING_CLIENT,
                CAPABILITY_AD_QUALITY, CAPABILITY_WORK_MANAGER, CAPABILITY_WORK_MANAGER_DATABASE_IMPL,
                CAPABILITY_ANDROIDX_STARTUP_PROVIDER,
            }

            class Builder internal constructor() {
                internal val capabilities = mutableListOf<Capability>()
                fun build() = Android(capabilities.toList())
            }

            companion object {
                @JvmStatic
                fun newBuilder() = Builder()
            }
        }
    }
}

object QuickCapabilitiesKt {
    object AndroidKt {
        /** Builds an [Android] message through its builder. */
        class Dsl private constructor(private val builder: Android.Builder) {
            val capabilities: MutableList<Android.Capability> get() = builder.capabilities

            fun _build() = builder.build()

            companion object {
                fun _create(builder: Android.Builder) = Dsl(builder)
            }
        }
    }
}
