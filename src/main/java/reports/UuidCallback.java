/*
 * Fills a ReportViewModel from a comment container lookup: onContainer sends null to onFailure,
 * which does nothing, and otherwise onSuccess stores the parsed UUID and settings, appends three
 * label rows, then hides the loading view and refreshes the list.
 */
package reports;

import android.view.View;

import app.onetrust.consent.OtPropertyMerger;

import comment.container.response.CommentContainerResponse;

import comments2.SettingsLabel;

import java.util.ArrayList;
import java.util.UUID;

public final class UuidCallback implements OtPropertyMerger.ContainerCallback {
    public final ReportViewModel viewModel;

    public UuidCallback(ReportViewModel reportViewModel) {
        this.viewModel = reportViewModel;
    }

    public final void onFailure() {
    }

    public final void onSuccess(CommentContainerResponse commentContainerResponse) {
        // fromString throws IllegalArgumentException on a malformed id, before any view model
        // state changes.
        UUID uuid = UUID.fromString(commentContainerResponse.contentContainerUuid);
        ReportViewModel reportViewModel = this.viewModel;
        reportViewModel.selectedUuid = uuid;
        CommentContainerResponse.CommentContainerSettings commentContainerSettings = commentContainerResponse.settings;
        reportViewModel.selectedItem = commentContainerSettings;
        // Rows are appended, not replaced, so a second success adds three more.
        reportViewModel.rows.add(new SettingsLabel(4, 2, String.valueOf(commentContainerSettings.hidden)));
        reportViewModel.rows.add(new SettingsLabel(5, 2, String.valueOf(reportViewModel.selectedItem.contentPremoderationEnabled)));
        // A missing expiry time becomes a row with the text "0".
        if (this.viewModel.selectedItem.expiryTime != null) {
            ArrayList arrayList3 = this.viewModel.rows;
            arrayList3.add(new SettingsLabel(1, 1, String.valueOf(commentContainerResponse.settings.expiryTime)));
        } else {
            ArrayList arrayList4 = this.viewModel.rows;
            arrayList4.add(new SettingsLabel(1, 1, "0"));
        }
        ContainerFragment containerFragment = this.viewModel.binding;
        // Both view calls must run on the main thread.
        containerFragment.loadingView.setVisibility(View.GONE);
        // getAdapter() must not return null here, and binding must already be set.
        containerFragment.recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public final void onContainer(CommentContainerResponse response) {
        if (response == null) onFailure();
        else onSuccess(response);
    }
}
