/*
 * Carries the identifiers sent in an identify call; email may be absent.
 */
package app.identity2

data class IdentityRequest(
    val uuid: String,
    val mid: String,
    val email: String?
) {
    override fun toString(): String =
        "MParticleIdentityRequest(uuid=$uuid, mid=$mid, email=$email)"
}
