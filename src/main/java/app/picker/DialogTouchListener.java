package app.picker;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import app.comments.dialog.CommentsDialogFragment;
import app.comments.ui2.CommentActionsDialog;
import util.DensityUtil;

/**
 * Drags a comment dialog's sheet (the comment dialogs' roles of the R8-merged ViewTouchListener):
 * kind 3 the message actions sheet (CommentActionsDialog), 5 the reply dialog
 * (CommentsDialogFragment). A press low on the sheet records its offset, a move follows the finger
 * and closes the dialog within 200 px of the bottom, a release puts the sheet back at rest.
 */
public final class DialogTouchListener implements View.OnTouchListener {
    public final Object target;
    public final int kind;

    public DialogTouchListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (kind == 3) {
            CommentActionsDialog dialog = (CommentActionsDialog) target;
            float[] offset = {dialog.dragStartX};
            boolean handled = drag(v, event, dialog.rootView, dialog.dragStartY, offset, () -> CommentActionsDialog.dismissWithAnimation(dialog));
            dialog.dragStartX = offset[0];
            return handled;
        }
        CommentsDialogFragment dialog = (CommentsDialogFragment) target;
        float[] offset = {dialog.startEventX};
        boolean handled = drag(v, event, dialog.rootView, dialog.startEventY, offset, () -> CommentsDialogFragment.dismissWithAnimation(dialog));
        dialog.startEventX = offset[0];
        return handled;
    }

    private static boolean drag(View v, MotionEvent event, View root, float restY, float[] offset, Runnable dismiss) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            if (event.getRawY() > root.getHeight() - v.getHeight()) {
                offset[0] = v.getY() - event.getRawY();
            }
            return true;
        }
        if (action == MotionEvent.ACTION_UP) {
            v.animate().y(restY).setDuration(200L).start();
            return true;
        }
        if (action == MotionEvent.ACTION_MOVE && event.getRawY() > DensityUtil.systemBarHeight(v.getContext()) + root.getHeight() - v.getHeight()) {
            if (!(event.getRawY() > root.getHeight() - 200)) {
                v.animate().y(event.getRawY() + offset[0]).setDuration(0L).start();
                return true;
            }
            dismiss.run();
        }
        return false;
    }
}
