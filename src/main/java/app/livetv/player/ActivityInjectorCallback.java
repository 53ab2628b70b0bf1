/*
 * Runs one-time setup for a host activity when its context becomes available, picking the work by
 * the kind fixed at construction. Kind 0 marks the live TV activity initialized. Kind 1 also
 * stores a visibility tracker taken from the component registry. Kind 3 only casts the host. Every
 * other kind, including 2, runs the appcompat delegate setup. Each branch casts the host to its
 * own activity type, so a host that does not match its kind throws ClassCastException.
 */
package app.livetv.player;

import com.eltevio.android.MainActivity;
import com.eltevio.android.feature.settings.section.osslicenses.OssLicensesActivity;
import com.eltevio.android.feature.videoplayer.livetv.LiveTvFullscreenActivity;
import com.eltevio.android.feature.videoplayer.vod.VODPlayerActivity;

import android.content.Context;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import analytics.AnalyticsTracker;
import app.di.AppComponent;
import app.di.ModuleRegistry;
import app.player.PlayerManager;
import app.session.TveSessionRepository;
import visibility.VisibilityTracker;

public final class ActivityInjectorCallback implements OnContextAvailableListener {

    /**
     * Chooses the switch branch in onContextAvailable and must agree with the concrete class of
     * activity. Any value other than 0, 1 or 3 takes the appcompat path.
     */
    public final int kind;

    public final ComponentActivity activity;

    public ActivityInjectorCallback(ComponentActivity hostActivity, int i) {
        this.kind = i;
        this.activity = hostActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        switch (this.kind) {
            case 0:
                LiveTvFullscreenActivity liveTvFullscreenActivity = (LiveTvFullscreenActivity) this.activity;
                // The initialized flag limits this work to the first call on each activity
                // instance. For kind 0 that work is only the flag and a cast of the generated
                // component to ModuleRegistry, which throws if the component is some other type.
                if (!liveTvFullscreenActivity.initialized) {
                    liveTvFullscreenActivity.initialized = true;
                    ((ModuleRegistry) liveTvFullscreenActivity.generatedComponent()).getClass();
                }
                break;
            case 1:
                VODPlayerActivity vODPlayerActivity = (VODPlayerActivity) this.activity;
                if (!vODPlayerActivity.initialized) {
                    vODPlayerActivity.initialized = true;
                    // The tracker comes from the visibility tracker provider on the registry's app
                    // component and is stored on the VOD activity before any later lifecycle code
                    // can read it.
                    vODPlayerActivity.mainActivityVisibilityTracker = (VisibilityTracker) ((ModuleRegistry) vODPlayerActivity.generatedComponent()).appComponent.visibilityTrackerProvider.get();
                }
                break;
            case 3:
                // Kind 3 performs no setup. The cast still throws if the host is not an
                // OssLicensesActivity.
                OssLicensesActivity ossLicensesActivity = (OssLicensesActivity) this.activity;
                break;
            // Kind 2 and any unlisted value land here, so the host must be an AppCompatActivity.
            default:
                // Keep this order: install the view factory, then create the delegate with the
                // restored appcompat state. The registry returns a key's restored state only once,
                // so a second consume gets null.
                AppCompatActivity componentHost = (AppCompatActivity) this.activity;
                AppCompatDelegate delegateHolder = componentHost.getDelegate();
                delegateHolder.installViewFactory();
                delegateHolder.onCreate(componentHost.getSavedStateRegistry().consumeRestoredStateForKey("androidx:appcompat"));
                break;
        }
    }
}
