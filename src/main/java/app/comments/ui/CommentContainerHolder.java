/*
 * A RecyclerView row that hosts a ViewGroup built elsewhere, swapping it in through setContent.
 */
package app.comments.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class CommentContainerHolder extends RecyclerView.ViewHolder {

    public final RelativeLayout containerLayout;

    public CommentContainerHolder(View view) {
        super(view);
        this.containerLayout = (RelativeLayout) view.findViewById(2131363370);
    }

    /**
     * Clears the row first, so null content leaves it empty; a non-null view is detached from any
     * current parent, because Android throws IllegalStateException when adding a view that already
     * has one.
     */
    public final void setContent(ViewGroup content) {
        ((ViewGroup) this.itemView).removeAllViews();
        if (content == null) {
            return;
        }
        if (content.getParent() != null) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        content.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.containerLayout.addView(content);
    }
}
