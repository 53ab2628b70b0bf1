package app.identity2

/** Identifies the user with the identity service (MParticleIdentifier). */
interface Identifier {
    suspend fun identify(identityRequest: IdentityRequest): IdentifyResult
}
