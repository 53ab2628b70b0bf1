/*
 * Wraps an HttpResponse so that its body can be replaced by another ByteReadChannel. Status,
 * headers, version, timing and coroutine context still come from the original response, and call
 * reports the given FormCallbacks.
 */
package network.call

import io.ktor.client.call.HttpClientCall
import io.ktor.client.statement.HttpResponse
import io.ktor.http.Headers
import io.ktor.http.HttpProtocolVersion
import io.ktor.http.HttpStatusCode
import io.ktor.util.InternalAPI
import io.ktor.util.date.GMTDate
import io.ktor.utils.io.ByteReadChannel
import kotlin.coroutines.CoroutineContext

@OptIn(InternalAPI::class)
class DelegatingHttpClientCall(
    private val request: FormCallbacks,
    content: ByteReadChannel,
    private val delegate: HttpResponse
) : HttpResponse() {

    /**
     * The context is captured once at construction, while the other delegated properties read the
     * delegate on each access.
     */
    private val context = delegate.coroutineContext

    override val requestTime: GMTDate get() = delegate.requestTime
    override val responseTime: GMTDate get() = delegate.responseTime
    override val version: HttpProtocolVersion get() = delegate.version
    override val status: HttpStatusCode get() = delegate.status
    override val call: HttpClientCall get() = request
    /**
     * This is the channel passed to the constructor, so reading it does not consume the delegate's
     * own body.
     */
    override val content: ByteReadChannel = content
    override val headers: Headers get() = delegate.headers
    override val coroutineContext: CoroutineContext
        get() = context
}
