package app.identity2

import app.config3.RemoteConfigFetcher
import kotlinx.coroutines.CompletableDeferred

/**
 * What the identity manager and the mParticle identifier wait on: scope completes once mParticle
 * has started (identify waits for it), configLoader refreshes the remote config (the SDK's
 * disable flag) before the identifiers are read.
 */
interface IdentityDependencies {
    val scope: CompletableDeferred<Unit>
    val configLoader: RemoteConfigFetcher
}
