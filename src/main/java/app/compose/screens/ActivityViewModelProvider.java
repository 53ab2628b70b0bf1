/*
 * Gives the caller one piece of the given activity's view-model setup each time it is invoked. The
 * index is fixed at construction and picks the factory, the store or the creation extras.
 */
package app.compose.screens;

import com.eltevio.android.feature.videoplayer.vod.VODPlayerActivity;

import kotlin.jvm.functions.Function0;

public final class ActivityViewModelProvider implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Index 0 returns the factory and 1 returns the store. Every other index, negatives
        // included, returns the creation extras.
        switch (this.index) {
            case 0:
                return this.activity.getDefaultViewModelProviderFactory();
            case 1:
                return this.activity.getViewModelStore();
            default:
                return this.activity.getDefaultViewModelCreationExtras();
        }
    }

    public final int index;
    public final VODPlayerActivity activity;

    public ActivityViewModelProvider(VODPlayerActivity activity, int index) { this.index = index; this.activity = activity; }
}
