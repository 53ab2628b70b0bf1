package app.error2

import kotlin.reflect.KClass

/**
 * SDK errors; where several errors share a constructor, [kind] selects the message.
 */
class SdkException : ApiException {

    /** Kind 9 is a missing user id; any other kind means there is no internet connection. */
    constructor(kind: Int) : super(if (kind == 9) "User ID not found" else "No internet connection")

    /** Kind 8 is an unknown error; any other kind is a serialization error. */
    constructor(kind: Int, cause: Exception?) : super(if (kind == 8) "Unknown error" else "Serialization error", cause)

    /**
     * Only statusCode and retryable are forwarded by name; the other fields keep their empty or
     * zero defaults.
     */
    constructor(statusCode: Int, cause: Exception?, message: String, retryable: Boolean) :
        super(message, cause, statusCode = statusCode, retryable = retryable)

    /** The requested service has not been registered. */
    constructor(dependencyClass: KClass<*>) :
        super("Service '${dependencyClass.simpleName}' is not registered")

    /**
     * internalCode and timeStamp reach ApiException only as parameters; it keeps no property for
     * them.
     */
    constructor(
        message: String,
        cause: Throwable? = null,
        internalCode: String = "",
        apiMessage: String = "",
        userMessage: String = "",
        timeStamp: String = "",
        traceId: String = "",
        statusCode: Int = 0,
        retryable: Boolean = false
    ) : super(message, cause, internalCode, apiMessage, userMessage, timeStamp, traceId, statusCode, retryable)
}
