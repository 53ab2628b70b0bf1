package app.picker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.fragment.app.DialogFragment;

/**
 * Dismisses a sheet's dialog once its closing animation ends (the comment dialogs' role of the
 * R8-merged DialogDismissListener, whose cases all do this); a dialog not made yet or gone is left.
 */
public final class SheetDismissListener extends AnimatorListenerAdapter {
    public final DialogFragment dialogFragment;

    public SheetDismissListener(DialogFragment dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (this.dialogFragment.getDialog() != null) {
            this.dialogFragment.getDialog().dismiss();
        }
    }
}
