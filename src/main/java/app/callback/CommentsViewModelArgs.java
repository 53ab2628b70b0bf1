/*
 * Builds view models through AndroidX's saved-state factory, so each model gets a SavedStateHandle
 * that outlives process recreation. The caller fills the public fields before create runs, and
 * factoryKind decides how they are read. Each branch applies defaults, overlays the caller's
 * fields, then overlays values already in the saved state. It then writes the resolved values back
 * so a later recreation restores the same configuration. Only after that does loading start: the
 * comments model registers receivers, records visits and loads comments when ready, while the
 * other model requests trending items.
 */
package app.callback;

import android.app.Application;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import java.io.Serializable;
import java.net.URISyntaxException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.UUID;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import comments2.CommentFilter;
import comments2.ContentTab;
import comments2.LinkPair;
import comments2.SortOrder;
import comments2.TypefaceProvider;
import comments2.ViewMode;
import sdk.AppContext2;
import realtime.RealtimeClient;
import androidx.savedstate.SavedStateRegistryOwner;
import storage.PreferenceStore;
import app.garrazo.GarrazoViewModel;
import app.garrazo.TrendingCallback;

public final class CommentsViewModelArgs extends AbstractSavedStateViewModelFactory {
    public final int factoryKind;

    /**
     * These inputs are reused per kind. For kind 0, argumentOne is a ContentTab, argumentTwo a
     * LinkPair, sortOrder a SortOrder, limit the page size and containerId the container name. For
     * other kinds they are the title String, the Integer trendWindow, a ViewMode, the position and
     * the page id. A value of the wrong type fails its cast in create.
     */
    public Object argumentOne;
    public Serializable argumentTwo;
    public Application application;
    public Enum sortOrder;
    public int limit;
    public String containerId;
    public TypefaceProvider settings;

    /**
     * factoryKind 0 produces a CommentsViewModel and every other value a GarrazoViewModel.
     */
    public CommentsViewModelArgs(SavedStateRegistryOwner owner, Bundle defaultArgs, int factoryKind) {
        super(owner, defaultArgs);
        this.factoryKind = factoryKind;
    }

    @Override
    protected final <T extends ViewModel> T create(String key, Class<T> modelClass, SavedStateHandle handle) {
        switch (factoryKind) {
            case 0: {
                CommentsViewModel viewModel = new CommentsViewModel(this.application);
                viewModel.pageSize = 10;
                viewModel.totalCount = 0;
                viewModel.handler = new Handler(Looper.getMainLooper());
                viewModel.currentFilter = CommentFilter.allComments;
                viewModel.sortOrder = SortOrder.newest;
                viewModel.allComments = new ArrayList<>();
                viewModel.featuredComments = new ArrayList<>();
                viewModel.pageIndex = 3;
                viewModel.featuredLoaded = true;
                viewModel.allLoading = false;
                viewModel.featuredLoading = false;
                viewModel.newCommentCount = 0;
                viewModel.pendingComments = new ArrayList<>();
                viewModel.trackedIds = new ArrayList<>();

                viewModel.loginObserver = new RefreshReceiver(viewModel, 0);
                viewModel.logoutObserver = new RefreshReceiver(viewModel, 1);
                viewModel.refreshObserver = new RefreshReceiver(viewModel, 2);

                // Caller fields override the defaults set above. A limit of 0 still gives 10
                // comments per page, and a null sortOrder gives newest.
                viewModel.containerName = this.containerId;
                ContentTab contentType = (ContentTab) this.argumentOne;
                viewModel.contentType = contentType;
                viewModel.savedState = handle;
                viewModel.containerInfo = (LinkPair) this.argumentTwo;
                viewModel.appConfig = this.settings;
                viewModel.pageSize = this.limit == 0 ? 10 : this.limit;
                viewModel.sortOrder = this.sortOrder == null ? SortOrder.newest : (SortOrder) this.sortOrder;
                viewModel.threshold = 0;
                viewModel.sectionSize = 0;
                viewModel.languageCode = null;
                // siteId must parse as a UUID, or UUID.fromString throws here.
                viewModel.containerId = UUID.fromString(AppContext2.siteId);

                // Saved-state values win over the caller's fields, so a recreated model keeps its
                // earlier configuration. For example, a restored paginationSize of 25 replaces a
                // limit of 10.
                if (viewModel.savedState.contains("containerId")) {
                    viewModel.containerName = viewModel.savedState.get("containerId");
                }
                if (viewModel.savedState.contains("syndicationKey")) {
                    viewModel.languageCode = viewModel.savedState.get("syndicationKey");
                }
                if (viewModel.savedState.contains("sectionUUID")) {
                    viewModel.containerId = viewModel.savedState.get("sectionUUID");
                }
                if (viewModel.savedState.contains("articleMetadata")) {
                    viewModel.containerInfo = viewModel.savedState.get("articleMetadata");
                }
                if (viewModel.savedState.contains("settings")) {
                    // Settings are stored as the raw settings object and wrapped in a new
                    // TypefaceProvider on restore.
                    viewModel.appConfig = new TypefaceProvider(viewModel.savedState.get("settings"));
                }
                if (viewModel.savedState.contains("paginationSize")) {
                    viewModel.pageSize = viewModel.savedState.get("paginationSize");
                }
                if (viewModel.savedState.contains("selectedSort")) {
                    viewModel.sortOrder = viewModel.savedState.get("selectedSort");
                }
                if (viewModel.savedState.contains("repliesSize")) {
                    viewModel.sectionSize = viewModel.savedState.get("repliesSize");
                }
                if (viewModel.savedState.contains("featuredTabThreshold")) {
                    viewModel.threshold = viewModel.savedState.get("featuredTabThreshold");
                }
                if (viewModel.savedState.contains("containerType")) {
                    viewModel.contentType = viewModel.savedState.get("containerType");
                }

                // Writing all ten resolved values back keeps the handle complete for the next
                // creation. appConfig must be non-null by now, because its settings field is read.
                viewModel.savedState.set("syndicationKey", viewModel.languageCode);
                viewModel.savedState.set("containerId", viewModel.containerName);
                viewModel.savedState.set("sectionUUID", viewModel.containerId);
                viewModel.savedState.set("articleMetadata", viewModel.containerInfo);
                viewModel.savedState.set("paginationSize", viewModel.pageSize);
                viewModel.savedState.set("repliesSize", viewModel.sectionSize);
                viewModel.savedState.set("settings", viewModel.appConfig.settings);
                viewModel.savedState.set("selectedSort", viewModel.sortOrder);
                viewModel.savedState.set("containerType", viewModel.contentType);
                viewModel.savedState.set("featuredTabThreshold", viewModel.threshold);

                String containerId = viewModel.containerName;
                // Validation runs only after the saved state is written. A null, empty or
                // all-space name such as "  " throws IllegalArgumentException, and no model is
                // returned.
                if (containerId == null || containerId.trim().isEmpty()) {
                    throw new IllegalArgumentException("containerId is invalid");
                }

                // Nothing below starts unless isReady() is true, but the model is returned either
                // way.
                if (viewModel.isReady()) {
                    try {
                        // If construction throws one of the caught exceptions, the trace is
                        // printed and neither repository nor listener is set. Setup still
                        // continues.
                        RealtimeClient handlerSetup = viewModel.repository = new RealtimeClient();
                        handlerSetup.listener = viewModel;
                    } catch (URISyntaxException | KeyManagementException | NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    }

                    // This label comes from the ContentTab passed in argumentOne, not from any
                    // containerType restored above.
                    String firstVisitTracking = (contentType == ContentTab.conversations) ? "vf-conversations" : "vf-livereviews";
                    viewModel.vendorList.incrementAction(firstVisitTracking);

                    PreferenceStore visitLogger = viewModel.prefsStore;
                    visitLogger.getClass();

                    long nowMs = System.currentTimeMillis();
                    // firstVisit
                    if (visitLogger.preferences.getLong(containerId + "firstVisit", 0) == 0) {
                        visitLogger.editor.putLong(containerId + "firstVisit", nowMs).apply();
                    }
                    // numberVisits
                    long visits = visitLogger.preferences.getLong(containerId + "-numberVisits", 0);
                    // Both branches store visits + 1. A missing count becomes 1, and a stored 4
                    // becomes 5.
                    if (visits == 0) {
                        visitLogger.editor.putLong(containerId + "-numberVisits", 1).apply();
                    } else {
                        visitLogger.editor
                            .putLong(containerId + "-numberVisits", visits + 1).apply();
                    }
                    // lastVisit
                    visitLogger.editor.putLong(containerId + "-lastVisit", nowMs).apply();

                    // Each action maps to one receiver: USER_AUTH_CHANGE to refreshObserver and
                    // REFRESH_NOTIFICATIONS to logoutObserver. Both USER_MUTED and USER_UNMUTED go
                    // to loginObserver. LocalBroadcastManager delivers only broadcasts sent within
                    // this process.
                    LocalBroadcastManager.getInstance(AppContext2.context)
                        .registerReceiver(viewModel.refreshObserver, new IntentFilter("USER_AUTH_CHANGE"));
                    LocalBroadcastManager.getInstance(AppContext2.context)
                        .registerReceiver(viewModel.logoutObserver, new IntentFilter("REFRESH_NOTIFICATIONS"));
                    LocalBroadcastManager.getInstance(AppContext2.context)
                        .registerReceiver(viewModel.loginObserver, new IntentFilter("USER_MUTED"));
                    LocalBroadcastManager.getInstance(AppContext2.context)
                        .registerReceiver(viewModel.loginObserver, new IntentFilter("USER_UNMUTED"));

                    // Comments load first. loadUserData runs only when auth.isSignedIn() returns true.
                    viewModel.refreshComments(false);
                    // The user's own comment is requested only for a signed-in token, and only
                    // after the comment refresh has started.
                    if (viewModel.messagingToken.isSignedIn()) {
                        viewModel.loadUserComment();
                    }
                }
                return (T) viewModel;
            }
            default: {
                // Other kinds build the trending model. Its defaults include maxCount 2 and no
                // minItems.
                GarrazoViewModel viewModel = new GarrazoViewModel(this.application);
                viewModel.impressionIds = new ArrayList<>();
                viewModel.items = new ArrayList<>();
                viewModel.lastPage = false;
                viewModel.loaded = false;
                viewModel.maxCount = 2;
                viewModel.savedState = handle;
                viewModel.viewId = UUID.fromString(AppContext2.siteId);

                viewModel.pageId = this.containerId;
                viewModel.title = (String) this.argumentOne;
                viewModel.position = this.limit;
                viewModel.minItems = null;
                viewModel.maxItems = (Integer) this.argumentTwo;
                viewModel.listener = (ViewMode) this.sortOrder;
                viewModel.typefaceProvider = this.settings;

                // The visit action is counted before saved state is read, so it runs on every
                // creation, restores included, with no isReady check.
                viewModel.vendorList.incrementAction("vf-content-garrazo");

                // Restored keys override the caller's fields. limit sets position, trendWindow
                // sets maxItems, sortedBy sets the ViewMode listener and daysPublished sets
                // minItems.
                if (viewModel.savedState.contains("containerId")) {
                    viewModel.pageId = viewModel.savedState.get("containerId");
                }
                if (viewModel.savedState.contains("sectionUUID")) {
                    viewModel.viewId = viewModel.savedState.get("sectionUUID");
                }
                if (viewModel.savedState.contains("limit")) {
                    viewModel.position = viewModel.savedState.get("limit");
                }
                if (viewModel.savedState.contains("trendWindow")) {
                    viewModel.maxItems = viewModel.savedState.get("trendWindow");
                }
                if (viewModel.savedState.contains("sortedBy")) {
                    viewModel.listener = viewModel.savedState.get("sortedBy");
                }
                if (viewModel.savedState.contains("daysPublished")) {
                    viewModel.minItems = viewModel.savedState.get("daysPublished");
                }
                if (viewModel.savedState.contains("settings")) {
                    viewModel.typefaceProvider = new TypefaceProvider(viewModel.savedState.get("settings"));
                }
                if (viewModel.savedState.contains("title")) {
                    viewModel.title = viewModel.savedState.get("title");
                }

                // All eight keys are written back, including null ones such as daysPublished when
                // it was never supplied.
                viewModel.savedState.set("containerId", viewModel.pageId);
                viewModel.savedState.set("sectionUUID", viewModel.viewId);
                viewModel.savedState.set("limit", viewModel.position);
                viewModel.savedState.set("trendWindow", viewModel.maxItems);
                viewModel.savedState.set("sortedBy", viewModel.listener);
                viewModel.savedState.set("daysPublished", viewModel.minItems);
                viewModel.savedState.set("settings", viewModel.typefaceProvider.settings);
                viewModel.savedState.set("title", viewModel.title);

                // Unlike the comments model, this load starts on every creation. Results arrive
                // through TrendingCallback.
                viewModel.storageList.loadTrending(viewModel.viewId, viewModel.position, viewModel.minItems, viewModel.maxItems, viewModel.listener, new TrendingCallback(viewModel));

                return (T) viewModel;
            }
        }
    }
}
