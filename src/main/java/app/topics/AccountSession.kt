package app.topics

/** One topic of a response. */
data class AccountSession(val topicId: Int, val taxonomyVersion: Long, val modelVersion: Long)
