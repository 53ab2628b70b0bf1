/*
 * Holds the state behind one comments or reviews screen. It keeps two lists of CommentSession
 * entries, one for all comments and one for featured or top comments, along with paging flags,
 * sort and filter, and the fragments that show them. applySummary handles a loaded container: it
 * stores settings, subscribes to realtime events through the RealtimeClient, starts the first
 * fetch for both lists, sends analytics and fills the replies screen header. Fetched pages pass
 * through handleCommentPage, which resolves host names and then hands off to a PageCallback;
 * onPageLoaded later clears the loading flags and reapplies the filter. onRealtimeEvent patches
 * nodes in both lists in place, or starts a reload or a single-comment fetch, and setFilter is
 * called again after most list changes.
 */
package app.callback;

import android.app.Application;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Pair;
import android.view.View;
import android.widget.RatingBar;

import app.analytics2.AnalyticsTracker;
import app.bootstrap.BootstrapResponse;
import app.comments.ui.CommentAdapter;
import app.consent5.ConsentViewModel;
import sdk.AppContext2;
import theme.TextColorHelper;
import app.feed3.ContainerFragment;
import com.google.gson.Gson;
import app.locale.StringKey;
import commentlist.ConsentRecord;
import app.paging.PageCallback;
import images.AvatarLoader;
import app.support.ToggleHandler;
import app.tasks.FilterRunnable;
import app.user2.UserResponse;
import analytics.event.EventCommentSortData;
import analytics.event.IngestRequest;
import app.services.ServiceLocator;
import api2.CommentApi;
import api2.NotificationApi;
import api2.ReviewApi;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import comment.CommentAction;
import comment.CommentResponse;
import comment.CommentState;
import comment.container.response.CommentContainerResponse;
import comments2.AvatarHolder;
import comments2.ColorPalette;
import comments2.CommentEvent;
import comments2.CommentFilter;
import comments2.CommentNode;
import comments2.CommentSession;
import comments2.ContentTab;
import comments2.LinkPair;
import comments2.ProfileTab;
import comments2.SortOrder;
import comments2.TypefaceProvider;
import okhttp3.WebSocket;
import event.EventAction;
import event.EventActionResponse;
import event.EventPayload;
import poll.PollAdapter;
import model.PollAnswer;
import realtime.RealtimeClient;
import realtime.RealtimeListener;
import subscription.SubscribeRequest;
import subscription.SubscribeRequestFilter;
import subscription.SubscribeRequestRule;
import text.CommentTextFormatter;
import com.dorvolia.src.view.VFRatingSummaryView;
import com.dorvolia.src.view.VFTextView;
import comment.container.response.CommentContainerResponse.CommentContainerSettings;
import comment.container.response.CommentContainerResponse.RatingSummary;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.regex.Pattern;

public final class CommentsViewModel extends ConsentViewModel implements RealtimeListener {
    /**
     * Rating summary from the last container response; applySummary reads it to draw the star
     * breakdown on the reviews tab.
     */
    public RatingSummary summary;
    /**
     * CommentSession entries for the all-comments filter. getCommentList returns this list only
     * for CommentFilter.allComments, and setSortOrder swaps in a new empty list before it
     * refetches.
     */
    public ArrayList allComments;
    /**
     * CommentSession entries for every filter other than allComments. onPageLoaded compares its
     * size with threshold.
     */
    public ArrayList featuredComments;
    /**
     * Receives forwarded CommentEvents; while it is null, writeNewComment and replyToComment
     * return at once and openProfile does nothing.
     */
    public ContainerFragment navigator;
    public ContentTab contentType;
    /**
     * Passed unchanged to trackAdView along with the paging sizes.
     */
    public int pageIndex;
    /**
     * Realtime client that gets both subscription requests in applySummary; onCleared cancels its
     * reconnect timer and socket.
     */
    public RealtimeClient repository;
    /**
     * Holds the hasMore value of the last featured or top page, and is set to false when such a
     * page comes back empty.
     */
    public boolean featuredLoaded;
    /**
     * Set by fetchComments for a top-level fetch (parentId null) and cleared when that page is
     * handled. While it or featuredLoading is set, all-comments fetches are skipped.
     */
    public boolean allLoading;
    /**
     * Set by fetchComments when a parentId is given, and cleared together with the replies
     * screen's loading indicator.
     */
    public boolean featuredLoading;
    /**
     * Counts comments created by other users in this conversation; it is raised before
     * AnnouncementDimensions is posted with 1.
     */
    public int newCommentCount;
    /**
     * Fragments this view model updates directly. In the code here, allCommentsScreen carries
     * top-level loading and header fading, repliesScreen carries reply loading and the container
     * header, conversationScreen carries the ratings prompt, and setFilter updates activeScreen.
     */
    public CommentsFragment conversationScreen;
    public CommentsFragment headerScreen;
    public CommentsFragment topScreen;
    public CommentsFragment ratingScreen;
    public CommentsFragment reviewScreen;
    public CommentsFragment userScreen;
    public CommentsFragment allCommentsScreen;
    public CommentsFragment repliesScreen;
    public CommentsFragment footerScreen;
    public CommentsFragment activeScreen;
    /**
     * When a deleted comment's contentUuid matches this one on the conversations tab, it is
     * cleared and the ratings prompt is rebound.
     */
    public CommentResponse pendingDelete;
    /**
     * Holder remembered when a signed-out user taps write or reply.
     */
    public AvatarHolder pendingLoginHolder;
    /**
     * Event remembered with pendingLoginHolder by writeNewComment for a signed-out user.
     */
    public CommentEvent pendingEvent;
    public ArrayList pendingComments;
    /**
     * Makes the switch to the featured or top filter in onPageLoaded happen at most once.
     */
    public boolean initialLoadDone;
    /**
     * When set, the next setFilter on a ready screen re-adds the top layout's children and then
     * clears the flag.
     */
    public boolean needsRebuild;
    /**
     * Makes onPageLoaded send the container-load analytics event only once for this view model.
     */
    public boolean analyticsSent;
    /**
     * Ids of sessions already reported by trackCommentView, so that each one is reported a single
     * time.
     */
    public ArrayList trackedIds;
    /**
     * Receivers unregistered from LocalBroadcastManager in onCleared.
     */
    public RefreshReceiver loginObserver;
    public RefreshReceiver logoutObserver;
    public RefreshReceiver refreshObserver;
    /**
     * Sent upper-cased in every comment and review API call.
     */
    public UUID containerId;
    public String containerName;
    public LinkPair containerInfo;
    public TypefaceProvider appConfig;
    /**
     * Sent as a string with each page request; loadUserComment sends "1" in its place.
     */
    public int pageSize;
    public String languageCode;
    /**
     * Used as the request offset for every filter except featured, which always starts at 0.
     */
    public int sectionSize;
    /**
     * The featured list has to grow beyond this size before onPageLoaded switches the filter away
     * from all comments.
     */
    public int threshold;
    /**
     * totalVisibleContent from the last container response; also reported by trackCommentView.
     */
    public int totalCount;
    /**
     * Receives the posted FilterRunnable and AnnouncementDimensions runnables.
     */
    public Handler handler;
    /**
     * Last filter given to setFilter; many methods pass it back to setFilter to redraw with the
     * same selection.
     */
    public CommentFilter currentFilter;
    /**
     * Its ordinal, 0 to 3, chooses both the sort string sent to the API and the label from
     * getSortLabel.
     */
    public SortOrder sortOrder;
    /**
     * Parsed from contentContainerUuid in applySummary. fetchComments and setSortOrder's refetch
     * return early while it is null.
     */
    public UUID conversationId;
    /**
     * Container settings from the last response. isExpired closes posting and isTopCommentsEnabled
     * reads its top-comments flag.
     */
    public CommentContainerSettings meta;

    public CommentsViewModel(Application application) {
        super(application);
    }

    /** The list can show comments: the SDK knows the site it serves. */
    public final boolean isReady() {
        return AppContext2.siteId != null;
    }

    /**
     * Called once a page has been turned into entries. A top-level page may send the one-time
     * container-load event and clears allLoading, while a reply page clears featuredLoading; each
     * clears its own screen's loading indicator. The method then fades the header and reapplies
     * the current filter.
     */
    public static void onPageLoaded(CommentsViewModel viewModel, int loadedCount, boolean hasMore, boolean isReply, CommentFilter filter) {
        if (!isReply) {
            if (!viewModel.analyticsSent) {
                AnalyticsTracker tracker = viewModel.vendorList;
                String containerName = viewModel.containerName;
                UUID containerId = viewModel.containerId;
                UUID conversationId = viewModel.conversationId;
                LinkPair containerInfo = viewModel.containerInfo;
                ContentTab tab = viewModel.contentType;
                // component and componentType get the same widget string, chosen by tab.
                String component = tab == ContentTab.conversations ? "vf-conversations" : "vf-livereviews";
                String componentType = tab == ContentTab.conversations ? "vf-conversations" : "vf-livereviews";
                IngestRequest request = new IngestRequest();
                request.setEventSessionUuid(((UUID) tracker.sessionUuid).toString());
                request.setEventType("analytics.container.load");
                // containerInfo and its primaryUrl are dereferenced here, so both must be set
                // before the first top-level page arrives.
                request.setMeta(tracker.buildSessionInfo(containerName, containerId, containerInfo.title, containerInfo.primaryUrl.toString()));
                request.setAllCommentsCount(loadedCount);
                request.setView(tracker.buildVisitorInfo(containerName));
                request.setWidgetType(component);
                request.setContentContainerType(componentType);
                request.setContentContainerUuid(conversationId.toString());
                tracker.fillEventDefaults(request);
                // Set only after the event is filled in, so later top-level pages skip this block.
                viewModel.analyticsSent = true;
            }
            viewModel.allLoading = false;
            viewModel.allCommentsScreen.setMoreLoading(false);
        } else {
            viewModel.featuredLoading = false;
            viewModel.repliesScreen.setMoreLoading(false);
        }
        // Example: with threshold 2 and three featured entries on the first top-level page,
        // needsRebuild is set and the filter becomes topComments when isTopCommentsEnabled is
        // true, otherwise featured. initialLoadDone stops later pages from repeating the switch.
        if (!isReply && viewModel.featuredComments.size() > viewModel.threshold && !viewModel.initialLoadDone) {
            viewModel.needsRebuild = true;
            viewModel.setFilter(viewModel.isTopCommentsEnabled() ? CommentFilter.topComments : CommentFilter.featured);
            viewModel.initialLoadDone = true;
        }
        // For featured or top pages, hasMore is kept in featuredLoaded and the header is faded
        // with true; for other filters the fade follows hasMore directly.
        if (filter != CommentFilter.featured && filter != CommentFilter.topComments) {
            viewModel.allCommentsScreen.fadeHeader(hasMore);
        } else {
            viewModel.featuredLoaded = hasMore;
            viewModel.allCommentsScreen.fadeHeader(true);
        }
        // Runs even after the switch above, so the filter runnable posts again with the list
        // contents as they are now.
        viewModel.setFilter(viewModel.currentFilter);
    }

    /**
     * Handles a page of replies for parentNode; a null page does nothing. An empty page sets the
     * node's flag to false and redraws. Otherwise each reply is paired with its author and host,
     * and the pairs go to resolveHostNames, whose ReplyPageCallback goes on with the page and
     * node.
     */
    public static void fixState(CommentsViewModel viewModel, ConsentRecord page, CommentNode parentNode) {
        if (page != null) {
            if (page.items.isEmpty()) {
                parentNode.flag = Boolean.FALSE;
                viewModel.setFilter(viewModel.currentFilter);
                return;
            }
            List hostUuidPairs = new ArrayList();
            for (Iterator iterator = page.items.iterator(); iterator.hasNext(); ) {
                CommentResponse response = (CommentResponse) iterator.next();
                // Each pair holds the author UUID and the host of the comment's metadata URL. An
                // unparsable URL falls back to AppContext2.domain, while a non-UUID
                // actorUuid throws IllegalArgumentException out of the method.
                String url = response.metadata.originUrl;
                URL wrapper = null;
                try {
                    wrapper = new URL(url);
                    hostUuidPairs.add(new Pair(UUID.fromString(response.actorUuid), wrapper.getHost()));
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    hostUuidPairs.add(new Pair(UUID.fromString(response.actorUuid), AppContext2.domain));
                }
            }
            // The page is not added to any list here; that work happens in ReplyPageCallback after
            // the host names resolve.
            viewModel.dialogHandler.resolveHostNames(hostUuidPairs, new ReplyPageCallback(viewModel, page, parentNode));
        }
    }

    /**
     * Drops the deleted comment from both lists, reloads the container with refreshComments(true)
     * and redraws with the current filter.
     */
    public static void onCommentDeleted(CommentsViewModel viewModel, CommentResponse deletedComment) {
        removeDeletedComment(deletedComment, viewModel.featuredComments);
        removeDeletedComment(deletedComment, viewModel.allComments);
        viewModel.refreshComments(true);
        viewModel.setFilter(viewModel.currentFilter);

        if (viewModel.contentType == ContentTab.conversations) {
            // Objects.equals allows a null contentUuid on either side without throwing.
            if (viewModel.pendingDelete != null && Objects.equals(deletedComment.contentUuid, viewModel.pendingDelete.contentUuid)) {
                viewModel.pendingDelete = null;
                // Rebinds the prompt for the current user with null as the second argument.
                viewModel.conversationScreen.ratingsPromptView.bindItem((UserResponse) viewModel.conversationScreen.viewModel.messagingToken.d, null);
            }
        }
    }

    /**
     * Applies a container response. A null response shows the empty view on the replies screen and
     * stops. Otherwise settings and rating summary are stored before anything reads them. For a
     * non-reply response the method also sets the conversation id, subscribes to realtime events,
     * fetches both lists and sends view analytics. It then fills the header and loads the user's
     * own review.
     */
    public static void applySummary(CommentsViewModel viewModel, CommentContainerResponse response, boolean isReply) {
        if (response == null) {
            viewModel.repliesScreen.showEmptyComments();
            return;
        }
        viewModel.meta = response.settings;
        viewModel.summary = response.ratingsSummary;
        // Reply responses skip this block, so they never change conversationId or add
        // subscriptions.
        if (!isReply) {
            UUID conversationId = viewModel.conversationId = UUID.fromString(response.contentContainerUuid);
            ContentTab tab = viewModel.contentType;
            RealtimeClient sender = viewModel.repository;

            // Realtime subscription for the container's comment events
            UUID contentId = UUID.randomUUID();
            ArrayList listOfEvents = new ArrayList();
            // Rule one matches the container's UUID in lower case, since UUID.toString gives lower
            // case and toLowerCase keeps it that way.
            listOfEvents.add(conversationId.toString().toLowerCase());
            SubscribeRequestRule rule = new SubscribeRequestRule("container_uuid", listOfEvents);
            // Each rule gets a new list, so reusing the variable does not change rules already
            // built.
            listOfEvents = new ArrayList();
            listOfEvents.add("created");
            listOfEvents.add("updated");
            listOfEvents.add("visible");
            listOfEvents.add("spammed");
            listOfEvents.add("disabled");
            listOfEvents.add("flagged");
            listOfEvents.add("flags_cleared");
            listOfEvents.add("deleted");
            listOfEvents.add("liked");
            listOfEvents.add("unliked");
            listOfEvents.add("disliked");
            listOfEvents.add("undisliked");
            listOfEvents.add("started_typing");
            listOfEvents.add("picked");
            listOfEvents.add("unpicked");
            listOfEvents.add("pinned");
            listOfEvents.add("unpinned");
            SubscribeRequestRule rule2 = new SubscribeRequestRule("action", listOfEvents);
            listOfEvents = new ArrayList();
            // Rule three's message types follow the tab, conversation kinds or review kinds, plus
            // "interaction" for both.
            if (tab == ContentTab.conversations) {
                listOfEvents.add("livecomment");
                listOfEvents.add("livecomment_post");
                listOfEvents.add("reply_to_livecomment_post");
            } else {
                listOfEvents.add("livereview");
                listOfEvents.add("livereview_post");
                listOfEvents.add("reply_to_livereview_post");
            }
            listOfEvents.add("interaction");
            SubscribeRequestRule rule3 = new SubscribeRequestRule("message_type", listOfEvents);
            // The variable now holds the three rules that make up the filter.
            listOfEvents = new ArrayList();
            listOfEvents.add(rule);
            listOfEvents.add(rule2);
            listOfEvents.add(rule3);
            SubscribeRequestFilter filter = new SubscribeRequestFilter(listOfEvents);

            SubscribeRequest request = new SubscribeRequest(contentId.toString(), filter);
            Gson gson = sender.jsonParser;
            // Serialized with the client's own Gson instance and sent with 0 as the first
            // argument.
            String serialized = gson.toJson(request);
            sender.send(0, serialized);

            // Realtime subscription for section-wide broadcast notifications
            contentId = UUID.randomUUID();
            listOfEvents = new ArrayList();
            // The site id is lower-cased the same way as the container UUID in the first request.
            listOfEvents.add(AppContext2.siteId.toLowerCase());
            rule = new SubscribeRequestRule("section_uuid", listOfEvents);
            listOfEvents = new ArrayList();
            listOfEvents.add("notified");
            rule2 = new SubscribeRequestRule("action", listOfEvents);
            listOfEvents = new ArrayList();
            listOfEvents.add("broadcast_notification");
            rule3 = new SubscribeRequestRule("event_type", listOfEvents);
            listOfEvents = new ArrayList();
            listOfEvents.add(rule);
            listOfEvents.add(rule2);
            listOfEvents.add(rule3);
            filter = new SubscribeRequestFilter(listOfEvents);
            request = new SubscribeRequest(contentId.toString(), filter);
            serialized = gson.toJson(request);
            sender.send(0, serialized);

            // meta is stored above before this call, because isTopCommentsEnabled reads it. The
            // first call sets allLoading. The second uses featured or top, so the all-comments
            // guard does not block it, and it also takes the top-level branch in fetchComments.
            viewModel.fetchComments(null, CommentFilter.allComments);
            viewModel.fetchComments(null, viewModel.isTopCommentsEnabled() ? CommentFilter.topComments : CommentFilter.featured);

            AnalyticsTracker tracker = viewModel.vendorList;
            String containerName = viewModel.containerName;
            UUID containerId = viewModel.containerId;
            LinkPair linkPair = viewModel.containerInfo;
            // Engagement is recorded before the view event is built.
            tracker.recordEngagement(true);
            IngestRequest viewRequest = new IngestRequest();
            viewRequest.setEventSessionUuid(((UUID) tracker.sessionUuid).toString());
            viewRequest.setEventType("analytics.view");
            viewRequest.setMeta(tracker.buildSessionInfo(containerName, containerId, linkPair.title, linkPair.primaryUrl.toString()));
            viewRequest.setView(tracker.buildVisitorInfo(containerName));
            tracker.fillEventDefaults(viewRequest);
            // A new session UUID and start time begin after the view event, so later events such
            // as the container-load event use the new session.
            tracker.sessionUuid = UUID.randomUUID();
            tracker.sessionStart = new Date();
        }
        int totalVisibleContent = response.totalVisibleContent;
        viewModel.totalCount = totalVisibleContent;
        CommentsFragment screen = viewModel.repliesScreen;
        // Header work runs only when the SDK has a site id and the replies screen has a root view.
        if (screen.viewModel.isReady() && screen.rootView != null) {
            // An expired container disables the view with this id and shows the localized
            // conversation-closed text; otherwise the view is enabled and updateActionState
            // refreshes it.
            if (screen.viewModel.meta.isExpired()) {
                screen.rootView.findViewById(2131363227).setEnabled(false);
                screen.promptText.setText(AppContext2.localizedStrings.getString2(StringKey.conversationclosed));
            } else {
                screen.rootView.findViewById(2131363227).setEnabled(true);
                screen.updateActionState();
            }

            // Only for reviews with a summary: one PollAnswer is added per star bucket whose count
            // is present, labelled "1" to "5".
            if (screen.viewModel.contentType == ContentTab.reviews && screen.viewModel.summary != null) {
                ArrayList<PollAnswer> ratingBuckets = new ArrayList<>();
                RatingSummary summary = screen.viewModel.summary;
                RatingSummary.RatingDistribution distribution = summary.distribution;
                if (distribution != null) {
                    if (distribution.oneStar != null) {
                        // A zero count gives 0 without dividing; otherwise the count times 100 is
                        // divided by totalRatings. Example: 3 of 12 ratings gives 25.
                        double percent = distribution.oneStar == 0 ? 0
                                : distribution.oneStar * 100 / summary.totalRatings.intValue();
                        ratingBuckets.add(new PollAnswer("1", distribution.oneStar, percent));
                    }
                    if (distribution.twoStar != null) {
                        double percent = distribution.twoStar == 0 ? 0
                                : distribution.twoStar * 100 / summary.totalRatings.intValue();
                        ratingBuckets.add(new PollAnswer("2", distribution.twoStar, percent));
                    }
                    if (distribution.threeStar != null) {
                        double percent = distribution.threeStar == 0 ? 0
                                : distribution.threeStar * 100 / summary.totalRatings.intValue();
                        ratingBuckets.add(new PollAnswer("3", distribution.threeStar, percent));
                    }
                    if (distribution.fourStar != null) {
                        double percent = distribution.fourStar == 0 ? 0
                                : distribution.fourStar * 100 / summary.totalRatings.intValue();
                        ratingBuckets.add(new PollAnswer("4", distribution.fourStar, percent));
                    }
                    if (distribution.fiveStar != null) {
                        double percent = distribution.fiveStar == 0 ? 0
                                : distribution.fiveStar * 100 / summary.totalRatings.intValue();
                        ratingBuckets.add(new PollAnswer("5", distribution.fiveStar, percent));
                    }
                }
                VFRatingSummaryView ratingView = screen.ratingSummaryView;
                // A missing average shows as 0 stars.
                Float averageRating = summary.averageRating != null
                        ? summary.averageRating.floatValue()
                        : 0.0F;
                TypefaceProvider theme = screen.themeConfig;

                RatingBar bar = ratingView.ratingBar;
                bar.setRating(averageRating);
                bar.setIsIndicator(true);
                bar.setNumStars(5);

                // The total in the title is the sum of the bucket counts, not
                // summary.totalRatings. Example: buckets 2, 0, 1, 3, 4 give 10.
                int totalRatings = 0;
                for (PollAnswer item : ratingBuckets) {
                    totalRatings += item.count.intValue();
                }

                // Example: an average of 4.2 with 10 rated gives "4.2 based on 10 reviews"; these
                // words are fixed English, not localized.
                String ratingBreakdown = averageRating.toString() + " " + "based on" + " " + totalRatings + " " + "reviews";
                VFTextView titleView = ratingView.titleView;
                titleView.setText(ratingBreakdown);
                ColorPalette palette = ColorPalette.getInstance();
                TextColorHelper.applyTextColor(theme.settings, palette, 2, titleView);
                titleView.setTypeface(theme.fonts.regular);
                ratingView.getContext();
                // The bucket list and theme go to a new PollAdapter that draws the distribution
                // rows.
                PollAdapter pollAdapter = new PollAdapter();
                pollAdapter.items = ratingBuckets;
                pollAdapter.theme = theme;
                ratingView.recyclerView.setAdapter(pollAdapter);
            }

            // The sort bar is hidden when the container is expired and empty. Otherwise it shows
            // only when bootstrap settings exist and enableCommentSort is 1.
            if (totalVisibleContent == 0 && screen.viewModel.meta.isExpired()) {
                screen.sortLayout.setVisibility(View.GONE);
            } else {
                BootstrapResponse.BootstrapResult cmpSettings = screen.viewModel.cmpSettings.result;
                int visibility = cmpSettings != null && cmpSettings.settings.enableCommentSort.intValue() == 1
                        ? View.VISIBLE
                        : View.GONE;
                screen.sortLayout.setVisibility(visibility);
            }

            ((CommentAdapter) screen.commentsList.getAdapter()).permissions = screen.viewModel.meta;

            if (!isReply) {
                // Only top-level responses switch the empty layout, showing it when the visible
                // count is 0.
                screen.emptyLayout.setVisibility(totalVisibleContent != 0 ? View.GONE : View.VISIBLE);
            }
            String totalVisibleContentFormatted = "";
            Pattern pattern = CommentTextFormatter.linkPattern;
            // Examples: 999 gives "999", 1234 gives "1.23k", 12345 gives "12.3k", 123456 gives
            // "123k" and 1234567 gives "1.23M". String.format uses the default locale, so the
            // decimal mark can differ.
            if (totalVisibleContent < 1000) {
                totalVisibleContentFormatted = Integer.toString(totalVisibleContent);
            } else if (totalVisibleContent < 10000) {
                totalVisibleContentFormatted = String.format("%.2fk", totalVisibleContent / 1000.0);
            } else if (totalVisibleContent < 100000) {
                totalVisibleContentFormatted = String.format("%.1fk", totalVisibleContent / 1000.0);
            } else if (totalVisibleContent < 1000000) {
                totalVisibleContentFormatted = (totalVisibleContent / 1000) + "k";
            } else {
                totalVisibleContentFormatted = String.format("%.2fM", totalVisibleContent / 1000000.0);
            }
            // The count is shown in parentheses, for example "(1.23k)".
            screen.subtitleText.setText("(" + totalVisibleContentFormatted + ")");

            if (totalVisibleContent == 0) {
                screen.emptyCommentsView.setVisibility(View.GONE);
            }
            // Asks for the follow state of the conversation and connects the follow view's click
            // handler, which gets code 6.
            screen.viewModel.fetchCommentStatus(new FollowButtonListener(screen));
            screen.followView.setOnClickListener(new CommentsClickListener(screen, 6));
        }

        // Runs for every non-null response, reply or not.
        viewModel.loadUserComment();
    }

    /**
     * Handles a fetched page for the given filter. An empty page updates the header or
     * featuredLoaded and clears the loading flag that matches the request. A page with items has
     * its author and host pairs resolved first, and then a PageCallback continues with the items,
     * filter, hasMore and reply flag.
     */
    public static void handleCommentPage(CommentsViewModel viewModel, ConsentRecord response, CommentFilter filter, String parentNodeId) {
        if (response.items.size() == 0) {
            // For an empty all-comments page the header fades with false; for any other filter
            // featuredLoaded becomes false.
            if (filter == CommentFilter.allComments) {
                viewModel.allCommentsScreen.fadeHeader(false);
            } else {
                viewModel.featuredLoaded = false;
            }
            // A top-level empty page clears allLoading only for allComments. A reply page clears
            // featuredLoading for allComments, featured or top.
            if (parentNodeId == null) {
                if (filter == CommentFilter.allComments) {
                    viewModel.allLoading = false;
                    viewModel.allCommentsScreen.setMoreLoading(false);
                }
            } else {
                if (filter == CommentFilter.allComments) {
                    viewModel.featuredLoading = false;
                    viewModel.repliesScreen.setMoreLoading(false);
                } else if (filter == CommentFilter.featured || filter == CommentFilter.topComments) {
                    viewModel.featuredLoading = false;
                    viewModel.repliesScreen.setMoreLoading(false);
                }
            }
        } else {
            List pageComments = response.items;
            boolean hasMore = response.hasMore;
            // A page counts as replies whenever a parent node id was given.
            boolean isReplyPage = parentNodeId != null;

            List hostUuidPairs = new ArrayList();
            for (int i = 0; i < pageComments.size(); i++) {
                // Each pair holds the author UUID and the host of the comment's origin URL. An
                // unparsable URL falls back to AppContext2.domain, while a non-UUID actorUuid
                // throws IllegalArgumentException.
                String url = ((CommentResponse) pageComments.get(i)).metadata.originUrl;
                URL requestUrl = null;
                try {
                    requestUrl = new URL(url);
                    hostUuidPairs.add(new Pair(UUID.fromString(((CommentResponse) pageComments.get(i)).actorUuid), requestUrl.getHost()));
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    hostUuidPairs.add(new Pair(UUID.fromString(((CommentResponse) pageComments.get(i)).actorUuid), AppContext2.domain));
                }
            }
            viewModel.dialogHandler.resolveHostNames(hostUuidPairs, new PageCallback(viewModel, pageComments, filter, hasMore, isReplyPage));
        }
    }

    /**
     * Adds a kind-4 entry for replyNode after that node's last entry in the filter's list, unless
     * the container is expired or such an entry already exists. Example: if entries 2, 3 and 4
     * belong to replyNode, the new entry goes in at index 5. If no entry belongs to the node,
     * nothing is inserted.
     */
    public static void insertPendingComment(CommentsViewModel viewModel, CommentFilter filter, CommentNode replyNode) {
        if (!viewModel.meta.isExpired()) {
            List sessions = viewModel.getCommentList(filter);
            // Nothing to do when a pending entry for this comment is already listed
            for (Iterator iterator = sessions.iterator(); iterator.hasNext(); ) {
                CommentSession session = (CommentSession) iterator.next();
                // Kind-4 entries are always created with a parent, as below, so reading parent
                // here does not hit null for them.
                if (session.kind == 4 && session.parent.config.contentUuid.equals(replyNode.config.contentUuid)) {
                    return;
                }
            }
            Integer lastMatch = null;
            // lastMatch keeps the last matching index, not the first.
            for (int i = 0; i < sessions.size(); i++) {
                if (((CommentSession) sessions.get(i)).parent != null && ((CommentSession) sessions.get(i)).parent.config.contentUuid.equals(replyNode.config.contentUuid)) {
                    lastMatch = i;
                }
            }
            if (lastMatch == null) return;
            int index = lastMatch + 1;
            // The new entry gets a random id, so trackCommentView treats it as unseen.
            CommentSession commentSession = new CommentSession(0);
            commentSession.id = UUID.randomUUID();
            commentSession.kind = 4;
            commentSession.parent = replyNode;
            sessions.add(index, commentSession);
        }
    }

    /**
     * Removes or marks one deleted comment in a list of entries. The loop runs backward so that
     * removals do not shift entries still to be visited. A matching top-level node with live
     * replies is only marked deleted; with none, its entry is removed. A deleted reply is found
     * through its parentUuid and marked or removed in the same way.
     */
    public static void removeDeletedComment(CommentResponse comment, ArrayList entries) {
        for (int i = entries.size() - 1; i >= 0; i--) {

            CommentNode sessionNode = ((CommentSession) entries.get(i)).parent;
            if (sessionNode != null && sessionNode.config.contentUuid.equals(comment.contentUuid)) {
                // Only replies not already in the deleted state count. Example: replies A
                // (deleted) and B (live) give 1, so the node stays and is only marked deleted.
                int remainingReplies = 0;
                for (int j = 0; j < sessionNode.children.size(); j++) {
                    if (((CommentNode) sessionNode.children.get(j)).config.state != CommentState.deleted) {
                        remainingReplies++;
                    }
                }
                if (remainingReplies > 0) {
                    sessionNode.config.state = CommentState.deleted;
                    sessionNode.config.simplifiedState = "deleted";
                } else {
                    entries.remove(i);
                    // After the removal the next entry moves to index i; if it is kind 3, it goes
                    // too.
                    if (entries.size() > i && ((CommentSession) entries.get(i)).kind == 3) {
                        entries.remove(i);
                    }
                }
            } else if (sessionNode != null && sessionNode.findChildById(UUID.fromString(comment.parentUuid)) != null) {
                CommentNode parentNode = sessionNode.findChildById(UUID.fromString(comment.parentUuid));
                for (int j = 0; j < parentNode.children.size(); j++) {
                    CommentNode childNode = (CommentNode) parentNode.children.get(j);
                    if (!comment.contentUuid.equals(childNode.config.contentUuid)) {
                        continue;
                    }
                    int remainingReplies = 0;
                    for (int k = 0; k < childNode.children.size(); k++) {
                        if (((CommentNode) childNode.children.get(k)).config.state != CommentState.deleted) {
                            ++remainingReplies;
                        }
                    }
                    if (remainingReplies > 0) {
                        childNode.config.state = CommentState.deleted;
                        childNode.config.simplifiedState = "deleted";
                    } else {
                        parentNode.children.remove(childNode);
                        CommentResponse parentConfig = parentNode.config;
                        // parentConfig is the parent's config, so its stored reply count is decremented in
                        // place.
                        --parentConfig.totalDirectReplies;
                        // Once the parent has no replies left, the first kind-4 entry for that
                        // parent is removed as well.
                        if (parentNode.children.isEmpty()) {
                            Integer headerIndex = null;
                            for (int k = 0; k < entries.size(); k++) {
                                if (headerIndex == null && ((CommentSession) entries.get(k)).kind == 4 && ((CommentSession) entries.get(k)).parent.config.contentUuid.equals(parentConfig.contentUuid)) {
                                    headerIndex = k;
                                }
                            }
                            if (headerIndex != null) {
                                entries.remove(headerIndex.intValue());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Signed-out users get an auth request. Signed-in users get a profile request for their own
     * UUID on the profile tab. Nothing is forwarded without a navigator.
     */
    public final void openProfile() {
        if (!messagingToken.isSignedIn()) {
            if (navigator != null) {
                AvatarHolder writeHolder = new AvatarHolder();
                navigator.forwardAction(CommentEvent.authPressed, writeHolder);
            }
        } else {
            if (navigator != null) {
                UUID userId = UUID.fromString(messagingToken.userId());
                if (userId != null) {
                    AvatarHolder writeHolder = new AvatarHolder();
                    writeHolder.loader = new AvatarLoader(userId, ProfileTab.profile);
                    navigator.forwardAction(CommentEvent.openProfilePressed, writeHolder);
                }
            }
        }
    }

    /**
     * Forwards the write event whether or not the user is signed in. A signed-out user also logs
     * an attempted comment_post, and the holder and event are kept in the pending fields.
     */
    public final void writeNewComment() {
        if (navigator == null) {
            return;
        }
        AvatarHolder writeHolder = new AvatarHolder();

        if (!messagingToken.isSignedIn()) {
            vendorList.trackAttemptedAction("comment_post", containerName, containerId, containerInfo);
            pendingLoginHolder = writeHolder;
            pendingEvent = CommentEvent.writeNewCommentPressed;
        }
        navigator.forwardAction(CommentEvent.writeNewCommentPressed, writeHolder);
    }

    /**
     * Dispatches one realtime event by its action. Typing, updates, reactions and moderation
     * changes, and creations each have their own branch. Any other action except notified makes
     * the view model refresh notifications from the server.
     */
    @Override
    public final void onRealtimeEvent(EventActionResponse event) {

        if (event.action == EventAction.started_typing) {
            // Typing is handled on the handler's thread through AnnouncementDimensions with mode
            // 0.
            handler.post(new AnnouncementDimensions(this, 0));
        } else if (event.action == EventAction.updated) {
            // An update to a single comment, where the content id differs from the container id,
            // fetches only that comment. An update to the container itself reloads the container.
            if (!event.contentUUID.equals(event.containerUUID)) {
                sendReaction(UUID.fromString(event.contentUUID), event.action, event.actorUUID);
                return;
            }
            refreshComments(true);

        } else if (event.action == EventAction.liked ||
                event.action == EventAction.disliked ||
                event.action == EventAction.unliked ||
                event.action == EventAction.undisliked ||
                event.action == EventAction.disabled ||
                event.action == EventAction.visible ||
                event.action == EventAction.spammed ||
                event.action == EventAction.pinned ||
                event.action == EventAction.unpinned ||
                event.action == EventAction.picked ||
                event.action == EventAction.unpicked ||
                event.action == EventAction.flagged ||
                event.action == EventAction.flags_cleared) {

            // Finds, in each list, the first entry whose top-level node contains the content id
            // anywhere in its subtree. The changes below are made on that top-level node.
            CommentNode allNode = null;
            CommentNode featuredNode = null;
            UUID nodeId = UUID.fromString(event.contentUUID);
            for (Iterator iterator = featuredComments.iterator(); iterator.hasNext(); ) {
                CommentSession entry = (CommentSession) iterator.next();
                if (entry.parent != null && entry.parent.findById(nodeId) != null) {
                    featuredNode = entry.parent;
                    break;
                }
            }

            nodeId = UUID.fromString(event.contentUUID);
            for (Iterator iterator = allComments.iterator(); iterator.hasNext(); ) {
                CommentSession entry = (CommentSession) iterator.next();
                if (entry.parent != null && entry.parent.findById(nodeId) != null) {
                    allNode = entry.parent;
                    break;
                }
            }

            List nodes = new ArrayList();
            nodes.add(featuredNode);
            nodes.add(allNode);
            for (Iterator iterator = nodes.iterator(); iterator.hasNext(); ) {
                CommentNode node = (CommentNode) iterator.next();
                if (node == null) continue;

                // Only when the actor is the signed-in user are the node's own action markers
                // changed. Example for liked: [like, flag] becomes [flag, like], so like appears
                // exactly once.
                if (event.actorUUID != null && event.actorUUID.equals(messagingToken.userId())) {
                    if (event.action == EventAction.liked) {
                        List keptActions = new ArrayList();
                        for (Iterator actionIterator = node.config.actions.iterator(); actionIterator.hasNext(); ) {
                            CommentAction action = (CommentAction) actionIterator.next();
                            if (action != CommentAction.like) {
                                keptActions.add(action);
                            }
                        }
                        node.config.actions = keptActions;
                        // keptActions is the list just assigned to node.config.actions, so adding to
                        // it after the assignment still updates the node.
                        keptActions.add(CommentAction.like);
                    } else if (event.action == EventAction.undisliked) {
                        List keptActions = new ArrayList();
                        for (Iterator actionIterator = node.config.actions.iterator(); actionIterator.hasNext(); ) {
                            CommentAction action = (CommentAction) actionIterator.next();
                            if (action != CommentAction.dislike) {
                                keptActions.add(action);
                            }
                        }
                        // undisliked and unliked only remove their marker; disliked removes and
                        // then adds back dislike once.
                        node.config.actions = keptActions;
                    } else if (event.action == EventAction.disliked) {
                        List keptActions = new ArrayList();
                        for (Iterator actionIterator = node.config.actions.iterator(); actionIterator.hasNext(); ) {
                            CommentAction action = (CommentAction) actionIterator.next();
                            if (action != CommentAction.dislike) {
                                keptActions.add(action);
                            }
                        }
                        node.config.actions = keptActions;
                        keptActions.add(CommentAction.dislike);
                    } else if (event.action == EventAction.unliked) {
                        List keptActions = new ArrayList();
                        for (Iterator actionIterator = node.config.actions.iterator(); actionIterator.hasNext(); ) {
                            CommentAction action = (CommentAction) actionIterator.next();
                            if (action != CommentAction.like) {
                                keptActions.add(action);
                            }
                        }
                        node.config.actions = keptActions;
                    } else if (event.action == EventAction.flagged) {
                        // flag is added only if it is missing, so repeated flagged events add no
                        // duplicates.
                        if (!node.config.actions.contains(CommentAction.flag)) {
                            node.config.actions.add(CommentAction.flag);
                        }
                    }
                    // Marks the node as pending when the user's own like lands on a node that
                    // isInSelectedList reports false for.
                    if (event.action == EventAction.liked && !node.isInSelectedList()) {
                        node.pending = true;
                    }
                }
                // Counts and flags from the payload replace the stored values only when they are
                // present. CommentState.valueOf throws IllegalArgumentException for an unknown
                // state name.
                EventPayload payload = event.payload;
                if (payload.likes != null) {
                    node.config.totalLikes = payload.likes;
                }
                if (payload.dislikes != null) {
                    node.config.totalDislikes = payload.dislikes;
                }
                if (payload.flags != null) {
                    node.config.totalFlags = payload.flags;
                }
                if (payload.picked != null) {
                    node.config.isPicked = payload.picked;
                }
                if (payload.pinned != null) {
                    node.config.isPinned = payload.pinned;
                }
                if (payload.state != null) {
                    node.config.state = CommentState.valueOf(payload.state);
                }
            }
            // Each list's entry is re-linked to the changed node, which also redraws through
            // setFilter.
            if (featuredNode != null) {
                replaceComment(featuredComments, featuredNode);
            }
            if (allNode != null) {
                replaceComment(allComments, allNode);
            }

        } else if (event.action == EventAction.created) {
            UserResponse currentUser = (UserResponse) messagingToken.d;
            // The user's own new comment is fetched in full through sendReaction instead of being
            // counted.
            if (currentUser != null && event.actorUUID.equals(currentUser.uuid)) {
                sendReaction(UUID.fromString(event.contentUUID), event.action, event.actorUUID);
                return;
            }
            // A comment by someone else was created in this conversation
            if (event.payload != null && event.payload.containerUuid != null && event.payload.containerUuid.equals(conversationId.toString())) {
                newCommentCount += 1;
                handler.post(new AnnouncementDimensions(this, 1));
            }

        } else if (event.action != EventAction.notified) {
            // Remaining actions, such as deleted, reload notifications from the server.
            refreshFromRemote();
        }
    }

    /**
     * Any filter other than allComments, including top comments, maps to the featured list.
     */
    public final List getCommentList(CommentFilter filter) {
        return filter == CommentFilter.allComments ? allComments : featuredComments;
    }

    /**
     * Requests the direct replies of one comment through ReviewApi for both tabs, and
     * RepliesCallback receives the result.
     */
    public final void loadReplies(CommentResponse replyComment) {
        UUID threadId = UUID.fromString(replyComment.contentUuid);
        RepliesCallback delegate = new RepliesCallback(this, replyComment);
        ((ReviewApi) ServiceLocator.getInstance().create(ReviewApi.class))
                .getDirectContent(containerId.toString().toUpperCase(), conversationId.toString(), threadId.toString(), null, null, languageCode)
                .enqueue(delegate);
    }

    /**
     * UUID.fromString throws IllegalArgumentException on a malformed contentUuid before anything
     * is forwarded. A signed-out user gets pendingLoginHolder set, but not pendingEvent.
     */
    public final void replyToComment(CommentResponse comment) {
        if (navigator == null) {
            return;
        }
        UUID.fromString(comment.contentUuid);
        AvatarHolder writeHolder = new AvatarHolder();
        if (!messagingToken.isSignedIn()) {
            pendingLoginHolder = writeHolder;
        }
        navigator.forwardAction(CommentEvent.writeNewCommentPressed, writeHolder);
    }

    /**
     * Requests one page for a filter. parentId picks which loading flag and indicator turn on. The
     * tab picks CommentApi or ReviewApi, and ResultForwarder gets mode 0 or 1. Nothing is sent
     * until applySummary has set conversationId.
     */
    public final void fetchComments(String parentId, CommentFilter filter) {
        if (conversationId == null) return;

        boolean isAllComments = filter == CommentFilter.allComments;
        boolean isFeatured = filter == CommentFilter.featured;

        if (isAllComments) {
            // Only all-comments requests are blocked while a load is in progress; featured and top
            // requests always go out.
            if (allLoading || featuredLoading) {
                return;
            }
        }

        if (parentId == null) {
            allLoading = true;
            allCommentsScreen.setMoreLoading(true);
        } else {
            featuredLoading = true;
            repliesScreen.setMoreLoading(true);
        }

        // Example: with sectionSize 20, featured sends offset "0", while allComments and
        // topComments send "20".
        int offset = isFeatured ? 0 : sectionSize;
        if (contentType == ContentTab.conversations) {
            ResultForwarder callback = new ResultForwarder(this, filter, parentId, 0);
            CommentApi api = (CommentApi) ServiceLocator.getInstance().create(CommentApi.class);
            String sort;
            // Ordinals 0 to 3 map to newest, oldest, likes descending and replies descending; any
            // other ordinal sends an empty sort.
            switch (sortOrder.ordinal()) {
                case 0:
                    sort = "newest";
                    break;
                case 1:
                    sort = "oldest";
                    break;
                case 2:
                    sort = "num_likes_desc";
                    break;
                case 3:
                    sort = "num_replies_desc";
                    break;
                default:
                    sort = "";
            }
            api.getComments(containerId.toString().toUpperCase().toUpperCase(), conversationId.toString(), parentId,
                    String.valueOf(pageSize), String.valueOf(offset), sort, filter.toString(), languageCode)
                    .enqueue(callback);
            return;
        }
        ResultForwarder callback = new ResultForwarder(this, filter, parentId, 1);
        ReviewApi api = (ReviewApi) ServiceLocator.getInstance().create(ReviewApi.class);
        String sort;
        switch (sortOrder.ordinal()) {
            case 0:
                sort = "newest";
                break;
            case 1:
                sort = "oldest";
                break;
            case 2:
                sort = "num_likes_desc";
                break;
            case 3:
                sort = "num_replies_desc";
                break;
            default:
                sort = "";
        }
        // The extra null for reviews is the slot where loadUserComment passes a user id.
        api.getReviews(containerId.toString().toUpperCase().toUpperCase(), conversationId.toString(), parentId,
                String.valueOf(pageSize), String.valueOf(offset), sort, filter.toString(), null, languageCode)
                .enqueue(callback);
    }

    /**
     * Reloads the container through storageList for conversations or legalList for reviews.
     * ReloadRunnable carries isFeatured and the matching mode, 0 or 1.
     */
    public final void refreshComments(boolean isFeatured) {
        if (contentType == ContentTab.conversations) {
            storageList.loadContainer(containerId, containerName, languageCode, new ReloadRunnable(this, isFeatured, 0));
            return;
        }
        legalList.loadContainer(containerId, containerName, languageCode, new ReloadRunnable(this, isFeatured, 1));
    }

    @Override
    public final void onCleared() {
        super.onCleared();
        // Lowers the counter for this widget type, which is "vf-conversations" or
        // "vf-livereviews".
        vendorList.decrementAction(contentType == ContentTab.conversations ? "vf-conversations" : "vf-livereviews");
        RealtimeClient sender = repository;
        if (sender != null) {
            // Cancelling the reconnect timer first keeps it from opening a new socket after the
            // current one is cancelled.
            CountDownTimer timer = sender.reconnectTimer;
            if (timer != null) {
                timer.cancel();
            }
            WebSocket subscription = sender.subscription;
            if (subscription != null) {
                subscription.cancel();
            }
        }
        // All three receivers are unregistered with the application context they are registered
        // against here.
        LocalBroadcastManager.getInstance(AppContext2.context).unregisterReceiver(refreshObserver);
        LocalBroadcastManager.getInstance(AppContext2.context).unregisterReceiver(loginObserver);
        LocalBroadcastManager.getInstance(AppContext2.context).unregisterReceiver(logoutObserver);
    }

    /**
     * Fetches one comment or review by id so that ConversationCallback can apply the realtime
     * action. The actor string travels in the parameter named command.
     */
    public final void sendReaction(UUID commentId, EventAction action, String command) {
        if (contentType == ContentTab.conversations) {
            storageList.loadComment(containerId, conversationId, commentId, languageCode, new ConversationCallback(this, action, command, 0));
            return;
        }
        ConversationCallback callback = new ConversationCallback(this, action, command, 1);
        ((ReviewApi) ServiceLocator.getInstance().create(ReviewApi.class))
                .getReview(containerId.toString().toUpperCase(), conversationId.toString(), commentId.toString(), languageCode)
                .enqueue(callback);
    }

    /**
     * For a signed-in user with a known conversation, asks for one review at offset 0, newest
     * first, written by that user, and passes it to UserReviewCallback.
     */
    public final void loadUserComment() {
        if (messagingToken.isSignedIn()) {
            UUID userId = UUID.fromString(messagingToken.userId());
            if (userId != null) {
                UUID conversationId = this.conversationId;
                if (conversationId != null) {
                    UserReviewCallback callback = new UserReviewCallback(this);
                    ((ReviewApi) ServiceLocator.getInstance().create(ReviewApi.class))
                            .getReviews(containerId.toString().toUpperCase().toUpperCase(), conversationId.toString(), null, "1", "0", "newest", null,
                                    userId.toString(), languageCode)
                            .enqueue(callback);
                }
            }
        }
    }

    /**
     * A signed-out user is sent to sign in when a navigator exists. The subscribe request for the
     * comment author's UUID is still sent either way, and UserSubscribeCallback handles the reply.
     */
    public final void flagComment(CommentNode commentNode) {
        if (!messagingToken.isSignedIn() && navigator != null) {
            AvatarHolder writeHolder = new AvatarHolder();
            navigator.forwardAction(CommentEvent.authPressed, writeHolder);
        }
        UUID userId = UUID.fromString(commentNode.config.actorUuid);
        ((NotificationApi) ServiceLocator.getInstance().create(NotificationApi.class))
                .subscribeUser(AppContext2.siteId, userId.toString())
                .enqueue(new UserSubscribeCallback(this));
    }

    /**
     * Fetches the site's notifications, and CommentsViewModelCallback handles the reply.
     */
    public final void refreshFromRemote() {
        CommentsViewModelCallback callback = new CommentsViewModelCallback(this);
        ((NotificationApi) ServiceLocator.getInstance().create(NotificationApi.class))
                .getNotifications(AppContext2.siteId)
                .enqueue(callback);
    }

    /**
     * Ordinal 2 is labelled most likes for conversations and most helpful for reviews; an unknown
     * ordinal gives an empty label.
     */
    public final String getSortLabel() {
        switch (sortOrder.ordinal()) {
            case 0:
                return AppContext2.localizedStrings.getString2(StringKey.newest);
            case 1:
                return AppContext2.localizedStrings.getString2(StringKey.oldest);
            case 2:
                if (contentType == ContentTab.conversations) {
                    return AppContext2.localizedStrings.getString2(StringKey.mostLikes);
                }
                return AppContext2.localizedStrings.getString2(StringKey.mostHelpful);
            case 3:
                return AppContext2.localizedStrings.getString2(StringKey.mostReplies);
        }
        return "";
    }

    /**
     * True only when the bootstrap result and its settings exist, enableTopCommentsFiltering is 1,
     * and the container's own flag is present and true. Before applySummary stores meta it returns
     * false.
     */
    public final boolean isTopCommentsEnabled() {
        BootstrapResponse.BootstrapResult result = cmpSettings.result;
        if (result != null) {
            BootstrapResponse.BootstrapResult.BootstrapSettings settings = result.settings;
            if (settings != null) {
                CommentContainerSettings meta = this.meta;
                if (meta != null && meta.topCommentsFilteringEnabled != null && settings.enableTopCommentsFiltering.intValue() == 1 && this.meta.topCommentsFilteringEnabled) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Needs conversationId to be set; FollowStatusCallback passes the follow state on to the given
     * ToggleHandler.
     */
    public final void fetchCommentStatus(ToggleHandler handler) {
        ((NotificationApi) ServiceLocator.getInstance().create(NotificationApi.class))
                .getContainerSubscription(AppContext2.siteId, conversationId.toString())
                .enqueue(new FollowStatusCallback(handler));
    }

    /**
     * Reports each session's view at most once, using trackedIds, with its position and the
     * current paging sizes and total.
     */
    public final void trackCommentView(int position, CommentSession session) {
        if (trackedIds.contains(session.id)) {
            return;
        }
        trackedIds.add(session.id);

        String reviewType = contentType == ContentTab.conversations ? "vf-conversations" : "vf-livereviews";
        String conversationType = contentType != ContentTab.conversations ? "vf-livereviews" : "vf-conversations";
        vendorList.trackAdView(containerName, containerId, containerInfo, reviewType, conversationType, conversationId, position, pageIndex, pageSize, sectionSize, totalCount, 0);
    }

    /**
     * Stores the filter and posts a FilterRunnable to the handler, so the list update happens
     * later on the handler's thread. If the active screen is ready, it highlights the matching
     * tab. Ordinal 0 selects all comments and shows sorting when enabled; ordinals 1 and 2 select
     * featured and hide sorting.
     */
    public final void setFilter(CommentFilter filter) {
        currentFilter = filter;
        FilterRunnable filterRunnable = new FilterRunnable(this, filter);
        handler.post(filterRunnable);

        CommentsFragment screen = activeScreen;
        if (screen.viewModel.isReady() && screen.rootView != null) {
            int ordinal = screen.viewModel.currentFilter.ordinal();
            if (ordinal != 0) {
                if (ordinal == 1 || ordinal == 2) {
                    screen.featuredView.setActive(true);
                    screen.allCommentsView.setActive(false);
                    screen.sortLayout.setVisibility(View.GONE);
                }
            } else {
                screen.allCommentsView.setActive(true);
                screen.featuredView.setActive(false);
                BootstrapResponse.BootstrapResult result = screen.viewModel.cmpSettings.result;
                if (result != null && result.settings.enableCommentSort.intValue() == 1) {
                    screen.sortLayout.setVisibility(View.VISIBLE);
                }
            }

            if (screen.viewModel.needsRebuild) {
                // Re-add each child view, starting from the last one
                for (int i = screen.topLayout.getChildCount() - 1; i >= 0; i--) {
                    View child = screen.topLayout.getChildAt(i);
                    screen.topLayout.removeViewAt(i);
                    if (child.getParent() == null) screen.topLayout.addView(child);
                }
                screen.viewModel.needsRebuild = false;
            }
            // Only featured or top filters update the featured tab's filter type.
            if (filter == CommentFilter.featured || filter == CommentFilter.topComments) {
                screen.featuredView.setFilterType(filter);
            }
        }
    }

    /**
     * Sends a sort analytics event with the old and new order, where the default sort is also the
     * new order. Then it stores the order. If a conversation is known, it fades the header,
     * empties the all-comments list and fetches page one again.
     */
    public final void setSortOrder(SortOrder order) {
        AnalyticsTracker tracker = vendorList;
        String fromSort = sortOrder.toString();
        String toSort = order.toString();
        String sortType = order.toString();
        EventCommentSortData sortData = new EventCommentSortData(0);
        sortData.setPreviousSort(fromSort);
        sortData.setSort(toSort);
        sortData.setDefaultSort(sortType);
        IngestRequest request = new IngestRequest();
        request.setEventSessionUuid(((UUID) tracker.sessionUuid).toString());
        request.setCommentSortData(sortData);
        request.setEventType("analytics.sortComments");
        request.setMeta(tracker.buildSessionInfo(containerName, containerId, containerInfo.title, containerInfo.primaryUrl.toString()));
        request.setView(tracker.buildVisitorInfo(containerName));
        tracker.fillEventDefaults(request);

        // Stored before the conversation check, so a later fetch uses the new order even when no
        // refetch happens now.
        sortOrder = order;
        if (conversationId == null) return;

        allCommentsScreen.fadeHeader(true);
        allComments = new ArrayList();
        fetchComments(null, CommentFilter.allComments);
    }

    /**
     * Puts an updated node into every entry that holds it. For a top-level match, updated takes
     * over the old node's children and the entry points to it. For a match nested deeper, the old
     * child under its parent is replaced, with depth one more than the parent's, for example
     * parent depth 1 gives depth 2. Each replacement redraws through setFilter.
     */
    public final void replaceComment(List list, CommentNode updated) {
        for (int i = 0; i < list.size(); i++) {
            CommentSession session = (CommentSession) list.get(i);
            CommentNode node = session.parent;
            if (node != null) {
                if (node.config.contentUuid.equals(updated.config.contentUuid)) {
                    // updated takes the old node's children list itself, and each child's parent
                    // is pointed at updated.
                    Iterator iterator = (updated.children = session.parent.children).iterator();
                    while (iterator.hasNext()) {
                        ((CommentNode) iterator.next()).parent = updated;
                    }
                    ((CommentSession) list.get(i)).parent = updated;
                    setFilter(currentFilter);
                } else {
                    CommentResponse config = updated.config;
                    // Looks under this entry's node for updated's parent by parentUuid; an entry
                    // without it is left unchanged.
                    CommentNode parentNode = session.parent.findChildById(UUID.fromString(config.parentUuid));
                    if (parentNode != null) {
                        updated.parent = parentNode;
                        updated.depth = parentNode.depth.intValue() + 1;
                        for (int j = 0; j < parentNode.children.size(); j++) {
                            CommentNode child = (CommentNode) parentNode.children.get(j);
                            if (child.config.contentUuid.equals(config.contentUuid)) {
                                Iterator iterator = child.children.iterator();
                                while (iterator.hasNext()) {
                                    ((CommentNode) iterator.next()).parent = updated;
                                }
                                updated.children = child.children;
                                parentNode.children.set(j, updated);
                            }
                        }
                        setFilter(currentFilter);
                    }
                }
            }
        }
    }
}
