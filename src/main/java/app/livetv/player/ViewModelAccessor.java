/*
 * Supplier for the view-model parts of the fullscreen live TV activity. Mode 0 returns its default
 * ViewModelProvider factory, mode 1 its ViewModelStore, and any other mode its default
 * CreationExtras. These are the three inputs that a ViewModelProvider takes.
 */
package app.livetv.player;

import com.eltevio.android.feature.videoplayer.livetv.LiveTvFullscreenActivity;

import kotlin.jvm.functions.Function0;

public final class ViewModelAccessor implements Function0 {
    public final LiveTvFullscreenActivity activity;
    public final int mode;

    public ViewModelAccessor(LiveTvFullscreenActivity liveTvFullscreenActivity, int mode) {
        this.mode = mode;
        this.activity = liveTvFullscreenActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return this.activity.getDefaultViewModelProviderFactory();
            case 1:
                return this.activity.getViewModelStore();
            default:
                return this.activity.getDefaultViewModelCreationExtras();
        }
    }
}
