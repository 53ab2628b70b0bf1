/*
 * Adapts the launcher held in FormCallbacks to the LauncherBase contract. launch forwards its
 * input to that holder's launcher, and throws IllegalStateException while the launcher is still
 * null. unregister always throws.
 */
package compose3;

import androidx.compose.runtime.State;

import i.ContractLauncher;
import i.LauncherBase;

public final class ActivityLauncher extends LauncherBase {

    public final State state;
    public final FormCallbacks launcherHolder;

    public ActivityLauncher(FormCallbacks formCallbacks, State state) {
        this.launcherHolder = formCallbacks;
        this.state = state;
    }

    @Override // i.LauncherBase
    public final void launch(Object input) {
        // The launcher is read on every call, so a launcher assigned after construction is picked
        // up.
        ContractLauncher contractLauncher = launcherHolder.launcher;
        if (contractLauncher != null) {
            contractLauncher.launch(input);
        } else {
            throw new IllegalStateException("Launcher has not been initialized");
        }
    }

    @Override // i.LauncherBase
    public final void unregister() {
        throw new UnsupportedOperationException("Registration is automatically handled by rememberLauncherForActivityResult");
    }
}
