/*
 * Fetches ad topics from the platform TopicsManager as a suspend call. buildRequest, which
 * subclasses can override, makes the platform request, and getTopics converts the response.
 */
package app.topics

import android.adservices.topics.GetTopicsRequest
import android.adservices.topics.GetTopicsResponse
import android.adservices.topics.TopicsManager
import executor.TaskExecutor
import kotlinx.coroutines.suspendCancellableCoroutine
import receiver.ContinuationReceiver

abstract class TopicsSource(val manager: TopicsManager) {
    /**
     * The base request carries only builder defaults and ignores the given TopicsRequest.
     */
    open fun buildRequest(request: TopicsRequest): GetTopicsRequest = GetTopicsRequest.Builder().build()

    open suspend fun getTopics(request: TopicsRequest): Topics {
        val getTopicsRequest = buildRequest(request)
        val response = suspendCancellableCoroutine<GetTopicsResponse> {
            manager.getTopics(getTopicsRequest, TaskExecutor(1), ContinuationReceiver(it))
        }
        // Each platform topic becomes a Topic with its id, taxonomy version and model version,
        // keeping the response order.
        return Topics(response.topics.map { Topic(it.topicId, it.taxonomyVersion, it.modelVersion) })
    }
}
