package app.http2

/**
 * HTTP request configuration.
 * 
 * @param url Target URL for the request
 * @param method HTTP method
 * @param headers HTTP headers to include
 * @param body Request body (optional)
 * @param compressBody Whether to compress the request body
 * @param connectTimeoutMs Connect timeout in milliseconds
 * @param readTimeoutMs Read timeout in milliseconds
 */
data class HttpRequest(
    val url: String,
    val method: BeaconDurationFlagUpdater,
    val headers: Map<String, String> = emptyMap(),
    val body: String? = null,
    val compressBody: Boolean = false,
    val connectTimeoutMs: Int = 15000,
    val readTimeoutMs: Int = 20000
) {
    /**
     * These defaults are not applied by the constructor (headers defaults to an empty map), so
     * callers must pass them. Bodies sent under them should be UTF-8.
     */
    companion object {
        /**
         * Default headers for JSON requests.
         */
        val defaultHeaders = mapOf(
            "Content-Type" to "application/json; charset=utf-8",
            "Accept" to "application/json"
        )
    }
}
