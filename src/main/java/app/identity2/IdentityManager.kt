/*
 * Sends identity requests to an identifier service and reduces each result to its success flag.
 * Both calls follow the same order: wait on the dependency scope, resolve the mid/uuid pair, build
 * an IdentityRequest, then identify. establishInitialIdentity takes the email from the email
 * store's first value and saves any returned mpid in the preference store. identifyWithEmail uses
 * the caller's email and saves nothing.
 */
package app.identity2

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import logging.AppLogger
import analytics.MidRepository
import app.flow3.PreferenceStore
import app.email.EmailStore
import uuid.UuidRepository

/**
 * Identifies the user with the identity service from the mid/uuid pair. Every failure, thrown or
 * reported, comes back as false; a cancellation is passed on.
 */
class IdentityManager(
    val initializer: IdentityDependencies,
    private val uuidRepository: UuidRepository,
    private val midRepository: MidRepository,
    private val identityService: Identifier,
    private val userEmailRepository: EmailStore,
    private val context: CoroutineDispatcher,
    val appScope: CoroutineScope,
    private val dataStore: PreferenceStore,
) {

    /**
     * Cancellation is passed on; any other Throwable is logged and turned into false.
     */
    suspend fun establishInitialIdentity(): Boolean {

        val result = try {

            // Suspends until initializer.scope completes. A failure here lands in the catch and
            // yields false.
            initializer.scope.await()

            val (mid, uuid) = resolveIdentifiers()

            // Only the store's first emitted email is used. If that flow never emits, this call
            // suspends.
            val email = userEmailRepository.email.first()
            val userIdentityResultStatus = identityService.identify(
                IdentityRequest(
                    uuid = uuid,
                    mid = mid,
                    email = email
                )
            )

            with(userIdentityResultStatus) {

                // The mpid is stored as text whenever it is non-null, even when success is false.
                this.mpid?.let {
                    dataStore.setString("MPARTICLE_ID", it.toString())
                }
                if (!this.success) AppLogger.i("establishInitialIdentity failed")
                else {
                    AppLogger.d("establishInitialIdentity succeeded with mpid -> $mpid")
                }
            }

            // Only the flag is returned, so the mpid reaches callers only through the preference
            // store.
            userIdentityResultStatus.success

        } catch (e: Throwable) {
            // Rethrowing keeps cancellation working. Otherwise a cancelled caller would be turned
            // into a plain false.
            if (e is CancellationException) throw e
            AppLogger.d(e, "establishInitialIdentity exception")
            false
        }

        return result
    }

    suspend fun identifyWithEmail(email: String): Boolean {

        val result = try {

            initializer.scope.await()

            val (mid, uuid) = resolveIdentifiers()

            val userIdentityResultStatus = identityService.identify(
                IdentityRequest(
                    uuid = uuid,
                    mid = mid,
                    email = email
                )
            )

            with(userIdentityResultStatus) {
                if (!this.success) AppLogger.i("identifyWithEmail failed")
                else {
                    AppLogger.d("establishInitialIdentity succeeded with mpid -> $mpid")
                }
            }

            userIdentityResultStatus.success

        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            AppLogger.d(e, "identifyWithEmail exception")
            false
        }
        return result
    }

    suspend fun resolveIdentifiers(): Pair<String, String> {

        // loadConfig runs on the injected dispatcher and completes before either flow is read.
        withContext(context) {
            loadConfig()
        }

        // Waits for the first combined mid/uuid values; missing ones become empty strings.
        return combine(midRepository.adobeMid, uuidRepository.uuidFlow) { mid, uuid -> mid to uuid }.first()
            .let {
                Pair(it.first ?: "", it.second ?: "")
            }
    }
}
