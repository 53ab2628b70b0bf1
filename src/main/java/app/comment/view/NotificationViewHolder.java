/*
 * Holds the views of one comment-notification row, looked up once by id in the constructor. The
 * view fields and adapter are final. notification, config and isOwnComment are overwritten by the
 * adapter on each bind, so they describe only the item most recently bound. The adapter reference
 * gives binding access to its fragment for image loading.
 */
package app.comment.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvolia.src.view.VFImageView;
import com.dorvolia.src.view.VFTextView;

import comments2.CommentNode;
import comments2.TypefaceProvider;

public final class NotificationViewHolder extends RecyclerView.ViewHolder {
    public final NotificationAdapter adapter;
    public final VFImageView avatarImage;
    public final VFTextView commentText;
    public boolean isOwnComment;
    public CommentNode notification;
    public final VFTextView postedText;
    public final VFTextView subtitleText;
    public final VFTextView timeText;
    public TypefaceProvider config;

    public NotificationViewHolder(NotificationAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.avatarImage = (VFImageView) view.findViewById(R.id.avatarImage);
        this.timeText = (VFTextView) view.findViewById(R.id.timeText);
        this.subtitleText = (VFTextView) view.findViewById(R.id.subtitleText);
        this.postedText = (VFTextView) view.findViewById(R.id.postedText);
        this.commentText = (VFTextView) view.findViewById(R.id.commentText);
    }
}
