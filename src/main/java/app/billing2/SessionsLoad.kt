/*
 * Signs the user out through the network client and returns the reply untyped.
 */
package app.billing2

import app.services.CompositeService

class SessionsLoad {

    suspend operator fun invoke(
        service: CompositeService,
    ): Any? {
        return service.network.signOut()
    }
}
