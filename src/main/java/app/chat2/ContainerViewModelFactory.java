/*
 * Creates the ContainerViewModel for the reply dialog, seeding it first from the fields set on the
 * factory and then from the SavedStateHandle. A value already in the handle wins over the factory
 * field, so state restored after the process is recreated replaces whatever the factory was given.
 * The settings are stored as the inner ThemeSettings and rewrapped in a TypefaceProvider on
 * restore. The public fields are read only inside create, so setting them later has no effect on a
 * model already created.
 */
package app.chat2;

import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import comments2.ThemeSettings;
import comments2.LinkPair;
import comments2.LinkedEntry;
import comments2.TypefaceProvider;

import app.containerconfig.ContainerConfig.UserInfo;

import androidx.savedstate.SavedStateRegistryOwner;

public final class ContainerViewModelFactory extends AbstractSavedStateViewModelFactory {
    public Application application;
    public LinkedEntry chatContent;
    public UserInfo containerSettings;
    public String containerId;
    public LinkPair articleMetadata;
    public TypefaceProvider settings;

    /**
     * Creates the factory for the given state owner and default arguments.
     */
    public ContainerViewModelFactory(SavedStateRegistryOwner owner, Bundle defaultArgs) {
        super(owner, defaultArgs);
    }

    @Override
    public final <T extends ViewModel> T create(String key, Class<T> modelClass, SavedStateHandle savedStateHandle) {
        // key and modelClass are not consulted; the factory returns a ContainerViewModel for any
        // request.
        ContainerViewModel vm = new ContainerViewModel(application);
        vm.containerId = containerId;
        vm.savedState = savedStateHandle;
        vm.articleMetadata = articleMetadata;
        vm.chatContent = chatContent;
        vm.containerSettings = containerSettings;
        vm.settings = settings;

        // Each restored key overrides the matching factory field, and keys absent from the handle
        // leave the factory value in place.
        if (savedStateHandle.contains("containerId")) {
            vm.containerId = (String) vm.savedState.get("containerId");
        }

        if (vm.savedState.contains("articleMetadata")) {
            vm.articleMetadata = (LinkPair) vm.savedState.get("articleMetadata");
        }

        if (vm.savedState.contains("chatContent")) {
            vm.chatContent = (LinkedEntry) vm.savedState.get("chatContent");
        }

        if (vm.savedState.contains("containerSettings")) {
            vm.containerSettings = (UserInfo) vm.savedState.get("containerSettings");
        }

        if (vm.savedState.contains("settings")) {
            // Only the inner ThemeSettings is saved, so it is rewrapped in a new TypefaceProvider
            // here.
            vm.settings = new TypefaceProvider((ThemeSettings) vm.savedState.get("settings"));
        }

        // Writes every field back so the handle holds all five keys for the next restore,
        // including the ones that came from the factory. vm.settings must be non-null here,
        // because its inner settings are read.
        vm.savedState.set("settings", vm.settings.settings);
        vm.savedState.set("containerSettings", vm.containerSettings);
        vm.savedState.set("chatContent", vm.chatContent);
        vm.savedState.set("articleMetadata", vm.articleMetadata);
        vm.savedState.set("containerId", vm.containerId);
        return (T) vm;
    }
}
