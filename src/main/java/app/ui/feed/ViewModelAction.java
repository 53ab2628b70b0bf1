/*
 * Zero-argument callback that calls retry on the captured WatchViewModel.
 */
package app.ui.feed;

import app.common.Unit;
import kotlin.jvm.functions.Function0;

public final class ViewModelAction implements Function0 {
    public final int kind;
    public final WatchViewModel viewModel;

    public ViewModelAction(WatchViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        // All three branches are identical, so any kind value, including ones outside 0 to 2,
        // results in one retry call.
        switch (this.kind) {
            case 0:
                this.viewModel.retry();
                return Unit.INSTANCE;
            case 1:
                this.viewModel.retry();
                return Unit.INSTANCE;
            default:
                this.viewModel.retry();
                return Unit.INSTANCE;
        }
    }
}
