/*
 * Keeps a RequestPayload given at construction behind FormCallbacks.
 */
package app.request

import payload.RequestPayload

class RequestHolder(request: RequestPayload) : FormCallbacks {

    val request: RequestPayload = request
}
