package app.callback;

import android.view.View;

import app.locale.StringKey;
import sdk.AppContext2;

/**
 * What the comment list announces of others, on the main thread: kind 0 shows that someone is
 * typing (for 5 s, CommentsCountDownTimer kind 0), kind 1 how many new comments came in.
 */
public final class AnnouncementDimensions implements Runnable {
    public final CommentsViewModel viewModel;
    public final int kind;

    public AnnouncementDimensions(CommentsViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public void run() {
        CommentsFragment screen = viewModel.conversationScreen;
        if (screen == null || screen.rootView == null || !viewModel.isReady()) return;
        if (kind == 0) {
            screen.rootView.findViewById(2131363230).setVisibility(View.VISIBLE);
            if (screen.pollingTimer != null) screen.pollingTimer.cancel();
            screen.pollingTimer = new CommentsCountDownTimer(screen, 0);
            screen.pollingTimer.start();
            return;
        }
        screen.newCommentsView.setText(viewModel.newCommentCount + " " + AppContext2.localizedStrings.getString2(StringKey.newComments));
        screen.newCommentsView.animate().alpha(1.0f).setDuration(250L);
    }
}
