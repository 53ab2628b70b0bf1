package error

import app.error2.ApiException
import app.error3.AppError

/**
 * Every constructor sets kind: 0 for the full-field form, 1 for message and cause only, 2 for the
 * API-failure form.
 */
open class ServiceException : BaseException {
    /** Identifies which constructor built this instance. */
    val kind: Int
    /**
     * Both overrides are final and assigned from the constructor arguments, so subclasses cannot
     * change what message and cause return.
     */
    final override val message: String?
    final override val cause: Throwable?

    /** Message and cause only; every other error field keeps its default. */
    constructor(message: String?, cause: Throwable?) : super(
        AppError(message = message ?: "", cause = cause),
    ) {
        kind = 1
        // Keeps a null message as null here, while the AppError built above receives "" instead.
        this.message = message
        this.cause = cause
    }

    /** Full control: callers supply every field. */
    constructor(
        code: String,
        traceId: String,
        internalMessage: String,
        message: String,
        cause: Throwable?,
        retry: Boolean,
    ) : super(
        AppError(
            code = code,
            message = message,
            internalMessage = internalMessage,
            traceId = traceId,
            cause = cause,
            retry = retry,
        ),
    ) {
        kind = 0
        this.message = message
        this.cause = cause
    }

    /** Wraps an API failure with its code, trace id and messages; the retry hint keeps its default. */
    constructor(
        code: String,
        internalMessage: String,
        traceId: String,
        message: String,
        cause: ApiException?,
    ) : super(
        AppError(
            code = code,
            message = message,
            internalMessage = internalMessage,
            traceId = traceId,
            cause = cause,
        ),
    ) {
        kind = 2
        this.message = message
        this.cause = cause
    }
}
