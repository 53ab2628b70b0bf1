package app.billing2

import app.bedrock.BedrockRequestSender
import app.model.Message2

/**
 * The password calls of the account client, sent through the shared request sender.
 */
class SessionClientHolder(
    val clientProvider: BedrockRequestSender
) {
    /** Asks the server to mail a password-reset link to [email]; the reply's message. */
    suspend fun fetchUserProfile(email: String): Message2 =
        clientProvider.sendRequest(UserProfileFetch(email)::invoke) as Message2
}
