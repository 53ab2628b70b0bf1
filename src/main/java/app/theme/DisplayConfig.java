/*
 * Captures display settings for a Context once, at construction: a flag and three int sizes
 * obtained with resource ids, using defaults of false and 0, plus the screen density.
 */
package app.theme;

import android.content.Context;

import com.bumptech.glide.e_2;
import com.google.android.gms.internal.measurement.D1_2;

public final class DisplayConfig {
    
    /**
     * Math.round(5.1000000000000005) gives the long 5, so this constant is 5 after the int cast.
     */
    public static final int ROUNDED_VALUE = (int)Math.round(5.1000000000000005);

    public final boolean enabled;

    public final int firstSize;

    public final int secondSize;

    public final int thirdSize;

    public final float density;

    public DisplayConfig(Context context) {
        boolean flag = D1_2.z(context, 0x7f0401fc, false);
        int i = e_2.i(context, 0x7f0401fb, 0);
        int j = e_2.i(context, 0x7f0401fa, 0);
        int k = e_2.i(context, 0x7f04016b, 0);
        // This is the display metrics scale factor, which is 1.0 at the 160 dpi baseline and 2.0
        // at twice that density.
        float f = context.getResources().getDisplayMetrics().density;
        enabled = flag;
        firstSize = i;
        secondSize = j;
        thirdSize = k;
        density = f;
    }
}
