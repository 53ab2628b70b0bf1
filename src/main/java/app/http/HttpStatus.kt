package app.http

/**
 * HTTP status classes by code range, as the account client checks its replies.
 */
enum class HttpStatus(val range: IntRange) {
    SUCCESS(200..299),
    CLIENT_ERROR(400..499),
    SERVER_ERROR(500..599),
}
