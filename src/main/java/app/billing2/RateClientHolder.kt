package app.billing2

import app.bedrock.BedrockRequestSender
import identity.User

/**
 * The profile calls of the account client, sent through the shared request sender.
 */
class RateClientHolder(
    val clientProvider: BedrockRequestSender
) {
    /** The account server's profile for [email]; null when no profile has it. */
    suspend fun getProfile(email: String): User? = clientProvider.sendRequest(PlanFetch(email)::invoke) as User?
}
