// Stand-in for the AdServices module's topics service, which the platform's TopicsManager binds to: it answers with
// the topics it is fed, or fails with the status code it is given.
package com.android.adservices.service.topics

import android.adservices.common.CallerMetadata
import android.adservices.topics.GetTopicsParam
import android.adservices.topics.GetTopicsResult
import android.adservices.topics.IGetTopicsCallback
import android.adservices.topics.ITopicsService
import android.adservices.topics.Topic

class TopicsServiceImpl : ITopicsService.Stub() {
    var topics = listOf<Topic>()

    /** A status code to fail with instead, when set. */
    var failure: Int? = null

    /** The last request's observation flag. */
    var recorded: Boolean? = null

    override fun getTopics(param: GetTopicsParam, metadata: CallerMetadata, callback: IGetTopicsCallback) {
        recorded = param.shouldRecordObservation()
        failure?.let { return callback.onFailure(it) }
        callback.onResult(
            GetTopicsResult.Builder().setTopics(topics.map { it.topicId })
                .setTaxonomyVersions(topics.map { it.taxonomyVersion }).setModelVersions(topics.map { it.modelVersion })
                .setEncryptedTopics(emptyList()).setEncryptionKeys(emptyList()).setEncapsulatedKeys(emptyList()).build()
        )
    }
}
