/*
 * Serves clicks for the IVS player controls and for the quality sheet's cancel button, with kind
 * choosing the handler and the type the untyped target is cast to at click time.
 */
package com.vl.talrebex.playersdk.views.ivs;

import android.view.View;

public final class IVSClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public IVSClickListener(Object target, int index) {
        this.kind = index;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Kinds 0 to 4 need an IVSVLPlayer target; 5 and any other value need a
        // PlayerQualitySheetDialog, and a mismatched pair throws ClassCastException on the first
        // click.
        switch (this.kind) {
            case 0:
                IVSVLPlayer.onPlayPauseClick((IVSVLPlayer) this.target, view);
                return;
            case 1:
                IVSVLPlayer.onRewindClick((IVSVLPlayer) this.target, view);
                return;
            case 2:
                IVSVLPlayer.onForwardClick((IVSVLPlayer) this.target, view);
                return;
            case 3:
                IVSVLPlayer.onCaptionClick((IVSVLPlayer) this.target, view);
                return;
            case 4:
                IVSVLPlayer.onQualityClick((IVSVLPlayer) this.target, view);
                return;
            default:
                PlayerQualitySheetDialog.onCancelClick((PlayerQualitySheetDialog) this.target, view);
                return;
        }
    }
}
