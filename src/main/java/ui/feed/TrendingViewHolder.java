/*
 * Holds the views of one trending article row, set once in onCreateViewHolder, plus the article,
 * page, style and fragment manager, which are replaced on every bind.
 */
package ui.feed;

import android.view.View;

import androidx.fragment.app.N_2;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvolia.src.view.VFImageView;
import com.dorvolia.src.view.VFTextView;

import comments2.TypefaceProvider;

import app.garrazo.GarrazoView;

import trending.TrendingContent;

public final class TrendingViewHolder extends RecyclerView.ViewHolder {
    public VFTextView titleView;
    public VFTextView subtitleView;
    public VFImageView imageView;
    public VFImageView thumbView;
    /**
     * Read by TrendingAdapter when loading the image; if it is null, the image is cleared instead.
     */
    public N_2 fragmentManager;
    public TypefaceProvider style;
    public TrendingContent.Article article;
    public GarrazoView page;

    public TrendingViewHolder(View view) {
        super(view);
    }
}
