/*
 * Handles a tap on a trending row by sending a trendingArticlePressed event to the page's
 * repository. The page and article are read from the holder at click time.
 */
package ui.feed;

import android.view.View;

import comments2.AvatarHolder;
import comments2.CommentEvent;

import java.net.URL;

import app.garrazo.GarrazoView;
import app.garrazo.GarrazoViewModel;

import trending.TrendingContent;

public final class TrendingClickListener implements View.OnClickListener {
    public final TrendingViewHolder holder;

    public TrendingClickListener(TrendingViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        TrendingViewHolder trendingViewHolder = this.holder;
        GarrazoView garrazoView = trendingViewHolder.page;
        TrendingContent.Article article = trendingViewHolder.article;
        GarrazoViewModel garrazoViewModel = garrazoView.viewModel;
        // When there is no repository, the tap is ignored.
        if (garrazoViewModel.repository != null) {
            try {
                // Both links must parse before the event is sent
                new URL(article.url);
                new URL(article.imageUrl);
                // A new AvatarHolder is created for each event sent.
                AvatarHolder avatarHolder = new AvatarHolder();
                garrazoViewModel.repository.onEvent(CommentEvent.trendingArticlePressed, avatarHolder);
            } catch (Exception e) {
                // A missing or malformed link throws before the event is sent; the exception is
                // only printed and the tap has no further effect.
                e.printStackTrace();
            }
        }
    }
}
