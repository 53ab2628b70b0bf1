package app.auth4

import io.ktor.util.AttributeKey

/**
 * Request attributes of the account client.
 */
object HttpConstants {
    /** Set by enableFlagHeader on requests that send the feature flag. */
    val HEADER_FLAG = AttributeKey<Boolean>("HEADER_FLAG")
}
