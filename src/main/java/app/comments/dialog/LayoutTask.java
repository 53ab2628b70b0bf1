/*
 * Runnable that changes the layout of a CommentsDialogFragment according to a mode fixed at
 * construction: mode 0 stores the current Y of containerRight in the fragment's startEventY, and
 * any other mode resizes separatorRight.
 */
package app.comments.dialog;

import android.widget.RelativeLayout;

public final class LayoutTask implements Runnable {
    public final int mode;
    public final CommentsDialogFragment owner;

    public LayoutTask(CommentsDialogFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                CommentsDialogFragment commentsDialogFragment = this.owner;
                commentsDialogFragment.startEventY = commentsDialogFragment.containerRight.getY();
                break;
            default:
                CommentsDialogFragment commentsDialogFragment2 = this.owner;
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) commentsDialogFragment2.separatorRight.getLayoutParams();
                // Height is the vertical gap from overlayRight down to containerRight, truncated
                // by the int cast; e.g. Y values 812.6 and 200.0 give 612.
                layoutParams.height = (int) (commentsDialogFragment2.containerRight.getY() - commentsDialogFragment2.overlayRight.getY());
                commentsDialogFragment2.separatorRight.setLayoutParams(layoutParams);
                break;
        }
    }
}
