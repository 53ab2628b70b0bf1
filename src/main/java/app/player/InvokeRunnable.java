/*
 * Adapts a CardRotationBlock to Runnable, so that each run call invokes the action once.
 */
package app.player;

import app.cards.CardRotationBlock;

public final class InvokeRunnable implements Runnable {
    public final int $switching;
    public final CardRotationBlock action;

    public InvokeRunnable(CardRotationBlock action, int i) {
        this.$switching = i;
        this.action = action;
    }

    @Override
    public final void run() {
        // Any $switching value, including 0, leads to a single action.invoke() call.
        switch (this.$switching) {
            case 0:
                this.action.invoke();
                return;
            default:
                this.action.invoke();
                return;
        }
    }
}
