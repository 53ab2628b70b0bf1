/*
 * Base activity that creates its component manager lazily, wraps the default view-model factory,
 * and keeps a saved-state holder tied to the activity lifecycle. The constructor registers a
 * MainActivityInjector as a context-available listener, and its cast needs this instance to be a
 * MainActivity. onCreate builds the holder through componentManager() only when the application is
 * a ComponentHost, and onDestroy clears it.
 */
package app.di;

import android.app.Application;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import app.component.ComponentHost;
import app.component.ComponentManager;
import app.factories.ViewModelFactoryWrapper;
import app.livetv.player.MainActivityInjector;

import com.eltevio.android.MainActivity;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

public abstract class BaseActivity extends FragmentActivity implements ComponentHost {
    /**
     * Stays null unless onCreate ran with a ComponentHost application, which is why onDestroy
     * checks for null before clearing.
     */
    public SavedStateHandleHolder componentManagerHolder;

    // Store the component manager.  We are creating it lazily
    public volatile ComponentManager componentManagerInstance;

    /**
     * Serves only as the monitor for the one-time creation in componentManager().
     */
    public final Object lock = new Object();

    public boolean contextAttached = false;

    public BaseActivity() {
        addOnContextAvailableListener(new MainActivityInjector((MainActivity) this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactoryWrapper.wrap(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * Uses double-checked locking. The volatile read skips the lock once the manager exists, and
     * the second check under the lock keeps two racing threads from each creating a manager.
     */
    public final ComponentManager componentManager() {
        if (componentManagerInstance == null) {
            synchronized (lock) {
                if (componentManagerInstance == null) {
                    componentManagerInstance = new ComponentManager(this, 0);
                }
            }
        }
        return componentManagerInstance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Application application = getApplication();
        if (application instanceof ComponentHost) {
            componentManagerHolder = componentManager().createTaggedDelegate();
            // Existing extras are kept. The default creation extras fill the holder only when it
            // has none.
            if (componentManagerHolder.isInvalid()) {
                componentManagerHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the holder so it stops referencing this activity's extras after destruction.
        if (componentManagerHolder != null) {
            componentManagerHolder.clear();
        }
    }
}
