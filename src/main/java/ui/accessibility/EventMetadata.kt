package ui.accessibility

/**
 * Metadata about an event such as the timestamp, session id, or any custom keys.
 */
data class EventMetadata(
    val timestamp: Long,
    val sessionId: String,
    val additionalCustomKeys: Map<String, String>
) {
    // Hashed and printed with the session id first.
    override fun hashCode(): Int {
        // Combines the same three fields that equals compares, so equal instances always hash
        // alike.
        var result = sessionId.hashCode()
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + additionalCustomKeys.hashCode()
        return result
    }

    override fun toString(): String =
        "EventMetadata(sessionId=$sessionId, timestamp=$timestamp, additionalCustomKeys=$additionalCustomKeys)"
}
