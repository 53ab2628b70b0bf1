/*
 * On every scroll change, records an ad-view impression for each garrazo item whose container is
 * at least partly visible. Each item id is recorded once, using the view model's impressionIds as
 * the shared list of ids already tracked.
 */
package app.garrazo;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.UUID;

import comments2.ContainerHolder;

public final class ScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    public final GarrazoView owner;

    public ScrollListener(GarrazoView garrazoView) {
        this.owner = garrazoView;
    }

    @Override // android.view.ViewTreeObserver.OnScrollChangedListener
    public final void onScrollChanged() {
        // A single Rect is reused, and getLocalVisibleRect overwrites it for each item.
        Rect rect = new Rect();
        GarrazoView garrazoView = this.owner;
        garrazoView.scrollContainer.getHitRect(rect);
        for (int i = 0; i < garrazoView.viewModel.items.size(); i++) {
            ContainerHolder containerHolder = (ContainerHolder) garrazoView.viewModel.items.get(i);
            View view = containerHolder.container;
            // True when any part of the container is visible on screen. Holders without a
            // container are skipped.
            if (view != null && view.getLocalVisibleRect(rect)) {
                GarrazoViewModel garrazoViewModel = garrazoView.viewModel;
                ArrayList arrayList = garrazoViewModel.impressionIds;
                UUID uuid = containerHolder.id;
                // impressionIds is a list, so repeats are avoided by a linear contains check on
                // each scroll event.
                if (!arrayList.contains(uuid)) {
                    garrazoViewModel.impressionIds.add(uuid);
                    // The item index i is passed in two positions, followed by the total item
                    // count. The third of 7 items sends 2, 2 and 7.
                    garrazoViewModel.vendorList.trackAdView(garrazoViewModel.pageId, garrazoViewModel.viewId, null, "vf-content-garrazo", "vf-content-garrazo", null, i, i, null, null, garrazoViewModel.items.size(), 0);
                }
            }
        }
    }
}
