/*
 * Variant 1 copies the request's observation-recording flag into the platform request; other
 * variants use the base TopicsSource request.
 */
package app.topics

import android.adservices.topics.GetTopicsRequest
import android.adservices.topics.TopicsManager

class ObservingTopicsSource(manager: TopicsManager, val variant: Int) : TopicsSource(manager) {
    override fun buildRequest(request: TopicsRequest): GetTopicsRequest = when (variant) {
        1 -> GetTopicsRequest.Builder().setShouldRecordObservation(request.shouldRecordObservation).build()
        else -> super.buildRequest(request)
    }
}
