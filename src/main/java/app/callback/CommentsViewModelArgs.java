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

import broadcast.BroadcastRegistry;
import comments2.CommentFilter;
import comments2.ContentTab;
import comments2.LinkPair;
import comments2.SortOrder;
import comments2.TypefaceProvider;
import comments2.ViewMode;
import core.AppContext;
import realtime.RealtimeClient;
import savedstate.RegistryOwner;
import storage.PreferenceStore;
import app.garrazo.GarrazoCallback;
import app.garrazo.GarrazoViewModel;

/**
 * Builds one of two view models, chosen by factoryKind. Assign the public fields before a model is
 * requested, because b reads them on creation. Their types depend on the kind. For kind 0,
 * argumentOne must be a ContentTab and argumentTwo a LinkPair. For any other kind, argumentOne
 * must be a String, argumentTwo an Integer and sortOrder a ViewMode, or the casts throw
 * ClassCastException.
 */
public final class CommentsViewModelArgs extends AbstractSavedStateViewModelFactory {
    public final int factoryKind;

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
    public CommentsViewModelArgs(RegistryOwner owner, Bundle defaultArgs, int factoryKind) {
        super(owner, defaultArgs);
        this.factoryKind = factoryKind;
    }

    @Override
    public final ViewModel b(SavedStateHandle handle) {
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

                viewModel.containerName = this.containerId;
                ContentTab contentType = (ContentTab) this.argumentOne;
                viewModel.contentType = contentType;
                viewModel.savedStateHandle = handle;
                viewModel.containerInfo = (LinkPair) this.argumentTwo;
                viewModel.appConfig = this.settings;
                // A limit of 0 counts as unset and falls back to 10 per page. A null sortOrder
                // falls back to newest.
                viewModel.pageSize = this.limit == 0 ? 10 : this.limit;
                viewModel.sortOrder = this.sortOrder == null ? SortOrder.newest : (SortOrder) this.sortOrder;
                viewModel.threshold = 0;
                viewModel.sectionSize = 0;
                viewModel.languageCode = null;
                viewModel.containerId = UUID.fromString(AppContext.defaultSectionUuid);

                // Values already in the saved state override the factory fields. A recreated model
                // therefore keeps its container, page size and sort instead of going back to the
                // arguments.
                if (viewModel.savedStateHandle.contains("containerId")) {
                    viewModel.containerName = viewModel.savedStateHandle.get("containerId");
                }
                if (viewModel.savedStateHandle.contains("syndicationKey")) {
                    viewModel.languageCode = viewModel.savedStateHandle.get("syndicationKey");
                }
                if (viewModel.savedStateHandle.contains("sectionUUID")) {
                    viewModel.containerId = viewModel.savedStateHandle.get("sectionUUID");
                }
                if (viewModel.savedStateHandle.contains("articleMetadata")) {
                    viewModel.containerInfo = viewModel.savedStateHandle.get("articleMetadata");
                }
                // Only the raw settings are stored, so restoring wraps them in a new
                // TypefaceProvider.
                if (viewModel.savedStateHandle.contains("settings")) {
                    viewModel.appConfig = new TypefaceProvider(viewModel.savedStateHandle.get("settings"));
                }
                if (viewModel.savedStateHandle.contains("paginationSize")) {
                    viewModel.pageSize = viewModel.savedStateHandle.get("paginationSize");
                }
                if (viewModel.savedStateHandle.contains("selectedSort")) {
                    viewModel.sortOrder = viewModel.savedStateHandle.get("selectedSort");
                }
                if (viewModel.savedStateHandle.contains("repliesSize")) {
                    viewModel.sectionSize = viewModel.savedStateHandle.get("repliesSize");
                }
                if (viewModel.savedStateHandle.contains("featuredTabThreshold")) {
                    viewModel.threshold = viewModel.savedStateHandle.get("featuredTabThreshold");
                }
                if (viewModel.savedStateHandle.contains("containerType")) {
                    viewModel.contentType = viewModel.savedStateHandle.get("containerType");
                }

                // The resolved values are written back so the next recreation restores the same
                // state. appConfig must be non-null by now because its settings field is read.
                viewModel.savedStateHandle.set("syndicationKey", viewModel.languageCode);
                viewModel.savedStateHandle.set("containerId", viewModel.containerName);
                viewModel.savedStateHandle.set("sectionUUID", viewModel.containerId);
                viewModel.savedStateHandle.set("articleMetadata", viewModel.containerInfo);
                viewModel.savedStateHandle.set("paginationSize", viewModel.pageSize);
                viewModel.savedStateHandle.set("repliesSize", viewModel.sectionSize);
                viewModel.savedStateHandle.set("settings", viewModel.appConfig.settings);
                viewModel.savedStateHandle.set("selectedSort", viewModel.sortOrder);
                viewModel.savedStateHandle.set("containerType", viewModel.contentType);
                viewModel.savedStateHandle.set("featuredTabThreshold", viewModel.threshold);

                // This check runs after the restore, so a saved containerId can satisfy it even
                // when the factory field is blank. A null, empty or whitespace-only id throws
                // IllegalArgumentException.
                String containerId = viewModel.containerName;
                if (containerId == null || containerId.trim().isEmpty()) {
                    throw new IllegalArgumentException("containerId is invalid");
                }

                // The realtime client, visit counters, receivers and first load are set up only
                // when shouldInitialize returns true.
                if (viewModel.shouldInitialize()) {
                    // A failure to create the client is only printed, and the model is still
                    // returned. In that case realtimeClient is not assigned here and no listener
                    // is attached.
                    try {
                        RealtimeClient handlerSetup = viewModel.realtimeClient = new RealtimeClient();
                        handlerSetup.listener = viewModel;
                    } catch (URISyntaxException | KeyManagementException | NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    }

                    // The component name uses contentType from argumentOne, not the value restored
                    // from saved state.
                    String firstVisitTracking = (contentType == ContentTab.conversations) ? "vf-conversations" : "vf-livereviews";
                    viewModel.analytics.setComponentName(firstVisitTracking);

                    PreferenceStore visitLogger = viewModel.visitStore;
                    visitLogger.getClass();

                    // All visit keys are prefixed with the container id. The firstVisit key has no
                    // hyphen, unlike the other two. firstVisit is written only while the stored
                    // value is still 0.
                    long nowMs = System.currentTimeMillis();
                    // firstVisit
                    if (((SharedPreferences) visitLogger.preferences).getLong(containerId + "firstVisit", 0) == 0) {
                        ((SharedPreferences.Editor) visitLogger.editor).putLong(containerId + "firstVisit", nowMs).apply();
                    }
                    // numberVisits
                    long visits = ((SharedPreferences) visitLogger.preferences).getLong(containerId + "-numberVisits", 0);
                    // A count of 0 means no earlier visit and stores 1. Otherwise the count goes
                    // up by one, for example 3 becomes 4. lastVisit is overwritten on every
                    // initialization.
                    if (visits == 0) {
                        ((SharedPreferences.Editor) visitLogger.editor).putLong(containerId + "-numberVisits", 1).apply();
                    } else {
                        ((SharedPreferences.Editor) visitLogger.editor)
                            .putLong(androidx.compose.material.a_2.q(containerId, "-numberVisits"), visits + 1).apply();
                    }
                    // lastVisit
                    ((SharedPreferences.Editor) visitLogger.editor).putLong(containerId + "-lastVisit", nowMs).apply();

                    BroadcastRegistry.get(AppContext.context)
                        .register(viewModel.refreshObserver, new IntentFilter("USER_AUTH_CHANGE"));
                    BroadcastRegistry.get(AppContext.context)
                        .register(viewModel.logoutObserver, new IntentFilter("REFRESH_NOTIFICATIONS"));
                    // loginObserver is registered for both USER_MUTED and USER_UNMUTED.
                    BroadcastRegistry.get(AppContext.context)
                        .register(viewModel.loginObserver, new IntentFilter("USER_MUTED"));
                    BroadcastRegistry.get(AppContext.context)
                        .register(viewModel.loginObserver, new IntentFilter("USER_UNMUTED"));

                    // Comments load first. loadUserData runs only when auth.B() returns true.
                    viewModel.refreshComments(false);
                    if (viewModel.auth.B()) {
                        viewModel.loadUserData();
                    }
                }
                return viewModel;
            }
            default: {
                GarrazoViewModel viewModel = new GarrazoViewModel(this.application);
                viewModel.impressionIds = new ArrayList<>();
                viewModel.items = new ArrayList<>();
                viewModel.hasMore = false;
                viewModel.loaded = false;
                // minItems starts as null and changes only if "daysPublished" is present in the
                // saved state.
                viewModel.maxCount = 2;
                viewModel.savedStateHandle = handle;
                viewModel.viewId = UUID.fromString(AppContext.defaultSectionUuid);

                viewModel.pageId = this.containerId;
                viewModel.title = (String) this.argumentOne;
                viewModel.position = this.limit;
                viewModel.minItems = null;
                viewModel.maxItems = (Integer) this.argumentTwo;
                viewModel.listener = (ViewMode) this.sortOrder;
                viewModel.adapter = this.settings;

                viewModel.analytics.setComponentName("vf-content-garrazo");

                if (viewModel.savedStateHandle.contains("containerId")) {
                    viewModel.pageId = viewModel.savedStateHandle.get("containerId");
                }
                if (viewModel.savedStateHandle.contains("sectionUUID")) {
                    viewModel.viewId = viewModel.savedStateHandle.get("sectionUUID");
                }
                if (viewModel.savedStateHandle.contains("limit")) {
                    viewModel.position = viewModel.savedStateHandle.get("limit");
                }
                if (viewModel.savedStateHandle.contains("trendWindow")) {
                    viewModel.maxItems = viewModel.savedStateHandle.get("trendWindow");
                }
                if (viewModel.savedStateHandle.contains("sortedBy")) {
                    viewModel.listener = viewModel.savedStateHandle.get("sortedBy");
                }
                if (viewModel.savedStateHandle.contains("daysPublished")) {
                    viewModel.minItems = viewModel.savedStateHandle.get("daysPublished");
                }
                if (viewModel.savedStateHandle.contains("settings")) {
                    viewModel.adapter = new TypefaceProvider(viewModel.savedStateHandle.get("settings"));
                }
                if (viewModel.savedStateHandle.contains("title")) {
                    viewModel.title = viewModel.savedStateHandle.get("title");
                }

                // The saved-state keys differ from the field names. position is stored under
                // "limit", maxItems under "trendWindow", listener under "sortedBy" and minItems
                // under "daysPublished". The restore above must use the same keys.
                viewModel.savedStateHandle.set("containerId", viewModel.pageId);
                viewModel.savedStateHandle.set("sectionUUID", viewModel.viewId);
                viewModel.savedStateHandle.set("limit", viewModel.position);
                viewModel.savedStateHandle.set("trendWindow", viewModel.maxItems);
                viewModel.savedStateHandle.set("sortedBy", viewModel.listener);
                viewModel.savedStateHandle.set("daysPublished", viewModel.minItems);
                viewModel.savedStateHandle.set("settings", viewModel.adapter.settings);
                viewModel.savedStateHandle.set("title", viewModel.title);

                // Unlike the comments model, this load starts on every creation. Results arrive
                // through GarrazoCallback.
                viewModel.repository.loadTrending(viewModel.viewId, viewModel.position, viewModel.minItems, viewModel.maxItems, viewModel.listener, new GarrazoCallback(viewModel));

                return viewModel;
            }
        }
    }
}
