/*
 * Exposes one composition local as a static constant for reading inside a composition.
 */
package compose3;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

import androidx.activity.compose.LocalActivityKt;

public abstract class LocalConfig {

    /** The hosting activity (activity-compose's LocalActivity). */
    public static final ProvidableCompositionLocal LOCAL = LocalActivityKt.getLocalActivity();
}
