/*
 * Holds the views of one notification row plus its ViewState, context and presenter;
 * MultiActionClickListener action 0 reads comment and presenter from it to delete the shown
 * notification.
 */
package app.comments.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.B0_2;

import com.dorvolia.src.view.UserAvatarView;
import com.dorvolia.src.view.VFImageView;
import com.dorvolia.src.view.VFTextView;

import comments2.TypefaceProvider;
import comments2.ViewState;

public final class CommentViewHolder extends B0_2 {
    public VFImageView imageView;
    public VFImageView secondaryImageView;
    public VFImageView tertiaryImageView;
    public UserAvatarView avatarView;
    public VFTextView titleView;
    public VFTextView subtitleView;
    public Context context;
    public ViewState comment;
    public AccountCreatedCollector presenter;
    public TypefaceProvider item;

    public CommentViewHolder(View view) {
        super(view);
    }
}
