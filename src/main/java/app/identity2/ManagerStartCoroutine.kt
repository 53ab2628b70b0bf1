/*
 * Waits for the components' deferred, then establishes the initial identity, and logs any failure
 * instead of throwing it.
 */
package app.identity2

import timber.log.Timber

suspend fun IdentityManager.startManager() {
    runCatching {
        (initializer as IdentityComponents).scope.await()
        establishInitialIdentity()
    }.onFailure { throwable ->
        Timber.e(throwable, "MParticleManager start failed")
    }
}
