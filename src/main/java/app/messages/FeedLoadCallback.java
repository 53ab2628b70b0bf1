/*
 * Turns a trending response into entries in the view model's archived group, then clears the
 * loading flag and refreshes.
 */
package app.messages;

import comments2.ViewState;

import java.util.Iterator;

import listeners.TrendingListener;

import trending.TrendingResponse;

public final class FeedLoadCallback implements TrendingListener {
    public final MessageListViewModel viewModel;

    public FeedLoadCallback(MessageListViewModel messageListViewModel) {
        this.viewModel = messageListViewModel;
    }

    /**
     * On failure nothing is added and only a refresh runs.
     */
    @Override
    public final void onFailure() {
        this.viewModel.refresh();
    }

    @Override
    public final void onSuccess(TrendingResponse response) {
        // Items are appended after any existing entries and never replace them. For example, three
        // items add three stage 1 ViewStates. An empty list adds nothing but still runs the reset
        // steps below.
        Iterator it = response.items.iterator();
        while (it.hasNext()) {
            TrendingResponse.TrendingItem item = (TrendingResponse.TrendingItem) it.next();
            ViewState viewState = new ViewState();
            viewState.stage = 1;
            viewState.holder = item;
            this.viewModel.archivedGroup.items.add(viewState);
        }
        this.viewModel.loading = false;
        this.viewModel.olderLoader.refreshItems();
        this.viewModel.olderLoader.stopLoading();
        this.viewModel.refresh();
    }
}
