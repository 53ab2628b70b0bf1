/*
 * Holds the collaborators IdentifyUserAction reaches through deps; only analytics and identitySync
 * are read there.
 */
package app.identity

import app.core2.DelegatingHandler
import app.experiment.TaggedDelegate
import app.user.GetUserUseCase

class IdentityDependencies(
    val getUserUseCase: GetUserUseCase,
    val analytics: DelegatingHandler,
    val identitySync: TaggedDelegate,
)
