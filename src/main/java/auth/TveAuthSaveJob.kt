/*
 * Writes the TVE auth token and a signed-in flag to the session repository's preference store.
 * Cancellation is rethrown so coroutine cancellation still propagates, while any other exception
 * is logged and then swallowed.
 */
package auth

import com.google.firebase.messaging.SessionHolder
import logging.AppLogger
import app.session.TveSessionRepository

class TveAuthSaveJob(
    private val owner: SessionHolder,
    private val token: String
) {
    suspend fun run(): kotlin.Unit {
        try {
            val repository = owner.c as TveSessionRepository
            repository.preferenceDataStore.setString("tve_auth_token", token)
            repository.preferenceDataStore.setBoolean("tve_signed_in", true)
        } catch (throwable: kotlinx.coroutines.CancellationException) {
            throw throwable
        } catch (throwable: kotlin.Exception) {
            AppLogger.d(throwable, "Failed to persist TVE auth state")
        }
    }
}
