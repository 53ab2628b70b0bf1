/*
 * Routes a click to one of fifteen behaviours on a single untyped target, chosen by an action code
 * fixed at construction; onClick casts the target to whatever type that code needs. Several codes
 * start network work through ServiceLocator clients: deleting a notification, following a topic or
 * user, and posting a comment or review. Their results arrive later through the enqueued
 * callbacks. The other codes act on local UI objects: they dismiss dialogs and overlays, show a
 * date picker, expand a trending list, dispatch dialog button messages, collapse a toolbar item or
 * edit a track-selection map.
 */
package app.comments.adapter;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.widget.CheckedTextView;

import androidx.appcompat.widget.Toolbar;
import androidx.media3.ui.TrackSelectionView;

import com.google.android.gms.internal.atv_ads_framework.m0_2;
import com.google.android.material.datepicker.k_2;

import actionbar.ExpandedMenuPresenter;

import alert.DialogButtonController;

import api2.CommentApi;
import api2.NotificationApi;
import api2.ReviewApi;

import app.chat2.DispatchHolder;
import app.comments.dialog.CommentsDialogFragment;
import app.community.comments.CommentsFragment;
import app.community.comments.EventDispatcher;
import app.consent7.TypedHolder;
import app.core2.DelegatingHandler;
import app.feed3.ContainerFragment;
import app.messages.ChatViewModelHolder;
import app.messages.MessageListViewModel;
import app.notifications.model.AllNotificationsResponse;
import app.onetrust.consent.OtPropertyMerger;
import app.garrazo.GarrazoView;
import ui.feed.TrendingAdapter;
import app.user2.UserResponse;

import callback.MultiCallback;

import collect.ImmutableList;

import commentpost.CommentBody;
import commentpost.CommentMetadata;

import comments.UserViewHolder;

import comments2.AvatarHolder;
import comments2.CommentEvent;
import comments2.ContentTab;
import comments2.Item;
import comments2.LinkPair;
import comments2.ViewState;

import config.AppContext2;

import settings.DateSetListener;
import settings.DateViewHolder;

import di.ServiceLocator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.UUID;

import media.matroska.MatroskaWrapper;

import menu.ExpandableMenuItem;

import overlay.OverlayView;

import panels.PanelDialogFragment;

import playback.TrackGroup;
import playback.TrackSelectionOverride;
import playback.TracksGroup;

import playbackui.TrackInfo;

import reviewpost.ReviewBody;
import reviewpost.ReviewMetadata;

import reviews.ReviewService;

import sheet.BorderedBoxContent;

import topic.model.Topic;

public final class MultiActionClickListener implements View.OnClickListener {
    /**
     * Codes 0 to 13 each have their own case, and every other value, negatives included, falls to
     * the track-selection branch. The target must match the cast of whichever case the code
     * selects.
     */
    public final int action;
    public final Object target;

    public MultiActionClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // The action value selects which kind of target this listener serves.
        switch (this.action) {
            // Deletes the notification the row shows; the holder's presenter must be a
            // MessageListViewModel for the cast to succeed.
            case 0: {
                CommentViewHolder commentViewHolder = (CommentViewHolder) this.target;
                AccountCreatedCollector accountCreatedCollector = commentViewHolder.presenter;
                ViewState viewState = commentViewHolder.comment;
                MessageListViewModel messageListViewModel = (MessageListViewModel) accountCreatedCollector;
                messageListViewModel.getClass();
                AllNotificationsResponse.Group group;
                UUID notificationUuid;
                // A grouped row (stage 1 with a non-null group) deletes by the uuid of the group's
                // first notification; otherwise the single notification's uuid is used.
                if (viewState.stage == 1 && (group = viewState.listener) != null) {
                    notificationUuid = UUID.fromString(group.notifications.get(0).notificationUuid);
                } else {
                    AllNotificationsResponse.Notification notification = viewState.presenter;
                    notificationUuid = notification != null ? UUID.fromString(notification.notificationUuid) : null;
                }
                com.lansano.otpublishers.headless.cmp.ui.mobile.fragments.b_2 notificationService = messageListViewModel.notificationService;
                ChatViewModelHolder chatViewModelHolder = new ChatViewModelHolder(messageListViewModel);
                notificationService.getClass();
                ((NotificationApi) ServiceLocator.notificationClient().create(NotificationApi.class))
                        .deleteNotification(AppContext2.siteId, notificationUuid.toString())
                        .enqueue(new DispatchHolder(chatViewModelHolder, 22));
                return;
            }
            case 1: {
                BorderedBoxContent borderedBoxContent = (BorderedBoxContent) this.target;
                // Only a cancelable dialog that is showing reacts. The theme's
                // windowCloseOnTouchOutside value, default true, is read once and cached through
                // canceledOnTouchOutsideSet, so later clicks skip the attribute lookup.
                if (borderedBoxContent.cancelable && borderedBoxContent.isShowing()) {
                    if (!borderedBoxContent.canceledOnTouchOutsideSet) {
                        TypedArray typedArrayObtainStyledAttributes = borderedBoxContent.getContext()
                                .obtainStyledAttributes(new int[]{android.R.attr.windowCloseOnTouchOutside});
                        borderedBoxContent.canceledOnTouchOutside = typedArrayObtainStyledAttributes.getBoolean(0, true);
                        // A TypedArray must be recycled after reading so the pooled array can be
                        // reused.
                        typedArrayObtainStyledAttributes.recycle();
                        borderedBoxContent.canceledOnTouchOutsideSet = true;
                    }
                    if (borderedBoxContent.canceledOnTouchOutside) {
                        borderedBoxContent.cancel();
                    }
                }
                return;
            }
            case 2: {
                DateViewHolder dateViewHolder = (DateViewHolder) this.target;
                dateViewHolder.getClass();
                Calendar calendar = Calendar.getInstance();
                String value = dateViewHolder.item.value;
                // A null or "0" stored value leaves the calendar at the current time. Any other
                // value is parsed as epoch milliseconds, and a non-numeric string throws
                // NumberFormatException.
                if (value != null && !value.equals("0")) {
                    long j = Long.parseLong(dateViewHolder.item.value);
                    calendar.setTime(new Date(j));
                }
                Context context = dateViewHolder.context;
                DateSetListener dateSetListener = new DateSetListener(dateViewHolder, calendar);
                // Fields 1, 2 and 5 are Calendar.YEAR, MONTH and DAY_OF_MONTH. MONTH is
                // zero-based, which matches what DatePickerDialog expects, so March is passed as
                // 2.
                int year = calendar.get(1);
                int month = calendar.get(2);
                int day = calendar.get(5);
                DatePickerDialog datePickerDialog = new DatePickerDialog(context, dateSetListener, year, month, day);
                // Days earlier than the current time cannot be picked.
                datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());
                datePickerDialog.show();
                return;
            }
            case 3: {
                UserViewHolder userViewHolder = (UserViewHolder) this.target;
                userViewHolder.followButton.setLoading(true);
                Topic topic = userViewHolder.topicItem;
                Integer num = null;
                // A row with a topic follows the topic and returns. The user branch runs only when
                // there is no topic, and with neither nothing is sent.
                if (topic != null) {
                    MessageListViewModel messageListViewModel2 = (MessageListViewModel) userViewHolder.clickListener;
                    // The loop never stops at a match, so the last selected item with the same
                    // topicId wins; for example, matches at indices 1 and 4 give num 4.
                    for (int i = 0; i < messageListViewModel2.selectedItems.size(); i++) {
                        if (((Item) messageListViewModel2.selectedItems.get(i)).data != null
                                && ((Item) messageListViewModel2.selectedItems.get(i)).data.topicId.equals(topic.topicId)) {
                            num = Integer.valueOf(i);
                        }
                    }
                    // The item is marked active before the request goes out, so a repeat click
                    // finds it active and sends no second subscribe. A missing or already active
                    // item sends nothing.
                    if (num != null && !((Item) messageListViewModel2.selectedItems.get(num.intValue())).isActive) {
                        ((Item) messageListViewModel2.selectedItems.get(num.intValue())).isActive = true;
                        com.lansano.otpublishers.headless.cmp.ui.mobile.fragments.b_2 notificationService2 = messageListViewModel2.notificationService;
                        String str = topic.topicId;
                        TypedHolder typedHolder = new TypedHolder(28, messageListViewModel2, false, num);
                        notificationService2.getClass();
                        ((NotificationApi) ServiceLocator.notificationClient().create(NotificationApi.class))
                                .subscribeTopic(AppContext2.siteId, str)
                                .enqueue(new MatroskaWrapper(typedHolder, 27));
                    }
                    return;
                }
                UserResponse userResponse = userViewHolder.comment;
                if (userResponse != null) {
                    MessageListViewModel messageListViewModel3 = (MessageListViewModel) userViewHolder.clickListener;
                    // Same last-match search as above, this time comparing each item's source id
                    // with the user's id.
                    for (int i2 = 0; i2 < messageListViewModel3.selectedItems.size(); i2++) {
                        if (((Item) messageListViewModel3.selectedItems.get(i2)).source != null
                                && ((Item) messageListViewModel3.selectedItems.get(i2)).source.id == userResponse.id) {
                            num = Integer.valueOf(i2);
                        }
                    }
                    if (num != null && !((Item) messageListViewModel3.selectedItems.get(num.intValue())).isActive) {
                        ((Item) messageListViewModel3.selectedItems.get(num.intValue())).isActive = true;
                        com.lansano.otpublishers.headless.cmp.ui.mobile.fragments.b_2 notificationService3 = messageListViewModel3.notificationService;
                        UUID uuidFromString = UUID.fromString(userResponse.uuid);
                        // followCallback is handed, along with the notification service, to the
                        // MultiCallback that is given to enqueue.
                        MultiCallback followCallback = new MultiCallback(1, messageListViewModel3, false, num);
                        notificationService3.getClass();
                        ((NotificationApi) ServiceLocator.notificationClient().create(NotificationApi.class))
                                .subscribeUser(AppContext2.siteId, uuidFromString.toString())
                                .enqueue(new MultiCallback(3, notificationService3, false, followCallback));
                    }
                    return;
                }
                return;
            }
            case 4:
                ((OverlayView) this.target).dismiss();
                return;
            case 5: {
                CommentsFragment commentsFragment = (CommentsFragment) this.target;
                // Invalid input does nothing. Valid input is either kept for after sign-in or
                // posted straight away, depending on the login state.
                if (commentsFragment.viewModel.isValidInput(commentsFragment.getInputText())) {
                    String inputText = commentsFragment.getInputText();
                    if (!commentsFragment.viewModel.accountManager.isLoggedIn()) {
                        EventDispatcher eventDispatcher2 = commentsFragment.viewModel;
                        // Only the reviews tab keeps a rating, truncated to an int (4.5 stars
                        // gives 4); other tabs store null next to the text.
                        eventDispatcher2.setPendingInput(eventDispatcher2.contentTab == ContentTab.reviews
                                ? Integer.valueOf((int) commentsFragment.ratingBar.getRating()) : null, inputText);
                        ContainerFragment containerFragment = commentsFragment.viewModel.eventListener;
                        if (containerFragment != null) {
                            AvatarHolder avatarHolder = new AvatarHolder();
                            // authPressed is forwarded only when an event listener is set; without
                            // one, the text is still kept as pending input.
                            containerFragment.forwardAction(CommentEvent.authPressed, avatarHolder);
                        }
                    } else {
                        // The post button enters its loading state before the request; when
                        // containerUuid is null, no request is made.
                        commentsFragment.postButton.setLoading(true);
                        EventDispatcher eventDispatcher = commentsFragment.viewModel;
                        Double dValueOf = (double) commentsFragment.ratingBar.getRating();
                        MatroskaWrapper matroskaWrapper = new MatroskaWrapper(commentsFragment, 17);
                        if (eventDispatcher.containerUuid != null) {
                            eventDispatcher.settings.getClass();
                            // The conversations tab posts a comment; every other tab, reviews
                            // included, creates a review that carries the rating.
                            if (eventDispatcher.contentTab == ContentTab.conversations) {
                                OtPropertyMerger otPropertyMerger = eventDispatcher.commentService;
                                // siteUuid is sent upper-cased and containerUuid in lowercase UUID
                                // form, with the stored token as the last argument.
                                UUID uuid2 = eventDispatcher.siteUuid;
                                UUID uuid3 = eventDispatcher.containerUuid;
                                LinkPair linkPair2 = eventDispatcher.content;
                                String str2 = eventDispatcher.token;
                                m0_2 m0_2Var = new m0_2(23, eventDispatcher, false, matroskaWrapper);
                                otPropertyMerger.getClass();
                                String title = linkPair2.title;
                                String url = linkPair2.url.toString();
                                String id = linkPair2.id.toString();
                                String description = linkPair2.description;
                                // Metadata is built in the order title, description, url, id, with
                                // url and id converted to strings.
                                CommentMetadata commentMetadata = new CommentMetadata(title, description, url, id);
                                CommentBody commentBody = new CommentBody(inputText, commentMetadata);
                                ((CommentApi) ServiceLocator.commentClient().create(CommentApi.class))
                                        .postComment(uuid2.toString().toUpperCase(), uuid3.toString(), commentBody, str2)
                                        .enqueue(new DelegatingHandler(m0_2Var, 11));
                            } else {
                                ReviewService reviewService = eventDispatcher.reviewService;
                                UUID uuid2 = eventDispatcher.siteUuid;
                                UUID uuid3 = eventDispatcher.containerUuid;
                                LinkPair linkPair2 = eventDispatcher.content;
                                String str2 = eventDispatcher.token;
                                TypedHolder typedHolder = new TypedHolder(21, eventDispatcher, false, matroskaWrapper);
                                reviewService.getClass();
                                String title = linkPair2.title;
                                String url = linkPair2.url.toString();
                                String id = linkPair2.id.toString();
                                String description = linkPair2.description;
                                ReviewMetadata reviewMetadata = new ReviewMetadata(title, description, url, id);
                                // The float rating was widened to double and is truncated here, so
                                // 3.5 stars becomes a rating of 3.
                                Integer rating = dValueOf.intValue();
                                ReviewBody reviewBody = new ReviewBody(inputText, rating, reviewMetadata);
                                ((ReviewApi) ServiceLocator.reviewClient().create(ReviewApi.class))
                                        .createReview(uuid2.toString().toUpperCase(), uuid3.toString(), reviewBody, str2)
                                        .enqueue(new DispatchHolder(typedHolder, 27));
                            }
                        }
                    }
                }
                return;
            }
            case 6: {
                k_2 k_2Var = (k_2) this.target;
                int i4 = k_2Var.g;
                if (i4 == 2) {
                    k_2Var.j(1);
                } else if (i4 == 1) {
                    k_2Var.j(2);
                }
                return;
            }
            case 7:
                PanelDialogFragment.dismissWithAnimation((PanelDialogFragment) this.target);
                return;
            case 8: {
                GarrazoView garrazoView = (GarrazoView) this.target;
                // Expanding clears the adapter's cap (maxItems null) and rebinds every row. It
                // then hides the show-more button with GONE (8), so the button leaves no gap.
                garrazoView.expansionState.expanded = true;
                TrendingAdapter trendingAdapter = garrazoView.adapter;
                trendingAdapter.maxItems = null;
                trendingAdapter.notifyDataSetChanged();
                garrazoView.showMoreButton.setVisibility(8);
                return;
            }
            case 9:
                CommentsDialogFragment.dismissWithAnimation((CommentsDialogFragment) this.target);
                return;
            case 10: {
                DialogButtonController controller = (DialogButtonController) this.target;
                Message positiveMessage;
                Message message;
                // The clicked button picks its own stored message, and Message.obtain copies it.
                // The copy is needed because sendToTarget hands the sent message back to the pool,
                // while the stored template must survive for later clicks. A button without a
                // message sends nothing.
                if (view == controller.positiveButton && (positiveMessage = controller.positiveMessage) != null) {
                    message = Message.obtain(positiveMessage);
                } else {
                    Message negativeMessage;
                    if (view == controller.negativeButton && (negativeMessage = controller.negativeMessage) != null) {
                        message = Message.obtain(negativeMessage);
                    } else {
                        Message neutralMessage;
                        if (view == controller.neutralButton && (neutralMessage = controller.neutralMessage) != null) {
                            message = Message.obtain(neutralMessage);
                        } else {
                            message = null;
                        }
                    }
                }
                if (message != null) {
                    message.sendToTarget();
                }
                // Whichever button was pressed, and even when no button message was sent, a what=1
                // message carrying the dialog then goes to the controller's handler.
                controller.handler.obtainMessage(1, controller.dialog).sendToTarget();
                return;
            }
            case 11: {
                Context context = (Context) this.target;
                // Opens a fixed web address with ACTION_VIEW; startActivity throws
                // ActivityNotFoundException if no app can handle it.
                context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://viafoura.com")));
                return;
            }
            case 12:
                ((androidx.appcompat.view.b_2) this.target).a();
                return;
            case 13: {
                // With no presenter or no expanded item the click is ignored; otherwise the
                // expanded action view is collapsed.
                ExpandedMenuPresenter expandedMenuPresenter = ((Toolbar) this.target).M;
                ExpandableMenuItem menuItem;
                if (expandedMenuPresenter == null) {
                    menuItem = null;
                } else {
                    menuItem = expandedMenuPresenter.expandedItem;
                }
                if (menuItem != null) {
                    menuItem.collapseActionView();
                }
                return;
            }
            default: {
                TrackSelectionView trackSelectionView = (TrackSelectionView) this.target;
                // The map holds one TrackSelectionOverride per track group, each listing chosen
                // track indices. A click on view c or d empties it, setting l to true or false
                // respectively; any other view is treated as a track row.
                HashMap map = trackSelectionView.g;
                if (view == trackSelectionView.c) {
                    trackSelectionView.l = true;
                    map.clear();
                } else if (view == trackSelectionView.d) {
                    trackSelectionView.l = false;
                    map.clear();
                } else {
                    trackSelectionView.l = false;
                    Object tag = view.getTag();
                    // getClass() throws NullPointerException when the row has no tag, and the cast
                    // then requires that tag to be a TrackInfo.
                    tag.getClass();
                    TrackInfo trackInfo = (TrackInfo) tag;
                    TracksGroup tracksGroup = trackInfo.trackGroup;
                    TrackGroup trackGroup = tracksGroup.mediaTrackGroup;
                    TrackSelectionOverride override = (TrackSelectionOverride) map.get(trackGroup);
                    int trackIndex = trackInfo.trackIndex;
                    if (override == null) {
                        // When this group has no override yet and i is false, overrides on other
                        // groups are cleared first, so the new override is the only one in the
                        // map. The clicked track then becomes the group's sole index.
                        if (!trackSelectionView.i && !map.isEmpty()) {
                            map.clear();
                        }
                        map.put(trackGroup, new TrackSelectionOverride(trackGroup, ImmutableList.of(Integer.valueOf(trackIndex))));
                    } else {
                        ImmutableList trackIndices = override.trackIndices;
                        ArrayList arrayList2 = new ArrayList<>(trackIndices);
                        boolean zIsChecked = ((CheckedTextView) view).isChecked();
                        // Multi-select needs both h and adaptive support in the group. A checked
                        // track may also be removed when i is set and f holds more than one entry.
                        boolean multiSelect = trackSelectionView.h && tracksGroup.adaptiveSupported;
                        boolean removable = multiSelect || (trackSelectionView.i && trackSelectionView.f.size() > 1);
                        // Unchecking removes the index, and an emptied list removes the group's
                        // override. With [0, 2], clicking the checked 2 leaves [0], and then
                        // clicking 0 drops the group. A checked track that is not removable stays
                        // selected.
                        if (zIsChecked && removable) {
                            arrayList2.remove(Integer.valueOf(trackIndex));
                            if (arrayList2.isEmpty()) {
                                map.remove(trackGroup);
                            } else {
                                map.put(trackGroup, new TrackSelectionOverride(trackGroup, arrayList2));
                            }
                        } else if (!zIsChecked) {
                            // Checking an unchecked track adds it under multi-select, so [0]
                            // becomes [0, 3]; otherwise it replaces the list with just that track.
                            if (multiSelect) {
                                arrayList2.add(Integer.valueOf(trackIndex));
                                map.put(trackGroup, new TrackSelectionOverride(trackGroup, arrayList2));
                            } else {
                                map.put(trackGroup, new TrackSelectionOverride(trackGroup, ImmutableList.of(Integer.valueOf(trackIndex))));
                            }
                        }
                    }
                }
                trackSelectionView.a();
                return;
            }
        }
    }
}
