package app.error3

/**
 * Error with a code, user and internal messages, a trace id, an optional cause and a retry flag.
 */
data class AppError(
    val code: String = "",
    val message: String = "",
    val internalMessage: String = "",
    val traceId: String = "",
    val cause: Throwable? = null,
    val retry: Boolean = false
) {
    // Hashed and printed with retry before cause.
    override fun hashCode(): Int {
        // Uses the same six fields as the generated equals, so errors that are equal always hash
        // alike.
        var result = code.hashCode()
        result = result * 31 + message.hashCode()
        result = result * 31 + internalMessage.hashCode()
        result = result * 31 + traceId.hashCode()
        result = result * 31 + retry.hashCode()
        // A null cause adds 0. Throwable keeps identity hashCode, so only the same cause instance
        // hashes alike.
        result = result * 31 + (cause?.hashCode() ?: 0)
        return result
    }

    /**
     * Output starts with "Error(", not the class name.
     */
    override fun toString(): String =
        "Error(code=" + code + ", message=" + message + ", internalMessage=" + internalMessage +
            ", traceId=" + traceId + ", retry=" + retry + ", cause=" + cause + ")"
}
