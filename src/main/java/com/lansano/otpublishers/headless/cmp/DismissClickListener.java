/*
 * A dialog button listener that dismisses the given BorderContent on any button press; it ignores
 * which button was pressed, and with a null dialog the click does nothing.
 */
package com.lansano.otpublishers.headless.cmp;

import dialog.BorderContent;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public final BorderContent dialog;

    public DismissClickListener(BorderContent borderContent) {
        this.dialog = borderContent;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        BorderContent borderContent = this.dialog;
        if (borderContent != null) {
            borderContent.dismiss();
        }
    }
}
