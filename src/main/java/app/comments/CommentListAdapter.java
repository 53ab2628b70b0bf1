/*
 * Binds a list of comment entries to RecyclerView rows, with an optional leading loading row. Row
 * type 0 is that header and type 1 is every content row. The viewType passed to the constructor
 * then picks, for all content rows of this adapter, either the full comment layout (2) or the
 * compact reply layout (1). onCreateViewHolder inflates the layout and caches its child views in
 * the holder, and onBindViewHolder fills them from the entry's source record and author. Bound
 * holders get CommentActionListener or ReplyClickListener instances that call back into the
 * ChatFragment stored on the holder.
 */
package app.comments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.view.ChatFragment;
import author.CommentAuthor;
import comment.CommentAction;
import app.comment.view.LoadingViewHolder;
import theme.TextColorHelper;
import format.CountFormatter;
import lang.LanguageIndexer;
import sdk.AppContext2;
import app.locale.StringKey;
import util.DensityUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.firebase.messaging.SessionHolder;
import com.dorvolia.src.view.UserAvatarView;
import com.dorvolia.src.view.VFFlagsView;
import com.dorvolia.src.view.VFImageView;
import com.dorvolia.src.view.VFLoadingView;
import com.dorvolia.src.view.VFSeparatorView;
import com.dorvolia.src.view.VFTextView;

import comment.CommentState;

import comments2.ColorPalette;
import comments2.LinkedEntry;
import comments2.TypefaceProvider;

import java.util.ArrayList;

public final class CommentListAdapter extends RecyclerView.Adapter {
    public final SessionHolder messagingHelper = SessionHolder.commentsSession();

    public final Context context;
    public final ChatFragment fragment;
    /**
     * When true, position 0 is the loading row and every entry moves down one position, so
     * toggling it shifts all rows.
     */
    public boolean hasHeader;
    /**
     * Holds LinkedEntry objects; the constructor replaces this empty list with the caller's own
     * list rather than a copy, so changes through either reference show up here.
     */
    public ArrayList items = new ArrayList();
    public final TypefaceProvider styleConfig;
    /**
     * Selects the content-row layout: 2 builds CommentViewHolder rows and 1 builds ReplyViewHolder
     * rows; only these two values produce a content holder.
     */
    public final int viewType;

    /**
     * The fragment is kept so each bind can hand it to the holder, and styleConfig supplies fonts
     * and settings for every row.
     */
    public CommentListAdapter(int viewType, Context context, ArrayList items, TypefaceProvider styleConfig, ChatFragment fragment) {
        this.viewType = viewType;
        this.context = context;
        this.items = items;
        this.styleConfig = styleConfig;
        this.fragment = fragment;
    }

    @Override
    public final int getItemCount() {
        int size = this.items.size();
        // Example: three entries with a header give four rows, positions 0 to 3, where position 1
        // shows entry 0.
        return this.hasHeader ? size + 1 : size;
    }

    @Override
    public final int getItemViewType(int position) {
        // Only the header can be type 0, so with hasHeader false every row, including position 0,
        // is a content row.
        return this.hasHeader && position == 0 ? 0 : 1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LinkedEntry entry;
        TypefaceProvider typefaceProvider = this.styleConfig;
        if (holder.getItemViewType() == 1) {
            Object helperState = this.messagingHelper.d;
            // With a header, the entry is read one index before the adapter position. If that index
            // is out of range, the unshifted position is tried. A position past both leaves entry
            // null, and the row is then not bound at all.
            if (this.hasHeader && this.items.size() > position - 1) {
                entry = (LinkedEntry) this.items.get(position - 1);
            } else if (this.items.size() > position) {
                entry = (LinkedEntry) this.items.get(position);
            } else {
                entry = null;
            }
            if (entry != null) {
                ChatFragment chatFragment = this.fragment;
                // The deleted state drives several later checks: the avatar swap, the badge and
                // the timestamp.
                CommentState commentStatus = CommentState.deleted;
                Context context2 = this.context;
                // source is the entry's comment record (content, counts, status, reactions,
                // createdAt), while entry.item holds the author profile (name, picSmall, staff and
                // trusted badges).
                CommentAuthor commentAuthor = entry.source;
                if (this.viewType == 2) {
                    CommentViewHolder commentViewHolder = (CommentViewHolder) holder;
                    // Context, entry and style go on the holder first because the rest of this
                    // bind and bindReplyPreview read them through the holder.
                    commentViewHolder.context = context2;
                    commentViewHolder.item = entry;
                    commentViewHolder.styleConfig = typefaceProvider;
                    // Adds 25dp of right padding when either count is above zero, and none
                    // otherwise; timeText below follows the same rule. Example: 0 likes and 2
                    // dislikes give 25dp.
                    int bodyPadding = (commentAuthor.dislikeCount.longValue() > 0 || commentViewHolder.item.source.likeCount.longValue() > 0) ? (int) DensityUtil.dpToPx(commentViewHolder.context, 25.0f) : 0;
                    VFTextView bodyText = commentViewHolder.bodyText;
                    bodyText.setPadding(0, 0, bodyPadding, 0);
                    // The body uses primary color level 1 and the regular font from styleConfig.
                    bodyText.setText(commentViewHolder.item.source.content);
                    bodyText.setTextColor(ColorPalette.getInstance().getPrimaryColor(1));
                    bodyText.setTypeface(commentViewHolder.styleConfig.fonts.regular);
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    ColorPalette bg = ColorPalette.getInstance();
                    int backgroundColor;
                    // Light or dark base color is picked from LanguageIndexer.ordinalOf(2);
                    // bindReplyPreview makes the same choice for its bar.
                    if (LanguageIndexer.ordinalOf(2) != 0) {
                        backgroundColor = bg.backgroundLight;
                    } else {
                        backgroundColor = bg.backgroundDark;
                    }
                    // Alpha is scaled to 80% and rounded while RGB is kept; an opaque color with
                    // alpha 255 becomes 204.
                    gradientDrawable.setColor(Color.argb(Math.round(Color.alpha(backgroundColor) * 0.8f), Color.red(backgroundColor), Color.green(backgroundColor), Color.blue(backgroundColor)));
                    gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                    gradientDrawable.setCornerRadius(DensityUtil.dpToPx(commentViewHolder.context, 5.0f));
                    RelativeLayout threadButton = commentViewHolder.threadButton;
                    threadButton.setBackground(gradientDrawable);
                    Boolean hidden = commentViewHolder.item.cached;
                    // Visible when cached is null or false; only a true cached value hides the
                    // thread button.
                    threadButton.setVisibility(hidden != null && hidden.booleanValue() ? View.GONE : View.VISIBLE);
                    // Code 3 opens the comment actions dialog for this entry.
                    threadButton.setOnClickListener(new CommentActionListener(commentViewHolder, 3));
                    int bodyWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
                    // Content containing a line break makes the body MATCH_PARENT.
                    // Single-line content wraps.
                    if (commentViewHolder.item.source.content.contains("\n")) {
                        bodyWidth = ViewGroup.LayoutParams.MATCH_PARENT;
                    }
                    // The existing params are edited and set back, so the layout's other
                    // RelativeLayout rules stay in place.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bodyText.getLayoutParams();
                    layoutParams.width = bodyWidth;
                    bodyText.setLayoutParams(layoutParams);
                    // Only entries with a next entry get the task; post queues it on the UI
                    // thread, so it runs after this bind returns.
                    if (commentViewHolder.item.next != null) {
                        threadButton.post(new ReplyPreviewLayoutTask(commentViewHolder));
                    }
                    Boolean hiddenAvatar = commentViewHolder.item.cached;
                    UserAvatarView avatarView = commentViewHolder.avatarView;
                    VFImageView placeholderImage = commentViewHolder.placeholderImage;
                    // Avatar choice: a true cached hides both images, a deleted comment shows a
                    // fixed resource image circle-cropped, and otherwise the author's small
                    // picture is used or, without one, the drawn avatar.
                    if (hiddenAvatar != null && hiddenAvatar) {
                        placeholderImage.setVisibility(View.GONE);
                        avatarView.setVisibility(View.GONE);
                    } else if (commentViewHolder.item.source.status.equals(commentStatus)) {
                        placeholderImage.setVisibility(View.VISIBLE);
                        // Profile listeners are not attached in this branch, so deleted comments
                        // get none from this bind.
                        RequestBuilder b = Glide.with(commentViewHolder.context).asBitmap().load(2131231023).circleCrop();
                        b.into(placeholderImage);
                        avatarView.setVisibility(View.GONE);
                    } else {
                        // With picSmall set, the avatar is made INVISIBLE so it keeps its space,
                        // and the old bitmap is cleared so a recycled row does not show the
                        // previous author while Glide loads.
                        if (commentViewHolder.item.item.picSmall != null) {
                            placeholderImage.setVisibility(View.VISIBLE);
                            avatarView.setVisibility(View.INVISIBLE);
                            placeholderImage.setImageBitmap(null);
                            Context context3 = commentViewHolder.context;
                            // With no context the image stays cleared and no load is started.
                            if (context3 != null) {
                                RequestBuilder b2 = Glide.with(context3).asBitmap().load(commentViewHolder.item.item.picSmall).circleCrop();
                                b2.into(placeholderImage);
                            }
                        } else {
                            placeholderImage.setVisibility(View.INVISIBLE);
                            avatarView.setVisibility(View.VISIBLE);
                            // The drawn avatar is sized at 20dp here; reply rows use 25dp.
                            avatarView.bind(commentViewHolder.item.item, DensityUtil.dpToPx(commentViewHolder.context, 20.0f));
                            avatarView.applyTheme(commentViewHolder.styleConfig);
                        }
                        // Profile listeners are attached only here, for authors that are neither
                        // hidden nor deleted; codes 1 and 2 both open the author's profile.
                        avatarView.setOnClickListener(new CommentActionListener(commentViewHolder, 1));
                        placeholderImage.setOnClickListener(new CommentActionListener(commentViewHolder, 2));
                    }
                    // Disabled and flagged comments each get a badge with 4dp corners and an icon
                    // tinted opaque white. Each badge is GONE otherwise.
                    boolean equals = commentViewHolder.item.source.status.equals(CommentState.disabled);
                    RelativeLayout disabledBadge = commentViewHolder.disabledBadge;
                    if (equals) {
                        // A new drawable is built instead of reusing the one already set on
                        // threadButton, so styling the badge leaves that button unchanged.
                        gradientDrawable = new GradientDrawable();
                        gradientDrawable.setColor(ColorPalette.getInstance().getAccentColor(2));
                        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                        gradientDrawable.setCornerRadius(DensityUtil.dpToPx(commentViewHolder.context, 4.0f));
                        disabledBadge.setBackground(gradientDrawable);
                        disabledBadge.setVisibility(View.VISIBLE);
                        commentViewHolder.disabledIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
                    } else {
                        disabledBadge.setVisibility(View.GONE);
                    }
                    RelativeLayout flagContainer = commentViewHolder.flagContainer;
                    // Any positive flagCount shows the flag badge; zero hides it.
                    if (commentViewHolder.item.source.flagCount > 0) {
                        gradientDrawable = new GradientDrawable();
                        gradientDrawable.setColor(ColorPalette.getInstance().getAccentColor(2));
                        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                        gradientDrawable.setCornerRadius(DensityUtil.dpToPx(commentViewHolder.context, 4.0f));
                        flagContainer.setBackground(gradientDrawable);
                        flagContainer.setVisibility(View.VISIBLE);
                        commentViewHolder.flagIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
                    } else {
                        flagContainer.setVisibility(View.GONE);
                    }
                    commentViewHolder.bindReplyPreview();
                    // Badge rules, first match wins: deleted or cached true hides it, staff shows
                    // the text badge on a resource background, badgeTrusted equal to 1 shows the
                    // tinted icon with no background, and anything else hides it.
                    if (!commentViewHolder.item.source.status.equals(commentStatus)) {
                        Boolean hiddenBadge = commentViewHolder.item.cached;
                        if (hiddenBadge == null || !hiddenBadge) {
                            if (commentViewHolder.item.item.isStaff()) {
                                RelativeLayout badgeContainer = commentViewHolder.badgeContainer;
                                badgeContainer.setVisibility(View.VISIBLE);
                                VFTextView badgeText = commentViewHolder.badgeText;
                                badgeText.setVisibility(View.VISIBLE);
                                badgeContainer.setBackgroundResource(2131230868);
                                commentViewHolder.badgeIcon.setVisibility(View.GONE);
                                badgeText.setText("M");
                                badgeText.setTextColor(Color.WHITE);
                                badgeText.setTypeface(commentViewHolder.styleConfig.fonts.bold);
                            } else if (commentViewHolder.item.item.badgeTrusted.intValue() == 1) {
                                RelativeLayout badgeContainer = commentViewHolder.badgeContainer;
                                badgeContainer.setVisibility(View.VISIBLE);
                                badgeContainer.setBackground(null);
                                VFImageView badgeIcon = commentViewHolder.badgeIcon;
                                badgeIcon.setVisibility(View.VISIBLE);
                                commentViewHolder.badgeText.setVisibility(View.GONE);
                                // The tint comes from a color resource read through the holder's
                                // context.
                                badgeIcon.setColorFilter(commentViewHolder.context.getColor(2131100754), PorterDuff.Mode.SRC_IN);
                            } else {
                                commentViewHolder.badgeContainer.setVisibility(View.GONE);
                            }
                        } else {
                            commentViewHolder.badgeContainer.setVisibility(View.GONE);
                        }
                    } else {
                        commentViewHolder.badgeContainer.setVisibility(View.GONE);
                    }
                    RelativeLayout likeContainer = commentViewHolder.likeContainer;
                    // The pill is INVISIBLE, not GONE, when the count is zero or the comment is
                    // hidden, so its slot stays reserved. The background is black when
                    // the viewer's reactions include like, and gray otherwise. Text and
                    // icon are white.
                    if (commentViewHolder.item.source.likeCount != 0) {
                        // A true cached keeps the pill INVISIBLE even when the count is nonzero.
                        Boolean hiddenLikes = commentViewHolder.item.cached;
                        if (hiddenLikes == null || !hiddenLikes) {
                            GradientDrawable likeBackground = new GradientDrawable();
                            likeBackground.setCornerRadius(DensityUtil.dpToPx(commentViewHolder.context, 5.0f));
                            int likeColor = Color.GRAY;
                            if (commentViewHolder.item.source.reactions.contains(CommentAction.like)) {
                                likeColor = Color.BLACK;
                            }
                            likeBackground.setColor(likeColor);
                            likeContainer.setBackground(likeBackground);
                            likeContainer.setVisibility(View.VISIBLE);
                            VFTextView likeCount = commentViewHolder.likeCount;
                            likeCount.setTextColor(Color.WHITE);
                            likeCount.setTypeface(commentViewHolder.styleConfig.fonts.semibold);
                            // String.valueOf prints the Long count as plain digits with no
                            // grouping.
                            likeCount.setText(String.valueOf(commentViewHolder.item.source.likeCount));
                            commentViewHolder.likeIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
                        } else {
                            likeContainer.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        likeContainer.setVisibility(View.INVISIBLE);
                    }
                    RelativeLayout dislikeContainer = commentViewHolder.dislikeContainer;
                    // The color starts black and falls back to gray when the viewer's reactions
                    // lack dislike, giving the same mapping as the like pill.
                    if (commentViewHolder.item.source.dislikeCount != 0) {
                        Boolean hiddenDislikes = commentViewHolder.item.cached;
                        if (hiddenDislikes == null || !hiddenDislikes) {
                            GradientDrawable dislikeBackground = new GradientDrawable();
                            dislikeBackground.setCornerRadius(DensityUtil.dpToPx(commentViewHolder.context, 5.0f));
                            int dislikeColor = Color.BLACK;
                            if (!commentViewHolder.item.source.reactions.contains(CommentAction.dislike)) {
                                dislikeColor = Color.GRAY;
                            }
                            dislikeBackground.setColor(dislikeColor);
                            dislikeContainer.setBackground(dislikeBackground);
                            dislikeContainer.setVisibility(View.VISIBLE);
                            VFTextView dislikeCount = commentViewHolder.dislikeCount;
                            dislikeCount.setTextColor(Color.WHITE);
                            dislikeCount.setTypeface(commentViewHolder.styleConfig.fonts.semibold);
                            dislikeCount.setText(String.valueOf(commentViewHolder.item.source.dislikeCount));
                            commentViewHolder.dislikeIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
                        } else {
                            dislikeContainer.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        dislikeContainer.setVisibility(View.INVISIBLE);
                    }
                    // Example: 3 likes and 0 dislikes give 25dp; 0 and 0 give none, matching the
                    // body padding.
                    int timePadding = (commentViewHolder.item.source.dislikeCount.longValue() <= 0 && commentViewHolder.item.source.likeCount.longValue() <= 0) ? 0 : (int) DensityUtil.dpToPx(commentViewHolder.context, 25.0f);
                    VFTextView timeText = commentViewHolder.timeText;
                    timeText.setPadding(0, 0, timePadding, 0);
                    // Deleted comments drop the timestamp; others show a bullet and the formatted
                    // createdAt in secondary color level 1.
                    if (commentViewHolder.item.source.status.equals(commentStatus)) {
                        timeText.setVisibility(View.GONE);
                    } else {
                        timeText.setText("\u2022 " + CountFormatter.format(commentViewHolder.item.source.createdAt.longValue()));
                        timeText.setVisibility(View.VISIBLE);
                        timeText.setTextColor(ColorPalette.getInstance().getSecondaryColor(1));
                        timeText.setTypeface(commentViewHolder.styleConfig.fonts.semibold);
                    }
                    commentViewHolder.bindReplyPreview();
                    // Must run after the disabled and flag blocks, since it reads the visibility
                    // they just set: either badge visible gives 10dp of left padding, neither
                    // gives 15dp.
                    int namePadding = (commentViewHolder.disabledBadge.getVisibility() == View.VISIBLE || commentViewHolder.flagContainer.getVisibility() == View.VISIBLE) ? 10 : 15;
                    String authorName = commentViewHolder.item.item.name;
                    VFTextView nameText = commentViewHolder.nameText;
                    nameText.setText(authorName);
                    nameText.setTextColor(ColorPalette.getInstance().getPrimaryColor(1));
                    nameText.setTypeface(commentViewHolder.styleConfig.fonts.semibold);
                    nameText.setPadding((int) DensityUtil.dpToPx(commentViewHolder.context, namePadding), 0, 0, 0);
                    // cached works as three states: null means no toggle row (footer wraps,
                    // divider and toggle GONE), true means the content is collapsed and the toggle
                    // offers to show it, and false means expanded and it offers to hide it. With
                    // null the text is left as it was, but the toggle is hidden below.
                    Boolean reported = commentViewHolder.item.cached;
                    VFTextView reportedToggleText = commentViewHolder.reportedToggleText;
                    if (reported != null && reported) {
                        reportedToggleText.setText(AppContext2.localizedStrings.getString2(StringKey.showReportedContent));
                    } else {
                        Boolean shown = commentViewHolder.item.cached;
                        if (shown != null && !shown) {
                            reportedToggleText.setText(AppContext2.localizedStrings.getString2(StringKey.hideReportedContent));
                        }
                    }
                    RelativeLayout footerLayout = commentViewHolder.footerLayout;
                    ViewGroup.LayoutParams views = footerLayout.getLayoutParams();
                    // The footer spans the full width whenever a toggle exists, true or false, and
                    // wraps only for null.
                    if (commentViewHolder.item.cached == null) {
                        views.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    } else {
                        views.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    }
                    footerLayout.setLayoutParams(views);
                    View divider = commentViewHolder.divider;
                    if (commentViewHolder.item.cached != null) {
                        divider.setVisibility(View.VISIBLE);
                    } else {
                        divider.setVisibility(View.GONE);
                    }
                    if (commentViewHolder.item.cached != null) {
                        reportedToggleText.setVisibility(View.VISIBLE);
                    } else {
                        reportedToggleText.setVisibility(View.GONE);
                    }
                    // Code 0 flips cached and redraws the list; the listener is attached even
                    // while the toggle is GONE.
                    reportedToggleText.setOnClickListener(new CommentActionListener(commentViewHolder, 0));
                    divider.setBackgroundColor(ColorPalette.getInstance().getPrimaryColor(2));
                    TextColorHelper.applyTextColor(commentViewHolder.styleConfig.settings, ColorPalette.getInstance(), 2, reportedToggleText);
                    reportedToggleText.setTypeface(commentViewHolder.styleConfig.fonts.semibold);
                    // Listeners built above read holder.fragment only when tapped, so setting it
                    // last still makes it available to every click.
                    commentViewHolder.fragment = chatFragment;
                    return;
                }
                // Reply rows share the author and badge rules of full rows but have no collapsed
                // state, no like or dislike pills and no toggle footer.
                if (this.viewType == 1) {
                    ReplyViewHolder replyViewHolder = (ReplyViewHolder) holder;
                    replyViewHolder.context = context2;
                    replyViewHolder.item = entry;
                    replyViewHolder.styleConfig = typefaceProvider;
                    // commentAuthor is the same entry.source that replyViewHolder.item now points
                    // at.
                    String body = commentAuthor.content;
                    VFTextView bodyText = replyViewHolder.bodyText;
                    bodyText.setText(body);
                    // Reply body and name use TextColorHelper with level 2 rather than a fixed
                    // palette color.
                    TextColorHelper.applyTextColor(replyViewHolder.styleConfig.settings, ColorPalette.getInstance(), 2, bodyText);
                    bodyText.setTypeface(replyViewHolder.styleConfig.fonts.regular);
                    String authorName = replyViewHolder.item.item.name;
                    VFTextView nameText = replyViewHolder.nameText;
                    nameText.setText(authorName);
                    TextColorHelper.applyTextColor(replyViewHolder.styleConfig.settings, ColorPalette.getInstance(), 2, nameText);
                    nameText.setTypeface(replyViewHolder.styleConfig.fonts.semibold);
                    // Deleted replies get the fixed resource image and no profile listeners from
                    // this bind.
                    if (replyViewHolder.item.source.status.equals(CommentState.deleted)) {
                        VFImageView placeholderImage = replyViewHolder.placeholderImage;
                        placeholderImage.setVisibility(View.VISIBLE);
                        RequestBuilder b3 = Glide.with(replyViewHolder.context).asBitmap().load(2131231023).circleCrop();
                        b3.into(placeholderImage);
                        replyViewHolder.avatarView.setVisibility(View.GONE);
                    } else {
                        // Here the unused image is GONE rather than INVISIBLE as in full rows, and
                        // the drawn avatar is sized at 25dp.
                        if (replyViewHolder.item.item.picSmall == null) {
                            replyViewHolder.placeholderImage.setVisibility(View.GONE);
                            UserAvatarView avatarView = replyViewHolder.avatarView;
                            avatarView.setVisibility(View.VISIBLE);
                            avatarView.bind(replyViewHolder.item.item, DensityUtil.dpToPx(replyViewHolder.context, 25.0f));
                            avatarView.applyTheme(replyViewHolder.styleConfig);
                        } else {
                            VFImageView placeholderImage = replyViewHolder.placeholderImage;
                            placeholderImage.setVisibility(View.VISIBLE);
                            replyViewHolder.avatarView.setVisibility(View.GONE);
                            placeholderImage.setImageBitmap(null);
                            if (replyViewHolder.context != null) {
                                RequestBuilder b4 = Glide.with(replyViewHolder.context).asBitmap().load(replyViewHolder.item.item.picSmall).circleCrop();
                                b4.into(placeholderImage);
                            }
                        }
                        // Codes 0 and 1 tell ReplyClickListener whether the avatar or the picture
                        // was tapped.
                        replyViewHolder.avatarView.setOnClickListener(new ReplyClickListener(replyViewHolder, 0));
                        replyViewHolder.placeholderImage.setOnClickListener(new ReplyClickListener(replyViewHolder, 1));
                    }
                    replyViewHolder.updateReplyPreview();
                    // Same badge order as full rows, but without the cached check.
                    if (replyViewHolder.item.source.status.equals(commentStatus)) {
                        replyViewHolder.badgeContainer.setVisibility(View.GONE);
                    } else {
                        if (replyViewHolder.item.item.isStaff()) {
                            RelativeLayout badgeContainer = replyViewHolder.badgeContainer;
                            badgeContainer.setVisibility(View.VISIBLE);
                            VFTextView badgeText = replyViewHolder.badgeText;
                            badgeText.setVisibility(View.VISIBLE);
                            badgeContainer.setBackgroundResource(2131230868);
                            replyViewHolder.badgeIcon.setVisibility(View.GONE);
                            badgeText.setText("M");
                            badgeText.setTextColor(Color.WHITE);
                            badgeText.setTypeface(replyViewHolder.styleConfig.fonts.bold);
                        } else if (replyViewHolder.item.item.badgeTrusted.intValue() == 1) {
                            RelativeLayout badgeContainer = replyViewHolder.badgeContainer;
                            badgeContainer.setVisibility(View.VISIBLE);
                            badgeContainer.setBackground(null);
                            VFImageView badgeIcon = replyViewHolder.badgeIcon;
                            badgeIcon.setVisibility(View.VISIBLE);
                            replyViewHolder.badgeText.setVisibility(View.GONE);
                            badgeIcon.setColorFilter(replyViewHolder.context.getColor(2131100754), PorterDuff.Mode.SRC_IN);
                        } else {
                            replyViewHolder.badgeContainer.setVisibility(View.GONE);
                        }
                    }
                    if (replyViewHolder.item.source.status.equals(commentStatus)) {
                        replyViewHolder.timeText.setVisibility(View.GONE);
                    } else {
                        // Unlike full rows there is no bullet prefix, and it uses secondary color
                        // level 2 with the regular font.
                        replyViewHolder.timeText.setText(CountFormatter.format(replyViewHolder.item.source.createdAt.longValue()));
                        replyViewHolder.timeText.setVisibility(View.VISIBLE);
                        replyViewHolder.timeText.setTextColor(ColorPalette.getInstance().getSecondaryColor(2));
                        replyViewHolder.timeText.setTypeface(replyViewHolder.styleConfig.fonts.regular);
                    }
                    // Separator styling comes from styleConfig through the view's own bind.
                    replyViewHolder.divider.bind(replyViewHolder.styleConfig);
                    replyViewHolder.updateReplyPreview();
                    VFFlagsView flagsView = replyViewHolder.flagsView;
                    Typeface flagsFont = replyViewHolder.styleConfig.fonts.semibold;
                    flagsView.countView.setTypeface(flagsFont);
                    // The flag count is passed as is; only the font of the flags view's count is
                    // set here.
                    flagsView.setFlags(replyViewHolder.item.source.flagCount);
                    replyViewHolder.fragment = chatFragment;
                    return;
                }
            }
        } else if (holder.getItemViewType() == 0) {
            ((LoadingViewHolder) holder).loadingView.applyTheme(typefaceProvider);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        int i2;
        View view;
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        // i is the row type from getItemViewType: 1 is a content row whose layout comes from
        // this.viewType, and 0 is the loading header.
        if (i == 1) {
            i2 = this.viewType;
            if (i2 == 2) {
                // Each child view is looked up once here and kept on the holder, so binding does
                // not search the hierarchy again.
                view = from.inflate(2131558808, viewGroup, false);
                CommentViewHolder commentViewHolder = new CommentViewHolder(view);
                commentViewHolder.divider = view.findViewById(2131363406);
                commentViewHolder.reportedToggleText = (VFTextView) view.findViewById(2131363405);
                commentViewHolder.footerLayout = (RelativeLayout) view.findViewById(2131363389);
                commentViewHolder.threadButton = (RelativeLayout) view.findViewById(2131363380);
                commentViewHolder.flagContainer = (RelativeLayout) view.findViewById(2131363387);
                commentViewHolder.flagIcon = (VFImageView) view.findViewById(2131363388);
                commentViewHolder.nameText = (VFTextView) view.findViewById(2131363407);
                commentViewHolder.bodyText = (VFTextView) view.findViewById(2131363379);
                commentViewHolder.timeText = (VFTextView) view.findViewById(2131363381);
                commentViewHolder.placeholderImage = (VFImageView) view.findViewById(2131363390);
                commentViewHolder.avatarView = (UserAvatarView) view.findViewById(2131363378);
                commentViewHolder.disabledBadge = (RelativeLayout) view.findViewById(2131363382);
                commentViewHolder.disabledIcon = (VFImageView) view.findViewById(2131363383);
                commentViewHolder.badgeText = (VFTextView) view.findViewById(2131363394);
                commentViewHolder.badgeContainer = (RelativeLayout) view.findViewById(2131363392);
                commentViewHolder.badgeIcon = (VFImageView) view.findViewById(2131363393);
                commentViewHolder.replyBodyText = (VFTextView) view.findViewById(2131363399);
                commentViewHolder.replyIcon = (VFImageView) view.findViewById(2131363402);
                commentViewHolder.replyAuthorText = (VFTextView) view.findViewById(2131363403);
                commentViewHolder.replyContainer = (RelativeLayout) view.findViewById(2131363401);
                commentViewHolder.replyBar = (RelativeLayout) view.findViewById(2131363400);
                commentViewHolder.likeContainer = (RelativeLayout) view.findViewById(2131363395);
                commentViewHolder.likeIcon = (VFImageView) view.findViewById(2131363396);
                commentViewHolder.likeCount = (VFTextView) view.findViewById(2131363397);
                commentViewHolder.dislikeContainer = (RelativeLayout) view.findViewById(2131363384);
                commentViewHolder.dislikeIcon = (VFImageView) view.findViewById(2131363385);
                commentViewHolder.dislikeCount = (VFTextView) view.findViewById(2131363386);
                return commentViewHolder;
            } else if (i2 == 1) {
                view = from.inflate(2131558809, viewGroup, false);
                ReplyViewHolder replyViewHolder = new ReplyViewHolder(view);
                // The reply layout reuses several view IDs of the comment layout, but the classes
                // differ: the flag ID holds a VFFlagsView and the reply container is a
                // LinearLayout, so these casts must match this layout.
                replyViewHolder.flagsView = (VFFlagsView) view.findViewById(2131363387);
                RelativeLayout footerLayout = (RelativeLayout) view.findViewById(2131363389);
                replyViewHolder.nameText = (VFTextView) view.findViewById(2131363407);
                replyViewHolder.bodyText = (VFTextView) view.findViewById(2131363379);
                replyViewHolder.timeText = (VFTextView) view.findViewById(2131363381);
                replyViewHolder.placeholderImage = (VFImageView) view.findViewById(2131363390);
                replyViewHolder.avatarView = (UserAvatarView) view.findViewById(2131363378);
                replyViewHolder.badgeText = (VFTextView) view.findViewById(2131363394);
                replyViewHolder.badgeContainer = (RelativeLayout) view.findViewById(2131363392);
                replyViewHolder.badgeIcon = (VFImageView) view.findViewById(2131363393);
                replyViewHolder.replyAvatarView = (UserAvatarView) view.findViewById(2131363398);
                replyViewHolder.replyIcon = (VFImageView) view.findViewById(2131363402);
                replyViewHolder.replyAuthorText = (VFTextView) view.findViewById(2131363403);
                replyViewHolder.replyContainer = (LinearLayout) view.findViewById(2131363401);
                replyViewHolder.divider = (VFSeparatorView) view.findViewById(2131363404);
                return replyViewHolder;
            }
        } else if (i == 0) {
            // The loading row uses its own layout with a single VFLoadingView.
            view = from.inflate(2131558812, viewGroup, false);
            LoadingViewHolder loadingViewHolder = new LoadingViewHolder(view);
            loadingViewHolder.loadingView = (VFLoadingView) view.findViewById(2131363458);
            return loadingViewHolder;
        }
        return null;
    }
}
