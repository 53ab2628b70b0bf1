/*
 * Click listener that reports a tapped comment to a CommentClickHandler, always passing null as
 * the first argument and the stored Banner as the second.
 */
package ui.adapter;

import android.view.View;

import app.picker.CommentClickHandler;

import comments2.Banner;

public final class ItemClickListener implements View.OnClickListener {
    public final int kind;
    public final CommentClickHandler adapterCallback;
    public final Banner comment;

    public ItemClickListener(CommentClickHandler commentClickHandler, Banner banner, int i) {
        this.kind = i;
        this.adapterCallback = commentClickHandler;
        this.comment = banner;
    }

    public final void onClick(View view) {
        // Both branches make the same call, so the value of kind does not change the outcome.
        switch (this.kind) {
            case 0:
                this.adapterCallback.handleCommentClick(null, this.comment);
                break;
            default:
                this.adapterCallback.handleCommentClick(null, this.comment);
                break;
        }
    }
}
