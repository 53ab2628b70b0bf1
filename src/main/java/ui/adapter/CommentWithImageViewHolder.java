/*
 * RecyclerView holder for a comment with an image, adding a container and an image view to the
 * text-comment fields; the constructor sets none of them, so each stays null until assigned from
 * outside.
 */
package ui.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvolia.src.view.VFImageView;
import com.dorvolia.src.view.VFSeparatorView;
import com.dorvolia.src.view.VFTextView;

import comments2.Banner;
import comments2.TypefaceProvider;

public final class CommentWithImageViewHolder extends RecyclerView.ViewHolder {
    public Banner comment;
    public RelativeLayout container;
    public VFImageView imageView;
    public VFSeparatorView separator;
    public VFTextView textView;
    public TypefaceProvider user;

    public CommentWithImageViewHolder(View view) {
        super(view);
    }
}
