/*
 * Turns a list of comment rows, some of which stand for whole reply trees, into one flat sequence
 * of RecyclerView items and binds each one. getFlatRows walks the rows in order and, after each
 * kind 2 row, appends every descendant of that row's parent node through flattenInto; getItemCount
 * reaches the same total by arithmetic with countDescendants, and getItemViewType maps each row's
 * kind to one of four view types. onCreateViewHolder inflates a layout for each view type and
 * caches its child views on a holder, and onBindViewHolder fills that holder from the row's
 * CommentNode, the shared theme, the content tab, the conversation settings and the user held in
 * config. A fade started on first bind is cleared when the view leaves the window.
 */
package app.comments.ui;

import lang.LanguageIndexer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.bootstrap.BootstrapResponse;
import app.callback.CommentsFragment;
import sdk.AppContext2;
import format.CountFormatter;
import app.locale.StringKey;
import theme.TextColorHelper;
import app.user2.CustomBadge;
import app.user2.UserResponse;
import util.DensityUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.firebase.messaging.SessionHolder;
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
import com.dorvolia.src.view.VFSeparatorView;
import com.dorvolia.src.view.VFSpamView;
import com.dorvolia.src.view.VFTextView;
import com.dorvolia.src.view.VFTrustedView;

import comment.CommentAction;
import comment.CommentState;
import comment.container.response.CommentContainerResponse;
import comments2.ColorPalette;
import comments2.CommentNode;
import comments2.CommentSession;
import comments2.ContentTab;
import comments2.TypefaceProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Holders are cast to concrete classes by view type, so onCreateViewHolder and onBindViewHolder
 * must agree on the mapping: 0 is CommentViewHolder, 2 is SeparatorViewHolder, 3 is
 * ReplyHeaderViewHolder, and any other value is CommentContainerHolder.
 */
public final class CommentAdapter extends RecyclerView.Adapter {
    /**
     * Fonts and settings shared by every bound holder. Bind reads theme.fonts for typefaces and
     * dereferences theme.settings many times, so settings must be non-null.
     */
    public TypefaceProvider theme;
    /**
     * Tab being shown. On conversations the like label is a bare count, and only on reviews can
     * the rating bar appear.
     */
    public ContentTab listType;
    /**
     * Top-level rows, each a CommentSession whose kind picks its view type. A kind 2 row also
     * brings in every descendant of its parent node, so changing a tree under such a row shifts
     * the positions of all later items.
     */
    public List rows;
    /**
     * Conversation-level settings, handed to each comment holder as moderationState. When present
     * and expired, the reply label and icon are hidden. May be null.
     */
    public CommentContainerResponse.CommentContainerSettings permissions;
    /**
     * Used for Glide loads, drawables and dp conversion during bind; inflation instead uses the
     * parent view's context.
     */
    public Context context;
    /**
     * Its d field is cast to UserResponse and used as the viewer. When it is null, the follow row
     * and the moderation notices are all hidden.
     */
    public SessionHolder config;
    /**
     * Handed to each comment and reply-header holder as commentsController at the end of bind.
     */
    public CommentsFragment cacheStore;

    /**
     * Appends a new CommentSession for node, then recurses into its children in order, which gives
     * a depth-first pre-order list. For node N with children A (which has child A1) and B, the
     * list gains N, A, A1, B. Recursion depth equals tree depth, and children must be non-null at
     * every level.
     */
    public static void flattenInto(CommentNode node, ArrayList list) {
        CommentSession entry = new CommentSession(node);
        list.add(entry);

        for (CommentNode child : (ArrayList<CommentNode>) node.children) {
            flattenInto(child, list);
        }
    }

    /**
     * Counts every node below node, not node itself: each child adds one plus its own descendants.
     * For children A (with child A1) and B, A adds 1 + 1 and B adds 1, for a total of 3; a leaf
     * returns 0. This equals the number of entries flattenInto adds when called on each of node's
     * children.
     */
    public static int countDescendants(CommentNode node) {
        int total = 0;

        for (CommentNode child : (ArrayList<CommentNode>) node.children) {
            total++;
            total += countDescendants(child);
        }

        return total;
    }

    /**
     * Builds the list that adapter positions index into. It is rebuilt from scratch on every call,
     * so each getItemViewType or bind costs time proportional to the whole tree. Each row is added
     * as is. A kind 2 row is followed by its parent's descendants but not by the parent itself,
     * because the row already stands for it.
     */
    public final ArrayList getFlatRows() {
        ArrayList result = new ArrayList();

        for (CommentSession session : (List<CommentSession>) this.rows) {
            result.add(session);

            if (session.kind == 2) {
                CommentNode parent = session.parent;

                if (parent != null) {
                    for (CommentNode child : (ArrayList<CommentNode>) parent.children) {
                        flattenInto(child, result);
                    }
                }
            }
        }

        return result;
    }

    /**
     * Counts items without building the list: rows of kind 1, 3 or 4 count once, and any other
     * kind counts once plus its parent's descendants. For a kind 2 row whose parent has 3
     * descendants followed by a kind 3 row, the total is (3 + 0) + 1 = 4 and then 5, the same size
     * getFlatRows returns for those rows.
     */
    @Override
    public final int getItemCount() {
        int total = 0;

        for (CommentSession session : (List<CommentSession>) this.rows) {
            int kind = session.kind;
            total = ((kind == 1
                    || kind == 3
                    || kind == 4) ? (total + 1) : ((countDescendants(session.parent) + total) + 1));
        }

        return total;
    }

    /**
     * Maps the kind at position to a view type: 2 gives 0 (comment), 3 gives 2 (separator), 4
     * gives 3 (reply header), and anything else gives 1 (container). Entries added by flattenInto
     * carry whatever kind the CommentSession constructor gives them.
     */
    @Override
    public final int getItemViewType(int position) {
        int kind = ((CommentSession) getFlatRows().get(position)).kind;
        if (kind == 2) {
            return 0;
        }
        if (kind == 3) {
            return 2;
        }
        return kind == 4 ? 3 : 1;
    }

    /**
     * Dispatches on the holder's view type and reads the row again from a freshly built flat list.
     * Holders are recycled, so the comment branch sets each view for both outcomes of every
     * condition, and nothing from the previously bound comment carries over.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        TypefaceProvider theme = this.theme;

        if (viewHolder.getItemViewType() == 1) {
            ArrayList flatRows = getFlatRows();
            CommentContainerHolder commentContainerViewHolder = (CommentContainerHolder) viewHolder;
            ((CommentSession) flatRows.get(position)).getClass();
            commentContainerViewHolder.setContent(null);

            return;
        }

        if (viewHolder.getItemViewType() == 0) {

            CommentSession session = (CommentSession) getFlatRows().get(position);
            // Every later decision reads this node: its config carries state, counts, flags and
            // allowed actions, and its item carries the author.
            CommentNode comment = session.parent;

            CommentViewHolder commentViewHolder = (CommentViewHolder) viewHolder;

            CommentsFragment cacheStore = this.cacheStore;
            ContentTab contentTab = this.listType;
            Context context = this.context;

            SessionHolder pathBuilder2 = this.config;

            // Viewer, possibly null. Later checks compare its uuid with actorUuid and call isStaff
            // on it.
            UserResponse presenter = (UserResponse) pathBuilder2.d;

            BootstrapResponse.BootstrapResult bootstrapResult = AppContext2.bootstrap.result;
            // True when there is no bootstrap result or settings, or when enableDislikes is 1. It
            // is stored as expanded and later shows or hides the like count and dislike button.
            // When settings exist, enableDislikes must be non-null because intValue is called on
            // it.
            boolean disabled = bootstrapResult == null || bootstrapResult.settings == null || bootstrapResult.settings.enableDislikes.intValue() == 1;

            CommentContainerResponse.CommentContainerSettings permissions = this.permissions;

            // The holder is loaded with everything it needs before any view is touched, because
            // buildCommentText, getAvatarSize and updateVisibility are called on it later in this
            // method.
            commentViewHolder.context = context;
            commentViewHolder.comment = comment;
            commentViewHolder.viewType = contentTab;
            commentViewHolder.theme = theme;
            commentViewHolder.moderationState = permissions;
            commentViewHolder.presenter = presenter;
            commentViewHolder.expanded = disabled;

            // A deleted comment shows no body. The text is also cleared so a recycled view cannot
            // keep the previous comment's text.
            if (commentViewHolder.comment.config.state.equals(CommentState.deleted)) {

                commentViewHolder.bodyView.setVisibility(View.GONE);
                commentViewHolder.bodyView.setText("");

            } else {

                commentViewHolder.bodyView.setVisibility(View.VISIBLE);
                commentViewHolder.bodyView.setText(commentViewHolder.buildCommentText());

            }

            // Calling getClass dereferences settings, so a null settings throws here; the same
            // call comes before most colour choices below. Links in the body are drawn black.
            commentViewHolder.theme.settings.getClass();
            commentViewHolder.bodyView.setLinkTextColor(Color.BLACK);

            // LinkMovementMethod makes the clickable spans in the body respond to taps; without
            // it, links would show but do nothing.
            commentViewHolder.bodyView.setMovementMethod(LinkMovementMethod.getInstance());

            // Each listener takes the holder and an integer code. Every clickable view in this row
            // gets its own code, and the codes 0 through 12 are each used once.
            commentViewHolder.bodyView.setOnClickListener(new CommentActionClickListener(commentViewHolder, 7));

            // Padding

            float bodyPadding;

            // Rows with a non-zero reply count or loaded children get a wide left inset (52
            // through dpToPx), and others a narrow one (6). The top padding is 8 raw pixels, not
            // converted, for comments without a parent, and 0 for replies.
            if (commentViewHolder.comment.count.intValue() != 0 || commentViewHolder.comment.children.size() != 0) {

                bodyPadding = DensityUtil.dpToPx(commentViewHolder.context, 52.0f);

            } else {

                bodyPadding = DensityUtil.dpToPx(commentViewHolder.context, 6.0f);

            }

            commentViewHolder.bodyView.setPadding((int) bodyPadding, commentViewHolder.comment.parent != null ? 0 : 8, 0, 0);

            // The header follows the same 52 or 6 rule, which keeps it aligned with the body.
            float headerPadding = 0;
            if (commentViewHolder.comment.count.intValue() != 0 || commentViewHolder.comment.children.size() != 0) {
                headerPadding = DensityUtil.dpToPx(commentViewHolder.context, 52.0f);
            } else {
                headerPadding = DensityUtil.dpToPx(commentViewHolder.context, 6.0f);
            }

            commentViewHolder.headerLayout.setPadding((int) headerPadding, 0, 0, 0);

            // At most one of the author, moderator and trusted markers shows, chosen in this
            // order: root first, then a staff author, then badgeTrusted equal to 1. middleLayout
            // shows only with the first two, and its attachment icon is tinted accentLight or
            // accentDark depending on LanguageIndexer.ordinalOf(2).
            if (commentViewHolder.comment.config.state.equals(CommentState.deleted)) {
                commentViewHolder.middleLayout.setVisibility(View.GONE);
                commentViewHolder.authorView.setVisibility(View.GONE);
                commentViewHolder.moderatorView.setVisibility(View.GONE);
                commentViewHolder.trustedView.setVisibility(View.GONE);
            } else {
                if (commentViewHolder.comment.root) {
                    commentViewHolder.authorView.setVisibility(View.VISIBLE);
                    commentViewHolder.moderatorView.setVisibility(View.GONE);
                    commentViewHolder.trustedView.setVisibility(View.GONE);
                    commentViewHolder.middleLayout.setVisibility(View.VISIBLE);
                    ColorPalette colorPalette = ColorPalette.getInstance();
                    commentViewHolder.theme.settings.getClass();
                    commentViewHolder.attachmentView.setColorFilter(LanguageIndexer.ordinalOf(2) != 0 ? colorPalette.accentLight : colorPalette.accentDark, PorterDuff.Mode.SRC_IN);
                } else if (commentViewHolder.comment.item.isStaff()) {
                    commentViewHolder.authorView.setVisibility(View.GONE);
                    commentViewHolder.moderatorView.setVisibility(View.VISIBLE);
                    commentViewHolder.trustedView.setVisibility(View.GONE);
                    commentViewHolder.middleLayout.setVisibility(View.VISIBLE);
                    ColorPalette colorPalette2 = ColorPalette.getInstance();
                    commentViewHolder.theme.settings.getClass();
                    commentViewHolder.attachmentView.setColorFilter(LanguageIndexer.ordinalOf(2) != 0 ? colorPalette2.accentLight : colorPalette2.accentDark, PorterDuff.Mode.SRC_IN);
                } else if (commentViewHolder.comment.item.badgeTrusted.intValue() == 1) {
                    commentViewHolder.authorView.setVisibility(View.GONE);
                    commentViewHolder.moderatorView.setVisibility(View.GONE);
                    commentViewHolder.trustedView.setVisibility(View.VISIBLE);
                    commentViewHolder.middleLayout.setVisibility(View.GONE);
                } else {
                    commentViewHolder.authorView.setVisibility(View.GONE);
                    commentViewHolder.moderatorView.setVisibility(View.GONE);
                    commentViewHolder.trustedView.setVisibility(View.GONE);
                    commentViewHolder.middleLayout.setVisibility(View.GONE);
                }
            }

            // Deleted comments show a fixed drawable resource, cropped to a circle by Glide, in
            // place of the author's picture and name.
            if (commentViewHolder.comment.config.state.equals(CommentState.deleted)) {
                commentViewHolder.thumbnailView.setVisibility(View.VISIBLE);
                RequestBuilder load1 = Glide.with(commentViewHolder.context).asDrawable().load(Integer.valueOf(2131231023)).circleCrop();
                load1.into(commentViewHolder.thumbnailView);

                commentViewHolder.subtitleView.setVisibility(View.GONE);
                commentViewHolder.avatar.setVisibility(View.GONE);
            } else {

                // With a picture URL, the Glide image replaces the avatar view. The bitmap is
                // cleared first so a recycled view does not show the previous author while the
                // load runs. Without a URL, the avatar view is bound to the author at 25 dp.
                if (commentViewHolder.comment.item.picLarge != null) {

                    commentViewHolder.thumbnailView.setVisibility(View.VISIBLE);
                    commentViewHolder.avatar.setVisibility(View.GONE);
                    commentViewHolder.thumbnailView.setImageBitmap(null);
                    // Glide.with needs a context; when the context is null, the thumbnail stays
                    // empty.
                    if (commentViewHolder.context != null) {
                        RequestBuilder load2 = Glide.with(commentViewHolder.context).asDrawable().load(commentViewHolder.comment.item.picLarge).circleCrop();
                        load2.into(commentViewHolder.thumbnailView);
                    }
                } else {
                    commentViewHolder.thumbnailView.setVisibility(View.GONE);
                    commentViewHolder.avatar.setVisibility(View.VISIBLE);
                    commentViewHolder.avatar.bind(commentViewHolder.comment.item, DensityUtil.dpToPx(commentViewHolder.context, 25.0f));
                    commentViewHolder.avatar.applyTheme(commentViewHolder.theme);
                }
                commentViewHolder.avatar.setOnClickListener(new CommentActionClickListener(commentViewHolder, 4));
                commentViewHolder.thumbnailView.setOnClickListener(new CommentActionClickListener(commentViewHolder, 5));
                commentViewHolder.subtitleView.setVisibility(View.VISIBLE);
                commentViewHolder.subtitleView.setTypeface(commentViewHolder.theme.fonts.regular);
                ColorPalette colorPalette3 = ColorPalette.getInstance();
                TextColorHelper.applyTextColor(commentViewHolder.theme.settings, colorPalette3, 2, commentViewHolder.subtitleView);
                commentViewHolder.subtitleView.setText(commentViewHolder.comment.item.name);
                commentViewHolder.subtitleView.setOnClickListener(new CommentActionClickListener(commentViewHolder, 6));
                // View.post runs the runnable later on the UI thread, after bind has returned and
                // the new name is set.
                commentViewHolder.subtitleView.post(new CommentLayoutRunnable(commentViewHolder, 0));
            }

            // For a live comment, likeCount shows totalDislikes. It and the dislike button turn
            // black when actions contains dislike and use the border colour otherwise. Both show
            // only when expanded is true, so the bootstrap setting read above governs them.
            if (commentViewHolder.comment.config.state.equals(CommentState.deleted)) {
                commentViewHolder.likeCount.setVisibility(View.GONE);
                commentViewHolder.dislikeButton.setVisibility(View.GONE);

            } else {
                commentViewHolder.dislikeButton.setOnClickListener(new CommentActionClickListener(commentViewHolder, 1));
                commentViewHolder.likeCount.setText(String.valueOf(commentViewHolder.comment.config.totalDislikes));
                commentViewHolder.likeCount.setTypeface(commentViewHolder.theme.fonts.regular);
                commentViewHolder.likeCount.setOnClickListener(new CommentActionClickListener(commentViewHolder, 2));
                if (commentViewHolder.comment.config.actions.contains(CommentAction.dislike)) {
                    commentViewHolder.theme.settings.getClass();
                    commentViewHolder.likeCount.setTextColor(Color.BLACK);
                    commentViewHolder.theme.settings.getClass();
                    commentViewHolder.dislikeButton.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN);
                } else {
                    ColorPalette colorPalette4 = ColorPalette.getInstance();
                    commentViewHolder.theme.settings.getClass();
                    commentViewHolder.likeCount.setTextColor(colorPalette4.getBorderColor(2));
                    ColorPalette colorPalette5 = ColorPalette.getInstance();
                    commentViewHolder.theme.settings.getClass();
                    commentViewHolder.dislikeButton.setColorFilter(colorPalette5.getBorderColor(2), PorterDuff.Mode.SRC_IN);
                }

                commentViewHolder.likeCount.setVisibility(commentViewHolder.expanded ? View.VISIBLE : View.GONE);
                commentViewHolder.dislikeButton.setVisibility(commentViewHolder.expanded ? View.VISIBLE : View.GONE);

            }

            // Every live comment shows profileIcon, tinted with the muted colour and given its own
            // click code.
            if (commentViewHolder.comment.config.state.equals(CommentState.deleted)) {
                commentViewHolder.profileIcon.setVisibility(View.GONE);
            } else {
                commentViewHolder.profileIcon.setVisibility(View.VISIBLE);
                ColorPalette colorPalette6 = ColorPalette.getInstance();
                commentViewHolder.theme.settings.getClass();
                commentViewHolder.profileIcon.setColorFilter(colorPalette6.getMutedColor(2), PorterDuff.Mode.SRC_IN);
                commentViewHolder.profileIcon.setOnClickListener(new CommentActionClickListener(commentViewHolder, 8));
            }

            // The follow row appears only when all of these hold: a viewer exists, actions
            // contains like, the comment is not the viewer's own, canAddChild is false and pending
            // is true. 0 and 8 are View.VISIBLE and View.GONE. actorUuid must be non-null whenever
            // the first two conditions hold.
            commentViewHolder.bottomContainer.setVisibility(
                    commentViewHolder.presenter != null && commentViewHolder.comment.config.actions.contains(CommentAction.like) && !commentViewHolder.comment.config.actorUuid.equals(commentViewHolder.presenter.uuid) && !commentViewHolder.comment.canAddChild() && commentViewHolder.comment.pending
                    ? 0 : 8);

            // The inset is 40 with replies or children and 5 otherwise, which tracks the body's 52
            // or 6 rule.
            float timePadding = 0;

            if (commentViewHolder.comment.count.intValue() != 0 || commentViewHolder.comment.children.size() != 0) {
                timePadding = DensityUtil.dpToPx(commentViewHolder.context, 40.0f);
            } else {
                timePadding = DensityUtil.dpToPx(commentViewHolder.context, 5.0f);
            }

            commentViewHolder.bottomContainer.setPadding((int) timePadding, 0, 0, 0);
            commentViewHolder.bottomContainer.setOnClickListener(new CommentActionClickListener(commentViewHolder, 3));
            commentViewHolder.timeView.setTypeface(commentViewHolder.theme.fonts.regular);

            // isInSelectedList decides both colour and wording. When true, the row is black and
            // uses the following label and one icon; when false, it is muted and uses the follow
            // label and another icon. Either label is followed by a space and the author's name.
            if (commentViewHolder.comment.isInSelectedList()) {
                commentViewHolder.theme.settings.getClass();

                commentViewHolder.timeView.setTextColor(Color.BLACK);
                commentViewHolder.mediaView.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN);
            } else {
                ColorPalette colorPalette7 = ColorPalette.getInstance();
                commentViewHolder.theme.settings.getClass();
                commentViewHolder.timeView.setTextColor(colorPalette7.getMutedColor(2));
                ColorPalette colorPalette8 = ColorPalette.getInstance();
                commentViewHolder.theme.settings.getClass();
                commentViewHolder.mediaView.setColorFilter(colorPalette8.getMutedColor(2), PorterDuff.Mode.SRC_IN);
            }

            commentViewHolder.timeView.setText(commentViewHolder.comment.isInSelectedList() ? AppContext2.localizedStrings.getString2(StringKey.following) + " " + commentViewHolder.comment.item.name : AppContext2.localizedStrings.getString2(StringKey.follow) + " " + commentViewHolder.comment.item.name);
            commentViewHolder.timeView.setVisibility(View.VISIBLE);
            commentViewHolder.mediaView.setImageResource(commentViewHolder.comment.isInSelectedList() ? 2131231641 : 2131231669);
            commentViewHolder.mediaView.setVisibility(View.VISIBLE);
            // loadingMoreView is always hidden by bind but is still given the theme.
            commentViewHolder.loadingMoreView.setVisibility(View.GONE);

            commentViewHolder.loadingMoreView.applyTheme(commentViewHolder.theme);

            // getAvatarSize turns the reply count into the left padding of the timestamp row.
            int count = commentViewHolder.getAvatarSize(commentViewHolder.comment.count);
            commentViewHolder.timestampLayout.setPadding(count, 0, 0, 0);

            if (commentViewHolder.comment.config.state.equals(CommentState.deleted)) {
                commentViewHolder.titleView.setVisibility(View.GONE);
            } else {

                // The title is the formatted creation date, and for an edited comment it continues
                // with a bullet between spaces, the edited label and two trailing spaces. For date
                // text D and label E this gives D + " • " + E + "  ".
                String str = CountFormatter.format(commentViewHolder.comment.config.dateCreated);
                String str2 = "";
                if (commentViewHolder.comment.config.isEdited) {
                    str2 = " \u2022 " + AppContext2.localizedStrings.getString2(StringKey.contentEdited) + "  ";
                }

                String strM = str + str2;

                SpannableString spannableString = new SpannableString(strM);

                // ImageSpan draws the drawable at its bounds, so the bounds are set to the
                // intrinsic size first. The second trailing space is the character the icon
                // replaces, which keeps one visible space between the label and the icon.
                if (!str2.isEmpty()) {
                    Drawable drawable = commentViewHolder.context.getDrawable(2131231652);
                    ColorPalette colorPalette = ColorPalette.getInstance();
                    commentViewHolder.theme.settings.getClass();
                    drawable.setColorFilter(colorPalette.getBorderColor(2), PorterDuff.Mode.SRC_IN);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    // The span covers only the last character.
                    spannableString.setSpan(new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE), spannableString.length() - 1, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                commentViewHolder.titleView.setText(spannableString);
                commentViewHolder.titleView.setVisibility(View.VISIBLE);
                ColorPalette colorPalette2 = ColorPalette.getInstance();
                commentViewHolder.theme.settings.getClass();
                commentViewHolder.titleView.setTextColor(colorPalette2.getBorderColor(2));
                commentViewHolder.titleView.setTypeface(commentViewHolder.theme.fonts.bold);
            }

            if (commentViewHolder.comment.count.intValue() != 0) {
                commentViewHolder.actionsLayout.setPadding((int) DensityUtil.dpToPx(commentViewHolder.context, 13.0f), 0, 0, 0);
            } else {
                commentViewHolder.actionsLayout.setPadding((int) DensityUtil.dpToPx(commentViewHolder.context, 13.0f), 0, 0, 0);
            }

            // Visibility of the actions layout

            boolean showDiscloseLayout = false;
            boolean showAwaitingModerationView = false;
            boolean showFlagView = false;
            boolean showDisabledView = false;
            boolean showSpamView = false;

            // Notices are first gathered as flags and then applied together, so on every bind each
            // notice view ends up either shown or hidden. A non-staff viewer sees a notice only on
            // their own comment when it awaits moderation or is disabled. Staff see the first
            // match among awaiting moderation, spam, disabled and a non-zero flag count.
            if (commentViewHolder.comment.config.state != CommentState.deleted) {
                boolean isStaff = commentViewHolder.presenter == null ? false : commentViewHolder.presenter.isStaff();
                if (!isStaff) {
                    UserResponse user = commentViewHolder.presenter;
                    if (user != null && user.uuid.equals(commentViewHolder.comment.config.actorUuid) &&
                            (commentViewHolder.comment.config.state == CommentState.awaiting_moderation || commentViewHolder.comment.config.state == CommentState.disabled)) {
                        if (commentViewHolder.comment.config.state == CommentState.awaiting_moderation) {
                            showDiscloseLayout = true;
                        } else if (commentViewHolder.comment.config.state == CommentState.disabled) {
                            showDisabledView = true;
                        }
                    }
                } else if (commentViewHolder.presenter == null || commentViewHolder.presenter.isStaff()) {
                    if (commentViewHolder.comment.config.state == CommentState.awaiting_moderation) {
                        showDiscloseLayout = true;
                    } else if (commentViewHolder.comment.config.state == CommentState.spam) {
                        showSpamView = true;
                    } else if (commentViewHolder.comment.config.state == CommentState.disabled) {
                        commentViewHolder.awaitingModerationView.setVisibility(View.GONE);
                        showDisabledView = true;
                    } else if (commentViewHolder.comment.config.totalFlags.longValue() != 0) {
                        // setFlags receives the count. This branch is reached only when the state
                        // matched none of the three before it.
                        commentViewHolder.flagsView.setFlags(commentViewHolder.comment.config.totalFlags);
                        showFlagView = true;
                    }
                }
            }

            commentViewHolder.awaitingModerationView.setVisibility(showDiscloseLayout ? View.VISIBLE : View.GONE);
            commentViewHolder.flagsView.setVisibility(showFlagView ? View.VISIBLE : View.GONE);

            commentViewHolder.disabledView.setVisibility(showDisabledView ? View.VISIBLE : View.GONE);
            commentViewHolder.spamView.setVisibility(showSpamView ? View.VISIBLE : View.GONE);

            // actionsLayout shows only when some notice shows. Its visibility is read again below
            // to keep badges off rows that carry a notice.
            commentViewHolder.actionsLayout.setVisibility((showDiscloseLayout || showFlagView || showDisabledView || showSpamView) ? View.VISIBLE : View.GONE);

            // Typefaces are set on all notice views whether or not they are visible. The disabled
            // and spam notices use the surface colour for both text and icon.
            commentViewHolder.awaitingModerationView.messageView.setTypeface(commentViewHolder.theme.fonts.regular);
            commentViewHolder.flagsView.countView.setTypeface(commentViewHolder.theme.fonts.regular);

            commentViewHolder.disabledView.messageView.setTypeface(commentViewHolder.theme.fonts.regular);
            commentViewHolder.theme.settings.getClass();
            commentViewHolder.disabledView.messageView.setTextColor(ColorPalette.getInstance().getSurfaceColor(2));
            int iSurfaceColor = ColorPalette.getInstance().getSurfaceColor(2);
            commentViewHolder.disabledView.iconView.setColorFilter(iSurfaceColor, PorterDuff.Mode.SRC_IN);

            commentViewHolder.spamView.text.setTypeface(commentViewHolder.theme.fonts.regular);
            commentViewHolder.theme.settings.getClass();
            commentViewHolder.spamView.icon.setColorFilter(ColorPalette.getInstance().getSurfaceColor(2), PorterDuff.Mode.SRC_IN);
            commentViewHolder.spamView.text.setTextColor(ColorPalette.getInstance().getSurfaceColor(2));

            // Visibility of the
            // 1. Editor's Pick
            // 2. Pinned layout
            // 3. Badge

            boolean isPresentEditorsPicksPinnedBadge = false;

            // The badges area is wanted when the comment is pinned or picked, or when its author
            // has at least one custom badge.
            if (commentViewHolder.comment.config.isPicked || commentViewHolder.comment.config.isPinned) {
                isPresentEditorsPicksPinnedBadge = true;
            } else {
                List<CustomBadge> list = commentViewHolder.comment.item.customBadges;
                if (list != null && list.size() > 0) {
                    isPresentEditorsPicksPinnedBadge = true;
                }
            }

            // The left inset is 15 with a non-zero reply count and 10 without; unlike the other
            // insets, this one ignores loaded children.
            float f = commentViewHolder.comment.count.intValue() != 0 ? 15.0f : 10.0f;
            commentViewHolder.contentLayout.setPadding((int) DensityUtil.dpToPx(commentViewHolder.context, f), 0, 0, 0);

            // Shown only for a live comment that has a badge to show and no visible moderation
            // notice; 0 is View.VISIBLE. Within it, pinned, picked and custom badge each set their
            // own visibility.
            if (commentViewHolder.comment.config.state != CommentState.deleted && isPresentEditorsPicksPinnedBadge && commentViewHolder.actionsLayout.getVisibility() != 0) {

                if (isPresentEditorsPicksPinnedBadge) {
                    if (commentViewHolder.comment.config.isPinned) {
                        commentViewHolder.pinnedView.setVisibility(View.VISIBLE);
                        commentViewHolder.pinnedView.label.setTypeface(commentViewHolder.theme.fonts.regular);
                        commentViewHolder.pinnedView.label.setTextColor(ColorPalette.getInstance().getAccentColor(2));
                        commentViewHolder.pinnedView.icon.setColorFilter(ColorPalette.getInstance().getAccentColor(2), PorterDuff.Mode.SRC_IN);
                        commentViewHolder.theme.settings.getClass();
                        commentViewHolder.pinnedView.applyBackground();
                    } else {
                        commentViewHolder.pinnedView.setVisibility(View.GONE);
                    }
                    if (commentViewHolder.comment.config.isPicked) {
                        commentViewHolder.editorPicksView.setVisibility(View.VISIBLE);
                        commentViewHolder.editorPicksView.title.setTypeface(commentViewHolder.theme.fonts.regular);
                        ColorPalette colorPalette9 = ColorPalette.getInstance();
                        commentViewHolder.theme.settings.getClass();
                        commentViewHolder.editorPicksView.setBackground(LanguageIndexer.ordinalOf(2) != 0 ? colorPalette9.secondaryLight : colorPalette9.secondaryDark);
                    } else {
                        commentViewHolder.editorPicksView.setVisibility(View.GONE);
                    }
                    List<CustomBadge> list2 = commentViewHolder.comment.item.customBadges;
                    if (list2 == null || list2.size() <= 0) {
                        commentViewHolder.customBadgeView.setVisibility(View.GONE);
                    } else {
                        // Only the first custom badge's label is shown; any further badges are not
                        // displayed.
                        commentViewHolder.customBadgeView.setText(commentViewHolder.comment.item.customBadges.get(0).label);
                        commentViewHolder.customBadgeView.setVisibility(View.VISIBLE);
                        commentViewHolder.customBadgeView.textView.setTypeface(commentViewHolder.theme.fonts.regular);
                        commentViewHolder.theme.settings.getClass();
                        commentViewHolder.customBadgeView.textView.setTextColor(Color.BLACK);
                        commentViewHolder.customBadgeView.badgeColor = Color.BLACK;
                        commentViewHolder.customBadgeView.applyBackground();
                    }
                }
                commentViewHolder.contentLayout.setVisibility(View.VISIBLE);
            } else {
                commentViewHolder.contentLayout.setVisibility(View.GONE);
            }

            if (commentViewHolder.comment.config.state.equals(CommentState.deleted)) {
                commentViewHolder.dislikeCount.setVisibility(View.GONE);
                commentViewHolder.likeButton.setVisibility(View.GONE);
            } else {
                // The like button gets click code 12 and the count gets code 0. On the
                // conversations tab the count is just totalLikes; other tabs put the helpful
                // label, a space and the number, so 4 likes shows the label followed by " 4".
                commentViewHolder.likeButton.setVisibility(View.VISIBLE);
                commentViewHolder.likeButton.setOnClickListener(new CommentActionClickListener(commentViewHolder, 12));
                commentViewHolder.dislikeCount.setVisibility(View.VISIBLE);
                if (commentViewHolder.viewType == ContentTab.conversations) {
                    commentViewHolder.dislikeCount.setText(String.valueOf(commentViewHolder.comment.config.totalLikes));
                } else {
                    commentViewHolder.dislikeCount.setText(AppContext2.localizedStrings.getString2(StringKey.helpful) + " " + commentViewHolder.comment.config.totalLikes);
                }
                commentViewHolder.dislikeCount.setTypeface(commentViewHolder.theme.fonts.regular);
                commentViewHolder.dislikeCount.setOnClickListener(new CommentActionClickListener(commentViewHolder, 0));
                // Reads the bound node directly, which is the same object as
                // commentViewHolder.comment.
                if (comment.config.actions.contains(CommentAction.like)) {
                    commentViewHolder.theme.settings.getClass();
                    commentViewHolder.dislikeCount.setTextColor(Color.BLACK);
                    commentViewHolder.theme.settings.getClass();
                    commentViewHolder.likeButton.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN);
                } else {
                    ColorPalette colorPalette = ColorPalette.getInstance();
                    commentViewHolder.theme.settings.getClass();
                    commentViewHolder.dislikeCount.setTextColor(colorPalette.getBorderColor(2));
                    ColorPalette colorPalette2 = ColorPalette.getInstance();
                    commentViewHolder.theme.settings.getClass();
                    commentViewHolder.likeButton.setColorFilter(colorPalette2.getBorderColor(2), PorterDuff.Mode.SRC_IN);
                }

            }
            // The rating shows only on the reviews tab, for a comment with a zero reply count and
            // a non-null, non-zero rating. setIsIndicator(true) makes the bar display-only. When
            // the bar is hidden, its rating value is not reset.
            boolean showRating = commentViewHolder.viewType == ContentTab.reviews && commentViewHolder.comment.count.intValue() == 0 && commentViewHolder.comment.config.rating != null && commentViewHolder.comment.config.rating.doubleValue() != 0.0d;
            commentViewHolder.ratingBar.setVisibility(showRating ? View.VISIBLE : View.GONE);
            commentViewHolder.ratingBar.setIsIndicator(true);
            if (showRating) {
                commentViewHolder.ratingBar.setRating(commentViewHolder.comment.config.rating.floatValue());
            }
            // contentRemovedView stands in for the body on deleted comments. Its italic font is
            // set in both cases.
            commentViewHolder.contentRemovedView.setVisibility(commentViewHolder.comment.config.state.equals(CommentState.deleted) ? View.VISIBLE : View.GONE);

            commentViewHolder.contentRemovedView.messageView.setTypeface(commentViewHolder.theme.fonts.italic);

            if (commentViewHolder.comment.config.state.equals(CommentState.deleted)) {
                commentViewHolder.dateView.setVisibility(View.GONE);
                commentViewHolder.reactionIcon.setVisibility(View.GONE);
            } else {
                // The reply action is a text label plus an icon, with click codes 9 and 10
                // respectively.
                commentViewHolder.dateView.setText(AppContext2.localizedStrings.getString2(StringKey.replyAction));
                commentViewHolder.dateView.setTypeface(commentViewHolder.theme.fonts.regular);
                ColorPalette colorPalette10 = ColorPalette.getInstance();
                commentViewHolder.theme.settings.getClass();
                commentViewHolder.dateView.setTextColor(colorPalette10.getBorderColor(2));
                ColorPalette colorPalette11 = ColorPalette.getInstance();
                commentViewHolder.theme.settings.getClass();
                commentViewHolder.reactionIcon.setColorFilter(colorPalette11.getBorderColor(2), PorterDuff.Mode.SRC_IN);
                commentViewHolder.reactionIcon.setImageResource(2131231670);
                // The reply action is hidden once the conversation's settings say it has closed.
                commentViewHolder.dateView.setVisibility((commentViewHolder.moderationState != null && commentViewHolder.moderationState.isExpired()) ? View.GONE : View.VISIBLE);
                commentViewHolder.reactionIcon.setVisibility((commentViewHolder.moderationState != null && commentViewHolder.moderationState.isExpired()) ? View.GONE : View.VISIBLE);
                commentViewHolder.dateView.setOnClickListener(new CommentActionClickListener(commentViewHolder, 9));
                commentViewHolder.reactionIcon.setOnClickListener(new CommentActionClickListener(commentViewHolder, 10));
            }
            // canAddChild shows the load-replies row. When the node's flag is true, a loading
            // indicator replaces the icon and label. Clickable and focusable follow the row's
            // visibility in both branches.
            if (commentViewHolder.comment.canAddChild()) {
                commentViewHolder.topLayout.setVisibility(View.VISIBLE);
                commentViewHolder.topLayout.setOnClickListener(new CommentActionClickListener(commentViewHolder, 11));
                commentViewHolder.theme.settings.getClass();
                commentViewHolder.shareIcon.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN);
                if (commentViewHolder.comment.flag) {
                    commentViewHolder.shareIcon.setVisibility(View.GONE);
                    commentViewHolder.repliesCountView.setVisibility(View.GONE);
                    commentViewHolder.loadingView.setVisibility(View.VISIBLE);
                    commentViewHolder.theme.settings.getClass();
                    commentViewHolder.loadingView.setLoadingColor(Color.BLACK);
                } else {
                    commentViewHolder.shareIcon.setVisibility(View.VISIBLE);
                    commentViewHolder.repliesCountView.setVisibility(View.VISIBLE);
                    commentViewHolder.loadingView.setVisibility(View.GONE);
                }
                commentViewHolder.repliesCountView.setText(AppContext2.localizedStrings.getString2(StringKey.loadReplies));
                commentViewHolder.topLayout.setClickable(true);
                commentViewHolder.topLayout.setFocusable(true);
            } else {
                commentViewHolder.topLayout.setVisibility(View.GONE);
                commentViewHolder.topLayout.setFocusable(false);
                commentViewHolder.topLayout.setClickable(false);
            }

            // The content description is set whether or not the row is visible.
            commentViewHolder.topLayout.setContentDescription(AppContext2.localizedStrings.getString2(StringKey.loadReplies));

            float replyPadding = 0;

            // The inset is 49 with replies or children and 5 otherwise. Only rows with neither get
            // a bottom padding of 5.
            if (commentViewHolder.comment.count.intValue() != 0 || commentViewHolder.comment.children.size() != 0) {
                replyPadding = DensityUtil.dpToPx(commentViewHolder.context, 49.0f);
            } else {
                replyPadding = DensityUtil.dpToPx(commentViewHolder.context, 5.0f);
            }

            commentViewHolder.topLayout.setPadding((int) replyPadding, 0, 0, commentViewHolder.comment.count.intValue() != 0 || commentViewHolder.comment.children.size() != 0 ? 0 : (int) DensityUtil.dpToPx(commentViewHolder.context, 5.0f));

            commentViewHolder.repliesCountView.setTypeface(commentViewHolder.theme.fonts.regular);
            commentViewHolder.theme.settings.getClass();
            commentViewHolder.repliesCountView.setTextColor(Color.BLACK);
            // updateVisibility runs after every field and view has been set, so it sees this
            // comment's values. The controller is assigned last.
            commentViewHolder.updateVisibility();
            commentViewHolder.commentsController = cacheStore;
            // Fade in each comment only the first time it is bound
            if (comment.selected) {
                return;
            }

            View view = viewHolder.itemView;
            // Fades the whole row from transparent to opaque over 800 ms. The flag that stops a
            // repeat is stored on the node rather than the view, so it survives recycling and
            // rebinding after a scroll.
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
            alphaAnimation.setDuration(800L);
            view.startAnimation(alphaAnimation);
            comment.selected = true;
            return;
        }
        // Separator rows need only the theme.
        if (viewHolder.getItemViewType() == 2) {
            ((SeparatorViewHolder) viewHolder).separatorView.bind(theme);
            return;
        }

        // Reply header row: an avatar area and an add-reply prompt, bound with the same context,
        // theme, config user and controller as comment rows.
        if (viewHolder.getItemViewType() == 3) {
            CommentsFragment cacheStore = this.cacheStore;
            Context context = this.context;
            SessionHolder pathBuilder2 = this.config;

            UserResponse user = (UserResponse) pathBuilder2.d;
            CommentNode comment = ((CommentSession) getFlatRows().get(position)).parent;

            ReplyHeaderViewHolder replyHeaderViewHolder = (ReplyHeaderViewHolder) viewHolder;
            replyHeaderViewHolder.context = context;
            replyHeaderViewHolder.replyTarget = theme;
            replyHeaderViewHolder.comment = comment;
            replyHeaderViewHolder.presenter = user;

            // When there is no viewer, a fixed drawable resource is shown. When the viewer has a
            // picture URL, that image is loaded with Glide after the old bitmap is cleared.
            // Otherwise the avatar view is bound with comment.item at 25 dp.
            if (user == null) {
                replyHeaderViewHolder.avatarIcon.setVisibility(View.VISIBLE);
                replyHeaderViewHolder.avatar.setVisibility(View.GONE);
                RequestBuilder load = Glide.with(replyHeaderViewHolder.context).asDrawable().load(Integer.valueOf(2131231023)).circleCrop();
                load.into(replyHeaderViewHolder.avatarIcon);
            } else if (user.picLarge != null) {
                replyHeaderViewHolder.avatarIcon.setVisibility(View.VISIBLE);
                replyHeaderViewHolder.avatar.setVisibility(View.GONE);
                replyHeaderViewHolder.avatarIcon.setImageBitmap(null);
                if (replyHeaderViewHolder.context != null) {
                    RequestBuilder load2 = Glide.with(replyHeaderViewHolder.context).asDrawable().load(replyHeaderViewHolder.presenter.picLarge).circleCrop();
                    load2.into(replyHeaderViewHolder.avatarIcon);
                }
            } else {
                replyHeaderViewHolder.avatarIcon.setVisibility(View.GONE);
                replyHeaderViewHolder.avatar.setVisibility(View.VISIBLE);
                replyHeaderViewHolder.avatar.bind(replyHeaderViewHolder.comment.item, DensityUtil.dpToPx(replyHeaderViewHolder.context, 25.0f));
                replyHeaderViewHolder.avatar.applyTheme(replyHeaderViewHolder.replyTarget);
            }
            replyHeaderViewHolder.avatar.setOnClickListener(new ActionClickListener(replyHeaderViewHolder, 0));
            replyHeaderViewHolder.avatarIcon.setOnClickListener(new ActionClickListener(replyHeaderViewHolder, 1));
            ColorPalette colorPalette12 = ColorPalette.getInstance();
            replyHeaderViewHolder.replyTarget.settings.getClass();
            replyHeaderViewHolder.titleView.setTextColor(colorPalette12.getBorderColor(2));
            replyHeaderViewHolder.titleView.setTypeface(replyHeaderViewHolder.replyTarget.fonts.italic);
            replyHeaderViewHolder.titleView.setText(AppContext2.localizedStrings.getString2(StringKey.addReply));
            // A new outline is built on each bind: a rectangle with a 1 dp stroke in the palette
            // background colour and 5 dp corners, set behind the avatar container. That container
            // also gets click code 2.
            GradientDrawable gradientDrawable = new GradientDrawable();
            int iK = (int) DensityUtil.dpToPx(replyHeaderViewHolder.context, 1.0f);
            ColorPalette colorPalette13 = ColorPalette.getInstance();
            replyHeaderViewHolder.replyTarget.settings.getClass();
            gradientDrawable.setStroke(iK, colorPalette13.getBackgroundColor());
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            gradientDrawable.setCornerRadius(DensityUtil.dpToPx(replyHeaderViewHolder.context, 5.0f));
            replyHeaderViewHolder.avatarContainer.setBackground(gradientDrawable);
            replyHeaderViewHolder.avatarContainer.setOnClickListener(new ActionClickListener(replyHeaderViewHolder, 2));
            replyHeaderViewHolder.commentsController = cacheStore;

        }
    }

    /**
     * Inflates with attachToRoot false because RecyclerView attaches item views itself. Child
     * views are looked up once here and stored on the holder, so bind never searches the view
     * tree.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        // View type 0 is the comment layout, whose holder carries every view the comment branch of
        // bind touches. All of them must exist in that layout, or bind fails on a null view.
        if (i == 0) {
            View inflate = from.inflate(2131558810, viewGroup, false);

            CommentViewHolder commentViewHolder = new CommentViewHolder(inflate);
            commentViewHolder.lengthLimit = AppContext2.bootstrap;
            commentViewHolder.contentLayout = (LinearLayout) inflate.findViewById(2131363412);
            commentViewHolder.actionsLayout = (LinearLayout) inflate.findViewById(2131363450);
            commentViewHolder.customBadgeView = (VFCustomBadgeView) inflate.findViewById(2131363414);
            commentViewHolder.authorView = (VFAuthorView) inflate.findViewById(2131363409);
            commentViewHolder.moderatorView = (VFModeratorView) inflate.findViewById(2131363442);
            commentViewHolder.trustedView = (VFTrustedView) inflate.findViewById(2131363451);
            commentViewHolder.middleLayout = (RelativeLayout) inflate.findViewById(2131363432);
            commentViewHolder.attachmentView = (VFImageView) inflate.findViewById(2131363433);
            commentViewHolder.bottomContainer = (RelativeLayout) inflate.findViewById(2131363423);
            commentViewHolder.loadingMoreView = (VFLoadingView) inflate.findViewById(2131363425);
            commentViewHolder.timeView = (VFTextView) inflate.findViewById(2131363426);
            commentViewHolder.mediaView = (VFImageView) inflate.findViewById(2131363424);
            commentViewHolder.ratingBar = (VFRatingBar) inflate.findViewById(2131363445);
            commentViewHolder.headerLayout = (RelativeLayout) inflate.findViewById(2131363408);
            commentViewHolder.contentRemovedView = (VFContentRemovedView) inflate.findViewById(2131363416);
            commentViewHolder.timestampLayout = (RelativeLayout) inflate.findViewById(2131363429);
            commentViewHolder.bodyLayout = (RelativeLayout) inflate.findViewById(2131363427);
            commentViewHolder.avatar = (UserAvatarView) inflate.findViewById(2131363410);
            commentViewHolder.flagsView = (VFFlagsView) inflate.findViewById(2131363422);
            commentViewHolder.disabledView = (VFDisabledView) inflate.findViewById(2131363417);
            commentViewHolder.spamView = (VFSpamView) inflate.findViewById(2131363449);
            commentViewHolder.awaitingModerationView = (VFAwaitingModerationView) inflate.findViewById(2131363411);
            commentViewHolder.loadingView = (VFLoadingView) inflate.findViewById(2131363440);
            commentViewHolder.shareIcon = (VFImageView) inflate.findViewById(2131363439);
            commentViewHolder.topLayout = (RelativeLayout) inflate.findViewById(2131363438);
            commentViewHolder.thumbnailView = (VFImageView) inflate.findViewById(2131363430);
            commentViewHolder.profileIcon = (VFImageView) inflate.findViewById(2131363443);
            commentViewHolder.pinnedView = (VFPinnedView) inflate.findViewById(2131363444);
            commentViewHolder.editorPicksView = (VFEditorPicksView) inflate.findViewById(2131363421);
            commentViewHolder.repliesCountView = (VFTextView) inflate.findViewById(2131363441);
            commentViewHolder.titleView = (VFTextView) inflate.findViewById(2131363415);
            commentViewHolder.subtitleView = (VFTextView) inflate.findViewById(2131363452);
            commentViewHolder.bodyView = (VFTextView) inflate.findViewById(2131363413);
            commentViewHolder.dateView = (VFTextView) inflate.findViewById(2131363446);
            commentViewHolder.reactionIcon = (VFImageView) inflate.findViewById(2131363447);
            commentViewHolder.threadLine = inflate.findViewById(2131363453);
            commentViewHolder.upperLine = inflate.findViewById(2131363454);
            commentViewHolder.bottomLayout = (RelativeLayout) inflate.findViewById(2131363455);
            commentViewHolder.bottomLine = inflate.findViewById(2131363456);
            commentViewHolder.replyLine = inflate.findViewById(2131363434);
            commentViewHolder.separator = inflate.findViewById(2131363448);
            RelativeLayout relativeLayout = (RelativeLayout) inflate.findViewById(2131363435);
            commentViewHolder.dislikeCount = (VFTextView) inflate.findViewById(2131363437);
            commentViewHolder.likeButton = (VFImageView) inflate.findViewById(2131363436);
            RelativeLayout relativeLayout2 = (RelativeLayout) inflate.findViewById(2131363418);
            commentViewHolder.likeCount = (VFTextView) inflate.findViewById(2131363420);
            commentViewHolder.dislikeButton = (VFImageView) inflate.findViewById(2131363419);
            return commentViewHolder;
        }

        // View type 2 holds just a separator view.
        if (i == 2) {
            View inflate2 = from.inflate(2131558811, viewGroup, false);

            SeparatorViewHolder separatorViewHolder = new SeparatorViewHolder(inflate2);
            separatorViewHolder.separatorView = (VFSeparatorView) inflate2.findViewById(2131363457);
            return separatorViewHolder;
        }

        // View type 3 holds the prompt text, the outlined container and the two avatar views.
        if (i == 3) {
            View inflate3 = from.inflate(2131558826, viewGroup, false);

            ReplyHeaderViewHolder replyHeaderViewHolder = new ReplyHeaderViewHolder(inflate3);
            replyHeaderViewHolder.titleView = (VFTextView) inflate3.findViewById(2131363524);
            replyHeaderViewHolder.avatarContainer = (RelativeLayout) inflate3.findViewById(2131363520);
            replyHeaderViewHolder.avatarIcon = (VFImageView) inflate3.findViewById(2131363522);
            replyHeaderViewHolder.avatar = (UserAvatarView) inflate3.findViewById(2131363518);
            return replyHeaderViewHolder;
        }

        // Any other view type, including 1, gets a container holder with no cached views.
        View inflate4 = from.inflate(2131558804, viewGroup, false);
        return new CommentContainerHolder(inflate4);

    }

    /**
     * Stops any running fade when the view leaves the window, so a recycled view is not reused
     * while still partly transparent.
     */
    @Override
    public final void onViewDetachedFromWindow(RecyclerView.ViewHolder viewHolder) {
        viewHolder.itemView.clearAnimation();
    }
}
