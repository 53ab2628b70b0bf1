// Stand-in for the Adobe Mobile SDK callback and enum types (not served).
package com.adobe.marketing.mobile

fun interface AdobeCallback<T> {
    fun call(value: T)
}

interface AdobeCallbackWithError<T> : AdobeCallback<T> {
    fun fail(error: AdobeError)
}

class AdobeError private constructor(val errorName: String, val errorCode: Int) {
    companion object {
        @JvmField val UNEXPECTED_ERROR = AdobeError("general.unexpected", 0)
        @JvmField val CALLBACK_TIMEOUT = AdobeError("general.callback.timeout", 1)
        @JvmField val CALLBACK_NULL = AdobeError("general.callback.null", 2)
        @JvmField val EXTENSION_NOT_INITIALIZED = AdobeError("general.extension.not.initialized", 11)
    }
}

enum class LoggingMode { ERROR, WARNING, DEBUG, VERBOSE }

enum class MobilePrivacyStatus { OPT_IN, OPT_OUT, UNKNOWN }

object Identity {
    @JvmField val EXTENSION: Class<*> = Identity::class.java

    /** The Experience Cloud id comes from Adobe's servers, which cannot be reached here: the call fails. */
    @JvmStatic fun getExperienceCloudId(callback: AdobeCallback<String>) {
        (callback as? AdobeCallbackWithError<String>)?.fail(AdobeError.CALLBACK_TIMEOUT)
    }
}

object Lifecycle {
    @JvmField val EXTENSION: Class<*> = Lifecycle::class.java
}

object Analytics {
    @JvmField val EXTENSION: Class<*> = Analytics::class.java
}
