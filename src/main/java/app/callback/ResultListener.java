/*
 * Listener that, whatever its mode, refreshes the view model's screen when onFinished is called.
 * It also applies a loaded container summary to the view model, passing along the flag given at
 * construction.
 */
package app.callback;

import app.consent.ConsentListener;
import app.events.ContainerListener;
import comment.container.response.CommentContainerResponse;

public final class ResultListener
implements ConsentListener,
ContainerListener {
    public final CommentsViewModel fragment;
    /**
     * Forwarded unchanged to applySummary on each load.
     */
    public final boolean flag;
    public final int mode;

    public ResultListener(CommentsViewModel comments, boolean flag, int mode) {
        this.mode = mode;
        this.fragment = comments;
        this.flag = flag;
    }

    @Override
    public final void onFinished() {
        switch (this.mode) {
            default: {
                this.fragment.screen.refresh();
                return;
            }
            case 1: 
        }
        this.fragment.screen.refresh();
    }

    @Override
    public final void onLoaded(CommentContainerResponse response) {
        // The mode switch has no effect here, because every branch makes the same applySummary
        // call.
        switch (this.mode) {
            default: {
                CommentsViewModel.applySummary(this.fragment, response, this.flag);
                return;
            }
            case 0: 
        }
        CommentsViewModel.applySummary(this.fragment, response, this.flag);
    }
}
