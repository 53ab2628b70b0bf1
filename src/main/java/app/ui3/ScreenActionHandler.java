/*
 * A no-argument action on AppState chosen by kind. Kinds 0, 1 and 3 refresh data, kind 2 sets the
 * pending URL to an empty string, and any other kind switches to the LISTEN top-level tab. Every
 * branch returns Unit.
 */
package app.ui3;

import app.common.Unit;

import app.navigation4.TopLevelTab;

import kotlin.jvm.functions.Function0;

public final class ScreenActionHandler implements Function0 {
    public final int kind;

    public final AppState owner;

    public ScreenActionHandler(AppState appState, int kind) {
        this.kind = kind;
        this.owner = appState;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                this.owner.refreshData();
                return Unit.INSTANCE;

            case 1:
                this.owner.refreshData();
                return Unit.INSTANCE;
            case 2:
                // The empty string is passed as is, not null.
                this.owner.setPendingUrl("");
                return Unit.INSTANCE;
            case 3:
                this.owner.refreshData();
                return Unit.INSTANCE;

            // Covers kind 4 and any other value outside 0 to 3.
            default:
                AppState appState = this.owner;
                TopLevelTab findMatchingTopLevel = appState.findMatchingTopLevel();
                TopLevelTab topLevelTab = TopLevelTab.LISTEN;
                // Navigates only when LISTEN is not already the matching top-level tab, so
                // repeated calls do nothing; true is passed through unchanged.
                if (findMatchingTopLevel != topLevelTab) {
                    appState.navigateToTopLevel(topLevelTab, true);
                }

                return Unit.INSTANCE;
        }
    }
}
