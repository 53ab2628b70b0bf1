/*
 * Handles clicks in the comments UI through a single listener class whose fixed kind, set at
 * construction, picks the action. Each branch works through the owning CommentsFragment and, in
 * most branches, its view model. A branch either changes the view model's filter, sort or loading
 * state, or forwards a CommentEvent to the navigator when one is set. Other branches show a dialog
 * or bottom sheet on the parent fragment manager, open an address with an ACTION_VIEW intent, or
 * record analytics through the view model's tracker. Nothing is kept between clicks apart from the
 * two final fields.
 */
package app.callback;

import analytics.event.IngestRequest;
import app.analytics2.AnalyticsTracker;
import app.bootstrap.BootstrapResponse;
import app.feed3.ContainerFragment;
import app.locale.StringKey;
import app.picker.BottomPickerFragment;
import app.picker.SelectionMode;
import app.settings2.TopCommentsDisclaimerFragment;
import images.AvatarLoader;
import comments2.AvatarHolder;
import comments2.Banner;
import comments2.CommentEvent;
import comments2.CommentFilter;
import comments2.CommentNode;
import comments2.CommentSession;
import comments2.ContentTab;
import comments2.LinkPair;
import comments2.ProfileTab;
import comments2.SortOrder;
import comments2.TypefaceProvider;
import sdk.AppContext2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.ArrayList;
import java.util.UUID;

/**
 * One instance is built per clickable view. Kinds 0 to 15 each have their own case, and any other
 * value falls to the default branch.
 */
public final class CommentsClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * The fragment that every branch acts through, for its view model, its views, its fragment
     * manager or startActivity.
     */
    public final CommentsFragment target;

    public CommentsClickListener(CommentsFragment target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                // Kinds 0 and 1 run the same profile-opening call on the view model.
                this.target.viewModel.openProfile();
                break;
            }
            case 1: {
                this.target.viewModel.openProfile();
                break;
            }
            case 2: {
                CommentsFragment commentsFragment = this.target;
                String conversationId = commentsFragment.conversationId;
                UUID containerId = commentsFragment.viewModel.containerId;
                TypefaceProvider typefaceProvider = commentsFragment.viewModel.appConfig;
                // Opens the container settings dialog with the fragment's conversationId, the view
                // model's section UUID and its TypefaceProvider, shown on the parent fragment
                // manager.
                reports.ContainerFragment fragmentManager = new reports.ContainerFragment();
                fragmentManager.setContainerId(conversationId);
                fragmentManager.setSectionUuid(containerId);
                fragmentManager.setSettings(typefaceProvider);
                fragmentManager.show(commentsFragment.getParentFragmentManager(), "commentContainerSettings");
                break;
            }
            case 3: {
                CommentsFragment commentsFragment = this.target;
                CommentsViewModel commentsViewModel = commentsFragment.viewModel;
                CommentFilter filter = commentsViewModel.currentFilter;
                // bool carries three outcomes. It is true after a fetch starts, false after
                // switching to allComments, and null when there was nothing to load more from.
                Boolean bool;
                // The load-more path runs for any filter other than featured and topComments. For
                // those two filters it runs only once featuredLoaded is true; otherwise the click
                // just switches to allComments.
                if (filter != CommentFilter.featured && filter != CommentFilter.topComments || commentsViewModel.featuredLoaded) {
                    ArrayList list = (ArrayList) commentsViewModel.getCommentList(filter);
                    // index of the last "load more" entry in the list
                    int lastIndex = 0;
                    int i = 0;
                    // Scans the whole list so lastIndex ends on the last entry of kind 2. For
                    // example, kinds [1,2,1,2,1] give lastIndex 3. With no kind-2 entry it stays
                    // 0, and the first entry is used.
                    while (i < list.size()) {
                        if (((CommentSession) list.get(i)).kind == 2) {
                            lastIndex = i;
                        }
                        ++i;
                    }
                    CommentNode commentsData;
                    // An empty list fails size > lastIndex (0 > 0), and an entry with no parent
                    // node also lands here. Either way bool stays null and nothing below runs.
                    if (list.size() > lastIndex && (commentsData = ((CommentSession) list.get(lastIndex)).parent) != null) {
                        ContainerFragment feed3ContainerFragment = commentsViewModel.navigator;
                        if (feed3ContainerFragment != null) {
                            feed3ContainerFragment.forwardAction(CommentEvent.seeMoreCommentsPressed, null);
                        }
                        CommentFilter currentFilter = commentsViewModel.currentFilter;
                        AnalyticsTracker tracker = commentsViewModel.vendorList;
                        // The analytics label and the fetch filter follow the current filter.
                        // Featured and topComments keep their own; any other filter is reported as
                        // all and fetched as allComments.
                        if (currentFilter == CommentFilter.featured) {
                            tracker.trackLoadMoreClick(commentsViewModel.containerName, "featured", commentsViewModel.containerId, commentsViewModel.containerInfo);
                            commentsViewModel.fetchComments(commentsData.config.contentUuid, CommentFilter.featured);
                        } else if (currentFilter == CommentFilter.topComments) {
                            tracker.trackLoadMoreClick(commentsViewModel.containerName, "top", commentsViewModel.containerId, commentsViewModel.containerInfo);
                            commentsViewModel.fetchComments(commentsData.config.contentUuid, CommentFilter.topComments);
                        } else {
                            tracker.trackLoadMoreClick(commentsViewModel.containerName, "all", commentsViewModel.containerId, commentsViewModel.containerInfo);
                            commentsViewModel.fetchComments(commentsData.config.contentUuid, CommentFilter.allComments);
                        }
                        bool = true;
                    } else {
                        bool = null;
                    }
                } else {
                    commentsViewModel.setFilter(CommentFilter.allComments);
                    bool = false;
                }
                if (bool == null) break;
                if (bool.booleanValue()) {
                    // After a fetch starts, the sort bar, expand control and thin separator fade
                    // to alpha 0 over 250 ms. Their visibility is left unchanged.
                    commentsFragment.sortLayout.animate().alpha(0.0f).setDuration(250L);
                    commentsFragment.expandLayout.animate().alpha(0.0f).setDuration(250L);
                    commentsFragment.separatorThin.animate().alpha(0.0f).setDuration(250L);
                    break;
                }
                commentsFragment.viewModel.getClass();
                break;
            }
            case 6: {
                CommentsFragment commentsFragment = this.target;
                // When auth.isSignedIn() is false, the click forwards authPressed and logs an attempted
                // follow_conversation. Otherwise it fetches the comment status.
                if (!commentsFragment.viewModel.messagingToken.isSignedIn()) {
                    ContainerFragment feed3ContainerFragment = commentsFragment.viewModel.navigator;
                    if (feed3ContainerFragment != null) {
                        AvatarHolder avatarHolder = new AvatarHolder();
                        feed3ContainerFragment.forwardAction(CommentEvent.authPressed, avatarHolder);
                    }
                    CommentsViewModel commentsViewModel = commentsFragment.viewModel;
                    commentsViewModel.vendorList.trackAttemptedAction("follow_conversation", commentsViewModel.containerName, commentsViewModel.containerId, commentsViewModel.containerInfo);
                    break;
                }
                // FollowButtonListener receives the result and resets the follow view's alpha,
                // loading flag and active state.
                commentsFragment.viewModel.fetchCommentStatus(new FollowButtonListener(commentsFragment));
                break;
            }
            case 12: {
                // Kinds 12, 13 and 15 all forward authPressed with a new AvatarHolder, and do
                // nothing when no navigator is set.
                ContainerFragment feed3ContainerFragment = this.target.viewModel.navigator;
                if (feed3ContainerFragment == null) break;
                AvatarHolder avatarHolder = new AvatarHolder();
                feed3ContainerFragment.forwardAction(CommentEvent.authPressed, avatarHolder);
                break;
            }
            case 4: {
                CommentsFragment commentsFragment = this.target;
                // The survey address is read from cmpSettings.result. When the result or its
                // feedbackSurveySdkUrl is null, the click does nothing.
                BootstrapResponse.BootstrapResult response = commentsFragment.viewModel.cmpSettings.result;
                String primaryUrl = null;
                if ((response == null ? null : response.settings.feedbackSurveySdkUrl) != null) {
                    BootstrapResponse.BootstrapResult response2 = commentsFragment.viewModel.cmpSettings.result;
                    if (response2 != null) {
                        primaryUrl = response2.settings.feedbackSurveySdkUrl;
                    }
                    // When no installed app handles ACTION_VIEW for this Uri, startActivity throws
                    // ActivityNotFoundException.
                    Uri website = Uri.parse(primaryUrl);
                    commentsFragment.startActivity(new Intent(Intent.ACTION_VIEW, website));
                    break;
                }
                break;
            }
            case 9: {
                // Builds four sort choices in a fixed order: oldest, newest, mostReplies,
                // mostLiked. Each Banner's flag marks the choice equal to the current sortOrder,
                // so at most one is marked.
                ArrayList<Banner> chips = new ArrayList<Banner>();
                chips.add(new Banner(AppContext2.localizedStrings.getString2(StringKey.oldest), this.target.viewModel.sortOrder == SortOrder.oldest));
                chips.add(new Banner(AppContext2.localizedStrings.getString2(StringKey.newest), this.target.viewModel.sortOrder == SortOrder.newest));
                chips.add(new Banner(AppContext2.localizedStrings.getString2(StringKey.mostReplies), this.target.viewModel.sortOrder == SortOrder.mostReplies));
                // The fourth label reads mostLikes on the conversations tab and mostHelpful on any
                // other tab, but both labels stand for SortOrder.mostLiked.
                chips.add(new Banner(AppContext2.localizedStrings.getString2(this.target.viewModel.contentType == ContentTab.conversations ? StringKey.mostLikes : StringKey.mostHelpful), this.target.viewModel.sortOrder == SortOrder.mostLiked));
                String string2 = AppContext2.localizedStrings.getString2(StringKey.sortBy);
                SelectionMode selectionMode = SelectionMode.single;
                TypefaceProvider typefaceProvider = this.target.viewModel.appConfig;
                BottomPickerFragment bottomPicker = new BottomPickerFragment();
                bottomPicker.settings = typefaceProvider;
                // The fragment itself is registered to receive the chosen option.
                bottomPicker.onSelected = this.target;
                bottomPicker.options = chips;
                bottomPicker.title = string2;
                bottomPicker.selectionMode = selectionMode;
                this.target.viewModel.getClass();
                CommentsFragment commentsFragment = this.target;
                bottomPicker.show(commentsFragment.getParentFragmentManager(), "bottomPicker");
                break;
            }
            case 7: {
                CommentsViewModel viewModel = this.target.viewModel;
                // Picks topComments when the view model reports it enabled, and featured
                // otherwise.
                viewModel.setFilter(viewModel.isTopCommentsEnabled() ? CommentFilter.topComments : CommentFilter.featured);
                break;
            }
            case 8: {
                CommentsFragment commentsFragment = this.target;
                CommentsViewModel commentsViewModel = commentsFragment.viewModel;
                // Logs the disclaimer click before showing the dialog. The label is
                // vf-conversations on the conversations tab and vf-livereviews on any other tab.
                commentsViewModel.vendorList.trackInteraction(commentsViewModel.containerName, commentsViewModel.containerId, commentsViewModel.containerInfo, "click", "top-comments-disclaimer", commentsViewModel.contentType == ContentTab.conversations ? "vf-conversations" : "vf-livereviews");
                TypefaceProvider typefaceProvider = commentsFragment.viewModel.appConfig;
                TopCommentsDisclaimerFragment topCommentsDisclaimerFragment = new TopCommentsDisclaimerFragment();
                topCommentsDisclaimerFragment.settings = typefaceProvider;
                topCommentsDisclaimerFragment.show(commentsFragment.getParentFragmentManager(), "topCommentsDisclaimerFragment");
                break;
            }
            case 5: {
                this.target.viewModel.setFilter(CommentFilter.allComments);
                break;
            }
            case 10: {
                CommentsFragment commentsFragment = this.target;
                // Clears the new-comment counter, reloads with refreshComments(true), switches the
                // sort to newest and fades the new-comments prompt out over 250 ms.
                commentsFragment.viewModel.newCommentCount = 0;
                commentsFragment.viewModel.refreshComments(true);
                commentsFragment.viewModel.setSortOrder(SortOrder.newest);
                commentsFragment.newCommentsView.animate().alpha(0.0f).setDuration(250L);
                break;
            }
            case 11: {
                // Opens a fixed privacy-policy address in whichever app handles ACTION_VIEW.
                Uri uri = Uri.parse("https://comments.example/privacy-policy/");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                this.target.startActivity(intent);
                break;
            }
            case 13: {
                ContainerFragment feed3ContainerFragment = this.target.viewModel.navigator;
                if (feed3ContainerFragment != null) {
                    AvatarHolder avatarHolder = new AvatarHolder();
                    feed3ContainerFragment.forwardAction(CommentEvent.authPressed, avatarHolder);
                }
                break;
            }
            case 14: {
                // Hands composing a new comment to the view model.
                this.target.viewModel.writeNewComment();
                break;
            }
            case 15: {
                ContainerFragment feed3ContainerFragment = this.target.viewModel.navigator;
                if (feed3ContainerFragment == null) break;
                AvatarHolder avatarHolder = new AvatarHolder();
                feed3ContainerFragment.forwardAction(CommentEvent.authPressed, avatarHolder);
                break;
            }
            default: {
                // Bell click. When auth.isSignedIn() is false, it forwards authPressed. When true, it opens
                // the profile for the id from auth.userId() on the feed tab.
                CommentsViewModel commentsViewModel = this.target.viewModel;
                if (!commentsViewModel.messagingToken.isSignedIn()) {
                    ContainerFragment feed3ContainerFragment = commentsViewModel.navigator;
                    if (feed3ContainerFragment != null) {
                        AvatarHolder avatarHolder = new AvatarHolder();
                        feed3ContainerFragment.forwardAction(CommentEvent.authPressed, avatarHolder);
                    }
                } else {
                    // userId() must return a well-formed UUID string, because UUID.fromString
                    // throws IllegalArgumentException otherwise.
                    UUID uuid = UUID.fromString(commentsViewModel.messagingToken.userId());
                    if (uuid != null) {
                        AvatarHolder avatarHolder = new AvatarHolder();
                        avatarHolder.loader = new AvatarLoader(uuid, ProfileTab.feed);
                        ContainerFragment feed3ContainerFragment = commentsViewModel.navigator;
                        if (feed3ContainerFragment != null) {
                            feed3ContainerFragment.forwardAction(CommentEvent.openProfilePressed, avatarHolder);
                        }
                    }
                }
                // The bell-click event below is built whether or not the user is signed in.
                AnalyticsTracker tracker = commentsViewModel.vendorList;
                String containerName = commentsViewModel.containerName;
                UUID containerId = commentsViewModel.containerId;
                LinkPair containerInfo = commentsViewModel.containerInfo;
                tracker.getClass();
                IngestRequest ingestRequest = new IngestRequest();
                // sessionUuid must hold a UUID at this point, since it is cast and converted to a
                // string.
                ingestRequest.setEventSessionUuid(((UUID) tracker.sessionUuid).toString());
                ingestRequest.setEventType("analytics.conversations_bell_click");
                // containerInfo and its primaryUrl must be non-null, because both are dereferenced
                // to build the meta block.
                ingestRequest.setMeta(tracker.buildSessionInfo(containerName, containerId, containerInfo.title, containerInfo.primaryUrl.toString()));
                ingestRequest.setView(tracker.buildVisitorInfo(containerName));
                tracker.fillEventDefaults(ingestRequest);
            }
        }
    }
}
