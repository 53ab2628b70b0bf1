package com.sky.core.player.sdk.remoteconfiguration.exception

import com.sky.core.player.sdk.remoteconfiguration.RemoteConfiguration

/**
 * @property source Source of the remote configuration
 * @property httpStatusCode the HTTP status code returned by a non-successful request
 * @property cause the cause of the exception
 * @property path the path from which the http request was made
 */
sealed class RemoteConfigurationException(
    private val source: RemoteConfiguration.Source,
    val httpStatusCode: Int? = null,
    cause: Throwable? = null,
    private val path: String? = null,
) : Throwable(cause) {
    /**
     * @return the failover reason code originating from a RemoteConfigurationException
     * failover reason codes are comprised of a general prefix for RemoteConfigurationExceptions (CFG) and a specific prefix
     * each specific prefix corresponds to a specific error in a specific http step:
     *  - CFG01000 --> Malformed Remote Configuration
     *  - CFG02*** --> UnexpectedResponse Exception (followed by HTTP status code)
     *  - CFG03*** --> Invalid Remote Configuration (followed by HTTP status code)
     *  - CFG04*** --> Empty Remote Configuration (followed by HTTP status code)
     *  - CFG05000 --> Remote Configuration Timeout
     *  - CFG06000 --> Request in flight.
     *  - CFG99*** --> An unknown error was thrown (followed by HTTP status code)
     */
    abstract fun getFailoverReasonCode(): String

    /**
     * @param source Source of the remote configuration
     * @param cause the cause of the exception
     * @param path the path from which the http request was made
     */
    class Malformed(
        source: RemoteConfiguration.Source,
        cause: Throwable?,
        path: String?,
    ) : RemoteConfigurationException(
            source = source,
            httpStatusCode = null,
            cause = cause,
            path = path,
        ) {
        /**
         * Malformed always reports this fixed code; its status code is always null.
         */
        override fun getFailoverReasonCode(): String = CFG_01000
    }

    /**
     * @param httpStatusCode the HTTP status code returned
     * @param path the path from which the http request was made
     */
    class UnexpectedResponse(
        httpStatusCode: Int,
        path: String?,
    ) : RemoteConfigurationException(
            source = RemoteConfiguration.Source.REMOTE,
            httpStatusCode = httpStatusCode,
            cause = null,
            path = path,
        ) {
        /**
         * The status code is appended as its decimal text, e.g. 404 gives "CFG02404". The fallback
         * is needed because the base property is nullable, though this constructor always supplies
         * a value.
         */
        override fun getFailoverReasonCode(): String = CFG_02 + (httpStatusCode ?: CFG_UNKNOWN_CODE)
    }

    /**
     * @param source Source of the remote configuration
     * @param httpStatusCode the HTTP status code returned
     * @param cause the cause of the exception
     * @param path the path from which the http request was made
     */
    class Invalid(
        source: RemoteConfiguration.Source,
        httpStatusCode: Int?,
        cause: Throwable?,
        path: String?,
    ) : RemoteConfigurationException(
            source = source,
            httpStatusCode = httpStatusCode,
            cause = cause,
            path = path,
        ) {
        /**
         * A null status code gives "CFG03000", and 500 gives "CFG03500". The code is not padded,
         * so a status with fewer than three digits yields a shorter string.
         */
        override fun getFailoverReasonCode(): String = CFG_03 + (httpStatusCode ?: CFG_UNKNOWN_CODE)
    }

    /**
     * @param source Source of the remote configuration
     * @param httpStatusCode the HTTP status code returned
     * @param cause the cause of the exception
     * @param path the path from which the http request was made
     */
    open class Empty(
        source: RemoteConfiguration.Source,
        httpStatusCode: Int?,
        cause: Throwable?,
        path: String?,
    ) : RemoteConfigurationException(
            source = source,
            httpStatusCode = httpStatusCode,
            cause = cause,
            path = path,
        ) {
        /**
         * Empty is open, so subclasses report CFG04 codes unless they override this.
         */
        override fun getFailoverReasonCode(): String = CFG_04 + (httpStatusCode ?: CFG_UNKNOWN_CODE)
    }

    /**
     * @param cause the cause of the exception
     * @param path the path from which the http request was made
     */
    class Timeout(
        cause: Throwable?,
        path: String?,
    ) : RemoteConfigurationException(
            source = RemoteConfiguration.Source.REMOTE,
            httpStatusCode = null,
            cause = cause,
            path = path,
        ) {
        /**
         * The code stays fixed whatever the cause, and Timeout never carries a status code.
         */
        override fun getFailoverReasonCode() = CFG_05000
    }

    /**
     * Raised without a status, cause or path, so its reason code never varies.
     */
    class InFlight(source: RemoteConfiguration.Source) :
        RemoteConfigurationException(
            source = source,
            httpStatusCode = null,
            cause = null,
            path = null,
        ) {
        override fun getFailoverReasonCode() = CFG_06000
    }

    /**
     * @param source Source of the remote configuration
     * @param httpStatusCode the HTTP status code returned
     * @param cause the cause of the exception
     * @param path the path from which the http request was made
     */
    class Unknown(
        source: RemoteConfiguration.Source,
        httpStatusCode: Int?,
        cause: Throwable?,
        path: String?,
    ) : RemoteConfigurationException(
            source = source,
            httpStatusCode = httpStatusCode,
            cause = cause,
            path = path,
        ) {
        /**
         * Unknown keeps the caller's status code, e.g. 503 gives "CFG99503" and null gives
         * "CFG99000".
         */
        override fun getFailoverReasonCode(): String = CFG_99 + (httpStatusCode ?: CFG_UNKNOWN_CODE)
    }

    /**
     * The CFG0x and CFG99 prefixes take the status code after them. CFG_UNKNOWN_CODE fills those
     * three digits when no status code is present.
     */
    private companion object {
        private const val CFG_01000 = "CFG01000"
        private const val CFG_02 = "CFG02"
        private const val CFG_03 = "CFG03"
        private const val CFG_04 = "CFG04"
        private const val CFG_05000 = "CFG05000"
        private const val CFG_06000 = "CFG06000"
        private const val CFG_99 = "CFG99"
        private const val CFG_UNKNOWN_CODE = "000"
    }
}
