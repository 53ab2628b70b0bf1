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

/**
 * Adapter for a comment list. viewType stays fixed for the adapter's life and picks the row kind:
 * 2 builds full comment cards, 1 builds compact reply rows. With hasHeader set, position 0 is a
 * loading row (item type 0), and every other position is item type 1.
 */
public final class CommentListAdapter extends RecyclerView.Adapter {
    public final SessionHolder messagingHelper = SessionHolder.commentsSession();

    public final Context context;
    public final ChatFragment fragment;
    public boolean hasHeader;
    public ArrayList items = new ArrayList();
    public final TypefaceProvider styleConfig;
    public final int viewType;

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
        // The header adds one row beyond the item list.
        return this.hasHeader ? size + 1 : size;
    }

    @Override
    public final int getItemViewType(int position) {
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
                CommentState commentStatus = CommentState.deleted;
                Context context2 = this.context;
                CommentAuthor commentAuthor = entry.source;
                // The comment branch returns when done, so the reply branch below runs only for
                // viewType 1.
                if (this.viewType == 2) {
                    CommentViewHolder commentViewHolder = (CommentViewHolder) holder;
                    commentViewHolder.context = context2;
                    commentViewHolder.item = entry;
                    commentViewHolder.styleConfig = typefaceProvider;
                    // Both counts are unboxed here, so they must be non-null. The right padding is
                    // 25dp whenever either count is positive: likes 3 and dislikes 0 gives 25dp,
                    // both 0 gives none. The time text below uses the same rule.
                    int k = (commentAuthor.dislikeCount.longValue() > 0 || commentViewHolder.item.source.likeCount.longValue() > 0) ? (int) DensityUtil.dpToPx(commentViewHolder.context, 25.0f) : 0;
                    VFTextView vFTextView = commentViewHolder.bodyText;
                    vFTextView.setPadding(0, 0, k, 0);
                    vFTextView.setText(commentViewHolder.item.source.content);
                    ColorPalette ui = ColorPalette.getInstance();
                    vFTextView.setTextColor(ui.getPrimaryColor(1));
                    vFTextView.setTypeface(commentViewHolder.styleConfig.fonts.regular);
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    ColorPalette bg = ColorPalette.getInstance();
                    int i2;
                    if (LanguageIndexer.ordinalOf(2) != 0) {
                        i2 = bg.backgroundLight;
                    } else {
                        i2 = bg.backgroundDark;
                    }
                    // The background keeps 80% of its alpha. An opaque color (alpha 255) becomes
                    // round(204.0) = 204, and alpha 100 becomes 80.
                    gradientDrawable.setColor(Color.argb(Math.round(Color.alpha(i2) * 0.8f), Color.red(i2), Color.green(i2), Color.blue(i2)));
                    gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                    gradientDrawable.setCornerRadius(DensityUtil.dpToPx(commentViewHolder.context, 5.0f));
                    RelativeLayout relativeLayout3 = commentViewHolder.threadButton;
                    relativeLayout3.setBackground(gradientDrawable);
                    Boolean hidden = commentViewHolder.item.cached;
                    // A hidden comment (cached true) has no thread button, and GONE frees its
                    // space. Both null and false show the button.
                    relativeLayout3.setVisibility(hidden != null && hidden.booleanValue() ? View.GONE : View.VISIBLE);
                    relativeLayout3.setOnClickListener(new CommentActionListener(commentViewHolder, 3));
                    int bodyWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
                    // Content containing a line break makes the body MATCH_PARENT.
                    // Single-line content wraps.
                    if (commentViewHolder.item.source.content.contains("\n")) {
                        bodyWidth = ViewGroup.LayoutParams.MATCH_PARENT;
                    }
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) vFTextView.getLayoutParams();
                    layoutParams.width = bodyWidth;
                    vFTextView.setLayoutParams(layoutParams);
                    if (commentViewHolder.item.next != null) {
                        // Posted to the button's message queue, so it runs after this bind returns
                        // rather than during it.
                        relativeLayout3.post(new ReplyPreviewLayoutTask(commentViewHolder));
                    }
                    Boolean hiddenAvatar = commentViewHolder.item.cached;
                    UserAvatarView userAvatarView2 = commentViewHolder.avatarView;
                    VFImageView vFImageView3 = commentViewHolder.placeholderImage;
                    // Avatar choice, in order: a hidden comment (cached true) shows neither view.
                    // A deleted comment shows the placeholder image. A comment with an avatar URL
                    // uses the image view. Otherwise the avatar view draws the author at 20dp.
                    if (hiddenAvatar != null && hiddenAvatar) {
                        vFImageView3.setVisibility(View.GONE);
                        userAvatarView2.setVisibility(View.GONE);
                    } else if (commentViewHolder.item.source.status.equals(commentStatus)) {
                        vFImageView3.setVisibility(View.VISIBLE);
                        RequestBuilder b = (RequestBuilder) Glide.with(commentViewHolder.context).asBitmap().load(2131231023).circleCrop();
                        b.into(vFImageView3);
                        userAvatarView2.setVisibility(View.GONE);
                    } else {
                        if (commentViewHolder.item.item.picSmall != null) {
                            vFImageView3.setVisibility(View.VISIBLE);
                            // INVISIBLE rather than GONE keeps the avatar view's space in the
                            // layout while the image view is used.
                            userAvatarView2.setVisibility(View.INVISIBLE);
                            // Cleared first so that a recycled holder does not keep the previous
                            // row's picture.
                            vFImageView3.setImageBitmap(null);
                            Context context3 = commentViewHolder.context;
                            if (context3 != null) {
                                RequestBuilder b2 = (RequestBuilder) Glide.with(context3).asBitmap().load(commentViewHolder.item.item.picSmall).circleCrop();
                                b2.into(vFImageView3);
                            }
                        } else {
                            vFImageView3.setVisibility(View.INVISIBLE);
                            userAvatarView2.setVisibility(View.VISIBLE);
                            userAvatarView2.bind(commentViewHolder.item.item, DensityUtil.dpToPx(commentViewHolder.context, 20.0f));
                            userAvatarView2.applyTheme(commentViewHolder.styleConfig);
                        }
                        // Profile click listeners are attached only on this branch. Hidden and
                        // deleted rows skip it.
                        userAvatarView2.setOnClickListener(new CommentActionListener(commentViewHolder, 1));
                        vFImageView3.setOnClickListener(new CommentActionListener(commentViewHolder, 2));
                    }
                    // Disabled and flagged comments each get a badge with 4dp corners and an icon
                    // tinted -1, which is opaque white. Each badge is GONE otherwise.
                    boolean equals = commentViewHolder.item.source.status.equals(CommentState.disabled);
                    RelativeLayout relativeLayout4 = commentViewHolder.disabledBadge;
                    if (equals) {
                        gradientDrawable = new GradientDrawable();
                        ColorPalette ui2 = ColorPalette.getInstance();
                        gradientDrawable.setColor(ui2.getAccentColor(2));
                        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                        gradientDrawable.setCornerRadius(DensityUtil.dpToPx(commentViewHolder.context, 4.0f));
                        relativeLayout4.setBackground(gradientDrawable);
                        relativeLayout4.setVisibility(View.VISIBLE);
                        commentViewHolder.disabledIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
                    } else {
                        relativeLayout4.setVisibility(View.GONE);
                    }
                    RelativeLayout relativeLayout5 = commentViewHolder.flagContainer;
                    if (commentViewHolder.item.source.flagCount > 0) {
                        gradientDrawable = new GradientDrawable();
                        ColorPalette ui3 = ColorPalette.getInstance();
                        gradientDrawable.setColor(ui3.getAccentColor(2));
                        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                        gradientDrawable.setCornerRadius(DensityUtil.dpToPx(commentViewHolder.context, 4.0f));
                        relativeLayout5.setBackground(gradientDrawable);
                        relativeLayout5.setVisibility(View.VISIBLE);
                        commentViewHolder.flagIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
                    } else {
                        relativeLayout5.setVisibility(View.GONE);
                    }
                    commentViewHolder.bindReplyPreview();
                    // Author badges appear only on comments that are neither deleted nor hidden. A
                    // moderator gets the "M" text badge, which takes precedence over badgeType 1.
                    // badgeType 1 shows a tinted icon instead of text.
                    if (!commentViewHolder.item.source.status.equals(commentStatus)) {
                        Boolean hiddenBadge = commentViewHolder.item.cached;
                        if (hiddenBadge == null || !hiddenBadge) {
                            if (commentViewHolder.item.item.isStaff()) {
                                RelativeLayout relativeLayout6 = commentViewHolder.badgeContainer;
                                relativeLayout6.setVisibility(View.VISIBLE);
                                VFTextView vFTextView2 = commentViewHolder.badgeText;
                                vFTextView2.setVisibility(View.VISIBLE);
                                relativeLayout6.setBackgroundResource(2131230868);
                                commentViewHolder.badgeIcon.setVisibility(View.GONE);
                                vFTextView2.setText("M");
                                vFTextView2.setTextColor(Color.WHITE);
                                vFTextView2.setTypeface(commentViewHolder.styleConfig.fonts.bold);
                            } else if (commentViewHolder.item.item.badgeTrusted.intValue() == 1) {
                                RelativeLayout relativeLayout7 = commentViewHolder.badgeContainer;
                                relativeLayout7.setVisibility(View.VISIBLE);
                                relativeLayout7.setBackground(null);
                                VFImageView vFImageView4 = commentViewHolder.badgeIcon;
                                vFImageView4.setVisibility(View.VISIBLE);
                                commentViewHolder.badgeText.setVisibility(View.GONE);
                                vFImageView4.setColorFilter(commentViewHolder.context.getColor(2131100754), PorterDuff.Mode.SRC_IN);
                            } else {
                                commentViewHolder.badgeContainer.setVisibility(View.GONE);
                            }
                        } else {
                            commentViewHolder.badgeContainer.setVisibility(View.GONE);
                        }
                    } else {
                        commentViewHolder.badgeContainer.setVisibility(View.GONE);
                    }
                    RelativeLayout relativeLayout8 = commentViewHolder.likeContainer;
                    // The pill is INVISIBLE, not GONE, when the count is zero or the comment is
                    // hidden, so its slot stays reserved. The background is black when
                    // the viewer's reactions include like, and gray otherwise. Text and
                    // icon are white.
                    if (commentViewHolder.item.source.likeCount != 0) {
                        Boolean hiddenLikes = commentViewHolder.item.cached;
                        if (hiddenLikes == null || !hiddenLikes) {
                            GradientDrawable gradientDrawable2 = new GradientDrawable();
                            gradientDrawable2.setCornerRadius(DensityUtil.dpToPx(commentViewHolder.context, 5.0f));
                            int likeColor = Color.GRAY;
                            if (commentViewHolder.item.source.reactions.contains(CommentAction.like)) {
                                likeColor = Color.BLACK;
                            }
                            gradientDrawable2.setColor(likeColor);
                            relativeLayout8.setBackground(gradientDrawable2);
                            relativeLayout8.setVisibility(View.VISIBLE);
                            VFTextView vFTextView3 = commentViewHolder.likeCount;
                            vFTextView3.setTextColor(Color.WHITE);
                            vFTextView3.setTypeface(commentViewHolder.styleConfig.fonts.semibold);
                            vFTextView3.setText(String.valueOf(commentViewHolder.item.source.likeCount));
                            commentViewHolder.likeIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
                        } else {
                            relativeLayout8.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        relativeLayout8.setVisibility(View.INVISIBLE);
                    }
                    RelativeLayout relativeLayout9 = commentViewHolder.dislikeContainer;
                    // Same rule as likes, with the test written the other way round: black only
                    // when the reactions contain dislike.
                    if (commentViewHolder.item.source.dislikeCount != 0) {
                        Boolean hiddenDislikes = commentViewHolder.item.cached;
                        if (hiddenDislikes == null || !hiddenDislikes) {
                            GradientDrawable gradientDrawable3 = new GradientDrawable();
                            gradientDrawable3.setCornerRadius(DensityUtil.dpToPx(commentViewHolder.context, 5.0f));
                            int dislikeColor = Color.BLACK;
                            if (!commentViewHolder.item.source.reactions.contains(CommentAction.dislike)) {
                                dislikeColor = Color.GRAY;
                            }
                            gradientDrawable3.setColor(dislikeColor);
                            relativeLayout9.setBackground(gradientDrawable3);
                            relativeLayout9.setVisibility(View.VISIBLE);
                            VFTextView vFTextView4 = commentViewHolder.dislikeCount;
                            vFTextView4.setTextColor(Color.WHITE);
                            vFTextView4.setTypeface(commentViewHolder.styleConfig.fonts.semibold);
                            vFTextView4.setText(String.valueOf(commentViewHolder.item.source.dislikeCount));
                            commentViewHolder.dislikeIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
                        } else {
                            relativeLayout9.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        relativeLayout9.setVisibility(View.INVISIBLE);
                    }
                    int k2 = (commentViewHolder.item.source.dislikeCount.longValue() <= 0 && commentViewHolder.item.source.likeCount.longValue() <= 0) ? 0 : (int) DensityUtil.dpToPx(commentViewHolder.context, 25.0f);
                    VFTextView vFTextView5 = commentViewHolder.timeText;
                    vFTextView5.setPadding(0, 0, k2, 0);
                    // Deleted comments show no time. Others show a bullet and a space, then the
                    // formatted createdAt.
                    if (commentViewHolder.item.source.status.equals(commentStatus)) {
                        vFTextView5.setVisibility(View.GONE);
                    } else {
                        vFTextView5.setText("\u2022 " + CountFormatter.format(commentViewHolder.item.source.createdAt.longValue()));
                        vFTextView5.setVisibility(View.VISIBLE);
                        vFTextView5.setTextColor(ColorPalette.getInstance().getSecondaryColor(1));
                        vFTextView5.setTypeface(commentViewHolder.styleConfig.fonts.semibold);
                    }
                    commentViewHolder.bindReplyPreview();
                    // This reads visibilities set above, so it must stay after the disabled and
                    // flag badge blocks. The name gets 10dp of left padding when either badge
                    // shows, and 15dp otherwise.
                    int k3 = (commentViewHolder.disabledBadge.getVisibility() == 0 || commentViewHolder.flagContainer.getVisibility() == 0) ? 10 : 15;
                    String string = commentViewHolder.item.item.name;
                    VFTextView vFTextView6 = commentViewHolder.nameText;
                    vFTextView6.setText(string);
                    vFTextView6.setTextColor(ColorPalette.getInstance().getPrimaryColor(1));
                    vFTextView6.setTypeface(commentViewHolder.styleConfig.fonts.semibold);
                    vFTextView6.setPadding((int) DensityUtil.dpToPx(commentViewHolder.context, k3), 0, 0, 0);
                    // cached has three states here. true selects the "show reported content"
                    // label, false the "hide" label, and null leaves the text as it was. With
                    // null, the toggle, the divider and the full-width footer are all turned off
                    // below.
                    Boolean reported = commentViewHolder.item.cached;
                    VFTextView vFTextView7 = commentViewHolder.reportedToggleText;
                    if (reported != null && reported) {
                        vFTextView7.setText(AppContext2.localizedStrings.getString2(StringKey.showReportedContent));
                    } else {
                        Boolean shown = commentViewHolder.item.cached;
                        if (shown != null && !shown) {
                            vFTextView7.setText(AppContext2.localizedStrings.getString2(StringKey.hideReportedContent));
                        }
                    }
                    RelativeLayout relativeLayout10 = commentViewHolder.footerLayout;
                    ViewGroup.LayoutParams views = relativeLayout10.getLayoutParams();
                    // The footer spans the full width only when the reported toggle exists, that
                    // is when cached is non-null.
                    if (commentViewHolder.item.cached == null) {
                        views.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    } else {
                        views.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    }
                    relativeLayout10.setLayoutParams(views);
                    View view4 = commentViewHolder.divider;
                    if (commentViewHolder.item.cached != null) {
                        view4.setVisibility(View.VISIBLE);
                    } else {
                        view4.setVisibility(View.GONE);
                    }
                    if (commentViewHolder.item.cached != null) {
                        vFTextView7.setVisibility(View.VISIBLE);
                    } else {
                        vFTextView7.setVisibility(View.GONE);
                    }
                    // Attached even when the toggle is GONE. A GONE view takes no clicks, so
                    // action 0 only fires when cached is non-null.
                    vFTextView7.setOnClickListener(new CommentActionListener(commentViewHolder, 0));
                    ColorPalette ui6 = ColorPalette.getInstance();
                    view4.setBackgroundColor(ui6.getPrimaryColor(2));
                    ColorPalette ui7 = ColorPalette.getInstance();
                    TextColorHelper.applyTextColor(commentViewHolder.styleConfig.settings, ui7, 2, vFTextView7);
                    vFTextView7.setTypeface(commentViewHolder.styleConfig.fonts.semibold);
                    // The click listeners read fragment from the holder at click time, so
                    // assigning it last still reaches them.
                    commentViewHolder.fragment = chatFragment;
                    return;
                }
                if (this.viewType == 1) {
                    ReplyViewHolder replyViewHolder = (ReplyViewHolder) holder;
                    replyViewHolder.context = context2;
                    replyViewHolder.item = entry;
                    replyViewHolder.styleConfig = typefaceProvider;
                    String body = commentAuthor.content;
                    VFTextView vFTextView8 = replyViewHolder.bodyText;
                    vFTextView8.setText(body);
                    ColorPalette ui8 = ColorPalette.getInstance();
                    TextColorHelper.applyTextColor(replyViewHolder.styleConfig.settings, ui8, 2, vFTextView8);
                    vFTextView8.setTypeface(replyViewHolder.styleConfig.fonts.regular);
                    String string2 = replyViewHolder.item.item.name;
                    VFTextView vFTextView9 = replyViewHolder.nameText;
                    vFTextView9.setText(string2);
                    ColorPalette ui9 = ColorPalette.getInstance();
                    TextColorHelper.applyTextColor(replyViewHolder.styleConfig.settings, ui9, 2, vFTextView9);
                    vFTextView9.setTypeface(replyViewHolder.styleConfig.fonts.semibold);
                    // Reply avatar: a deleted reply shows the placeholder image. Otherwise the
                    // image view is used when there is a URL, and the avatar view at 25dp when
                    // there is not. Unlike comment rows, there is no hidden case.
                    if (replyViewHolder.item.source.status.equals(CommentState.deleted)) {
                        VFImageView vFImageView4 = replyViewHolder.placeholderImage;
                        vFImageView4.setVisibility(View.VISIBLE);
                        RequestBuilder b3 = (RequestBuilder) Glide.with(replyViewHolder.context).asBitmap().load(2131231023).circleCrop();
                        b3.into(vFImageView4);
                        replyViewHolder.avatarView.setVisibility(View.GONE);
                    } else {
                        if (replyViewHolder.item.item.picSmall == null) {
                            replyViewHolder.placeholderImage.setVisibility(View.GONE);
                            UserAvatarView userAvatarView4 = replyViewHolder.avatarView;
                            userAvatarView4.setVisibility(View.VISIBLE);
                            userAvatarView4.bind(replyViewHolder.item.item, DensityUtil.dpToPx(replyViewHolder.context, 25.0f));
                            userAvatarView4.applyTheme(replyViewHolder.styleConfig);
                        } else {
                            VFImageView vFImageView5 = replyViewHolder.placeholderImage;
                            vFImageView5.setVisibility(View.VISIBLE);
                            replyViewHolder.avatarView.setVisibility(View.GONE);
                            vFImageView5.setImageBitmap(null);
                            if (replyViewHolder.context != null) {
                                RequestBuilder b4 = (RequestBuilder) Glide.with(replyViewHolder.context).asBitmap().load(replyViewHolder.item.item.picSmall).circleCrop();
                                b4.into(vFImageView5);
                            }
                        }
                        replyViewHolder.avatarView.setOnClickListener(new ReplyClickListener(replyViewHolder, 0));
                        replyViewHolder.placeholderImage.setOnClickListener(new ReplyClickListener(replyViewHolder, 1));
                    }
                    replyViewHolder.updateReplyPreview();
                    // Same badge rules as comment rows, but without the hidden check.
                    if (replyViewHolder.item.source.status.equals(commentStatus)) {
                        replyViewHolder.badgeContainer.setVisibility(View.GONE);
                    } else {
                        if (replyViewHolder.item.item.isStaff()) {
                            RelativeLayout relativeLayout11 = replyViewHolder.badgeContainer;
                            relativeLayout11.setVisibility(View.VISIBLE);
                            VFTextView vFTextView10 = replyViewHolder.badgeText;
                            vFTextView10.setVisibility(View.VISIBLE);
                            relativeLayout11.setBackgroundResource(2131230868);
                            replyViewHolder.badgeIcon.setVisibility(View.GONE);
                            vFTextView10.setText("M");
                            vFTextView10.setTextColor(Color.WHITE);
                            vFTextView10.setTypeface(replyViewHolder.styleConfig.fonts.bold);
                        } else if (replyViewHolder.item.item.badgeTrusted.intValue() == 1) {
                            RelativeLayout relativeLayout12 = replyViewHolder.badgeContainer;
                            relativeLayout12.setVisibility(View.VISIBLE);
                            relativeLayout12.setBackground(null);
                            VFImageView vFImageView6 = replyViewHolder.badgeIcon;
                            vFImageView6.setVisibility(View.VISIBLE);
                            replyViewHolder.badgeText.setVisibility(View.GONE);
                            vFImageView6.setColorFilter(replyViewHolder.context.getColor(2131100754), PorterDuff.Mode.SRC_IN);
                        } else {
                            replyViewHolder.badgeContainer.setVisibility(View.GONE);
                        }
                    }
                    // Deleted replies hide the time. Others show the formatted createdAt without
                    // the bullet prefix used on comment rows.
                    if (replyViewHolder.item.source.status.equals(commentStatus)) {
                        replyViewHolder.timeText.setVisibility(View.GONE);
                    } else {
                        replyViewHolder.timeText.setText(CountFormatter.format(replyViewHolder.item.source.createdAt.longValue()));
                        replyViewHolder.timeText.setVisibility(View.VISIBLE);
                        ColorPalette ui10 = ColorPalette.getInstance();
                        replyViewHolder.timeText.setTextColor(ui10.getSecondaryColor(2));
                        replyViewHolder.timeText.setTypeface(replyViewHolder.styleConfig.fonts.regular);
                    }
                    replyViewHolder.divider.bind(replyViewHolder.styleConfig);
                    replyViewHolder.updateReplyPreview();
                    VFFlagsView flagsView = replyViewHolder.flagsView;
                    Typeface flagsFont = replyViewHolder.styleConfig.fonts.semibold;
                    flagsView.countView.setTypeface(flagsFont);
                    // The flag count goes straight to the flags view, including zero.
                    flagsView.setFlags(replyViewHolder.item.source.flagCount);
                    replyViewHolder.fragment = chatFragment;
                    return;
                }
            }
        } else if (holder.getItemViewType() == 0) {
            ((LoadingViewHolder) holder).loadingView.applyTheme(typefaceProvider);
        }
    }

    /**
     * Builds a loading holder for type 0, and for type 1 a comment holder (viewType 2) or a reply
     * holder (viewType 1). Any other combination returns null.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        int i2;
        View view;
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        if (i == 1) {
            i2 = this.viewType;
            if (i2 == 2) {
                view = from.inflate(2131558808, viewGroup, false);
                // onBindViewHolder casts to CommentViewHolder whenever viewType is 2, so the
                // holder built here and that cast must agree.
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
                ReplyViewHolder replyViewHolder2 = new ReplyViewHolder(view);
                replyViewHolder2.flagsView = (VFFlagsView) view.findViewById(2131363387);
                RelativeLayout footerLayout = (RelativeLayout) view.findViewById(2131363389);
                replyViewHolder2.nameText = (VFTextView) view.findViewById(2131363407);
                replyViewHolder2.bodyText = (VFTextView) view.findViewById(2131363379);
                replyViewHolder2.timeText = (VFTextView) view.findViewById(2131363381);
                replyViewHolder2.placeholderImage = (VFImageView) view.findViewById(2131363390);
                replyViewHolder2.avatarView = (UserAvatarView) view.findViewById(2131363378);
                replyViewHolder2.badgeText = (VFTextView) view.findViewById(2131363394);
                replyViewHolder2.badgeContainer = (RelativeLayout) view.findViewById(2131363392);
                replyViewHolder2.badgeIcon = (VFImageView) view.findViewById(2131363393);
                replyViewHolder2.replyAvatarView = (UserAvatarView) view.findViewById(2131363398);
                replyViewHolder2.replyIcon = (VFImageView) view.findViewById(2131363402);
                replyViewHolder2.replyAuthorText = (VFTextView) view.findViewById(2131363403);
                replyViewHolder2.replyContainer = (LinearLayout) view.findViewById(2131363401);
                replyViewHolder2.divider = (VFSeparatorView) view.findViewById(2131363404);
                return replyViewHolder2;
            }
        } else if (i == 0) {
            view = from.inflate(2131558812, viewGroup, false);
            LoadingViewHolder loadingViewHolder = new LoadingViewHolder(view);
            loadingViewHolder.loadingView = (VFLoadingView) view.findViewById(2131363458);
            return loadingViewHolder;
        }
        return null;
    }
}
