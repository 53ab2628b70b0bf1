/*
 * Routes taps on a reply header to the holder's controller, using the mode fixed at construction.
 * Modes 0 and 1 call handleProfileClick with the comment's item, and any other mode calls
 * handleWriteComment with the comment's config. Holder fields are read at click time, not when the
 * listener is built.
 */
package app.comments.ui;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    public final int mode;
    public final ReplyHeaderViewHolder holder;

    public ActionClickListener(ReplyHeaderViewHolder replyHeaderViewHolder, int i) {
        this.mode = i;
        this.holder = replyHeaderViewHolder;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                ReplyHeaderViewHolder viewHolder = holder;
                viewHolder.commentsController.handleProfileClick(viewHolder.comment.item);
                return;
            case 1:
                ReplyHeaderViewHolder viewHolder2 = holder;
                viewHolder2.commentsController.handleProfileClick(viewHolder2.comment.item);
                return;
            default:
                ReplyHeaderViewHolder viewHolder3 = holder;
                viewHolder3.commentsController.handleWriteComment(viewHolder3.comment.config);
                return;
        }
    }
}
