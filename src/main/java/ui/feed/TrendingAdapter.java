/*
 * Feeds a RecyclerView from a list of ContainerHolder entries, showing each one either as a
 * comment container or as a trending article row. getItemViewType picks the row type from whether
 * the entry has a container, onCreateViewHolder inflates the matching layout and, for articles,
 * looks up the child views once, and onBindViewHolder fills them. The adapter's public fields are
 * read on every bind and copied into each article holder, so the click listener later sees the
 * values from the latest bind. items must be set before the list is shown, since getItemCount
 * reads its size.
 */
package ui.feed;

import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.N_2;
import androidx.recyclerview.widget.RecyclerView;

import bitmaps.AmaUiState;
import bitmaps.CornerTransform;

import app.comments.ui.CommentContainerHolder;

import comments2.ColorPalette;
import comments2.ContainerHolder;
import comments2.TypefaceProvider;

import com.dorvolia.src.view.VFImageView;
import com.dorvolia.src.view.VFTextView;

import java.util.ArrayList;

import loading.GlideMatrix;
import loading.ListItemContentFactory;

import app.garrazo.GarrazoView;

import requests.BaseOptions;
import requests.ImageOptions;

import styling.TextStyler;

import trending.TrendingContent;

public final class TrendingAdapter extends RecyclerView.Adapter {
    public ArrayList items;
    public N_2 fragmentManager;
    public TypefaceProvider style;
    public GarrazoView site;
    /**
     * Optional cap on the number of rows; when null, every item is shown.
     */
    public Integer maxItems;

    @Override
    public final int getItemCount() {
        // E.g. 10 items with maxItems 5 gives 5 rows, while maxItems 20 or null gives 10.
        if (this.maxItems != null && this.items.size() > this.maxItems.intValue()) {
            return this.maxItems.intValue();
        }
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int i) {
        // An entry with a container is type 1 whether or not it also has an article; any other
        // entry is type 0.
        if (((ContainerHolder) this.items.get(i)).container != null) {
            return 1;
        }
        return 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        GarrazoView page = this.site;
        N_2 manager = this.fragmentManager;
        TypefaceProvider style = this.style;
        // Dispatch uses the holder's own view type, which is the type onCreateViewHolder received
        // when it built this holder.
        if (viewHolder.getItemViewType() == 1) {
            ((CommentContainerHolder) viewHolder).setContent(((ContainerHolder) this.items.get(i)).container);
            return;
        }
        if (viewHolder.getItemViewType() == 0) {
            TrendingViewHolder holder = (TrendingViewHolder) viewHolder;
            TrendingContent.Article article = ((ContainerHolder) this.items.get(i)).article;
            // Copying these onto the holder lets TrendingClickListener, which keeps only the
            // holder, read the page and article of whichever row is bound now.
            holder.fragmentManager = manager;
            holder.page = page;
            holder.article = article;
            holder.style = style;
            Typeface typeface = style.fonts.headingTypeface;
            VFTextView titleView = holder.titleView;
            titleView.setTypeface(typeface);
            ColorPalette palette = ColorPalette.getInstance();
            TextStyler.applyTextColor(holder.style.settings, palette, 2, titleView);
            titleView.setText(holder.article.title);
            VFImageView thumbView = holder.thumbView;
            thumbView.setImageResource(2131231647);
            ColorPalette palette2 = ColorPalette.getInstance();
            holder.style.settings.getClass();
            // SRC_IN keeps only the icon's shape and fills it with the muted colour.
            thumbView.setColorFilter(palette2.getMutedColor(2), PorterDuff.Mode.SRC_IN);
            String commentCount = String.valueOf(holder.article.commentCount);
            VFTextView subtitleView = holder.subtitleView;
            subtitleView.setText(commentCount);
            subtitleView.setTypeface(holder.style.fonts.regularTypeface);
            ColorPalette palette3 = ColorPalette.getInstance();
            TextStyler.applyTextColor(holder.style.settings, palette3, 2, subtitleView);
            String imageUrl = holder.article.imageUrl;
            AppCompatImageView imageView = holder.imageView;
            // The image is loaded only when there is both a URL and a fragment manager; otherwise
            // the bitmap is cleared so a reused row does not keep the previous article's image.
            if (imageUrl != null) {
                if (holder.fragmentManager != null) {
                    BaseOptions requestOptions = new ImageOptions();
                    // Both transforms are combined through ListItemContentFactory and applied in a
                    // single transform call with true as its second argument.
                    GlideMatrix[] glideMatrix = {new AmaUiState(), new CornerTransform(4)};
                    ImageOptions requestOptions2 = (ImageOptions) requestOptions.transform(new ListItemContentFactory(glideMatrix), true);
                    com.bumptech.glide.b_2.c(holder.fragmentManager).a().K(holder.article.imageUrl).a(requestOptions2).G(imageView);
                } else {
                    imageView.setImageBitmap(null);
                }
            } else {
                imageView.setImageBitmap(null);
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // Any type other than 1 gets the article layout, which covers the 0 that getItemViewType
        // returns.
        if (i == 1) {
            View commentView = inflater.inflate(2131558804, viewGroup, false);
            return new CommentContainerHolder(commentView);
        }
        View trendingView = inflater.inflate(2131558823, viewGroup, false);
        TrendingViewHolder holder = new TrendingViewHolder(trendingView);
        VFImageView imageView = (VFImageView) trendingView.findViewById(2131363501);
        holder.imageView = imageView;
        VFImageView iconView = (VFImageView) trendingView.findViewById(2131363499);
        holder.thumbView = iconView;
        VFTextView titleView = (VFTextView) trendingView.findViewById(2131363502);
        holder.titleView = titleView;
        VFTextView subtitleView = (VFTextView) trendingView.findViewById(2131363498);
        holder.subtitleView = subtitleView;
        // One listener is made per created holder and bound to the holder rather than a position,
        // so it stays valid after rebinding; it is attached to a child view, not to the row root.
        View.OnClickListener clickListener = new TrendingClickListener(holder);
        trendingView.findViewById(2131363500).setOnClickListener(clickListener);
        return holder;
    }
}
