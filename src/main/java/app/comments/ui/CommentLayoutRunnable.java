/*
 * Layout fixes for a comment row that read measured sizes, so they give useful numbers only after
 * the row has been laid out; type 0 narrows the subtitle to the free space, and any other type
 * stretches the separator to the row height.
 */
package app.comments.ui;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

public final class CommentLayoutRunnable implements Runnable {

    public final int type;
    public final CommentViewHolder holder;

    public CommentLayoutRunnable(CommentViewHolder holder, int type) {
        this.type = type;
        this.holder = holder;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                CommentViewHolder viewHolder = holder;
                int subtitleAvailableWidth = (viewHolder.timestampLayout.getWidth() - (viewHolder.profileIcon.getWidth() - 7)) - viewHolder.thumbnailView.getWidth();
                // Example: timestamp 900, profile icon 100 and thumbnail 50 give 900 - 93 - 50 =
                // 757; with a bottom layout of 200 and avatar size 40 the limit is 757 - 200 - 120
                // - 40 = 397, and a visible moderator badge of 60 lowers it to 337.
                int availableWidth = ((subtitleAvailableWidth - viewHolder.bottomLayout.getWidth()) - 120) - viewHolder.getAvatarSize(viewHolder.comment.count);
                if (viewHolder.subtitleView.getWidth() > availableWidth) {
                    // 0 is View.VISIBLE; the subtitle width is changed only when it overflows the
                    // limit, otherwise left as measured.
                    if (viewHolder.moderatorView.getVisibility() == 0) {
                        availableWidth -= viewHolder.moderatorView.getWidth();
                    }
                    ViewGroup.LayoutParams params = viewHolder.subtitleView.getLayoutParams();
                    params.width = availableWidth;
                    viewHolder.subtitleView.setLayoutParams(params);
                    break;
                }
                break;
            }
            default: {
                CommentViewHolder viewHolder = holder;
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewHolder.separator.getLayoutParams();
                // A visible separator becomes 10 px taller than the row; a hidden or gone one gets
                // height 0.
                lp.height = viewHolder.separator.getVisibility() == 0 ? viewHolder.itemView.getHeight() + 10 : 0;
                viewHolder.separator.setLayoutParams(lp);
                break;
            }
        }
    }
}
