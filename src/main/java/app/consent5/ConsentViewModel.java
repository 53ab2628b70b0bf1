/*
 * A view model whose constructor copies service references from static AppContext2 fields into
 * final fields. The constructor also obtains a comments session and creates its own Gson instance.
 * Its one method decides from the bootstrap settings whether the banner should be shown.
 */
package app.consent5;

import sdk.AppContext2;

import app.segment.SegmentDefaults;

import storage.PreferenceStore;

import app.analytics2.AnalyticsTracker;

import app.container.ContainerLoader;

import app.bootstrap.BootstrapResponse;

import com.google.gson.Gson;

import app.onetrust.consent.OtPropertyMerger;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.SavedStateHandle;

import com.google.firebase.messaging.SessionHolder;

import sdk.ProfileCache;

import java.util.UUID;

public class ConsentViewModel extends AndroidViewModel {
    public final BootstrapResponse cmpSettings;
    public final PreferenceStore prefsStore;
    /**
     * Both this field and dialogHandler are set from AppContext2.profiles, so they refer to the
     * same object.
     */
    public final ProfileCache tagHolder;
    public final ProfileCache dialogHandler;
    public final SessionHolder messagingToken;
    public final AnalyticsTracker vendorList;
    public final ContainerLoader purposeList;
    public final OtPropertyMerger storageList;
    public final SegmentDefaults legalList;
    public final Gson httpClient;
    /**
     * The constructor does not assign this field, so it starts out null.
     */
    public SavedStateHandle savedState;

    public ConsentViewModel(Application application) {
        super(application);
        UUID.randomUUID();
        this.cmpSettings = AppContext2.bootstrap;
        this.vendorList = AppContext2.analytics;
        this.purposeList = AppContext2.chatLoader;
        this.tagHolder = AppContext2.profiles;
        this.storageList = AppContext2.commentService;
        this.legalList = AppContext2.reviewService;
        this.prefsStore = AppContext2.prefsStore;
        this.dialogHandler = AppContext2.profiles;
        this.messagingToken = SessionHolder.commentsSession();
        this.httpClient = new Gson();
    }

    /**
     * The result is read from the bootstrap reference captured at construction.
     */
    public final boolean shouldShowBanner() {
        BootstrapResponse.BootstrapResult bootstrapResult = this.cmpSettings.result;
        // If there is no bootstrap result yet, the banner shows. Otherwise only an sdkEnabled of
        // exactly 1 returns true, and a null or 0 returns false. Calling equals on
        // Integer.valueOf(1) means a null sdkEnabled is never unboxed.
        return bootstrapResult == null || Integer.valueOf(1).equals(bootstrapResult.settings.sdkEnabled);
    }
}
