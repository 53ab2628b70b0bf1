/*
 * Posted by CommentViewHolder.updateVisibility to size one connector line from the heights
 * measured when it runs. Mode 0 sizes the reply line and any other mode sizes the thread line; a
 * hidden line gets height 0. Before the row is laid out, getHeight returns 0.
 */
package app.comments.ui;

import android.view.ViewGroup;

public final class ViewHeightTask implements Runnable {
    public final int mode;

    public final CommentViewHolder holder;
    public final boolean visible;

    public ViewHeightTask(CommentViewHolder commentViewHolder, boolean z, int i) {
        this.mode = i;
        this.holder = commentViewHolder;
        this.visible = z;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                CommentViewHolder viewHolder = holder;
                ViewGroup.LayoutParams layoutParams = viewHolder.replyLine.getLayoutParams();
                int i = 0;
                if (visible) {
                    // The height is the distance from the body's bottom to the row's bottom, plus
                    // half the body height, truncated to int. Example: item 200, body y 20 and
                    // height 80 give 200 - 100 + 40 = 140.
                    i = (int) ((viewHolder.itemView.getHeight() - (viewHolder.bodyLayout.getY() + ((float) viewHolder.bodyLayout.getHeight()))) + ((float) (viewHolder.bodyLayout.getHeight() / 2)));
                }
                layoutParams.height = i;
                viewHolder.replyLine.setLayoutParams(layoutParams);
                return;
            default:
                CommentViewHolder viewHolder2 = holder;
                ViewGroup.LayoutParams layoutParams2 = viewHolder2.threadLine.getLayoutParams();
                int i2 = 0;
                if (visible) {
                    // The height is the distance from the body's bottom to the row's bottom, plus
                    // 9 pixels; with the same numbers, 200 + 9 - 100 = 109.
                    i2 = (int) (((float) (viewHolder2.itemView.getHeight() + 9)) - (viewHolder2.bodyLayout.getY() + ((float) viewHolder2.bodyLayout.getHeight())));
                }
                layoutParams2.height = i2;
                viewHolder2.threadLine.setLayoutParams(layoutParams2);
                return;
        }
    }
}
