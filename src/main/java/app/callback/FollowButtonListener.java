/*
 * Receives the follow state and restores the comments fragment's follow button: full opacity,
 * loading off, and active exactly when follow is true.
 */
package app.callback;

import app.support.ToggleHandler;

public final class FollowButtonListener implements ToggleHandler {
    public final CommentsFragment target;

    public FollowButtonListener(CommentsFragment commentsFragment) {
        this.target = commentsFragment;
    }

    @Override
    public void onFollowStateChanged(boolean follow) {
        this.target.followView.setAlpha(1.0f);
        this.target.followView.setLoading(false);
        this.target.followView.setFollowButtonActive(follow);
    }
}
