package app.consent5;

import app.core.AppContext2;

import app.segment.SegmentDefaults;

import app.usecase.GetUserUseCase;

import app.analytics2.AnalyticsTracker;

import app.auth5.AuthManager;

import app.bootstrap.BootstrapResponse;

import app.json.JsonParser;

import app.onetrust.consent.OtPropertyMerger;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.d0_2;

import com.google.firebase.messaging.r_2;

import com.lansano.otpublishers.headless.cmp.ui.mobile.fragments.b_2;

import java.util.UUID;

/**
 * Dependencies are read once from AppContext2 statics in the constructor. Later reassignment of
 * those statics does not reach an existing instance.
 */
public class ConsentViewModel extends AndroidViewModel {
    public final AuthManager cmpSettings;
    public final GetUserUseCase prefsStore;
    public final b_2 tagHolder;
    public final b_2 dialogHandler;
    public final r_2 messagingToken;
    public final AnalyticsTracker vendorList;
    public final OtPropertyMerger purposeList;
    public final OtPropertyMerger storageList;
    public final SegmentDefaults legalList;
    public final JsonParser httpClient;
    /**
     * This field is neither final nor set in the constructor, so it stays null until assigned.
     */
    public d0_2 savedState;

    public ConsentViewModel(Application application) {
        super(application);
        UUID.randomUUID();
        this.cmpSettings = AppContext2.cmpSettings;
        this.vendorList = AppContext2.vendorList;
        this.purposeList = AppContext2.purposeList;
        this.tagHolder = AppContext2.tagHolder;
        this.storageList = AppContext2.storageList;
        this.legalList = AppContext2.legalList;
        this.prefsStore = AppContext2.prefsStore;
        this.dialogHandler = AppContext2.dialogHandler;
        this.messagingToken = r_2.t();
        this.httpClient = new JsonParser();
    }

    /**
     * The banner shows while no bootstrap config is loaded; once one is loaded, the settings'
     * enabled flag decides.
     */
    public final boolean shouldShowBanner() {
        BootstrapResponse.BootstrapResult bootstrapResult = this.cmpSettings.config;
        return bootstrapResult == null || bootstrapResult.settings.isEnabled();
    }
}
