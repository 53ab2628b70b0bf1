package app.comments;

import android.view.ViewGroup;

/**
 * Posted once a full message row with a reply preview is bound (the row's role of the R8-merged
 * tasks.DeferredAction, kind 12): the preview's side bar takes the preview's laid-out height.
 */
public final class ReplyPreviewLayoutTask implements Runnable {
    public final CommentViewHolder holder;

    public ReplyPreviewLayoutTask(CommentViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        ViewGroup.LayoutParams params = this.holder.replyBar.getLayoutParams();
        params.height = this.holder.replyContainer.getHeight();
        this.holder.replyBar.setLayoutParams(params);
    }
}
