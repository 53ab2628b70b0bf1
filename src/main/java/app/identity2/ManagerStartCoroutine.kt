package app.identity2

import Qp.d_2

suspend fun IdentityManager.startManager() {
    // Any failure, including a failed cast, is logged and not rethrown.
    runCatching {
        (initializer as IdentityComponents).scope.y()
        establishInitialIdentity()
    }.onFailure { throwable ->
        d_2.a.d(throwable, "MParticleManager start failed")
    }
}
