/*
 * Row holder that keeps only a separator view, which stays null until the caller assigns it.
 */
package app.comments.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvolia.src.view.VFSeparatorView;

public final class SeparatorViewHolder extends RecyclerView.ViewHolder {
    public VFSeparatorView separatorView;

    public SeparatorViewHolder(View view) {
        super(view);
    }
}
