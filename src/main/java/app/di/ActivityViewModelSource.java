/*
 * Supplies one of the activity's view-model pieces on demand. invoke() switches on kind and
 * returns the default provider factory for 0 and 3, the view-model store for 1 and 4, and the
 * default creation extras for any other kind.
 */
package app.di;

import app.compose.base.NodeFactory;

import com.eltevio.android.MainActivity;

public final class ActivityViewModelSource implements NodeFactory {
    public final int kind;
    public final MainActivity activity;

    public ActivityViewModelSource(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: return activity.getDefaultViewModelProviderFactory();
            case 1: return activity.getViewModelStore();
            case 2: return activity.getDefaultViewModelCreationExtras();
            case 3: return activity.getDefaultViewModelProviderFactory();
            case 4: return activity.getViewModelStore();
            default: return activity.getDefaultViewModelCreationExtras();
        }
    }
}
