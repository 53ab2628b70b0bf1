/*
 * Updates the new-comments indicator on the comments screen. Mode 0 shows its container and
 * restarts the refresh countdown; any other mode rewrites the count label and fades it.
 */
package app.callback;

import android.os.CountDownTimer;
import android.view.View;

import app.context.AppContext2;
import app.locale.StringKey;

public final class CommentCountRunnable
implements Runnable {
    public final CommentsViewModel fragment;
    public final int mode;

    public CommentCountRunnable(CommentsViewModel comments, int mode) {
        this.mode = mode;
        this.fragment = comments;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            default: {
                CommentsViewModel commentsViewModel = this.fragment;
                CommentsFragment fragment = commentsViewModel.commentsFragment;
                int mode = commentsViewModel.newCommentCount;
                View view = fragment.rootView;
                // A null root view means the fragment has no view, so nothing is touched.
                if (view == null) {
                    return;
                }
                // A count of exactly one uses the singular string. Otherwise "X" in the plural
                // string becomes the count, so a count of 3 puts "3" in place of "X".
                if (mode == 1) {
                    fragment.newCommentsView.setText(AppContext2.strings.get(StringKey.newComment));
                } else {
                    fragment.newCommentsView.setText(AppContext2.strings.get(StringKey.newComments).replaceAll("X", String.valueOf(mode)));
                }
                // A count of 0 fades the label out over 250 ms, and any other count fades it in.
                fragment.newCommentsView.animate().alpha(mode == 0 ? 0.0f : 1.0f).setDuration(250L);
                return;
            }
            case 0: 
        }
        CommentsFragment fragment = this.fragment.primaryFragment;
        View view = fragment.rootView;
        if (view == null) {
            return;
        }
        view.findViewById(R.id.new_comments_count_container).setVisibility(0);
        CountDownTimer timer = fragment.refreshTimer;
        // Cancelling the old timer first keeps only one countdown running.
        if (timer != null) {
            timer.cancel();
        }
        fragment.refreshTimer = new CommentsCountDownTimer(fragment, 0);
        fragment.refreshTimer.start();
    }
}
