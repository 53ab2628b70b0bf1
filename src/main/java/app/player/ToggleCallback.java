/*
 * Turns a two-Boolean callback into a write on the adVisibilityState of the PlayerHolder given at
 * construction.
 */
package app.player;

import kotlin.Unit;

public final class ToggleCallback implements kotlin.jvm.functions.Function2<Boolean, Boolean, Unit> {
    public final int $switching;
    public final PlayerHolder this$0;

    /**
     * The holder is kept for the instance's lifetime, and each invoke calls getAdVisibilityState()
     * again rather than caching the state.
     */
    public ToggleCallback(PlayerHolder playerHolder, int i) {
        this.$switching = i;
        this.this$0 = playerHolder;
    }

    /**
     * Either $switching value forwards only the first Boolean to adVisibilityState. Both arguments
     * must be non-null Booleans or unboxing throws.
     */
    @Override
    public final Unit invoke(Boolean obj, Boolean obj2) {
        int i = this.$switching;
        boolean booleanValue = ((Boolean) obj).booleanValue();
        boolean booleanValue2 = ((Boolean) obj2).booleanValue();
        switch (i) {
            case 0:
                this.this$0.getAdVisibilityState().setValue(Boolean.valueOf(booleanValue));
                return Unit.INSTANCE;
            default:
                this.this$0.getAdVisibilityState().setValue(Boolean.valueOf(booleanValue));
                return Unit.INSTANCE;
        }
    }
}
