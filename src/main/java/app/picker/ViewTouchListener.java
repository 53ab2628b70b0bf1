/*
 * Turns touch events into a drag-to-dismiss gesture for one of several bottom sheet dialogs, or
 * into a press-and-hold timer for a drop-down popup. The constructor's kind decides both how
 * target is cast and which branch runs. Kinds 0 to 5 are the sheet dialogs, each with its own
 * offset and rest-position fields, and any other value treats target as a DropDownPopup. The sheet
 * branches compare the finger's raw Y with the rootView height and the system bar height. They
 * move the touched view directly and call the dialog's animated dismiss once the finger nears the
 * bottom.
 */
package app.picker;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import app.chat2.ReplyDialog;
import app.comments.dialog.CommentsDialogFragment;
import app.comments.ui2.CommentActionsDialog;
import app.settings2.SettingsSheetDialog;
import app.sheet.DraggableSheetDialog;

import popup.DropDownPopup;

import util.DensityUtil;

public final class ViewTouchListener implements View.OnTouchListener {
    /**
     * Must agree with target's class: each branch casts target, so a mismatch throws
     * ClassCastException on the first touch.
     */
    public final int kind;
    /**
     * In the sheet branches this object is written on ACTION_DOWN, which stores the drag offset,
     * and read on each ACTION_MOVE.
     */
    public final Object target;

    public ViewTouchListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Sheet branches return true for DOWN and for UP. The popup branch always returns false.
     */
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Kinds 0-5 let a sheet be dragged down and dismiss it once it is pulled near the bottom
        switch (kind) {
            // Kind 0 drives an AnnouncementDimensions sheet: dragOffset is the finger-to-view
            // offset and restY is the position the view springs back to.
            case 0: {
                int action = event.getAction();
                boolean handled = true;
                AnnouncementDimensions dialog = (AnnouncementDimensions) target;
                // Any action other than DOWN, UP or MOVE, such as ACTION_CANCEL, falls through to
                // return false.
                if (action != MotionEvent.ACTION_DOWN) {
                    if (action != MotionEvent.ACTION_UP) {
                        if (action == MotionEvent.ACTION_MOVE) {
                            float rawY = event.getRawY();
                            float rootHeight = dialog.rootView.getHeight();
                            // The move threshold is the system bar height plus the rootView height
                            // minus the view height. Example: a 60 px bar, a 2000 px root and an
                            // 800 px view give 1260, so a move at rawY 1200 is ignored but still
                            // reported handled.
                            if (!(rawY > DensityUtil.systemBarHeight(dialog.requireContext()) + rootHeight - v.getHeight())) {
                                return handled;
                            }
                            // Within 200 px of the rootView's bottom the sheet is dismissed
                            // instead of moved. With a 2000 px root, a finger at or above 1800
                            // still drags the sheet, and one below 1800 dismisses it.
                            if (!(event.getRawY() > dialog.rootView.getHeight() - 200)) {
                                // A zero duration moves the view at once and keeps the finger at
                                // the offset recorded on DOWN. For example, an offset of -100 with
                                // rawY 1500 places the view at 1400.
                                v.animate().y(event.getRawY() + dialog.dragOffset).setDuration(0L).start();
                                return handled;
                            }
                            dialog.dismissWithAnimation();
                        }
                        // After the dismiss call the move is reported as unhandled.
                        handled = false;
                    } else {
                        // On release the view animates back to restY over 200 ms.
                        v.animate().y(dialog.restY).setDuration(200L).start();
                    }
                } else if (event.getRawY() > dialog.rootView.getHeight() - v.getHeight()) {
                    // An offset is recorded only for a press inside a bottom band as tall as the
                    // view. Example: view top at 1200 and a press at 1300 give -100. A press above
                    // the band leaves the previous offset in place.
                    dialog.dragOffset = v.getY() - event.getRawY();
                }
                return handled;
            }

            // Kind 1 runs the same gesture for ReplyDialog, using dragStartY as the offset,
            // sheetOffset as the rest position and ReplyDialog.animateOut to dismiss.
            case 1: {
                int action = event.getAction();
                boolean handled = true;
                ReplyDialog dialog = (ReplyDialog) target;
                if (action != MotionEvent.ACTION_DOWN) {
                    if (action != MotionEvent.ACTION_UP) {
                        if (action == MotionEvent.ACTION_MOVE) {
                            float rawY = event.getRawY();
                            float rootHeight = dialog.rootView.getHeight();
                            if (!(rawY > DensityUtil.systemBarHeight(dialog.requireContext()) + rootHeight - v.getHeight())) {
                                return handled;
                            }
                            if (!(event.getRawY() > dialog.rootView.getHeight() - 200)) {
                                v.animate().y(event.getRawY() + dialog.dragStartY).setDuration(0L).start();
                                return handled;
                            }
                            ReplyDialog.animateOut(dialog);
                        }
                        handled = false;
                    } else {
                        v.animate().y(dialog.sheetOffset).setDuration(200L).start();
                    }
                } else if (event.getRawY() > dialog.rootView.getHeight() - v.getHeight()) {
                    dialog.dragStartY = v.getY() - event.getRawY();
                }
                return handled;
            }

            // Kind 2 drives DraggableSheetDialog with dragOffset and restY. Unlike kinds 0, 1 and
            // 5, a move above the threshold falls through and returns false rather than true.
            case 2: {
                int action = event.getAction();
                boolean handled = true;
                DraggableSheetDialog dialog = (DraggableSheetDialog) target;
                if (action != MotionEvent.ACTION_DOWN) {
                    if (action != MotionEvent.ACTION_UP) {
                        if (action == MotionEvent.ACTION_MOVE) {
                            float rawY = event.getRawY();
                            float rootHeight = dialog.rootView.getHeight();
                            if (rawY > DensityUtil.systemBarHeight(dialog.requireContext()) + rootHeight - v.getHeight()) {
                                if (!(event.getRawY() > dialog.rootView.getHeight() - 200)) {
                                    v.animate().y(event.getRawY() + dialog.dragOffset).setDuration(0L).start();
                                    return handled;
                                }
                                DraggableSheetDialog.dismissWithAnimation(dialog);
                            }
                        }
                        handled = false;
                    } else {
                        v.animate().y(dialog.restY).setDuration(200L).start();
                    }
                } else if (event.getRawY() > dialog.rootView.getHeight() - v.getHeight()) {
                    dialog.dragOffset = v.getY() - event.getRawY();
                }
                return handled;
            }

            // Kind 3 drives CommentActionsDialog: dragStartX holds the vertical offset and
            // dragStartY the rest position. As in kind 2, a move above the threshold returns
            // false.
            case 3: {
                int action = event.getAction();
                boolean handled = true;
                CommentActionsDialog dialog = (CommentActionsDialog) target;
                if (action != MotionEvent.ACTION_DOWN) {
                    if (action != MotionEvent.ACTION_UP) {
                        if (action == MotionEvent.ACTION_MOVE) {
                            float rawY = event.getRawY();
                            float rootHeight = dialog.rootView.getHeight();
                            if (rawY > DensityUtil.systemBarHeight(dialog.requireContext()) + rootHeight - v.getHeight()) {
                                if (!(event.getRawY() > dialog.rootView.getHeight() - 200)) {
                                    v.animate().y(event.getRawY() + dialog.dragStartX).setDuration(0L).start();
                                    return handled;
                                }
                                CommentActionsDialog.dismissWithAnimation(dialog);
                            }
                        }
                        handled = false;
                    } else {
                        v.animate().y(dialog.dragStartY).setDuration(200L).start();
                    }
                } else if (event.getRawY() > dialog.rootView.getHeight() - v.getHeight()) {
                    dialog.dragStartX = v.getY() - event.getRawY();
                }
                return handled;
            }

            // Kind 4 drives SettingsSheetDialog with dragOffset and restY and follows the same
            // control flow as kind 2.
            case 4: {
                int action = event.getAction();
                boolean handled = true;
                SettingsSheetDialog dialog = (SettingsSheetDialog) target;
                if (action != MotionEvent.ACTION_DOWN) {
                    if (action != MotionEvent.ACTION_UP) {
                        if (action == MotionEvent.ACTION_MOVE) {
                            float rawY = event.getRawY();
                            float rootHeight = dialog.rootView.getHeight();
                            if (rawY > DensityUtil.systemBarHeight(dialog.requireContext()) + rootHeight - v.getHeight()) {
                                if (!(event.getRawY() > dialog.rootView.getHeight() - 200)) {
                                    v.animate().y(event.getRawY() + dialog.dragOffset).setDuration(0L).start();
                                    return handled;
                                }
                                SettingsSheetDialog.dismissWithAnimation(dialog);
                            }
                        }
                        handled = false;
                    } else {
                        v.animate().y(dialog.restY).setDuration(200L).start();
                    }
                } else if (event.getRawY() > dialog.rootView.getHeight() - v.getHeight()) {
                    dialog.dragOffset = v.getY() - event.getRawY();
                }
                return handled;
            }

            // Kind 5 drives CommentsDialogFragment: startX holds the vertical offset and startY
            // the rest position. It follows the same control flow as kind 0.
            case 5: {
                int action = event.getAction();
                boolean handled = true;
                CommentsDialogFragment dialog = (CommentsDialogFragment) target;
                if (action != MotionEvent.ACTION_DOWN) {
                    if (action != MotionEvent.ACTION_UP) {
                        if (action == MotionEvent.ACTION_MOVE) {
                            float rawY = event.getRawY();
                            float rootHeight = dialog.rootView.getHeight();
                            if (!(rawY > DensityUtil.systemBarHeight(dialog.requireContext()) + rootHeight - v.getHeight())) {
                                return handled;
                            }
                            if (!(event.getRawY() > dialog.rootView.getHeight() - 200)) {
                                v.animate().y(event.getRawY() + dialog.startX).setDuration(0L).start();
                                return handled;
                            }
                            CommentsDialogFragment.dismissWithAnimation(dialog);
                        }
                        handled = false;
                    } else {
                        v.animate().y(dialog.startY).setDuration(200L).start();
                    }
                } else if (event.getRawY() > dialog.rootView.getHeight() - v.getHeight()) {
                    dialog.startX = v.getY() - event.getRawY();
                }
                return handled;
            }

            // For any other kind, target is a DropDownPopup. Here x and y are relative to the
            // touched view and are compared with the popup's own size.
            default:
                int action = event.getAction();
                int x = (int) event.getX();
                int y = (int) event.getY();
                DropDownPopup host = (DropDownPopup) target;

                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        PopupWindow popupWindow = host.popup;
                        if (popupWindow != null && popupWindow.isShowing()) {
                            // The timer starts only for a press inside the popup's width and
                            // height while it is showing. A press exactly at x equal to the width
                            // counts as outside.
                            if (x >= 0 && x < host.popup.getWidth() && y >= 0 && y < host.popup.getHeight()) {
                                // resizeRunnable runs if the finger stays down for 250 ms. The UP
                                // branch removes it, so a shorter tap never triggers it.
                                host.handler.postDelayed(host.resizeRunnable, 250);
                            }
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                        host.handler.removeCallbacks(host.resizeRunnable);
                        break;
                }
                // Returning false lets the view's own touch handling also receive every popup
                // event.
                return false;
        }
    }
}
