/*
 * A provider whose get either builds a new object from a nested ProviderWrapper or returns what it
 * wraps, chosen by kind.
 */
package app.sessions;

import android.content.Context;

public final class ProviderWrapper implements Aa.b_2 {
    public final Object instance;
    public final int kind;

    public ProviderWrapper(Object obj, int i) {
        this.kind = i;
        this.instance = obj;
    }

    /**
     * Only this factory rejects null; the public constructor accepts any object and any kind.
     */
    public static ProviderWrapper wrapInstance(Object obj) {
        if (obj != null) {
            return new ProviderWrapper(obj, 2);
        }
        throw new NullPointerException("instance cannot be null");
    }

    @Override
    public final Object get() {
        int i = this.kind;
        Object obj = this.instance;
        switch (i) {
            case 0:
                // Kind 0 needs instance to be a ProviderWrapper holding a Context and creates a
                // new FormCallbacks on each call; kind 1 likewise unwraps an la.b_2 into a new
                // ya.l_2.
                return new FormCallbacks((Context) ((ProviderWrapper) obj).instance);
            case 1:
                return new ya.l_2((la.b_2) ((ProviderWrapper) obj).instance);
            default:
                // any other kind hands back the wrapped instance itself
                return obj;
        }
    }
}
