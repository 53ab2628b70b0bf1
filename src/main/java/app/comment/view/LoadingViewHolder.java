/*
 * RecyclerView view holder for a loading row; only the row view reaches the superclass.
 */
package app.comment.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvolia.src.view.VFLoadingView;

public final class LoadingViewHolder extends RecyclerView.ViewHolder {
    public VFLoadingView loadingView;

    public LoadingViewHolder(View view) {
        super(view);
    }
}
