package app.livetv.player;

import com.eltevio.android.MainActivity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import analytics.AnalyticsTracker;
import app.di.AppComponent;
import app.di.ModuleRegistry;
import app.player.PlayerManager;
import app.session.TveSessionRepository;
import visibility.VisibilityTracker;

/**
 * Injects MainActivity's fields once its context is available (moved out of ActivityInjectorCallback,
 * as kind 2 of that holder: the one role which BaseActivity uses).
 */
public final class MainActivityInjector implements OnContextAvailableListener {

    public final MainActivity mainActivity;

    public MainActivityInjector(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        // Each field is filled from its provider once. The session repository goes into the
        // tveSessionRepository field.
        if (!mainActivity.contextAttached) {
            mainActivity.contextAttached = true;
            AppComponent appComponent = ((ModuleRegistry) mainActivity.generatedComponent()).appComponent;
            mainActivity.visibilityTracker = (VisibilityTracker) appComponent.visibilityTrackerProvider.get();
            mainActivity.analyticsTracker = (AnalyticsTracker) appComponent.analyticsTrackerProvider.get();
            mainActivity.playerManager = (PlayerManager) appComponent.playerManagerProvider.get();
            mainActivity.tveSessionRepository = (TveSessionRepository) appComponent.tveSessionRepositoryProvider.get();
        }
    }
}
