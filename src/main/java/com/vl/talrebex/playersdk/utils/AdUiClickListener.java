/*
 * Passes every click straight to AdUiUpdater.onInfoClick with the clicked view, keeping no state.
 */
package com.vl.talrebex.playersdk.utils;

import android.view.View;

public final class AdUiClickListener implements View.OnClickListener {
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AdUiUpdater.onInfoClick(view);
    }
}
