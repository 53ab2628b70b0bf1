/*
 * Zero-argument action that forwards a captured Video2 to a one-argument callback, and returns
 * Unit so it can be used wherever a Function0 is expected.
 */
package rail;

import kotlin.Unit;

import app.model.video.Video2;

import kotlin.jvm.functions.Function1;

public final class ItemClickAction implements kotlin.jvm.functions.Function0 {
    public final Function1 callback;
    public final int mode;
    public final Video2 item;

    public ItemClickAction(Function1 callback, Video2 item, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.item = item;
    }

    @Override
    public final Object invoke() {
        // Mode 0 passes item.id, a String. Every other mode passes the whole Video2, so the
        // argument type the callback must accept depends on mode.
        switch (this.mode) {
            case 0:
                String str = item.id;
                callback.invoke(str);
                return Unit.INSTANCE;
            default:
                callback.invoke(item);
                return Unit.INSTANCE;
        }
    }
}
