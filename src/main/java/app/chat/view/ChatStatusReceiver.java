/*
 * Broadcast receiver whose mode picks one of two ChatFragment updates. Mode 0 refreshes
 * mainFragment's header avatar and status bar visibility. Any other mode fades statusFragment's
 * input and status views in or out according to the intent's STATUS extra.
 */
package app.chat.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.user2.UserResponse;

public final class ChatStatusReceiver extends BroadcastReceiver {
    public final int mode;
    public final ChatViewModel viewModel;

    public ChatStatusReceiver(ChatViewModel viewModel, int mode) {
        this.mode = mode;
        this.viewModel = viewModel;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (this.mode) {
            case 0:
                ChatFragment chatFragment = this.viewModel.mainFragment;
                // Skipped when the fragment has no activity, so a broadcast that arrives after
                // detach changes nothing.
                if (chatFragment.getActivity() != null) {
                    chatFragment.updateHeaderAvatar();
                    UserResponse user = (UserResponse) chatFragment.viewModel.session.d;
                    // The status bar is only shown to staff users
                    chatFragment.statusContainer.setVisibility((user == null || !user.isStaff()) ? View.GONE : View.VISIBLE);
                    return;
                }
                return;
            default:
                ChatFragment listFragment = this.viewModel.statusFragment;
                if (listFragment != null) {
                    // A missing STATUS extra counts as true: the loading view fades to 0 and the
                    // five other views fade to 1 over 200 ms, while false reverses every alpha.
                    boolean enter = intent.getBooleanExtra("STATUS", true);
                    listFragment.initialLoadingView.animate().alpha(enter ? 0.0f : 1.0f).setDuration(200);
                    listFragment.sendContainer.animate().alpha(enter ? 1.0f : 0.0f).setDuration(200);
                    listFragment.messageInput.animate().alpha(enter ? 1.0f : 0.0f).setDuration(200);
                    listFragment.userAvatar.animate().alpha(enter ? 1.0f : 0.0f).setDuration(200);
                    listFragment.profileBackground.animate().alpha(enter ? 1.0f : 0.0f).setDuration(200);
                    listFragment.statusContainer.animate().alpha(enter ? 1.0f : 0.0f).setDuration(200);
                    return;
                }
                return;
        }
    }
}
