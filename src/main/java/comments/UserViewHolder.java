/*
 * Row holder that fills one author item view from either a user or a topic. bind stores its
 * arguments, sets the title from the user's name or else the topic's name, styles the text and
 * separator from the theme, then chooses between the image view and the avatar view, sets up the
 * follow button, and writes the counter and type label according to viewType. A user takes
 * precedence over a topic when both are given.
 */
package comments;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.comments.adapter.MultiActionClickListener;

import app.locale.StringKey;

import app.user2.UserResponse;

import topic.model.Topic;
import topic.model.TopicType;

import comments2.ColorPalette;
import comments2.TypefaceProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.dorvolia.src.view.UserAvatarView;
import com.dorvolia.src.view.VFFollowView;
import com.dorvolia.src.view.VFImageView;
import com.dorvolia.src.view.VFSeparatorView;
import com.dorvolia.src.view.VFTextView;

import app.format.CountFormatter;

import app.localization.AppContext2;

import app.styling.TextColors;

import util.DensityUtil;

public final class UserViewHolder extends RecyclerView.ViewHolder {
    public VFTextView title;
    public long timestamp;

    public Context context;
    public int viewType;

    public Topic topicItem;
    public UserResponse comment;

    public VFTextView counter, topicLabel;
    public VFSeparatorView separator;
    public VFImageView image;
    public RelativeLayout container;

    public UserAvatarView avatar;


    public VFFollowView followButton;
    public UserListListener clickListener;
    public TypefaceProvider theme;

    public UserViewHolder(View itemView) {
        super(itemView);
    }

    public void bind(Context context, int viewType, long timestamp, UserResponse comment, Topic topicItem, TypefaceProvider theme) {
        this.context = context;
        this.viewType = viewType;
        this.timestamp = timestamp;
        this.comment = comment;
        this.topicItem = topicItem;
        this.theme = theme;

        // With both comment and topicItem null the title is not set and keeps its previous text,
        // which a recycled row may still show.
        if (comment != null)
            title.setText(comment.name);
        else if (topicItem != null)
            title.setText(topicItem.topicName);

        TextColors.apply(theme.settings, ColorPalette.getInstance(), 2, title);
        title.setTypeface(theme.fonts.bodyTypeface);

        separator.a(theme);

        // A user with picLarge is shown by loading that picture with Glide into image and hiding
        // avatar; without it, the avatar view draws the user at 25 dp and image is hidden. Loading
        // is skipped when context is null, but the visibility is still switched.
        if (comment != null) {
            if (comment.picLarge != null) {
                if (context != null)
                    ((RequestBuilder) Glide.with(context)
                            .a().K(comment.picLarge).b())
                            .into(image);

                image.setVisibility(View.VISIBLE);
                avatar.setVisibility(View.GONE);
            } else {
                image.setVisibility(View.GONE);
                avatar.setVisibility(View.VISIBLE);
                avatar.c(comment, DensityUtil.dpToPx(context, 25.0F));
                avatar.a(theme);
            }
        } else if (topicItem != null) {
            image.setVisibility(View.VISIBLE);
            avatar.setVisibility(View.GONE);
            // A topic row shows image with the default avatar drawable, whatever its type.
            if (topicItem.topicType == TopicType.author)
                image.setImageResource(R.drawable.ic_avatar_default);
            else
                image.setImageResource(R.drawable.ic_avatar_default);
        }

        followButton.setLoading(false);
        followButton.a(theme);
        // opaque black
        followButton.setLoadingColor(-16777216);
        // The follow button is visible only for viewType 3; its click handler is a
        // MultiActionClickListener built from this holder and 3.
        followButton.setVisibility(viewType == 3 ? View.VISIBLE :View.GONE);
        followButton.setFollowButtonActive(true);
        followButton.setOnClickListener(new MultiActionClickListener(this, 3));


        // Types 3 and 2 show the followed label plus the timestamp formatted by CountFormatter
        // only when the timestamp is non-zero; type 1 shows the mutes label with a trailing space;
        // in every other case the counter keeps its old text.
        if (this.viewType == 3 && timestamp != 0) {
            counter.setText(AppContext2.instance.getString(StringKey.followed) + " " + CountFormatter.format(timestamp));
        } else if (this.viewType == 2 && timestamp != 0) {
            counter.setText(AppContext2.instance.getString(StringKey.followed) + " " + CountFormatter.format(timestamp));
        } else if (viewType == 1) {
            counter.setText(AppContext2.instance.getString(StringKey.mutes) + " ");
        }


        counter.setTypeface(theme.fonts.bodyTypeface);
        counter.setTextColor(ColorPalette.getInstance().getMutedColor(2));

        // The label container is shown only for topics and names the type as topic, author or
        // area; any other type leaves the previous label text in place.
        if (this.topicItem != null) {
            container.setVisibility(View.VISIBLE);
            if (this.topicItem.topicType == TopicType.topic)
                topicLabel.setText(AppContext2.instance.getString(StringKey.topic));
            else if (this.topicItem.topicType == TopicType.author)
                topicLabel.setText(AppContext2.instance.getString(StringKey.author));
            else if (this.topicItem.topicType == TopicType.area)
                topicLabel.setText(AppContext2.instance.getString(StringKey.area));

            topicLabel.setTypeface(theme.fonts.labelTypeface);
        } else
            container.setVisibility(View.GONE);

    }
}
