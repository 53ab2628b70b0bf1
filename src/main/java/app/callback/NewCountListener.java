/*
 * Sets the notification badge from a loaded notifications response. Each broadcast counts one, and
 * each notification group counts one if any of its entries has status "new".
 */
package app.callback;

import app.notifications.model.AllNotificationsResponse;
import app.support.NotificationListener;

public final class NewCountListener
implements NotificationListener {
    public final CommentsViewModel fragment;

    public NewCountListener(CommentsViewModel fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCountsLoaded(AllNotificationsResponse response) {
        CommentsViewModel fragment = this.fragment;
        // A null response, or one with no notifications and no broadcasts, sets the badge to zero;
        // otherwise both lists must be non-null.
        if (response == null || response.notifications.size() == 0 && response.broadcasts.size() == 0) {
            fragment.badgeCounter.setCount(0);
            return;
        }
        int badgeCount = 0;
        for (AllNotificationsResponse.BroadcastResponse broadcast : response.broadcasts) {
            ++badgeCount;
        }
        for (AllNotificationsResponse.NotificationResponse userGroup : response.notifications) {
            boolean hasNew = false;
            for (AllNotificationsResponse.NotificationPayload notification : userGroup.notifications) {
                // The match is case-sensitive, and a null status throws NullPointerException.
                if (!notification.status.equals("new")) continue;
                hasNew = true;
            }
            if (!hasNew) continue;
            ++badgeCount;
        }
        // For example, two broadcasts plus groups with statuses [new, read] and [read] give 2 + 1
        // = 3.
        fragment.badgeCounter.setCount(badgeCount);
    }
}
