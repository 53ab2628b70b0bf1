/*
 * Dismisses a dialog fragment's Dialog when the animation it listens to ends. The kind given to
 * the constructor picks the class the stored fragment is cast to: 0 AnnouncementDimensions, 1
 * ReplyDialog, 2 DraggableSheetDialog, 3 CommentActionsDialog, 4 SettingsSheetDialog, and any
 * other value CommentsDialogFragment. Only the end callback acts; the start, repeat and cancel
 * callbacks read kind and do nothing else.
 */
package app.picker;

import android.animation.Animator;

import androidx.fragment.app.DialogFragment;

import app.chat2.ReplyDialog;
import app.comments.dialog.CommentsDialogFragment;
import app.comments.ui2.CommentActionsDialog;
import app.settings2.SettingsSheetDialog;
import app.sheet.DraggableSheetDialog;

public final class DialogDismissListener implements Animator.AnimatorListener {
    /**
     * Must match the fragment's real class, because each case casts to a specific type and a
     * mismatch throws ClassCastException when the animation ends.
     */
    public final int kind;
    public final DialogFragment dialogFragment;

    public DialogDismissListener(DialogFragment dialogFragment, int kind) {
        this.kind = kind;
        this.dialogFragment = dialogFragment;
    }

    private void stepA(Animator animation) {
    }

    private void stepB(Animator animation) {
    }

    private void stepC(Animator animation) {
    }

    private void stepD(Animator animation) {
    }

    private void stepE(Animator animation) {
    }

    private void stepF(Animator animation) {
    }

    private void stepG(Animator animation) {
    }

    private void stepH(Animator animation) {
    }

    private void stepI(Animator animation) {
    }

    private void stepJ(Animator animation) {
    }

    private void stepK(Animator animation) {
    }

    private void stepL(Animator animation) {
    }

    private void stepM(Animator animation) {
    }

    private void stepN(Animator animation) {
    }

    private void stepO(Animator animation) {
    }

    private void stepP(Animator animation) {
    }

    private void stepQ(Animator animation) {
    }

    private void stepR(Animator animation) {
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        int phase = this.kind;
    }

    /**
     * getDialog can return null when the fragment has no dialog at that moment; in that case
     * nothing is dismissed.
     */
    @Override
    public final void onAnimationEnd(Animator animator) {
        int phase = this.kind;

        switch (phase) {
            case 0: {
                DialogFragment fragment = (AnnouncementDimensions) this.dialogFragment;
                if (fragment.getDialog() != null) {
                    fragment.getDialog().dismiss();
                }
                break;
            }

            case 1: {
                DialogFragment fragment = (ReplyDialog) this.dialogFragment;
                if (fragment.getDialog() != null) {
                    fragment.getDialog().dismiss();
                }
                break;
            }

            case 2: {
                DialogFragment fragment = (DraggableSheetDialog) this.dialogFragment;
                if (fragment.getDialog() != null) {
                    fragment.getDialog().dismiss();
                }
                break;
            }

            case 3: {
                DialogFragment fragment = (CommentActionsDialog) this.dialogFragment;
                if (fragment.getDialog() != null) {
                    fragment.getDialog().dismiss();
                }
                break;
            }

            case 4: {
                DialogFragment fragment = (SettingsSheetDialog) this.dialogFragment;
                if (fragment.getDialog() != null) {
                    fragment.getDialog().dismiss();
                }
                break;
            }

            // Kinds 5 and above and all negative kinds land here.
            default: {
                DialogFragment fragment = (CommentsDialogFragment) this.dialogFragment;
                if (fragment.getDialog() != null) {
                    fragment.getDialog().dismiss();
                }
                break;
            }
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
        int phase = this.kind;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        int phase = this.kind;
    }
}
