/*
 * Builds SettingsViewModel instances bound to a saved-state handle, giving each the application
 * and a TypefaceProvider, and reads and writes that handle under the key "settings".
 */
package app.settings2;

import U2.g_2;

import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.a_2;
import androidx.lifecycle.d0_2;
import androidx.lifecycle.l0_2;

import comments2.ThemeSettings;
import comments2.TypefaceProvider;

public final class SettingsViewModelFactory extends a_2 {
    public Application application;
    public TypefaceProvider settings;

    /**
     * When the handle's a check for "settings" is true, the value b returns for that key is cast
     * to ThemeSettings and wrapped in a new provider; settings.settings is then passed to c, so
     * the field must be non-null when that check is false.
     */
    @Override
    public final l0_2 b(d0_2 savedStateHandle) {
        SettingsViewModel settingsViewModel = new SettingsViewModel(application);
        settingsViewModel.settings = settings;
        settingsViewModel.savedState = savedStateHandle;
        if (savedStateHandle.a("settings")) {
            settingsViewModel.settings = new TypefaceProvider((ThemeSettings) settingsViewModel.savedState.b("settings"));
        }
        settingsViewModel.savedState.c("settings", settingsViewModel.settings.settings);
        return settingsViewModel;
    }

    public SettingsViewModelFactory(g_2 savedStateOwner, Bundle bundle) {
        super(savedStateOwner, bundle);
    }
}
