package app.http2

/**
 * HTTP response data.
 * 
 * @param statusCode HTTP status code
 * @param body Response body as string
 * @param headers Response headers
 * @param statusMessage HTTP status message
 */
data class HttpResponse(
    val statusCode: Int,
    val body: String?,
    val headers: Map<String, String>,
    val statusMessage: String?
)
