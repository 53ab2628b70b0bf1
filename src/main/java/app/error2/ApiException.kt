package app.error2

/**
 * Base exception for API-related errors
 */
abstract class ApiException(
    message: String,
    cause: Throwable? = null,
    internalCode: String = "",
    @JvmField val apiMessage: String = "",
    @JvmField val userMessage: String = "",
    timeStamp: String = "",
    @JvmField val traceId: String = "",
    @JvmField val statusCode: Int = 0,
    @JvmField val retryable: Boolean = false
) : Exception(message, cause)
