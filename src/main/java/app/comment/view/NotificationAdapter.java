/*
 * Binds a list of comment notifications to RecyclerView rows. onCreateViewHolder builds a
 * NotificationViewHolder from the cell_comment_notification layout for every view type.
 * onBindViewHolder copies the item, the shared TypefaceProvider and the ownComments flag into that
 * holder, then fills its five views. The fields config and items are read during binding, so both
 * must be set before the list is shown. fragment may stay null, which only skips image loading.
 */
package app.comment.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.N_2;
import androidx.recyclerview.widget.RecyclerView;

import app.common.util.CombinedTransformation;
import app.common.util.ImageTransformation;
import app.dispatch.ComposeNodeHelper;
import app.locale.StringKey;
import app.media3.CenterCropTransformation;
import app.media3.RoundedCornersTransformation;
import app.util.CountFormatter;

import comment.CommentResponse;

import com.google.android.gms.internal.pal.Q_2;
import com.dorvolia.src.view.VFImageView;
import com.dorvolia.src.view.VFTextView;

import comments2.ColorPalette;
import comments2.CommentNode;
import comments2.TypefaceProvider;

import java.util.ArrayList;

import localization.AppContext;

import request.BaseImageOptions;
import request.ImageOptions;

public final class NotificationAdapter extends RecyclerView.Adapter {
    public TypefaceProvider config;
    public boolean ownComments;
    public N_2 fragment;
    /**
     * Raw list; every element must be a CommentNode, because binding casts each one.
     */
    public ArrayList items;

    @Override
    public int getItemCount() {
        // Read directly, so this throws if items was never assigned.
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CommentResponse comment;
        String postedText;
        String timeText;
        // The cast holds because onCreateViewHolder creates no other holder type.
        NotificationViewHolder notificationHolder = (NotificationViewHolder) holder;
        notificationHolder.notification = (CommentNode) this.items.get(position);
        notificationHolder.config = this.config;
        notificationHolder.isOwnComment = this.ownComments;
        String formattedText = Q_2.l(new StringBuilder("\""), notificationHolder.notification.config.content, "\"");

        VFTextView commentText = notificationHolder.commentText;
        commentText.setText(formattedText);

        ColorPalette commentFontColor = ColorPalette.getInstance();
        ComposeNodeHelper.applyTextColor(notificationHolder.config.settings, commentFontColor, 2, commentText);

        commentText.setTypeface(notificationHolder.config.fonts.bodyTypeface);

        boolean isOwnComment = notificationHolder.isOwnComment;

        // Own comments get a fixed label. Others get the postedComment template with each {name}
        // replaced by the node's item name, so a template "{name} replied" and the name "Guest"
        // give "Guest replied". A null item name makes replace throw NullPointerException.
        if (isOwnComment) {
            commentText = notificationHolder.postedText;
            timeText = AppContext.instance.getString(StringKey.youPostedComment);
            commentText.setText(timeText);
        } else {
            timeText = AppContext.instance.getString(StringKey.postedComment);

            commentText = notificationHolder.postedText;
            String author = notificationHolder.notification.item.name;

            postedText = timeText.replace("{name}", author);
            commentText.setText(postedText);
        }

        // commentText is a scratch reference reassigned to each view in turn. Here it points at
        // postedText, so the shared colour and typeface apply to the text from either branch.
        commentText = notificationHolder.postedText;
        commentFontColor = ColorPalette.getInstance();
        ComposeNodeHelper.applyTextColor(notificationHolder.config.settings, commentFontColor, 2, commentText);
        commentText.setTypeface(notificationHolder.config.fonts.bodyTypeface);

        comment = notificationHolder.notification.config;
        // The time label is whatever CountFormatter.format returns for dateCreated.
        timeText = CountFormatter.format(comment.dateCreated);
        commentText = notificationHolder.timeText;
        commentText.setText(timeText);

        commentFontColor = ColorPalette.getInstance();
        // Unlike the other views, the time colour comes straight from the palette's getBorderColor
        // rather than through applyTextColor.
        commentText.setTextColor(commentFontColor.getBorderColor(2));

        commentText.setTypeface(notificationHolder.config.fonts.bodyTypeface);

        // A new options object and transformation are built on every bind. They list center-crop
        // before rounded corners with radius argument 16.
        BaseImageOptions avatarRequestOptions = new ImageOptions();
        ImageTransformation[] avatarTransformations = new ImageTransformation[]{
                new CenterCropTransformation(),
                new RoundedCornersTransformation(16)
        };
        CombinedTransformation avatarTransformation = new CombinedTransformation(avatarTransformations);
        ImageOptions avatarRequestOptionsWithTransformation = (ImageOptions) avatarRequestOptions.transform(avatarTransformation, true);

        comment = notificationHolder.notification.config;
        CommentResponse.CommentMetadata commentMetadata = comment.metadata;
        String originImageUrl = commentMetadata.originImageUrl;
        VFImageView avatarImage = notificationHolder.avatarImage;
        // The fragment is read through the holder's adapter, which onCreateViewHolder sets to this
        // adapter.
        NotificationAdapter notificationAdapter = notificationHolder.adapter;
        // 0 and 8 are View.VISIBLE and View.GONE.
        int visibility = 0;
        // The image source is originImageUrl when non-null, else originImageAlt; with neither, the
        // avatar is hidden. With a null fragment no load starts, but the avatar is still made
        // visible.
        if (originImageUrl != null) {
            N_2 fragment = notificationAdapter.fragment;
            if (fragment != null) {
                com.bumptech.glide.b_2.c(fragment).a()
                        .K(notificationHolder.notification.config.metadata.originImageUrl)
                        .a(avatarRequestOptionsWithTransformation)
                        .G(avatarImage);
            }
            avatarImage.setVisibility(visibility);
        } else {
            String originImageAlt = commentMetadata.originImageAlt;
            if (originImageAlt != null) {
                N_2 fragment2 = notificationAdapter.fragment;
                if (fragment2 != null) {
                    com.bumptech.glide.b_2.c(fragment2).a()
                            .K(notificationHolder.notification.config.metadata.originImageAlt)
                            .a(avatarRequestOptionsWithTransformation)
                            .G(avatarImage);
                }
                avatarImage.setVisibility(visibility);
            } else {
                int gone = 8;
                avatarImage.setVisibility(gone);
            }
        }

        // The subtitle uses the title typeface, while the other three text views use the body
        // typeface.
        String subtitleText = notificationHolder.notification.config.metadata.originTitle;
        commentText = notificationHolder.subtitleText;
        commentText.setText(subtitleText);

        commentFontColor = ColorPalette.getInstance();
        ComposeNodeHelper.applyTextColor(notificationHolder.config.settings, commentFontColor, 2, commentText);

        commentText.setTypeface(notificationHolder.config.fonts.titleTypeface);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored; every row uses the same layout and holder.
        int viewId = R.layout.cell_comment_notification;

        View view = androidx.compose.material.a_2.j(parent, viewId, parent, false);

        NotificationViewHolder holder = new NotificationViewHolder(this, view);

        return holder;
    }
}
