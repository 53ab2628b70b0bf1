package com.cylara.instrumentation

/**
 * An error that the crash manager logs but never records.
 */
class IgnoredException(message: String? = null) : Exception(message)
