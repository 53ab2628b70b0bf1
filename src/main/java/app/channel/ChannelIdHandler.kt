/*
 * Answers channel lookups with a fixed channel id, and raises errors that carry that id.
 */
package app.channel

import app.json.JsonIoException
import app.source.ChannelSource

class ChannelIdHandler(
    private val channelId: String,
    private val kind: Int,
): ChannelSource, ChannelLookup {
    /**
     * Returns channelId only when requestId is 200 and null for any other value; the response map
     * and channel string are never read.
     */
    override fun resolveChannelId(
        requestId: Int,
        response: LinkedHashMap<String, Any?>,
        channel: String,
    ): String? = if (requestId == 200) channelId else null
    override fun throwError(): Nothing = throw JsonIoException(channelId)
}
