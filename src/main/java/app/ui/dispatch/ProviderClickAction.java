/*
 * Binds one provider item to a callback so a click can deliver it later. Kind 0 and every other
 * kind invoke the callback once with that item and return Unit.
 */
package app.ui.dispatch;

import app.sellalix.data.TvProviderInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Passes a provider item to the callback.
 */
public final class ProviderClickAction implements Function0 {
    public final int kind;
    public final Function1 callback;
    public final TvProviderInfo item;

    /**
     * The item is stored as given, and each invoke call hands this same item to the callback.
     */
    public ProviderClickAction(Function1 callback, TvProviderInfo item, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.item = item;
    }

    @Override
    public final Object invoke() {
        int widthState = kind;
        switch (widthState) {
            case 0:
                callback.invoke(item);
                return Unit.INSTANCE;
            default: 
                callback.invoke(item);
                return Unit.INSTANCE;
        }
    }
}
