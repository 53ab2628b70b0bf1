/*
 * Asks the network client to start a password reset for the given id and returns the reply's
 * message text.
 */
package app.billing2

import app.services.CompositeService
import app.session.model.MessageResponse
import app.model.Message2

class UserProfileFetch(private val userId: String) {

    suspend operator fun invoke(service: CompositeService): Message2 {
        val response: MessageResponse = service.network.forgotPassword(userId)
        return Message2(response.data.message)
    }
}
