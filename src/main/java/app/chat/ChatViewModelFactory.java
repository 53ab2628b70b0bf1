/*
 * Builds one of two view models for the saved-state ViewModel machinery, chosen by viewModelKind,
 * and links each one to its SavedStateHandle. For either kind, the values from initialArg and
 * settings are used first. Any values already stored in the handle then replace them. Finally the
 * chosen values are written back, so a recreated model takes the restored branches. application,
 * initialArg and settings are public fields and must be set before create runs.
 */
package app.chat;

import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import app.comments.dialog.SdkViewModel;

import comments2.LinkedEntry;
import comments2.ThemeSettings;
import comments2.TypefaceProvider;

import app.containerconfig.ContainerConfig;

import java.io.Serializable;
import java.util.ArrayList;

import androidx.savedstate.SavedStateRegistryOwner;

public final class ChatViewModelFactory extends AbstractSavedStateViewModelFactory {
    public Application application;
    public Serializable initialArg;
    public TypefaceProvider settings;
    // 0 builds a ChatContainerViewModel, any other value an SdkViewModel
    public final int viewModelKind;

    public ChatViewModelFactory(SavedStateRegistryOwner savedStateOwner, Bundle bundle, int viewModelKind) {
        super(savedStateOwner, bundle);
        this.viewModelKind = viewModelKind;
    }

    @Override
    public final <T extends ViewModel> T create(String key, Class<T> modelClass, SavedStateHandle handle) {
        switch (this.viewModelKind) {
            case 0: {
                ChatContainerViewModel chatContainerViewModel = new ChatContainerViewModel(this.application);
                chatContainerViewModel.items = new ArrayList<>();
                chatContainerViewModel.savedState = handle;
                // For kind 0, initialArg must be a String or the cast throws ClassCastException. A
                // null initialArg gives a null id unless the handle holds one.
                String containerId = chatContainerViewModel.containerId = (String) this.initialArg;
                chatContainerViewModel.settings = this.settings;
                // A stored containerId wins over initialArg. This check runs before the load call,
                // so the load uses the restored id.
                if (chatContainerViewModel.savedState.contains("containerId")) {
                    chatContainerViewModel.containerId = (String) chatContainerViewModel.savedState.get("containerId");
                }
                // Loading uses the chosen id, and its result comes back through
                // ContainerLoadCallback.
                chatContainerViewModel.purposeList.loadContainer(chatContainerViewModel.containerId, 1, new ContainerLoadCallback(chatContainerViewModel));
                // A stored containerSettings value replaces the field. Without one, the field
                // keeps whatever it holds at this point.
                if (chatContainerViewModel.savedState.contains("containerSettings")) {
                    chatContainerViewModel.containerSettings = (ContainerConfig.UserInfo) chatContainerViewModel.savedState.get("containerSettings");
                }
                if (chatContainerViewModel.savedState.contains("settings")) {
                    chatContainerViewModel.settings = new TypefaceProvider((ThemeSettings) chatContainerViewModel.savedState.get("settings"));
                }
                // settings must end up non-null here, because its inner value is read. If settings
                // is null and the handle has nothing stored, this throws NullPointerException.
                chatContainerViewModel.savedState.set("settings", chatContainerViewModel.settings.settings);
                chatContainerViewModel.savedState.set("containerSettings", chatContainerViewModel.containerSettings);
                chatContainerViewModel.savedState.set("containerId", chatContainerViewModel.containerId);
                return (T) chatContainerViewModel;
            }
            default: {
                SdkViewModel sdkViewModel = new SdkViewModel(this.application);
                sdkViewModel.savedState = handle;
                // For every non-zero kind, initialArg is cast to LinkedEntry, so another type
                // throws ClassCastException.
                sdkViewModel.config = (LinkedEntry) this.initialArg;
                sdkViewModel.session = this.settings;
                // A stored originalChatContent replaces the initial config. Stored settings
                // likewise replace session, and session must be non-null for the write-back below.
                if (handle.contains("originalChatContent")) {
                    sdkViewModel.config = (LinkedEntry) sdkViewModel.savedState.get("originalChatContent");
                }
                if (sdkViewModel.savedState.contains("settings")) {
                    sdkViewModel.session = new TypefaceProvider((ThemeSettings) sdkViewModel.savedState.get("settings"));
                }
                sdkViewModel.savedState.set("settings", sdkViewModel.session.settings);
                sdkViewModel.savedState.set("originalChatContent", sdkViewModel.config);
                return (T) sdkViewModel;
            }
        }
    }
}
