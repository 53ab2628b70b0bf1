/*
 * Keeps the views and bound state for a reply-header row; the constructor sets none of them.
 * ActionClickListener reads commentsController and comment at click time, so both must be assigned
 * before a tap, or the handler throws NullPointerException.
 */
package app.comments.ui;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvolia.src.view.UserAvatarView;
import com.dorvolia.src.view.VFImageView;
import com.dorvolia.src.view.VFTextView;

import app.callback.CommentsFragment;

import app.user2.UserResponse;

import comments2.CommentNode;
import comments2.TypefaceProvider;

public final class ReplyHeaderViewHolder extends RecyclerView.ViewHolder {
    public VFImageView avatarIcon;
    public RelativeLayout avatarContainer;
    public UserAvatarView avatar;
    public Context context;
    public TypefaceProvider replyTarget;
    public VFTextView titleView;
    public UserResponse presenter;
    public CommentsFragment commentsController;
    public CommentNode comment;

    public ReplyHeaderViewHolder(View view) {
        super(view);
    }
}
