/*
 * Subclass that passes a binder, a string and an int unchanged to its superclass constructor,
 * adding nothing.
 */
package cast;

import android.os.IBinder;

public final class CastRemoteProxy extends com.google.android.gms.internal.cast.a_2 {
    public CastRemoteProxy(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }
}
