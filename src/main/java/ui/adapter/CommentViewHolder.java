/*
 * RecyclerView holder for a text comment; the constructor only passes the view up, so every field
 * stays null until assigned from outside.
 */
package ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvolia.src.view.VFSeparatorView;
import com.dorvolia.src.view.VFTextView;

import comments2.Banner;
import comments2.TypefaceProvider;

public final class CommentViewHolder extends RecyclerView.ViewHolder {
    public Banner comment;
    public VFSeparatorView separator;
    public VFTextView textView;
    public TypefaceProvider user;

    public CommentViewHolder(View view) {
        super(view);
    }
}
