/*
 * Adapts any supported OutgoingContent into read-channel content. Headers, status, type and length
 * pass straight through from the delegate. The body is opened once as a channel at construction,
 * and each readFrom call passes it through copyAsync with the call context and the optional
 * transform.
 */
package app.http

import app.copy.EmptyContent
import app.copy.copyAsync
import io.ktor.http.ContentType
import io.ktor.http.Headers
import io.ktor.http.HttpStatusCode
import io.ktor.http.content.OutgoingContent
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.writer
import kotlinx.coroutines.GlobalScope
import kotlin.coroutines.CoroutineContext

/**
 * Converts an OutgoingContent to a ChannelContent object
 */
class ChannelContent(
    private val delegate: OutgoingContent,
    private val callContext: CoroutineContext,
    private val bodyTransform: (suspend (ByteReadChannel, CoroutineContext) -> ByteReadChannel)?
) : OutgoingContent.ReadChannelContent() {

    private val channel = when (delegate) {
        is OutgoingContent.ReadChannelContent -> delegate.readFrom()
        is OutgoingContent.WriteChannelContent -> GlobalScope.writer(callContext, autoFlush = true) {
            // Here channel is the writer's own output, so the delegate's bytes flow into the read
            // side kept above; this coroutine starts at construction.
            delegate.writeTo(channel)
        }.channel
        is OutgoingContent.ByteArrayContent -> ByteReadChannel(delegate.bytes())
        is EmptyContent -> ByteReadChannel.Empty
        else -> throw NoWhenBranchMatchedException()
    }

    override val contentLength: Long? get() = delegate.contentLength
    override val contentType: ContentType? get() = delegate.contentType
    override val headers: Headers get() = delegate.headers
    override val status: HttpStatusCode? get() = delegate.status

    override fun readFrom(): ByteReadChannel = channel.copyAsync(
        callContext,
        contentLength,
        bodyTransform
    )
}
