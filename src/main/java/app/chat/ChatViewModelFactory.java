package app.chat;

import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.d0_2;
import androidx.lifecycle.l0_2;

import app.comments.dialog.SdkViewModel;

import comments2.LinkedEntry;
import comments2.ThemeSettings;
import comments2.TypefaceProvider;

import containers.ContainerInfo;

import java.io.Serializable;
import java.util.ArrayList;

import savedstate.SavedStateOwner;

/**
 * application, initialArg and settings must be assigned before b runs, because both branches read
 * all three.
 */
public final class ChatViewModelFactory extends androidx.lifecycle.a_2 {
    public Application application;
    public Serializable initialArg;
    public TypefaceProvider settings;
    // 0 builds a ChatContainerViewModel, any other value an SdkViewModel
    public final int viewModelKind;

    public ChatViewModelFactory(SavedStateOwner savedStateOwner, Bundle bundle, int viewModelKind) {
        super(savedStateOwner, bundle);
        this.viewModelKind = viewModelKind;
    }

    @Override
    public final l0_2 b(d0_2 handle) {
        switch (this.viewModelKind) {
            case 0: {
                ChatContainerViewModel chatContainerViewModel = new ChatContainerViewModel(this.application);
                chatContainerViewModel.items = new ArrayList<>();
                chatContainerViewModel.savedState = handle;
                String containerId = chatContainerViewModel.containerId = (String) this.initialArg;
                chatContainerViewModel.settings = this.settings;
                // Loading uses the id from initialArg, and its result comes back through
                // ContainerLoadCallback.
                chatContainerViewModel.repository.loadContainer(containerId, 1, new ContainerLoadCallback(chatContainerViewModel));
                // A value already in the handle, when present, replaces the one from the
                // constructor arguments.
                if (chatContainerViewModel.savedState.a("containerId")) {
                    chatContainerViewModel.containerId = (String) chatContainerViewModel.savedState.b("containerId");
                }
                if (chatContainerViewModel.savedState.a("containerSettings")) {
                    chatContainerViewModel.containerSettings = (ContainerInfo.UserInfo) chatContainerViewModel.savedState.b("containerSettings");
                }
                if (chatContainerViewModel.savedState.a("settings")) {
                    // Only the ThemeSettings is kept in the handle, so it is wrapped again in a
                    // new TypefaceProvider.
                    chatContainerViewModel.settings = new TypefaceProvider((ThemeSettings) chatContainerViewModel.savedState.b("settings"));
                }
                // Writes the chosen values back so a later build finds them. settings must be
                // non-null here, or this line throws.
                chatContainerViewModel.savedState.c("settings", chatContainerViewModel.settings.settings);
                chatContainerViewModel.savedState.c("containerSettings", chatContainerViewModel.containerSettings);
                chatContainerViewModel.savedState.c("containerId", chatContainerViewModel.containerId);
                return chatContainerViewModel;
            }
            default: {
                SdkViewModel sdkViewModel = new SdkViewModel(this.application);
                sdkViewModel.savedState = handle;
                sdkViewModel.originalChatContent = (LinkedEntry) this.initialArg;
                sdkViewModel.session = this.settings;
                if (handle.a("originalChatContent")) {
                    sdkViewModel.originalChatContent = (LinkedEntry) sdkViewModel.savedState.b("originalChatContent");
                }
                if (sdkViewModel.savedState.a("settings")) {
                    sdkViewModel.session = new TypefaceProvider((ThemeSettings) sdkViewModel.savedState.b("settings"));
                }
                // session must be non-null here. Only its ThemeSettings goes into the handle,
                // matching how it is read back.
                sdkViewModel.savedState.c("settings", sdkViewModel.session.settings);
                sdkViewModel.savedState.c("originalChatContent", sdkViewModel.originalChatContent);
                return sdkViewModel;
            }
        }
    }
}
