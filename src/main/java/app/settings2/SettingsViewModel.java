/*
 * A ConsentViewModel that also holds a TypefaceProvider, assigned by SettingsViewModelFactory
 * after construction rather than through the constructor.
 */
package app.settings2;

import android.app.Application;

import comments2.TypefaceProvider;

import app.consent5.ConsentViewModel;

public final class SettingsViewModel extends ConsentViewModel {
    public TypefaceProvider settings;

    public SettingsViewModel(Application application) {
        super(application);
    }
}
