/*
 * Forwards a trending-article tap to the message list's secondaryOptions handler as a
 * trendingArticlePressed event with a new AvatarHolder. The event is sent only when that handler
 * is set and both the article's url and imageUrl parse as URLs.
 */
package app.comments.adapter;

import android.view.View;

import app.messages.MessageListViewModel;

import comments2.AvatarHolder;
import comments2.CommentEvent;

import java.net.MalformedURLException;
import java.net.URL;

import trending.TrendingResponse;

public final class TrendingArticleClickListener implements View.OnClickListener {
    public final TrendingArticleViewHolder holder;

    public TrendingArticleClickListener(TrendingArticleViewHolder trendingArticleViewHolder) {
        this.holder = trendingArticleViewHolder;
    }

    @Override
    public final void onClick(View view) {
        TrendingArticleViewHolder trendingArticleViewHolder = this.holder;
        AccountCreatedCollector accountCreatedCollector = trendingArticleViewHolder.presenter;
        TrendingResponse.Article article = trendingArticleViewHolder.article;
        MessageListViewModel messageListViewModel = (MessageListViewModel) accountCreatedCollector;
        if (messageListViewModel.secondaryOptions != null) {
            AvatarHolder avatarHolder = new AvatarHolder();
            try {
                // Only validates the article links; the parsed URLs are not used.
                new URL(article.url);
                new URL(article.imageUrl);
                messageListViewModel.secondaryOptions.forwardAction(CommentEvent.trendingArticlePressed, avatarHolder);
            } catch (MalformedURLException e) {
                // A malformed url or imageUrl drops the tap silently: the exception is swallowed
                // and no event is sent.
                return;
            }
        }
    }
}
