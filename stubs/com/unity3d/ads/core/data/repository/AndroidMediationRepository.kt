// Stand-in for the ad SDK's AndroidMediationRepository: the mediation network a mediation adapter names.
package com.unity3d.ads.core.data.repository

class AndroidMediationRepository {
    /** Set by the mediation adapter; null without one. */
    @Volatile var name: String? = null

    companion object {
        fun handleMediation(repository: AndroidMediationRepository) = repository.name
    }
}
