package app.chat2;

import android.os.Bundle;

import androidx.lifecycle.a_2;
import androidx.lifecycle.d0_2;
import androidx.lifecycle.l0_2;

import comments2.ChatSettings;
import comments2.LinkPair;
import comments2.LinkedEntry;
import comments2.TypefaceProvider;

import containers.ContainerResponse.UserInfo;

import savedstate.SavedStateOwner;

/**
 * The caller fills these fields before b runs. They are used only when the saved state holds no
 * value for the same key.
 */
public final class ContainerViewModelFactory extends a_2 {
    public LinkedEntry chatContent;
    public UserInfo containerSettings;
    public String containerId;
    public LinkPair articleMetadata;
    public TypefaceProvider settings;

    /**
     * Creates the factory for the given state owner and default arguments.
     */
    public ContainerViewModelFactory(SavedStateOwner owner, Bundle defaultArgs) {
        super(owner, defaultArgs);
    }

    @Override
    public final l0_2 b(d0_2 savedStateHandle) {
        ContainerViewModel vm = new ContainerViewModel(null);
        vm.containerId = containerId;
        vm.savedState = savedStateHandle;
        vm.articleMetadata = articleMetadata;
        vm.chatContent = chatContent;
        vm.containerSettings = containerSettings;
        vm.settings = settings;

        // Saved values win over the factory fields, so a recreated screen keeps its earlier
        // container, article, content and settings.
        if (savedStateHandle.a("containerId")) {
            vm.containerId = (String) vm.savedState.b("containerId");
        }

        if (vm.savedState.a("articleMetadata")) {
            vm.articleMetadata = (LinkPair) vm.savedState.b("articleMetadata");
        }

        if (vm.savedState.a("chatContent")) {
            vm.chatContent = (LinkedEntry) vm.savedState.b("chatContent");
        }

        if (vm.savedState.a("containerSettings")) {
            vm.containerSettings = (UserInfo) vm.savedState.b("containerSettings");
        }

        if (vm.savedState.a("settings")) {
            // Settings are saved as the inner ChatSettings and wrapped again on restore.
            vm.settings = new TypefaceProvider((ChatSettings) vm.savedState.b("settings"));
        }

        // Everything is written back so the next restore finds it. settings must be non-null by
        // now, or this line throws a NullPointerException.
        vm.savedState.c("settings", vm.settings.settings);
        vm.savedState.c("containerSettings", vm.containerSettings);
        vm.savedState.c("chatContent", vm.chatContent);
        vm.savedState.c("articleMetadata", vm.articleMetadata);
        vm.savedState.c("containerId", vm.containerId);
        return vm;
    }
}
