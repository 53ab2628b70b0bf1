/*
 * Turns a tap on one part of a comment row into the matching action, choosing the branch by the
 * integer fixed at construction, so one class serves every clickable view of a CommentViewHolder.
 * Each branch reads the holder's current comment node and its CommentsFragment, then works through
 * the fragment or its view model: like and dislike handlers, a flagComment call, profile opening,
 * text expansion, reply writing and reply loading through CommentApi or ReviewApi. The menu branch
 * collects Banner entries according to whether the signed-in user is absent, the author, staff or
 * another member, then shows them in a BottomPickerFragment that reports choices back to the
 * fragment.
 */
package app.comments.ui;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.SpannableString;
import android.view.View;

import api2.CommentApi;
import api2.ReviewApi;

import app.analytics2.AnalyticsTracker;
import app.callback.CommentActionTask;
import app.callback.CommentMenuTask;
import app.callback.CommentOptionTask;
import app.callback.CommentsFragment;
import app.callback.CommentsViewModel;
import app.callback.StaffActionTask;
import app.comments.flag.FlagTask;
import app.common.util.CommonHelpers;
import sdk.AppContext2;
import app.services.ServiceLocator;
import app.locale.LocalizedStrings;
import app.locale.StringKey;
import app.onetrust.consent.OtPropertyMerger;
import app.picker.BottomPickerFragment;
import app.picker.SelectionMode;
import app.segment.SegmentDefaults;
import app.callback.RepliesCallback;
import storage.PreferenceStore;
import app.user2.UserResponse;

import com.dorvolia.src.view.VFLoadingView;

import comment.CommentAction;
import comment.CommentResponse;
import comment.CommentState;

import comments2.Banner;
import comments2.ColorPalette;
import comments2.CommentNode;
import comments2.ContentTab;
import comments2.LinkPair;
import comments2.TypefaceProvider;

import java.util.ArrayList;
import java.util.UUID;

/**
 * Holds no state beyond its two constructor arguments, so a row can keep one instance per
 * clickable view.
 */
public final class CommentActionClickListener implements View.OnClickListener {

    /**
     * Branch selector: 0 and any unlisted value run the like handler, 1 and 2 both run the dislike
     * handler, 4 to 6 all open the author profile, and 9 and 10 both open the reply writer.
     */
    public final int actionType;

    /**
     * Read only when clicked, so a click acts on whatever comment the holder is bound to at that
     * moment, not at construction.
     */
    public final CommentViewHolder holder;

    public CommentActionClickListener(CommentViewHolder holder, int type) {
        this.actionType = type;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionType) {
            case 0:
                CommentViewHolder.handleLikeClick(this.holder);
                break;
            case 1:
                CommentViewHolder.handleDislikeClick(this.holder);
                break;
            case 2:
                CommentViewHolder.handleDislikeClick(this.holder);
                break;
            case 3: {
                CommentViewHolder followHolder = this.holder;
                // Does nothing when the comment is already in the selected list; otherwise asks
                // the view model to flag it and swaps the time and media views for the loading
                // view, which this listener never switches back.
                if (!followHolder.comment.isInSelectedList()) {
                    CommentsFragment followController = followHolder.commentsController;
                    CommentNode followComment = followHolder.comment;
                    followController.viewModel.flagComment(followComment);
                    followHolder.timeView.setVisibility(View.GONE);
                    followHolder.mediaView.setVisibility(View.GONE);
                    followHolder.loadingMoreView.setVisibility(View.VISIBLE);
                }
                break;
            }
            case 4: {
                CommentViewHolder commentViewHolder2 = this.holder;
                commentViewHolder2.commentsController.handleProfileClick(commentViewHolder2.comment.item);
                break;
            }
            case 5: {
                CommentViewHolder commentViewHolder3 = this.holder;
                commentViewHolder3.commentsController.handleProfileClick(commentViewHolder3.comment.item);
                break;
            }
            case 6: {
                CommentViewHolder commentViewHolder4 = this.holder;
                commentViewHolder4.commentsController.handleProfileClick(commentViewHolder4.comment.item);
                break;
            }
            case 7: {
                CommentViewHolder commentViewHolder = this.holder;
                // Expanding is one-way: the flag is set before the text is rebuilt and visibility
                // updated, and a tap on an already expanded comment does nothing.
                if (!commentViewHolder.comment.expanded) {
                    commentViewHolder.comment.expanded = true;
                    SpannableString span = commentViewHolder.buildCommentText();
                    commentViewHolder.bodyView.setText(span);
                    commentViewHolder.updateVisibility();
                    break;
                }
                break;
            }
            case 8: {
                CommentViewHolder viewHolder = this.holder;
                CommentsFragment controller = viewHolder.commentsController;
                CommentNode comment = viewHolder.comment;
                CommentsViewModel model = controller.viewModel;
                // The signed-in user, or null; every entry below checks it, so a signed-out viewer
                // gets only the follow and share entries.
                UserResponse responseUser = (UserResponse) model.messagingToken.d;
                // Filled by the checks below in a fixed order and handed to the picker unchanged.
                ArrayList options = new ArrayList<>();
                // Follow entry for anyone who is not the author: the title is the localized
                // following or follow word, a space and the author's name, and both the icon and
                // the selected state mirror whether the comment is in the selected list.
                if (responseUser == null || !responseUser.uuid.toString().equals(comment.item.uuid)) {
                    boolean following = comment.isInSelectedList();
                    UserResponse author = comment.item;
                    StringBuilder sb;
                    LocalizedStrings localizedStrings;
                    StringKey stringKey;
                    if (following) {
                        sb = new StringBuilder();
                        localizedStrings = AppContext2.localizedStrings;
                        stringKey = StringKey.following;
                    } else {
                        sb = new StringBuilder();
                        localizedStrings = AppContext2.localizedStrings;
                        stringKey = StringKey.follow;
                    }
                    String title = sb.append(localizedStrings.getString2(stringKey)).append(" ").append(author.name).toString();
                    int icon = comment.isInSelectedList() ? 2131231641 : 2131231669;
                    boolean selected = comment.isInSelectedList();
                    CommentMenuTask followTask = new CommentMenuTask(model, comment, 0);
                    options.add(new Banner(title, icon, selected, followTask));
                }
                // Removal is offered only to the author, and only when the meta flag is
                // Boolean.TRUE; a null or false flag hides it.
                if (responseUser != null && responseUser.uuid.toString().equals(comment.item.uuid) && model.meta.toplevelRemovalEnabled == Boolean.TRUE) {
                    String title = AppContext2.localizedStrings.getString2(StringKey.removeAction);
                    CommentActionTask removeTask = new CommentActionTask(model, comment, 1);
                    options.add(new Banner(title, 2131231648, false, removeTask));
                }
                if (responseUser != null && responseUser.uuid.toString().equals(comment.item.uuid) && model.meta.toplevelEditingEnabled == Boolean.TRUE) {
                    // The edit window is the meta duration in seconds turned into milliseconds,
                    // with null meaning zero and so no edit entry; for a duration of 300 the
                    // window is 300000 ms, so a comment created 200 s ago still offers edit and
                    // one created 301 s ago does not.
                    long editWindow = model.meta.toplevelEditingDuration == null ? 0 : model.meta.toplevelEditingDuration * 1000L;
                    if (System.currentTimeMillis() - comment.config.dateCreated < editWindow) {
                        String title = AppContext2.localizedStrings.getString2(StringKey.editAction);
                        CommentOptionTask editTask = new CommentOptionTask(model, comment, 1);
                        options.add(new Banner(title, 2131231652, false, editTask));
                    }
                }
                CommentState disabled = CommentState.disabled;
                // Staff can clear flags only on a comment that has at least one flag and is not
                // disabled.
                if (responseUser != null && responseUser.isStaff() && comment.config.totalFlags.longValue() != 0L && comment.config.state != disabled) {
                    String title = AppContext2.localizedStrings.getString2(StringKey.unflag);
                    StaffActionTask unflagTask = new StaffActionTask(model, comment, 0);
                    options.add(new Banner(title, 2131231641, false, unflagTask));
                }
                CommentState state = comment.config.state;
                // A comment awaiting moderation also passes the disable check below, so staff see
                // both enable and disable for it, while a disabled comment shows only enable.
                if ((state == disabled || state == CommentState.awaiting_moderation) && responseUser != null && responseUser.isStaff()) {
                    String title = AppContext2.localizedStrings.getString2(StringKey.enable);
                    StaffActionTask enableTask = new StaffActionTask(model, comment, 3);
                    options.add(new Banner(title, 2131231641, false, enableTask));
                }
                CommentResponse config = comment.config;
                if (config.state != disabled && responseUser != null && responseUser.isStaff()) {
                    String title = AppContext2.localizedStrings.getString2(StringKey.disable);
                    CommentMenuTask disableTask = new CommentMenuTask(model, comment, 1);
                    options.add(new Banner(title, 2131231645, false, disableTask));
                }
                // Exactly one of the two editor-pick entries is added for staff, chosen by
                // isPicked; both use the same icon.
                if (!config.isPicked && responseUser != null && responseUser.isStaff()) {
                    String title = AppContext2.localizedStrings.getString2(StringKey.editorPick);
                    CommentActionTask pickTask = new CommentActionTask(model, comment, 2);
                    options.add(new Banner(title, 2131231653, false, pickTask));
                }
                if (config.isPicked && responseUser != null && responseUser.isStaff()) {
                    String title = AppContext2.localizedStrings.getString2(StringKey.removeEditorPick);
                    CommentOptionTask unpickTask = new CommentOptionTask(model, comment, 2);
                    options.add(new Banner(title, 2131231653, false, unpickTask));
                }
                // Pin and unpin follow the same either-or pattern on isPinned.
                if (!config.isPinned && responseUser != null && responseUser.isStaff()) {
                    String title = AppContext2.localizedStrings.getString2(StringKey.pin);
                    StaffActionTask pinTask = new StaffActionTask(model, comment, 1);
                    options.add(new Banner(title, 2131231667, false, pinTask));
                }
                // Stays true unless the flag check further down finds neither the flag action nor
                // a stored flag for this comment.
                boolean flagged = true;
                // The single & evaluates both operands, and the right side checks for a null user
                // itself.
                if (config.isPinned & (responseUser != null && responseUser.isStaff())) {
                    String title = AppContext2.localizedStrings.getString2(StringKey.unpin);
                    StaffActionTask unpinTask = new StaffActionTask(model, comment, 4);
                    options.add(new Banner(title, 2131231667, false, unpinTask));
                }
                // Spam and unspam are mutually exclusive on whether the state is spam.
                CommentState spam = CommentState.spam;
                if (config.state != spam && responseUser != null && responseUser.isStaff()) {
                    String title = AppContext2.localizedStrings.getString2(StringKey.spam);
                    CommentMenuTask spamTask = new CommentMenuTask(model, comment, 2);
                    options.add(new Banner(title, 2131231685, false, spamTask));
                }
                if (config.state == spam && responseUser != null && responseUser.isStaff()) {
                    String title = AppContext2.localizedStrings.getString2(StringKey.unspam);
                    CommentActionTask unspamTask = new CommentActionTask(model, comment, 3);
                    options.add(new Banner(title, 2131231685, false, unspamTask));
                }
                // Share is shown to signed-out and non-staff users, never to staff.
                if (responseUser == null || !responseUser.isStaff()) {
                    String title = AppContext2.localizedStrings.getString2(StringKey.shareAction);
                    CommentOptionTask shareTask = new CommentOptionTask(model, comment, 3);
                    options.add(new Banner(title, 2131231674, false, shareTask));
                }
                if (responseUser != null) {
                    String currentUuid = responseUser.uuid;
                    UserResponse author = comment.item;
                    // The flag entry appears only when the user and the author are different
                    // accounts and neither is staff; staff get the moderation entries above
                    // instead.
                    if (!currentUuid.equals(author.uuid) && !responseUser.isStaff() && !author.isStaff()) {
                        // Counts as flagged when the comment lists the flag action or this device stored a flag for it
                        if (!config.actions.contains(CommentAction.flag)) {
                            PreferenceStore userUseCase = model.prefsStore;
                            // Passing both ids through UUID turns them into lowercase canonical
                            // text, so the stored key matches whatever case the server sent; a
                            // malformed id throws IllegalArgumentException here.
                            UUID userUuid = UUID.fromString(responseUser.uuid);
                            UUID commentUuid = UUID.fromString(config.contentUuid);
                            // The key is user id, dash, comment id, dash and flaggedComment; a
                            // missing key reads as false.
                            if (!userUseCase.preferences
                                    .getBoolean(userUuid.toString() + "-" + commentUuid.toString() + "-flaggedComment", false)) {
                                flagged = false;
                            }
                        }
                        // The past-tense title marks a comment already flagged, and the same
                        // flagged value goes into FlagTask and the banner's dismissible field.
                        String title = AppContext2.localizedStrings.getString2(flagged ? StringKey.flagActionPast : StringKey.flagAction);
                        ColorPalette palette = ColorPalette.getInstance();
                        int surfaceColor = palette.getSurfaceColor(2);
                        FlagTask flagTask = new FlagTask(model, flagged, comment);
                        Banner flagBanner = new Banner();
                        flagBanner.text = title;
                        flagBanner.code = 2131231658;
                        flagBanner.dismissible = flagged;
                        flagBanner.priority = surfaceColor;
                        flagBanner.action = flagTask;
                        options.add(flagBanner);
                    }
                }
                // Top-comment entries need staff and the feature enabled; a null eligibility
                // counts as not eligible, so staff are offered the add entry.
                if (responseUser != null && responseUser.isStaff() && model.isTopCommentsEnabled() && config.isTopCommentElegibleByMod == Boolean.TRUE) {
                    String title = AppContext2.localizedStrings.getString2(StringKey.topCommentsExclude);
                    StaffActionTask excludeTask = new StaffActionTask(model, comment, 2);
                    options.add(new Banner(title, 2131231681, false, excludeTask));
                }
                if (responseUser != null && responseUser.isStaff() && model.isTopCommentsEnabled() && config.isTopCommentElegibleByMod != Boolean.TRUE) {
                    String title = AppContext2.localizedStrings.getString2(StringKey.topCommentsAdd);
                    StaffActionTask includeTask = new StaffActionTask(model, comment, 5);
                    options.add(new Banner(title, 2131231681, false, includeTask));
                }
                if (responseUser != null && responseUser.isStaff()) {
                    String title = AppContext2.localizedStrings.getString2(StringKey.copyLinkConsole);
                    CommentMenuTask copyLinkTask = new CommentMenuTask(model, comment, 3);
                    options.add(new Banner(title, 2131231644, false, copyLinkTask));
                }
                // The picker gets the collected list, no title, multiple selection mode and the
                // fragment as its selection callback, and is shown under the tag bottomPicker.
                SelectionMode multiple = SelectionMode.multiple;
                TypefaceProvider appConfig = controller.viewModel.appConfig;
                BottomPickerFragment bottomPicker = new BottomPickerFragment();
                bottomPicker.settings = appConfig;
                bottomPicker.onSelected = controller;
                bottomPicker.options = options;
                bottomPicker.title = null;
                bottomPicker.selectionMode = multiple;
                // getClass() throws NullPointerException when the view model is null, before the
                // picker is shown.
                controller.viewModel.getClass();
                bottomPicker.show(controller.getParentFragmentManager(), "bottomPicker");
                break;
            }
            // Both reply buttons open the writer with this comment's response data.
            case 9: {
                CommentViewHolder viewHolder2 = this.holder;
                viewHolder2.commentsController.handleWriteComment(viewHolder2.comment.config);
                break;
            }
            case 10: {
                CommentViewHolder viewHolder3 = this.holder;
                viewHolder3.commentsController.handleWriteComment(viewHolder3.comment.config);
                break;
            }
            case 11: {
                CommentViewHolder viewHolder = this.holder;
                // The share icon and reply count give way to a black loading spinner while replies
                // load; this listener does not restore them.
                viewHolder.shareIcon.setVisibility(View.GONE);
                viewHolder.repliesCountView.setVisibility(View.GONE);
                viewHolder.loadingView.setVisibility(View.VISIBLE);
                VFLoadingView vFLoadingView = viewHolder.loadingView;
                vFLoadingView.setLoadingColor(Color.BLACK);
                CommentsFragment controller = viewHolder.commentsController;
                CommentNode comment = viewHolder.comment;
                CommentsViewModel commentsViewModel = controller.viewModel;
                commentsViewModel.getClass();
                comment.flag = Boolean.TRUE;
                // Fourth request argument: the content id of the child that
                // CommonHelpers.getFromEnd picks at offset 1 from the end, or null when the node
                // has no children loaded yet.
                String contentUuid = comment.children.size() > 0 ? ((CommentNode) CommonHelpers.getFromEnd(comment.children, 1)).config.contentUuid.toString() : null;
                AnalyticsTracker tracker = commentsViewModel.vendorList;
                String containerName = commentsViewModel.containerName;
                UUID containerId = commentsViewModel.containerId;
                LinkPair containerInfo = commentsViewModel.containerInfo;
                ContentTab contentType = commentsViewModel.contentType;
                ContentTab conversations = ContentTab.conversations;
                // The final label is vf-conversations for conversation content and vf-livereviews
                // for every other content type.
                tracker.trackInteraction(containerName, containerId, containerInfo, "in-thread", "comment_replies_load",
                        contentType == conversations ? "vf-conversations" : "vf-livereviews");
                ContentTab currentType = commentsViewModel.contentType;
                CommentResponse config = comment.config;
                // Conversations load through CommentApi.getDirectComments and every other type
                // through ReviewApi.getDirectContent; both send the container id upper-cased and
                // the page size as text, and both report to a RepliesCallback over the same view
                // model and response.
                if (currentType == conversations) {
                    OtPropertyMerger merger = commentsViewModel.storageList;
                    UUID requestContainerId = commentsViewModel.containerId;
                    UUID conversationId = commentsViewModel.conversationId;
                    UUID commentUuid = UUID.fromString(config.contentUuid);
                    int pageSize = commentsViewModel.pageSize;
                    String languageCode = commentsViewModel.languageCode;
                    CommentActionTask repliesTask = new CommentActionTask(commentsViewModel, comment, 0);
                    // getClass() throws NullPointerException if the store is null, before the
                    // request is built.
                    merger.getClass();
                    ((CommentApi) ServiceLocator.getInstance().create(CommentApi.class))
                            .getDirectComments(requestContainerId.toString().toUpperCase(), conversationId.toString(), commentUuid.toString(), contentUuid, String.valueOf(pageSize), languageCode)
                            .enqueue(new RepliesCallback(commentsViewModel, config));
                } else {
                    SegmentDefaults segmentDefaults = commentsViewModel.legalList;
                    UUID requestContainerId = commentsViewModel.containerId;
                    UUID conversationId = commentsViewModel.conversationId;
                    UUID commentUuid = UUID.fromString(config.contentUuid);
                    int pageSize = commentsViewModel.pageSize;
                    String languageCode = commentsViewModel.languageCode;
                    CommentOptionTask repliesTask = new CommentOptionTask(commentsViewModel, comment, 0);
                    segmentDefaults.getClass();
                    ((ReviewApi) ServiceLocator.getInstance().create(ReviewApi.class))
                            .getDirectContent(requestContainerId.toString().toUpperCase(), conversationId.toString(), commentUuid.toString(), contentUuid, String.valueOf(pageSize), languageCode)
                            .enqueue(new RepliesCallback(commentsViewModel, config));
                }
                break;
            }
            // Unlisted action values fall back to the like handler.
            default:
                CommentViewHolder.handleLikeClick(this.holder);
                break;
        }
    }
}
