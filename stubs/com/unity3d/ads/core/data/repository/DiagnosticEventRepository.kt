// Stand-in for the ad SDK's diagnostic event repositories: they keep the events sent until they are flushed.
package com.unity3d.ads.core.data.repository

import com.unity3d.ads.core.data.model.AdObject

data class DiagnosticEvent(val name: String, val value: Double?, val tags: Map<String, String>?, val adObject: AdObject?)

interface DiagnosticEventRepository {
    fun addEvent(event: DiagnosticEvent)

    /** The events kept so far, oldest first; none are kept after. */
    fun flush(): List<DiagnosticEvent>
}

class AndroidDiagnosticEventRepository : DiagnosticEventRepository {
    private val events = mutableListOf<DiagnosticEvent>()

    @Synchronized
    override fun addEvent(event: DiagnosticEvent) {
        events += event
    }

    @Synchronized
    override fun flush() = events.toList().also { events.clear() }

    companion object {
        fun handleFlush(repository: AndroidDiagnosticEventRepository) = repository.flush()
    }
}
