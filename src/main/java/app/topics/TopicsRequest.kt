package app.topics

/** What a caller asks of the topics source: whether the call records an observation. */
class TopicsRequest(val shouldRecordObservation: Boolean = false)
