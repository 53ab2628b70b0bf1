package com.sky.core.player.sdk.exception

/**
 * Returns either localizedMessage or message or className depending on what is available first,
 * favouring localizedMessage over message. Will return className as a fallback if no message exists.
 */
internal val Throwable.internalMessage: String
    get() {
        // Empty strings count as missing. The last fallback is toString(), which starts with the
        // class name.
        return if (localizedMessage.isNullOrEmpty().not()) localizedMessage!!
        else if (message.isNullOrEmpty().not()) message!!
        else toString()
    }

/**
 * Checks if a throwable is of a certain type of exception class.
 *
 * @param exception class to check for
 * @return boolean saying we have exception class or not
 */
fun Throwable.isOrContainsException(exception: Class<*>): Boolean {
    // Checks for an exact class match, so a subclass of exception does not count.
    if (this::class.java == exception) {
        return true
    }

    val cause: Throwable? = cause

    // Walks the cause chain and returns false once a throwable has no cause.
    return cause?.let { it.isOrContainsException(exception) } ?: false
}

/**
 * Recursive search for a given type of exception class returning the exception message as a string.
 *
 * @param exception class to check for
 * @return the exceptions for the given exception class
 */
fun Throwable.messageFor(exception: Class<*>): String {
    // Returns "" both when no match is found and when the matching exception has a null message.
    if (this::class.java == exception) {
        return message ?: ""
    }

    val cause: Throwable? = cause

    return cause?.let { it.messageFor(exception) } ?: ""
}

/**
 * Recursive search for the root cause.
 * If none found, will return the original class exception and line.
 *
 * @return the root cause exception and its first stack trace line
 */
fun Throwable.rootCause(): String {
    // Recurses to the deepest cause first. For A caused by B caused by C, the result is C's text
    // plus C's top stack frame.
    val rootCause = cause?.rootCause()

    return if (rootCause == null) {
        "${this}:${stackTrace.first()}"
    } else {
        rootCause
    }
}
