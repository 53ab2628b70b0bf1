/*
 * Handles the outcome of a garrazo content request for a view model. On failure, a null response
 * or a null item list, it hides the loading view and shows the fallback. On success it appends the
 * new items to the model's shared list and counts the holders that have a container. It then
 * builds an ad-tracking ingest request if errorView is set, and passes the full list to the view.
 */
package app.garrazo;

import android.view.View;

import app.analytics2.AnalyticsTracker;
import app.callbacks.ResponseCallback;
import app.model.GarrazoResponse;

import java.util.UUID;

import analytics.event.EventAdData;
import analytics.event.IngestRequest;
import comments2.ContainerHolder;

public final class GarrazoCallback implements ResponseCallback {

    public GarrazoCallback(GarrazoViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public final GarrazoViewModel viewModel;

    @Override
    public final void onFailure() {
        // Failure swaps the loading view for the fallback and leaves the items untouched.
        GarrazoView view = this.viewModel.view;
        view.loadingView.setVisibility(View.GONE);
        view.fallbackView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onSuccess(GarrazoResponse response) {

        int count;
        GarrazoViewModel viewModel = this.viewModel;
        // A null response or null item list takes the same fallback path as onFailure. An empty
        // list still counts as success.
        if (response != null && response.items != null) {
            viewModel.loaded = true;
            // With maxCount 10, a page of 10 items is marked last and a page of 11 is not.
            viewModel.lastPage = response.items.size() <= viewModel.maxCount;
            for (GarrazoResponse.Item garrazo : response.items) {
                String pageId = viewModel.pageId;
                // Drops the item whose contentId equals the page being shown, and keeps every item
                // when pageId is null. New holders are appended after the ones earlier pages
                // added.
                if (pageId == null || !pageId.equals(garrazo.contentId)) {
                    viewModel.items.add(new ContainerHolder(garrazo, null));
                }
            }
            if (!viewModel.items.isEmpty()) {
                // Counts holders whose container is set across the whole accumulated list, not
                // just this page.
                count = 0;
                for (int i = 0; i < viewModel.items.size(); i++) {
                    if (((ContainerHolder) viewModel.items.get(i)).container != null) {
                        count++;
                    }
                }
                // Tracking only happens when errorView is set. showItems runs either way.
                if (viewModel.errorView != null) {
                    AnalyticsTracker tracker = viewModel.vendorList;
                    String str = viewModel.pageId;
                    UUID uuid = viewModel.viewId;
                    // Index and total both take the item total, while first position and interval
                    // both take count. For example, 5 items with 2 containers give index 5, total
                    // 5, first position 2 and interval 2.
                    Integer integer = viewModel.items.size();
                    Integer integer2 = count;
                    Integer size = viewModel.items.size();
                    Integer integer3 = count;
                    EventAdData adData = new EventAdData(0);
                    adData.setCustomIntegration();
                    adData.setIndex(integer);
                    adData.setFirstPromoPosition(integer2);
                    adData.resetAdsEnabled();
                    adData.setTotalCount(size);
                    adData.setPromoInterval(integer3);
                    adData.resetScrollDepth();
                    adData.setLimit(null);
                    adData.setThreadTypeMain();
                    adData.setChildLimit(null);
                    IngestRequest ingestRequest = new IngestRequest();
                    // sessionId must hold a UUID here, and its string form becomes the event
                    // session id.
                    ingestRequest.setEventSessionUuid(((UUID) tracker.sessionId).toString());
                    ingestRequest.setContentContainerType("vf-content-garrazo");
                    ingestRequest.setWidgetType("vf-content-garrazo");
                    ingestRequest.setAdData(adData);
                    ingestRequest.setEventType("analytics.trackAd");
                    ingestRequest.setMeta(tracker.buildSessionInfo(str, uuid, null, null));
                    ingestRequest.setView(tracker.buildVisitorInfo(str));
                    // fillEventDefaults is the last call made on the request in this method.
                    tracker.fillEventDefaults(ingestRequest);
                }
            }
            // Always receives the full accumulated list, including items from earlier pages.
            viewModel.view.showItems(viewModel.items);
            return;
        }
        GarrazoView view = viewModel.view;
        view.loadingView.setVisibility(View.GONE);
        view.fallbackView.setVisibility(View.VISIBLE);
    }
}
