/*
 * Identifies the user with mParticle unless a remote flag disables it, in which case it returns
 * the default failed result. Otherwise it waits for the dependencies' deferred to complete, builds
 * a request from both ids and the optional email, and suspends until a success or failure listener
 * resumes it.
 */
package app.identity2

import app.flags.RemoteConfigManager
import com.mparticle.MParticle
import com.mparticle.identity.IdentityApiRequest
import kotlin.coroutines.suspendCoroutine

class MParticleIdentifier(
    private val initializer: IdentityDependencies,
    private val appConfigLoader: RemoteConfigManager
) : Identifier {

    override suspend fun identify(identityRequest: IdentityRequest): IdentifyResult {
        return if (appConfigLoader.appConfigRepository.remoteConfig.getBoolean(DISABLE_FLAG)) {
            IdentifyResult()
        } else {
            val scope = (initializer as IdentityComponents).scope
            scope.await()
            identifyMParticle(identityRequest)
        }
    }

    private suspend fun identifyMParticle(config: IdentityRequest): IdentifyResult {
        val request = IdentityApiRequest
            .withEmptyUser()
            .userIdentity(MParticle.IdentityType.Other3, config.uuid)
            .userIdentity(MParticle.IdentityType.Other4, config.mid)
            .apply {
                // Null or blank emails are left out of the request.
                config.email
                    ?.takeIf { !it.isBlank() }
                    ?.let { email(it) }
            }
            .build()

        // Resumed by the success or failure listener once mParticle answers
        return suspendCoroutine { continuation ->
            MParticle.getInstance()
                ?.Identity()
                ?.identify(request)
                ?.addSuccessListener(IdentifySuccessListener(continuation))
                ?.addFailureListener(IdentifyFailureListener(continuation))
        }
    }

    companion object {
        /**
         * Remote config key; when true, identify returns a default result without contacting
         * mParticle.
         */
        private const val DISABLE_FLAG = "is_mParticle_sdk_disabled"
    }
}
