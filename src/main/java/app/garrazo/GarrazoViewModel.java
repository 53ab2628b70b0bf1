package app.garrazo;

import android.app.Application;

import app.callback.FollowButtonListener;
import app.consent5.ConsentViewModel;
import app.feed3.ContainerFragment;

import java.util.ArrayList;
import java.util.UUID;

import comments2.TypefaceProvider;
import comments2.ViewMode;

/**
 * Shared state for the garrazo view and its callbacks. items and impressionIds are appended
 * in place by those callbacks.
 */
public final class GarrazoViewModel extends ConsentViewModel {
    public boolean lastPage;
    public boolean loaded;
    public int maxCount;
    public String pageId;
    public String title;
    public int position;
    public TypefaceProvider typefaceProvider;
    public UUID viewId;
    public ArrayList items;
    public GarrazoView errorView;

    public FollowButtonListener config;
    public ViewMode listener;
    public GarrazoView view;
    public Integer minItems;
    public Integer maxItems;
    public ArrayList impressionIds;
    public ContainerFragment repository;

    @Override
    public final void onCleared() {
        super.onCleared();
        // Uses the same vf-content-garrazo key as this model's tracking events.
        this.vendorList.decrementAction("vf-content-garrazo");
    }

    public GarrazoViewModel(Application application) {
        super(application);
    }
}
