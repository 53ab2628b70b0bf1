/*
 * Holds the views and data of one trending-article row. TrendingArticleClickListener reads article
 * and presenter from it and casts presenter to MessageListViewModel, so presenter must be that
 * type for taps to work.
 */
package app.comments.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.B0_2;

import com.dorvolia.src.view.VFImageView;
import com.dorvolia.src.view.VFTextView;

import app.feed3.ContainerFragment;

import comments2.TypefaceProvider;

import trending.TrendingResponse;

public final class TrendingArticleViewHolder extends B0_2 {
    public VFTextView titleView;
    public VFTextView authorView;
    public VFImageView thumbnailView;
    public VFImageView badgeView;
    public Context context;
    public ContainerFragment eventBus;
    public TypefaceProvider item;
    public TrendingResponse.Article article;
    public AccountCreatedCollector presenter;

    public TrendingArticleViewHolder(View view) {
        super(view);
    }
}
