/*
 * View model holding report screen state for one comment container: its UUID and settings, the
 * label rows shown, and the fragment whose views get refreshed.
 */
package reports;

import app.consent5.ConsentViewModel;

import comment.container.response.CommentContainerResponse;

import comments2.SettingsLabel;
import comments2.TypefaceProvider;

import android.app.Application;

import java.util.ArrayList;
import java.util.UUID;

public final class ReportViewModel extends ConsentViewModel {
    public UUID uuid;
    public String title;
    public TypefaceProvider listAdapter;
    public ContainerFragment binding;
    public UUID selectedUuid;
    public CommentContainerResponse.CommentContainerSettings selectedItem;
    /**
     * Not created here; must be set before UuidCallback appends to it.
     */
    public ArrayList<SettingsLabel> rows;

    public ReportViewModel(Application application) {
        super(application);
    }
}
