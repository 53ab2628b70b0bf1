/*
 * Sends each user id change to the analytics client, or, when the analytics holder has no
 * instance, writes it straight into the experiment client's user; every path except an anonymous
 * start then syncs experiments. The shared ref keeps the last id, so a later call can tell a
 * logout from an anonymous start.
 */
package app.identity

import app.analytics.AnalyticsHolder
import app.experimentsdk.UserContext
import app.logging.AppLogger
import kotlin.jvm.internal.Ref

// Pushes user id changes to Amplitude, or straight to the Experiment SDK when Amplitude is not set up.
class IdentifyUserAction(
    private val userIdRef: Ref.ObjectRef<String?>,
    private val deps: IdentityDependencies,
) : suspend (String?) -> Unit {

    override suspend fun invoke(newUserId: String?) {
        val prevUserId = userIdRef.element
        // Example: "a" then null gives true and triggers reset; null then null gives false, so a
        // fresh anonymous session keeps its device id.
        val logOutOccurred = prevUserId != null && newUserId == null
        if ((deps.analytics.delegate as AnalyticsHolder).instance != null) {
            when {
                newUserId != null -> {
                    AppLogger.logger.log("Amplitude: user identified")
                    deps.analytics.getAmplitudeClient()?.setUserId(newUserId)
                    deps.identitySync.syncExperiment()
                }
                logOutOccurred -> {
                    AppLogger.logger.log("Amplitude: resetting for anonymous session")
                    deps.analytics.getAmplitudeClient()?.reset()
                    deps.identitySync.syncExperiment()
                }
                else -> {
                    AppLogger.logger.log("Amplitude: anonymous session detected, keeping current device id")
                }
            }
        } else {
            AppLogger.logger.log("Amplitude: syncing user to Experiment SDK (standalone mode)")
            deps.identitySync.getExperimentClient()?.run {
                // Keeps the current device id and clears every other field, so only the user id
                // changes.
                this.experimentUser = UserContext(
                    newUserId, experimentUser?.deviceId, null, null, null, null, null, null, null, null,
                    null, null, null, null, null, null, null, null,
                )
            }
            deps.identitySync.syncExperiment()
        }
        // Written last so the next call compares against this id.
        userIdRef.element = newUserId
    }
}
