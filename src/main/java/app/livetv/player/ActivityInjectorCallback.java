package app.livetv.player;

import com.eltevio.android.MainActivity;
import com.eltevio.android.feature.settings.section.osslicenses.OssLicensesActivity;
import com.eltevio.android.feature.videoplayer.livetv.LiveTvFullscreenActivity;
import com.eltevio.android.feature.videoplayer.vod.VODPlayerActivity;

import activity.HostActivity;
import analytics.AnalyticsTracker;
import app.compose.screens.VodComponentHolder;
import app.di.AppComponent;
import app.di.ComponentRoot;
import app.di.ModuleRegistry;
import app.player.PlayerManager;
import app.session.TveSessionRepository;
import appcompat.ComponentHost;
import appcompat.DelegateHolder;
import contextaware.ContextAvailableListener;
import osslicenses.OssLicensesComponent;
import visibility.VisibilityTracker;

/**
 * Injects dependencies once the activity context is available. kind picks the activity class, and
 * a mismatched kind throws ClassCastException.
 */
public final class ActivityInjectorCallback implements ContextAvailableListener {

    public final int kind;

    public final HostActivity activity;

    public ActivityInjectorCallback(HostActivity hostActivity, int i) {
        this.kind = i;
        this.activity = hostActivity;
    }

    @Override
    public final void onContextAvailable(HostActivity context) {
        switch (this.kind) {
            case 0:
                LiveTvFullscreenActivity liveTvFullscreenActivity = (LiveTvFullscreenActivity) this.activity;
                // The flag limits injection to the first callback. Later calls do nothing.
                if (!liveTvFullscreenActivity.initialized) {
                    liveTvFullscreenActivity.initialized = true;
                    ((CardRotationBlock) liveTvFullscreenActivity.generatedComponent()).getClass();
                }
                break;
            case 1:
                VODPlayerActivity vODPlayerActivity = (VODPlayerActivity) this.activity;
                if (!vODPlayerActivity.initialized) {
                    vODPlayerActivity.initialized = true;
                    // The visibility tracker is stored in the pendingAction field.
                    vODPlayerActivity.pendingAction = (VisibilityTracker) ((ModuleRegistry) (VodComponentHolder) vODPlayerActivity.generatedComponent()).appComponent.visibilityTrackerProvider.get();
                }
                break;
            case 2:
                MainActivity mainActivity = (MainActivity) this.activity;
                // Each field is filled from its provider once. The session repository goes into
                // the deepLinkRouter field.
                if (!mainActivity.contextAttached) {
                    mainActivity.contextAttached = true;
                    AppComponent appComponent = ((ModuleRegistry) (ComponentRoot) mainActivity.generatedComponent()).appComponent;
                    mainActivity.visibilityTracker = (VisibilityTracker) appComponent.visibilityTrackerProvider.get();
                    mainActivity.analyticsTracker = (AnalyticsTracker) appComponent.analyticsTrackerProvider.get();
                    mainActivity.playerManager = (PlayerManager) appComponent.playerManagerProvider.get();
                    mainActivity.deepLinkRouter = (TveSessionRepository) appComponent.tveSessionRepositoryProvider.get();
                }
                break;
            case 3:
                OssLicensesActivity ossLicensesActivity = (OssLicensesActivity) this.activity;
                if (!ossLicensesActivity.injected) {
                    ossLicensesActivity.injected = true;
                    ((OssLicensesComponent) ossLicensesActivity.generatedComponent()).getClass();
                }
                break;
            default:
                // Keep this order: prepare the delegate, consume the restored appcompat state,
                // then complete. The registry returns a key's restored state only once, so a
                // second consume gets null.
                ComponentHost componentHost = (ComponentHost) this.activity;
                DelegateHolder delegateHolder = componentHost.getDelegate();
                delegateHolder.prepare();
                componentHost.getSavedStateRegistry().consumeRestoredStateForKey("androidx:appcompat");
                delegateHolder.complete();
                break;
        }
    }
}
