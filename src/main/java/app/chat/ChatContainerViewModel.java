/*
 * Holds one chat container screen's data: its id, loaded settings, request id, the label items
 * shown, and the fragment whose views get updated. ChatViewModelFactory fills these fields at
 * creation, and ContainerLoadCallback writes the load results into them.
 */
package app.chat;

import android.app.Application;

import app.consent5.ConsentViewModel;

import comments2.SettingsLabel;
import comments2.TypefaceProvider;

import app.containerconfig.ContainerConfig;

import java.util.ArrayList;
import java.util.UUID;

public final class ChatContainerViewModel extends ConsentViewModel {
    public CommentsFragment adapter;
    public String containerId;
    public ContainerConfig.UserInfo containerSettings;
    public ArrayList<SettingsLabel> items;
    public UUID requestId;
    public TypefaceProvider settings;

    public ChatContainerViewModel(Application application) {
        super(application);
    }
}
