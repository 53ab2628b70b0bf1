/*
 * Handles a click for one of three targets, chosen by an action code: a notification row in a
 * message list, an option in a selection view, or a route paired with a dialog. The action is
 * fixed at construction and decides how onClick casts the untyped owner and item fields. Case 0
 * either forwards a follow-notification press or fetches the comment container behind the
 * notification. Case 1 records the chosen option and shows it. Any other code selects the route.
 */
package app.comments.adapter;

import android.view.View;

import androidx.mediarouter.app.w_2;

import com.google.android.gms.internal.measurement.z0_2;

import api2.CommentApi;

import app.messages.MessageListViewModel;
import app.notifications.model.NotificationType;
import app.onetrust.consent.OtPropertyMerger;
import app.user2.UserResponse;

import comment.CommentResponse;

import comments2.AvatarHolder;
import comments2.CommentEvent;
import comments2.SelectionOption;
import comments2.ViewState;

import config.AppContext2;

import di.ServiceLocator;

import java.util.UUID;

import media.matroska.MatroskaWrapper;

import routing.Route;

import selection.SelectionController;
import selection.SelectionView;

public final class CommentActionClickListener implements View.OnClickListener {
    /**
     * Picks the onClick branch, so owner and item must have the types that branch casts to;
     * otherwise the click throws ClassCastException.
     */
    public final int action;
    public final Object item;
    public final Object owner;

    public CommentActionClickListener(Object owner, Object item, int action) {
        this.action = action;
        this.owner = owner;
        this.item = item;
    }

    /**
     * Fixes the action at 2, so every click takes the default branch, which expects item to be the
     * dialog and owner the Route.
     */
    public CommentActionClickListener(w_2 dialog, Route route) {
        this.action = 2;
        this.item = dialog;
        this.owner = route;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                MessageListViewModel messageListViewModel = (MessageListViewModel) this.owner;
                if (messageListViewModel.secondaryOptions != null) {
                    ViewState viewState = (ViewState) this.item;
                    // Only stage 1 rows react; other stages, or a view model with no
                    // secondaryOptions handler, make the click do nothing.
                    if (viewState.stage == 1) {
                        AvatarHolder avatarHolder = new AvatarHolder();
                        // A follow notification whose item is null does not return here but falls
                        // through to the comment-container lookup below.
                        if (viewState.listener.type == NotificationType.follow) {
                            UserResponse userResponse = viewState.item;
                            if (userResponse != null) {
                                UUID.fromString(userResponse.uuid);
                                messageListViewModel.secondaryOptions.forwardAction(CommentEvent.notificationPressed, avatarHolder);
                                return;
                            }
                        }
                        CommentResponse commentResponse = viewState.config;
                        if (commentResponse != null) {
                            UUID uuidFromString = UUID.fromString(commentResponse.contentContainerUuid);
                            UUID uuidFromString2 = UUID.fromString(commentResponse.contentUuid);
                            OtPropertyMerger commentService = messageListViewModel.commentService;
                            // UUID.toString gives lowercase hex, so the site id is sent
                            // upper-cased while the container uuid stays in lowercase form.
                            UUID siteUuid = UUID.fromString(AppContext2.siteId);
                            z0_2 callback = new z0_2(10, messageListViewModel, uuidFromString, uuidFromString2, avatarHolder, false);
                            commentService.getClass();
                            ((CommentApi) ServiceLocator.commentClient().create(CommentApi.class))
                                    .getContainerByUuid(siteUuid.toString().toUpperCase(), uuidFromString.toString())
                                    .enqueue(new MatroskaWrapper(callback, 8));
                        }
                    }
                }
                return;
            }
            case 1: {
                SelectionView selectionView = (SelectionView) this.owner;
                SelectionController controller = selectionView.controller;
                SelectionOption option = (SelectionOption) this.item;
                // The option is stored on the controller and written into the controller's own
                // view, which need not be this owner view, before the owner's state changes.
                controller.selectedOption = option;
                SelectionView currentView = controller.selectionView;
                currentView.titleView.setText(option.title);
                currentView.descriptionView.setText(option.description);
                selectionView.setState(2);
                return;
            }
            default: {
                w_2 dialog = (w_2) this.item;
                // Stores the clicked route on the dialog, then selects it.
                (((androidx.mediarouter.app.y) dialog.f.t).k = (Route) this.owner).select();
                dialog.c.setVisibility(4);
                dialog.d.setVisibility(0);
                return;
            }
        }
    }
}
