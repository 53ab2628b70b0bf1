/*
 * Wraps a fixed RequestPayload as a FormCallbacks implementation.
 */
package app.request

import payload.RequestPayload

class RequestHolderImpl(request: RequestPayload) : FormCallbacks {

    val request: RequestPayload = request
}
