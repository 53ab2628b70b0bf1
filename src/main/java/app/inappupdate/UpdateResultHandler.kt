/*
 * Turns one InstallResult into a Pair of that result and a code, and resumes the PlaybackProgress
 * continuation with it. Mode 11 starts completing the update through the manager's service and
 * always resumes with -1. Any other mode reaches the version check only for status 2 or 3. That
 * check compares the installed versionCode and errorCode with the config thresholds to pick 1, 0
 * or -1. The constructor's index decides whether a 0 is passed on.
 */
package app.inappupdate

import app.continuation.PlaybackProgress
import android.util.Log
import app.common.Result2
import app.model.PlaystoreUpdateData
import app.store.XmlBinder
import com.google.android.gms.tasks.Tasks
import kotlin.jvm.internal.E_2
import network.error.TaskSource
import app.appupdate.InstallResult
import app.appupdate.ManagerContext
import app.appupdate.UpdateManager
import app.appupdate.UpdateTask
import app.appinfo.AppInfoRepository
import app.logging.Argument

internal class UpdateResultHandler(
    private val host: XmlBinder,
    private val continuation: PlaybackProgress,
    private val config: PlaystoreUpdateData,
    private val pageState: E_2,
    private val index: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p0: Any?): Any? {
        val stateUpdate = p0 as InstallResult
        if (stateUpdate.mode == 11) {
            val context = host.owner as ManagerContext
            val packageName = context.context.packageName
            val manager = context.manager
            val service = manager.service
            // With no service the completion cannot be posted, so error -9 is logged and turned
            // into an exception instead.
            if (service == null) {
                val messageArgs = arrayOf<Any?>(-9)
                val logger = UpdateManager.logger
                // Priority 6 is Log.ERROR, so the message is only formatted when error logging is
                // enabled for the PlayCore tag.
                if (Log.isLoggable("PlayCore", 6)) {
                    Log.e("PlayCore", Argument.messageArg(logger.prefix, "onError(%d)", messageArgs))
                }
                val exception = com.google.android.gms.common.api.n(
                    -9
                )
                Tasks.c(exception)
            } else {
                val debug = UpdateManager.logger
                val format = arrayOf<Any?>(packageName)
                debug.debug("completeUpdate(%s)", format)
                val taskSource = TaskSource()
                // The completion work runs on the service's handler rather than on the calling
                // thread.
                service.handler.post(
                    UpdateTask(
                        service,
                        taskSource,
                        taskSource,
                        UpdateTask(manager, taskSource, taskSource, packageName, 1),
                        2
                    )
                )
            }
            // The continuation resumes here whether or not the service was available.
            val existing = Result2(Pair(stateUpdate, -1))
            continuation.resumeWith(existing)
        } else {
            val isInstalling = stateUpdate.status == 2 || stateUpdate.status == 3
            if (isInstalling.not()) {
                val existing = Result2(Pair(stateUpdate, -1))
                continuation.resumeWith(existing)
            } else {
                val repo = host.type as AppInfoRepository
                val versionInfo = repo.versionInfo()
                val minVersion = config.minVersion
                // A missing errorCode becomes -1, which fails any threshold that is zero or
                // higher.
                val daysInstalling = stateUpdate.errorCode ?: -1

                // Below minVersion the code is always 1. Otherwise the hard threshold is tested
                // before the soft one. For example, with versionCode 50, minVersion 40,
                // daysBeforeHardUpdate 7, daysBeforeSoftUpdate 3 and errorCode 5, the code is 0.
                var code = if (versionInfo.versionCode >= minVersion) {
                    if (config.daysBeforeHardUpdate?.let { daysInstalling >= it } == true) 1
                    else if (config.daysBeforeSoftUpdate?.let { daysInstalling >= it } == true) 0
                    else -1
                } else 1

                pageState.a = stateUpdate.value
                val newIndex = stateUpdate.value
                // A 1 always passes and a -1 never does. A 0 passes only when index differs from
                // stateUpdate.value, so index 4 with value 4 resumes with -1.
                if ((code != 0 || index != newIndex) && code != -1) {
                    val existing1 = Result2(Pair(stateUpdate, code))
                    continuation.resumeWith(existing1)
                } else {
                    val existing = Result2(Pair(stateUpdate, -1))
                    continuation.resumeWith(existing)
                }
            }
        }
        return app.common.Unit
    }
}
