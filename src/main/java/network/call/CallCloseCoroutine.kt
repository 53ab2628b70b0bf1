/*
 * Lets the collector handle a response, swallowing anything it throws, then discards the unread
 * body so the channel is drained.
 */
package network.call

import io.ktor.client.statement.HttpResponse
import io.ktor.util.InternalAPI
import io.ktor.utils.io.discard

@OptIn(InternalAPI::class)
public suspend fun callCloseCoroutine(owner: AccountCreatedCollector, response: HttpResponse) {
    try {
        owner.createCall(response)
    } catch (_: Throwable) {
    }
    val responseContent = response.content
    if (!responseContent.isClosedForRead) {
        responseContent.discard()
    }
}
