package app.player;

import kotlin.Unit;

import yo.x0_2;

public final class ToggleCallback implements kotlin.jvm.functions.Function2 {
    public final int $switching;
    public final PlayerHolder this$0;

    public ToggleCallback(PlayerHolder playerHolder, int i) {
        this.$switching = i;
        this.this$0 = playerHolder;
    }

    /**
     * Either $switching value forwards only the first Boolean to adDismissEvent. Both arguments
     * must be non-null Booleans or unboxing throws.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.$switching;
        boolean booleanValue = ((Boolean) obj).booleanValue();
        boolean booleanValue2 = ((Boolean) obj2).booleanValue();
        switch (i) {
            case 0:
                ((x0_2) this.this$0.adDismissEvent).k(null, Boolean.valueOf(booleanValue));
                return Unit.INSTANCE;
            default:
                ((x0_2) this.this$0.adDismissEvent).k(null, Boolean.valueOf(booleanValue));
                return Unit.INSTANCE;
        }
    }
}
