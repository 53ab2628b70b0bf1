/*
 * One listener type serves several profile controls, and the action code given at construction
 * picks the behaviour. Code 0 closes the profile and codes 1 to 3 switch tabs. Code 4 and every
 * other value share one pattern: a logged-out user is sent to auth and an analytics event is
 * tracked, while a logged-in user triggers a view model request.
 */
package app.messages;

import android.view.View;

import app.callback.CallbackAdapter;

import comments2.AvatarHolder;
import comments2.CommentEvent;

import core.AppContext2;

import app.chat2.DispatchHolder;

import app.feed3.ContainerFragment;

import java.util.UUID;

public final class ProfileActionClickListener implements View.OnClickListener {
    public final int $switch;
    public final ProfileFragment profileState;

    public ProfileActionClickListener(ProfileFragment profileState, int action) {
        this.$switch = action;
        this.profileState = profileState;
    }

    @Override
    public final void onClick(View view) {
        switch (this.$switch) {
            case 0:
                ProfileFragment profileFragment = this.profileState;
                // getClass() here only dereferences viewModel, so a null view model throws before
                // closeProfile runs.
                profileFragment.viewModel.getClass();

                AppContext2.controller.closeProfile();

                ContainerFragment containerFragment = profileFragment.viewModel.secondaryOptions;
                // secondaryOptions may be null. The profile still closes, and only the event is
                // skipped.
                if (containerFragment != null) {
                    containerFragment.forwardAction(CommentEvent.closeProfilePressed, null);
                    break;
                }
                break;
            case 1:
                // Codes map to tabs out of order: 1 goes to tab 1, 2 to tab 2 and 3 to tab 0.
                this.profileState.selectTab(1);
                return;
            case 2:
                this.profileState.selectTab(2);
                return;
            case 3:
                this.profileState.selectTab(0);
                return;
            case 4:
                ProfileFragment profileFragment2 = profileState;

                app.user2.UserState userState = profileFragment2.viewModel.userState;
                // When logged out, it requests auth and then records profile_follow_user against
                // the current site's UUID. When logged in, it calls loadMessages with a
                // DispatchHolder carrying this listener and code 19.
                if (!userState.isLoggedIn()) {

                    ContainerFragment containerFragment2 = profileFragment2.viewModel.secondaryOptions;
                    if (containerFragment2 != null) {
                        containerFragment2.forwardAction(CommentEvent.authPressed, new AvatarHolder());
                    }
                    profileFragment2.viewModel.analytics.trackEvent("profile_follow_user", null, UUID.fromString(AppContext2.siteId), null);
                    return;
                } else {
                    profileFragment2.viewModel.loadMessages(new DispatchHolder(this, 19));
                }
                break;
            default:
                // Any code other than 0 to 4 lands here. It mirrors case 4 but tracks
                // profile_mute_user, and when logged in it calls requestTokenRefresh with a
                // CallbackAdapter carrying code 4.
                ProfileFragment profileFragment3 = profileState;
                app.user2.UserState userState2 = profileFragment3.viewModel.userState;
                if (!userState2.isLoggedIn()) {
                    ContainerFragment containerFragment2 = profileFragment3.viewModel.secondaryOptions;
                    if (containerFragment2 != null) {
                        containerFragment2.forwardAction(CommentEvent.authPressed, new AvatarHolder());
                    }
                    profileFragment3.viewModel.analytics.trackEvent("profile_mute_user", null, UUID.fromString(AppContext2.siteId), null);
                } else {
                    profileFragment3.viewModel.requestTokenRefresh(new CallbackAdapter(this, 4));
                    return;
                }
                break;
        }
    }
}
