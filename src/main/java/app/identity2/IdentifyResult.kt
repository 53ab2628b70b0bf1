/*
 * Holds an identify call's outcome; the defaults describe a failed call with no mpid.
 */
package app.identity2

data class IdentifyResult(
    val success: Boolean = false,
    val mpid: Long? = null
) {
    override fun toString(): String =
        "MParticleIdentifyResult(success=$success, mpid=$mpid)"
}
