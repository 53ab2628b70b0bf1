/*
 * Reacts to one value passed to accept, with kind choosing the branch. Kind 0 treats owner as a
 * PushManager, target as an optional follow-up Task and the value as a permission outcome. A grant
 * or a skipped prompt runs the follow-up task at once, while a fresh prompt hands it to the
 * permission callback instead. Any other kind treats owner as i_2, target as an Activity and the
 * value as a Configuration, and passes target to host.e.
 */
package push

import android.app.Activity
import android.content.res.Configuration
import app.data.Logger2
import app.permissions.PermissionRequestMode
import app.permissions.PermissionStatus
import app.permissions.PermissionType
import app.task.PermissionCallbackTask
import app.task.Task
import app.pool.a_2
import app.window.sidecar.i_2

/**
 * Kind 0 handles the result of a notification permission request for a [PushManager];
 * any other kind forwards configuration changes of an activity to the window layout callback.
 */
public class PushPermissionHandler(public val owner: Any?, public val target: Any?, public val kind: Int) : a_2 {

    override fun accept(obj: Any?) {
        when (kind) {
            0 -> {
                val status = this.owner as PushManager
                val nextAction = this.target as Task?
                if ((obj as PermissionStatus?) == PermissionStatus.GRANTED) {
                    // Clearing the request flag makes the denied branch skip any later prompt,
                    // since that branch reads this key with a default of true.
                    status.preferenceDataStore.put("com.urbanairship.push.REQUEST_PERMISSION_KEY", false)
                    if (nextAction != null) {
                        nextAction.run()
                        return
                    }
                } else {
                    val config = status.privacyManager
                    val configList = arrayOf(Logger2.PUSH)
                    // No prompt is shown if any of these holds: push is disabled by the privacy
                    // manager, prompting is off in config or not possible now, user notifications
                    // are not enabled (a missing key reads as false), the request flag is already
                    // cleared, or the app is not in the foreground. In each case the follow-up
                    // task just runs.
                    if (!(config.isEnabled(*configList) && status.config.promptForPermission && status.canPromptForPermission) || !status.preferenceDataStore.getBoolean("com.urbanairship.push.USER_NOTIFICATIONS_ENABLED", false) || !status.preferenceDataStore.getBoolean("com.urbanairship.push.REQUEST_PERMISSION_KEY", true) || !status.appState.current().isForeground) {
                        if (nextAction != null) {
                            nextAction.run()
                            return
                        }
                    } else {
                        // The follow-up task goes to the callback rather than running here. The
                        // flag is cleared right after the request, so one stored flag allows only
                        // one prompt.
                        status.permissionsManager.requestPermission(PermissionType.DISPLAY_NOTIFICATIONS, false, PermissionRequestMode.DEFAULT, PermissionCallbackTask(nextAction, 3))
                        status.preferenceDataStore.put("com.urbanairship.push.REQUEST_PERMISSION_KEY", false)
                    }
                }
                return
            }
            else -> {
                val prevConfig = obj as Configuration
                val host = this.owner as i_2
                val currentCard = host.e
                // With no host.e set, the call ends without doing anything.
                if (currentCard != null) {
                    currentCard.u(this.target as Activity, host.a(this.target))
                    return
                }
                return
            }
        }
    }
}
