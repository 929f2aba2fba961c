package app.topics

/** One topic of a response. */
data class Topic(val topicId: Int, val taxonomyVersion: Long, val modelVersion: Long)
