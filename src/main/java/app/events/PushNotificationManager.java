package app.events;

import app.airship.AirshipManager;
import app.data.Logger2;
import app.permissions.PermissionResultCallback;
import app.permissions.PermissionType;
import app.push.BorderedBoxContent;
import app.push.ListItemContentFactory;
import app.task.NotificationTask;

import com.urbanairship.UAirship;

import vo.B;
import vo.D_2;
import vo.O_2;

import yo.g0_2;
import yo.p_2;
import yo.x0_2;

public final class PushNotificationManager {
    public final AirshipManager preferences;
    public final B scope;
    public final x0_2 stateFlow;
    public final g0_2 flow;

    public PushNotificationManager(AirshipManager airshipManager) {
        this.preferences = airshipManager;
        this.scope = D_2.b(O_2.a.plus(D_2.d()));
        this.stateFlow = p_2.c(null);
        this.flow = new g0_2(this.stateFlow);
    }

    public final void setUserNotificationsEnabled(boolean z) {
        // Does nothing at all while UAirship.s is false.
        if (UAirship.s) {
            BorderedBoxContent pushManager = UAirship.f().g;
            // Acts only on a change; repeating the current value writes nothing and skips
            // updateStatus.
            if (pushManager.settings.getBoolean("com.urbanairship.push.USER_NOTIFICATIONS_ENABLED", false) != z) {
                pushManager.settings.putBoolean("com.urbanairship.push.USER_NOTIFICATIONS_ENABLED", z);
                if (z) {
                    // Enabling also stores the request-permission flag; display permission is
                    // checked only when the PUSH feature is enabled.
                    pushManager.settings.putBoolean("com.urbanairship.push.REQUEST_PERMISSION_KEY", true);
                    NotificationTask notificationTask = new NotificationTask(pushManager, 7);
                    Logger2[] features = {Logger2.PUSH};
                    if (pushManager.permissions.hasAll(features)) {
                        PermissionType permissionType = PermissionType.DISPLAY_NOTIFICATIONS;
                        ListItemContentFactory resultHandler = new ListItemContentFactory(pushManager, notificationTask, 0);
                        pushManager.permissionsManager.checkPermissionStatus(permissionType).addResultCallback(new PermissionResultCallback(resultHandler, 0));
                    }
                } else {
                    // Disabling cancels the notification with id 2.
                    pushManager.notificationManager.cancel(2);
                }
                // Status is refreshed after every change, whether to enabled or disabled.
                pushManager.updateStatus();
            }
        }
    }
}
