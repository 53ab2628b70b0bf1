/*
 * Registers a new account. It copies the input's names, email and password into a registration
 * form, sends it through the service's network client, and builds a user from the access data in
 * the reply.
 */
package app.billing2

import auth.model.RegisterResponse
import auth.model.RegisterForm
import app.services.CompositeService
import identity.RegisterUserInput
import identity.User

class AccountFetcher(private val request: RegisterUserInput) {

    suspend operator fun invoke(service: CompositeService): User {
        val form = RegisterForm(
            lastName = request.lastName,
            firstName = request.firstName,
            email = request.email,
            password = request.password
        )
        val response: RegisterResponse = service.network.register(form)
        val access = response.accessData

        // The verified flag comes from the server's access data, not from the input.
        return User(
            id = access.userId,
            email = access.email,
            firstName = access.firstName,
            lastName = access.lastName,
            isEmailVerified = access.emailVerified
        )
    }
}
