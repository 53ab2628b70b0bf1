/*
 * Broadcast receiver that refreshes comment screen state by mode. Mode 0 reapplies the current
 * sort order, mode 1 reloads from the remote source, and any other mode resyncs the action state,
 * badge, user comment and filter, then forwards any pending action.
 */
package app.callback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.feed3.ContainerFragment;

public final class RefreshReceiver
extends BroadcastReceiver {
    public final CommentsViewModel fragment;
    public final int mode;

    public RefreshReceiver(CommentsViewModel comments, int mode) {
        this.mode = mode;
        this.fragment = comments;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (this.mode) {
            case 0: {
                CommentsViewModel fragment = this.fragment;
                fragment.setSortOrder(fragment.sortOrder);
                return;
            }
            default: {
                CommentsViewModel fragment = this.fragment;
                CommentsFragment screen = fragment.conversationScreen;
                // updateActionState runs only while the screen is attached to an activity.
                if (screen.getActivity() != null) {
                    screen.updateActionState();
                }
                // A signed-out user gets a zero badge instead of a remote refresh.
                if (!fragment.messagingToken.isSignedIn()) {
                    screen.updateBadge(0);
                } else {
                    fragment.refreshFromRemote();
                }
                fragment.loadUserComment();
                fragment.setFilter(fragment.currentFilter);
                ContainerFragment navigator = fragment.navigator;
                if (navigator == null) {
                    return;
                }
                if (fragment.pendingLoginHolder == null) return;
                navigator.forwardAction(fragment.pendingEvent, fragment.pendingLoginHolder);
                // Clearing the holder makes the pending action forward only once, even if more
                // broadcasts arrive.
                fragment.pendingLoginHolder = null;
                return;
            }
            // Mode 1 falls out of the switch to the remote refresh below.
            case 1: 
        }
        this.fragment.refreshFromRemote();
    }
}
