package app.comments;

import android.view.View;

/** A compact message row's avatar (kind 0) or picture (kind 1): opens its author's profile. */
public final class ReplyClickListener implements View.OnClickListener {
    public final ReplyViewHolder holder;
    public final int kind;

    public ReplyClickListener(ReplyViewHolder holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        this.holder.fragment.openProfile(this.holder.item.item);
    }
}
