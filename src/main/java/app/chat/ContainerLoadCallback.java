/*
 * Receives a loaded container and copies it into the ChatContainerViewModel. It parses the
 * response uuid into requestId and stores the chat settings. It then appends three label items
 * built from the title and the two settings values, and finally hides the loading view and
 * refreshes the list.
 */
package app.chat;

import android.view.View;

import app.container.ContainerListener;

import comments2.SettingsLabel;

import containercontent.ContainerContentResponse;

import java.util.UUID;

public final class ContainerLoadCallback implements ContainerListener {
    public final ChatContainerViewModel viewModel;

    public ContainerLoadCallback(ChatContainerViewModel chatContainerViewModel) {
        this.viewModel = chatContainerViewModel;
    }

    @Override
    public final void onUpdate(ContainerContentResponse containerData) {
        // UUID.fromString throws IllegalArgumentException on a malformed uuid, and this happens
        // before any field changes.
        this.viewModel.requestId = UUID.fromString(containerData.uuid);
        this.viewModel.containerSettings = containerData.config.chatSettings;
        this.viewModel.items.add(new SettingsLabel(6, 3, containerData.config.title));
        this.viewModel.items.add(new SettingsLabel(2, 1, String.valueOf(this.viewModel.containerSettings.first)));
        this.viewModel.items.add(new SettingsLabel(3, 1, String.valueOf(this.viewModel.containerSettings.second)));
        // adapter must already be set on the view model, otherwise this step throws
        // NullPointerException after the items were added.
        this.viewModel.adapter.loadingView.setVisibility(View.GONE);
        this.viewModel.adapter.commentsList.getAdapter().notifyDataSetChanged();
    }
}
