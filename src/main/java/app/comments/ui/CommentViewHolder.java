/*
 * Holds the views and bound data for one comment row, and provides the text styling, thread-line
 * layout and like/dislike handling that read them. buildCommentText turns the bound CommentNode
 * into a styled SpannableString with an optional replying-to prefix, truncation with a load-more
 * label, and tappable links. updateVisibility shows or hides the reply, upper, thread, separator
 * and bottom lines from the node's depth, its sibling position and the container's nested setting,
 * then posts tasks that size lines after layout. The static click handlers change the node's
 * counts and actions locally, push the node into both of the view model's lists and queue a
 * comment or review request. The methods dereference the public fields without null checks, so the
 * fields they use must be assigned first.
 */
package app.comments.ui;



import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvolia.src.view.UserAvatarView;
import com.dorvolia.src.view.VFAuthorView;
import com.dorvolia.src.view.VFAwaitingModerationView;
import com.dorvolia.src.view.VFContentRemovedView;
import com.dorvolia.src.view.VFCustomBadgeView;
import com.dorvolia.src.view.VFDisabledView;
import com.dorvolia.src.view.VFEditorPicksView;
import com.dorvolia.src.view.VFFlagsView;
import com.dorvolia.src.view.VFImageView;
import com.dorvolia.src.view.VFLoadingView;
import com.dorvolia.src.view.VFModeratorView;
import com.dorvolia.src.view.VFPinnedView;
import com.dorvolia.src.view.VFRatingBar;
import com.dorvolia.src.view.VFSpamView;
import com.dorvolia.src.view.VFTextView;
import com.dorvolia.src.view.VFTrustedView;

import app.callback.CommentsFragment;
import app.callback.CommentsViewModel;

import app.bootstrap.BootstrapResponse;
import app.locale.LocalizedStrings;
import app.locale.StringKey;
import app.user2.UserResponse;
import comment.CommentAction;
import comment.CommentResponse;
import comment.container.response.CommentContainerResponse;
import comments2.AvatarHolder;
import comments2.CommentEvent;
import comments2.CommentNode;
import comments2.ColorPalette;
import comments2.ContentTab;
import comments2.TypefaceProvider;
import api2.CommentApi;
import api2.ReviewApi;
import app.services.ServiceLocator;
import util.DensityUtil;
import sdk.AppContext2;
import text.CommentTextFormatter;
import text.CustomTypefaceSpan;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CommentViewHolder extends RecyclerView.ViewHolder {
    public VFTextView bodyView;
    public RelativeLayout bottomContainer;
    public RelativeLayout bottomLayout;
    public View bottomLine;
    public VFAuthorView authorView;
    public VFCustomBadgeView customBadgeView;
    public VFEditorPicksView editorPicksView;
    public VFSpamView spamView;
    public VFPinnedView pinnedView;
    public VFAwaitingModerationView awaitingModerationView;
    public VFDisabledView disabledView;
    public VFFlagsView flagsView;
    public VFModeratorView moderatorView;
    public VFTrustedView trustedView;
    public VFTextView titleView;
    public UserAvatarView avatar;
    public LinearLayout actionsLayout;
    public VFTextView dislikeCount;
    public RelativeLayout bodyLayout;
    public RelativeLayout headerLayout;
    public VFImageView attachmentView;
    public VFTextView likeCount;
    public View separator;
    public Context context;
    /**
     * Supplies the regular and bold fonts used by the text spans.
     */
    public TypefaceProvider theme;
    /**
     * The click handlers reach the view model through this controller for sign-in state, the
     * comment lists and request parameters.
     */
    public CommentsFragment commentsController;
    /**
     * Node bound to this row; its config holds content, counts and actions, and its depth, parent,
     * children and isLast drive the connector lines.
     */
    public CommentNode comment;
    /**
     * Source of the show-more character limit; its result may be null, and buildCommentText then
     * falls back to 300.
     */
    public BootstrapResponse lengthLimit;
    public boolean expanded;
    public VFContentRemovedView contentRemovedView;
    public LinearLayout contentLayout;
    public VFTextView dateView;
    public VFImageView dislikeButton;
    public VFTextView repliesCountView;
    public RelativeLayout timestampLayout;
    public VFImageView likeButton;
    public UserResponse presenter;
    public VFImageView reactionIcon;
    public VFImageView thumbnailView;
    public VFImageView mediaView;
    public VFImageView shareIcon;
    public RelativeLayout middleLayout;
    public ContentTab viewType;
    public VFTextView timeView;
    /**
     * Container settings whose isNested flag changes the reply-line and separator rules.
     */
    public CommentContainerResponse.CommentContainerSettings moderationState;
    public RelativeLayout topLayout;
    public VFLoadingView loadingMoreView;
    public View upperLine;
    public VFRatingBar ratingBar;
    public View replyLine;
    public View threadLine;
    public VFImageView profileIcon;
    public VFLoadingView loadingView;
    public VFTextView subtitleView;

    /**
     * Only the root view is bound here; every other field is public and is filled in by the caller
     * before any method runs.
     */
    public CommentViewHolder(View view) {
        super(view);
    }

    /**
     * Builds the displayed text: an optional "replyingTo name" prefix followed by two newlines,
     * then the content. Spans are added afterwards using offsets into this same string, so any
     * change to how the text is assembled must keep those offsets in step. Example: no parent,
     * 500-character content, limit 300, not expanded gives the first 300 characters plus "... "
     * and the upper-cased load-more label.
     */
    public final SpannableString buildCommentText() {
        String prefix;
        // Only replies get the prefix; a top-level comment (parent null) starts straight with its
        // content, and all prefix spans below are skipped.
        if (comment.parent != null) {
            prefix = new StringBuilder().append(AppContext2.localizedStrings.getString2(StringKey.replyingTo)).append(" ").append(comment.parent.item.name).append("\n\n").toString();
        } else {
            prefix = "";
        }
        LocalizedStrings strings = AppContext2.localizedStrings;
        // The label is upper-cased once and reused both when appending it and when locating it for
        // styling, so the two always match.
        String upperCase = strings.getString2(StringKey.loadMore).toUpperCase();
        // When result is null, a fixed 300 takes the place of the configured
        // showMoreCharacterLimit. Either value goes through getTruncationLength together with the
        // content to give the final cut-off.
        BootstrapResponse.BootstrapResult config = lengthLimit.result;
        int limit;
        if (config != null) {
            limit = CommentTextFormatter.getTruncationLength(config.settings.showMoreCharacterLimit, comment.config.content);
        } else {
            limit = CommentTextFormatter.getTruncationLength(300, comment.config.content);
        }
        String text;
        // A long, collapsed comment keeps its first limit characters and ends with "... " plus the
        // upper-cased load-more label. Expanded or short comments show the full content.
        if (comment.config.content.length() > limit && !comment.expanded) {
            StringBuilder sb = new StringBuilder(prefix);
            String content = comment.config.content;
            text = sb.append(content.substring(0, Math.min(content.length(), limit))).append("... ").append(upperCase).toString();
        } else {
            text = new StringBuilder(prefix).append(comment.config.content).toString();
        }
        SpannableString spannableString = new SpannableString(text);
        // The prefix gets 13sp and the body 17sp.
        if (prefix.length() > 0) {
            CustomTypefaceSpan typefaceSpan = new CustomTypefaceSpan(theme.fonts.regular, 0);
            // Offsets 0 up to the localized label's length cover the replyingTo label, styled in
            // the regular font and border color level 2.
            spannableString.setSpan(typefaceSpan, 0, strings.getString2(StringKey.replyingTo).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(ColorPalette.getInstance().getBorderColor(2)), 0, strings.getString2(StringKey.replyingTo).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            CustomTypefaceSpan typefaceSpan2 = new CustomTypefaceSpan(theme.fonts.bold, 0);
            // From the end of the label to the end of the prefix covers the space, the parent's
            // name and the two newlines, drawn bold in muted color level 2.
            spannableString.setSpan(typefaceSpan2, strings.getString2(StringKey.replyingTo).length(), prefix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(ColorPalette.getInstance().getMutedColor(2)), strings.getString2(StringKey.replyingTo).length(), prefix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // TypedValue.applyDimension converts sp to pixels for the current display metrics;
            // AbsoluteSizeSpan takes pixels here because no dip flag is passed.
            spannableString.setSpan(new AbsoluteSizeSpan((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13.0f, context.getResources().getDisplayMetrics())), 0, prefix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The body range starts at prefix.length(), which is 0 when there is no prefix. It also
        // covers the appended load-more label, which is restyled further down.
        spannableString.setSpan(new AbsoluteSizeSpan((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 17.0f, context.getResources().getDisplayMetrics())), prefix.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new CustomTypefaceSpan(theme.fonts.regular, 0), prefix.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ColorPalette.getInstance().getMutedColor(2)), prefix.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Each match at start s covers s to s+2, so the span from s+1 to s+2 sizes only the second
        // newline, at 15dip because the true flag means density-independent pixels. The prefix's
        // own trailing pair also matches.
        Matcher matcher = Pattern.compile("\n\n").matcher(text);
        while (matcher.find()) {
            spannableString.setSpan(new AbsoluteSizeSpan(15, true), matcher.start() + 1, matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (comment.config.content.length() > limit && !comment.expanded) {
            // Because the label is the last thing appended, lastIndexOf finds the label itself
            // rather than an earlier copy of the same word in the content. It then gets bold and
            // black on top of the body styling.
            int lastIndexOf = spannableString.toString().lastIndexOf(upperCase);
            CustomTypefaceSpan typefaceSpan3 = new CustomTypefaceSpan(theme.fonts.bold, 0);
            spannableString.setSpan(typefaceSpan3, lastIndexOf, upperCase.length() + lastIndexOf, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), lastIndexOf, upperCase.length() + lastIndexOf, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Each range runs from the start of the pattern's group 1 to the end of the whole match,
        // so any matched text before group 1 stays unstyled. All ranges are collected as
        // two-element [start, end] lists before any span is added.
        Matcher linkMatcher = CommentTextFormatter.linkPattern.matcher(text);
        ArrayList linkRanges = new ArrayList();
        while (linkMatcher.find()) {
            int start = linkMatcher.start(1);
            int end = linkMatcher.end();
            ArrayList linkRange = new ArrayList();
            linkRange.add(Integer.valueOf(start));
            linkRange.add(Integer.valueOf(end));
            linkRanges.add(linkRange);
        }
        for (int i = 0; i < linkRanges.size(); i++) {
            List linkRange = (List) linkRanges.get(i);
            spannableString.setSpan(new UnderlineSpan(), (Integer) linkRange.get(0), (Integer) linkRange.get(1), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), (Integer) linkRange.get(0), (Integer) linkRange.get(1), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // CommentLinkSpan receives this holder, the styled string and the same [start, end]
            // list that positions the span.
            spannableString.setSpan(new CommentLinkSpan(this, spannableString, linkRange), (Integer) linkRange.get(0), (Integer) linkRange.get(1), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * Maps a size code to pixels: 0 gives 10dp, 1 gives 42dp, and any other value, negatives
     * included, gives 74dp. The converted value is cast to int, which drops the fraction.
     */
    public final int getAvatarSize(int i) {
        return (int) (i == 0 ? DensityUtil.dpToPx(context, 10.0f) : i == 1 ? DensityUtil.dpToPx(context, 42.0f) : DensityUtil.dpToPx(context, 74.0f));
    }

    /**
     * Resets both reaction icons and both counts to border color level 2. The click handlers call
     * this first and afterwards tint only the tapped icon black when its action is added, so the
     * other icon stays neutral.
     */
    public final void applyColors() {
        this.dislikeButton.setColorFilter(ColorPalette.getInstance().getBorderColor(2), PorterDuff.Mode.SRC_IN);
        this.likeCount.setTextColor(ColorPalette.getInstance().getBorderColor(2));
        this.likeButton.setColorFilter(ColorPalette.getInstance().getBorderColor(2), PorterDuff.Mode.SRC_IN);
        this.dislikeCount.setTextColor(ColorPalette.getInstance().getBorderColor(2));
    }

    /**
     * Recomputes the connector lines for the bound node; the visibility values 0 and 8 are
     * View.VISIBLE and View.GONE. depth is an Integer that is unboxed here, so a null depth throws
     * NullPointerException.
     */
    public final void updateVisibility() {
        int depth = comment.depth;
        int showSeparator = 1;
        int visible = 0;
        boolean showReplyLine;
        // Reply line by depth: 0 hides it; 1 hides it only when the container is nested and the
        // node is the last sibling; 3 or more hides it when the parent exists and is last; any
        // other depth hides it when the node is last. Example: depth 3 under a last parent is
        // hidden even if the node itself is not last.
        if (depth != 0) {
            if (comment.depth.intValue() == 1) {
                if (moderationState.isNested() && comment.isLast()) {
                    showReplyLine = false;
                } else {
                    showReplyLine = true;
                }
            } else if (comment.depth.intValue() >= 3) {
                CommentNode parent = comment.parent;
                if (parent != null && parent.isLast()) {
                    showReplyLine = false;
                } else {
                    showReplyLine = true;
                }
            } else if (comment.isLast()) {
                showReplyLine = false;
            } else {
                showReplyLine = true;
            }
        } else {
            showReplyLine = false;
        }
        int replyLineVisibility = showReplyLine ? 0 : 8;
        View replyLineView = replyLine;
        replyLineView.setVisibility(replyLineVisibility);
        replyLineView.setBackgroundColor(ColorPalette.getInstance().getLineColor());
        // The height depends on measured sizes, so ViewHeightTask mode 0 is posted to run later
        // and sets the reply line's height, or 0 when the line is hidden.
        replyLineView.post(new ViewHeightTask(this, showReplyLine, 0));
        // The upper line shows at any non-zero depth, except at depth 3 or more under a last
        // parent, which is the same parent condition that hides the reply line at those depths.
        int showUpperLine = comment.depth.intValue() != 0 ? 1 : 0;
        if (comment.depth.intValue() >= 3) {
            CommentNode parent = comment.parent;
            if (parent != null && parent.isLast()) {
                showUpperLine = 0;
            }
        }
        int upperLineVisibility = showUpperLine != 0 ? 0 : 8;
        View upperLineView = upperLine;
        upperLineView.setVisibility(upperLineVisibility);
        // The background is a layered drawable, one for depth 3 or more and another for shallower
        // rows; its shape layer gets a 1dp stroke in the palette's line color.
        if (comment.depth.intValue() >= 3) {
            LayerDrawable drawable = (LayerDrawable) context.getResources().getDrawable(2131230867);
            GradientDrawable shape = (GradientDrawable) drawable.findDrawableByLayerId(2131361974);
            int strokeWidth = (int) DensityUtil.dpToPx(context, 1.0f);
            shape.setStroke(strokeWidth, ColorPalette.getInstance().getLineColor());
            upperLineView.setBackground(drawable);
        } else {
            LayerDrawable drawable = (LayerDrawable) context.getResources().getDrawable(2131230866);
            GradientDrawable shape = (GradientDrawable) drawable.findDrawableByLayerId(2131361972);
            int strokeWidth = (int) DensityUtil.dpToPx(context, 1.0f);
            shape.setStroke(strokeWidth, ColorPalette.getInstance().getLineColor());
            upperLineView.setBackground(drawable);
        }
        boolean showThreadLine;
        // The thread line is hidden only for a childless node that is shallower than 3 or is the
        // last sibling. Example: depth 4, no children, not last shows the line, and so does any
        // node with children.
        if (comment.children.size() == 0 && (comment.depth.intValue() < 3 || comment.isLast())) {
            showThreadLine = false;
        } else {
            showThreadLine = true;
        }
        int threadLineVisibility = showThreadLine ? 0 : 8;
        View threadLineView = threadLine;
        threadLineView.setVisibility(threadLineVisibility);
        threadLineView.setBackgroundColor(ColorPalette.getInstance().getLineColor());
        // Mode 1 of ViewHeightTask sizes the thread line after layout, or to 0 when it is hidden.
        threadLineView.post(new ViewHeightTask(this, showThreadLine, 1));
        int separatorColor = ColorPalette.getInstance().getLineColor();
        View separatorView = separator;
        separatorView.setBackgroundColor(separatorColor);
        // The separator starts visible. It is hidden when the node has no grandparent, which
        // covers top-level comments and their direct replies, or, in a nested container, when the
        // parent is the last sibling.
        CommentNode parent = comment.parent;
        if (parent == null || parent.parent == null) {
            showSeparator = 0;
        }
        if (moderationState.isNested()) {
            CommentNode parent2 = comment.parent;
            if (parent2 != null && parent2.isLast()) {
                showSeparator = 0;
            }
        }
        separatorView.setVisibility(showSeparator != 0 ? View.VISIBLE : View.GONE);
        // CommentLayoutRunnable with mode 1 is posted to run later, like the two height tasks.
        separatorView.post(new CommentLayoutRunnable(this, 1));
        int bottomLineColor = ColorPalette.getInstance().getLineColor();
        View bottomLineView = bottomLine;
        bottomLineView.setBackgroundColor(bottomLineColor);
        // The bottom line is GONE below depth 3 and visible from depth 3 on, since visible holds
        // 0.
        bottomLineView.setVisibility(comment.depth.intValue() < 3 ? 8 : visible);
    }

    /**
     * Toggles the like on the bound comment. With a like already present, a signed-in user's like
     * is removed; otherwise the like is added and any dislike is cleared. The node's counts and
     * actions change before the request is queued, and the updated node is passed to
     * replaceComment for both allComments and featuredComments. A user who is not signed in gets
     * the auth event instead.
     */
    public static void handleLikeClick(CommentViewHolder commentViewHolder) {
        commentViewHolder.applyColors();
        ImageView imageView = commentViewHolder.likeButton;
        if (commentViewHolder.comment.config.actions.contains(CommentAction.like)) {
            CommentsViewModel viewModel = commentViewHolder.commentsController.viewModel;
            CommentNode node = commentViewHolder.comment;
            if (viewModel.messagingToken.isSignedIn()) {
                if (node.config.actions.contains(CommentAction.like)) {
                    CommentResponse commentResponse = node.config;
                    // The count is decremented, and a new list of the remaining actions, in their
                    // original order, replaces the old one.
                    commentResponse.totalLikes--;
                    ArrayList<CommentAction> arrayList = new ArrayList<>();
                    Iterator<CommentAction> it = node.config.actions.iterator();
                    while (it.hasNext()) {
                        CommentAction next = it.next();
                        if (next != CommentAction.like) {
                            arrayList.add(next);
                        }
                    }
                    node.config.actions = arrayList;
                }
                viewModel.replaceComment(viewModel.allComments, node);
                viewModel.replaceComment(viewModel.featuredComments, node);
                // The conversations tab uses CommentApi, and every other tab uses ReviewApi. Both
                // take the upper-cased container id, the conversation id, the content id and the
                // language code.
                if (viewModel.contentType == ContentTab.conversations) {
                    // UUID.fromString throws IllegalArgumentException for a malformed contentUuid,
                    // which happens after the local counts have already changed; toString sends
                    // the id in lower-case canonical form.
                    UUID uuid = UUID.fromString(node.config.contentUuid);
                    ((CommentApi) ServiceLocator.getInstance().create(CommentApi.class))
                            .unlikeComment(viewModel.containerId.toString().toUpperCase(), viewModel.conversationId.toString(), uuid.toString(), viewModel.languageCode)
                            .enqueue(new NoResultCallback());
                } else {
                    UUID uuid = UUID.fromString(node.config.contentUuid);
                    ((ReviewApi) ServiceLocator.getInstance().create(ReviewApi.class))
                            .unlikeReview(viewModel.containerId.toString().toUpperCase(), viewModel.conversationId.toString(), uuid.toString(), viewModel.languageCode)
                            .enqueue(new NoResultCallback());
                }
                // Removing the like leaves the icon in the neutral border color, the same one
                // applyColors set.
                imageView.setColorFilter(ColorPalette.getInstance().getBorderColor(2), PorterDuff.Mode.SRC_IN);
            } else if (viewModel.navigator != null) {
                viewModel.navigator.forwardAction(CommentEvent.authPressed, new AvatarHolder());
            }
        } else {
            CommentsViewModel viewModel = commentViewHolder.commentsController.viewModel;
            CommentNode node = commentViewHolder.comment;
            if (viewModel.messagingToken.isSignedIn()) {
                // Adding a like first clears an existing dislike and decrements totalDislikes;
                // only the like request is sent, with no separate dislike-removal call.
                if (node.config.actions.contains(CommentAction.dislike)) {
                    CommentResponse commentResponse = node.config;
                    commentResponse.totalDislikes--;
                    ArrayList<CommentAction> arrayList = new ArrayList<>();
                    Iterator<CommentAction> it = node.config.actions.iterator();
                    while (it.hasNext()) {
                        CommentAction next = it.next();
                        if (next != CommentAction.dislike) {
                            arrayList.add(next);
                        }
                    }
                    node.config.actions = arrayList;
                }
                // The like is appended to the current actions list, which is the newly built
                // ArrayList when a dislike was just removed, and the response's own list
                // otherwise.
                CommentResponse config = node.config;
                config.totalLikes++;
                config.actions.add(CommentAction.like);
                viewModel.replaceComment(viewModel.allComments, node);
                viewModel.replaceComment(viewModel.featuredComments, node);
                if (viewModel.contentType == ContentTab.conversations) {
                    UUID uuid = UUID.fromString(node.config.contentUuid);
                    ((CommentApi) ServiceLocator.getInstance().create(CommentApi.class))
                            .likeComment(viewModel.containerId.toString().toUpperCase(), viewModel.conversationId.toString(), uuid.toString(), viewModel.languageCode)
                            .enqueue(new NoResultCallback());
                } else {
                    UUID uuid = UUID.fromString(node.config.contentUuid);
                    ((ReviewApi) ServiceLocator.getInstance().create(ReviewApi.class))
                            .likeReview(viewModel.containerId.toString().toUpperCase(), viewModel.conversationId.toString(), uuid.toString(), viewModel.languageCode)
                            .enqueue(new NoResultCallback());
                }
                // The tapped icon turns black to show that the like is active.
                imageView.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN);
            } else {
                if (viewModel.navigator != null) {
                    viewModel.navigator.forwardAction(CommentEvent.authPressed, new AvatarHolder());
                }
                // An attempted like by a user who is not signed in is reported with the container
                // name, id and info, even when there is no navigator.
                viewModel.vendorList.trackAttemptedAction("livecomments_comment_like", viewModel.containerName, viewModel.containerId, viewModel.containerInfo);
            }
        }
    }

    /**
     * Mirrors handleLikeClick for dislikes: a signed-in user's existing dislike is removed, or a
     * dislike is added and any like is cleared. It calls the comment or review endpoints for
     * removing or adding a dislike, with the same local updates and list replacement.
     */
    public static void handleDislikeClick(CommentViewHolder commentViewHolder) {
        commentViewHolder.applyColors();
        ImageView imageView = commentViewHolder.dislikeButton;
        if (commentViewHolder.comment.config.actions.contains(CommentAction.dislike)) {
            CommentsViewModel viewModel = commentViewHolder.commentsController.viewModel;
            CommentNode node = commentViewHolder.comment;
            if (viewModel.messagingToken.isSignedIn()) {
                if (node.config.actions.contains(CommentAction.dislike)) {
                    CommentResponse commentResponse = node.config;
                    commentResponse.totalDislikes--;
                    ArrayList<CommentAction> arrayList = new ArrayList<>();
                    Iterator<CommentAction> it = node.config.actions.iterator();
                    while (it.hasNext()) {
                        CommentAction next = it.next();
                        if (next != CommentAction.dislike) {
                            arrayList.add(next);
                        }
                    }
                    node.config.actions = arrayList;
                }
                viewModel.replaceComment(viewModel.allComments, node);
                viewModel.replaceComment(viewModel.featuredComments, node);
                if (viewModel.contentType == ContentTab.conversations) {
                    UUID uuid = UUID.fromString(node.config.contentUuid);
                    ((CommentApi) ServiceLocator.getInstance().create(CommentApi.class))
                            .removeDislikeComment(viewModel.containerId.toString().toUpperCase(), viewModel.conversationId.toString(), uuid.toString(), viewModel.languageCode)
                            .enqueue(new NoResultCallback());
                } else {
                    UUID uuid = UUID.fromString(node.config.contentUuid);
                    ((ReviewApi) ServiceLocator.getInstance().create(ReviewApi.class))
                            .undislikeReview(viewModel.containerId.toString().toUpperCase(), viewModel.conversationId.toString(), uuid.toString(), viewModel.languageCode)
                            .enqueue(new NoResultCallback());
                }
                // Removing the dislike leaves the icon in the neutral border color set by
                // applyColors.
                imageView.setColorFilter(ColorPalette.getInstance().getBorderColor(2), PorterDuff.Mode.SRC_IN);
            } else if (viewModel.navigator != null) {
                viewModel.navigator.forwardAction(CommentEvent.authPressed, new AvatarHolder());
            }
        } else {
            CommentsViewModel viewModel = commentViewHolder.commentsController.viewModel;
            CommentNode node = commentViewHolder.comment;
            if (viewModel.messagingToken.isSignedIn()) {
                // Adding a dislike first clears an existing like and decrements totalLikes; only
                // the dislike request is sent.
                if (node.config.actions.contains(CommentAction.like)) {
                    CommentResponse commentResponse = node.config;
                    commentResponse.totalLikes--;
                    ArrayList<CommentAction> arrayList = new ArrayList<>();
                    Iterator<CommentAction> it = node.config.actions.iterator();
                    while (it.hasNext()) {
                        CommentAction next = it.next();
                        if (next != CommentAction.like) {
                            arrayList.add(next);
                        }
                    }
                    node.config.actions = arrayList;
                }
                CommentResponse config = node.config;
                // The dislike is appended to whichever actions list is current, either the rebuilt
                // one or the original.
                config.totalDislikes++;
                config.actions.add(CommentAction.dislike);
                viewModel.replaceComment(viewModel.allComments, node);
                viewModel.replaceComment(viewModel.featuredComments, node);
                if (viewModel.contentType == ContentTab.conversations) {
                    UUID uuid = UUID.fromString(node.config.contentUuid);
                    ((CommentApi) ServiceLocator.getInstance().create(CommentApi.class))
                            .dislikeComment(viewModel.containerId.toString().toUpperCase(), viewModel.conversationId.toString(), uuid.toString(), viewModel.languageCode)
                            .enqueue(new NoResultCallback());
                } else {
                    UUID uuid = UUID.fromString(node.config.contentUuid);
                    ((ReviewApi) ServiceLocator.getInstance().create(ReviewApi.class))
                            .dislikeReview(viewModel.containerId.toString().toUpperCase(), viewModel.conversationId.toString(), uuid.toString(), viewModel.languageCode)
                            .enqueue(new NoResultCallback());
                }
                // The tapped dislike icon turns black to show that the dislike is active.
                imageView.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN);
            } else {
                if (viewModel.navigator != null) {
                    viewModel.navigator.forwardAction(CommentEvent.authPressed, new AvatarHolder());
                }
                // An attempted dislike by a user who is not signed in is tracked under its own
                // event name, whether or not a navigator exists.
                viewModel.vendorList.trackAttemptedAction("livecomments_comment_disliked", viewModel.containerName, viewModel.containerId, viewModel.containerInfo);
            }
        }
    }
}
