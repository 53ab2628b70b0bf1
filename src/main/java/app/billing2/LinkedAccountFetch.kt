/*
 * Signs in with two string keys through the network client. It returns a user built from the
 * reply's access data, access token included.
 */
package app.billing2

import app.services.CompositeService
import auth.model.SignInResponse
import identity.User

class LinkedAccountFetch(
    private val primaryKey: String,
    private val secondaryKey: String
) {
    suspend operator fun invoke(service: CompositeService): User {
        val response: SignInResponse = service.network
            .signIn(primaryKey, secondaryKey)
        val accessData = response.accessData
        // Unlike the registration path, this user carries the access token from the reply.
        return User(
            id = accessData.userId,
            email = accessData.email,
            firstName = accessData.firstName,
            lastName = accessData.lastName,
            isEmailVerified = accessData.emailVerified,
            accessToken = accessData.accessToken
        )
    }
}
