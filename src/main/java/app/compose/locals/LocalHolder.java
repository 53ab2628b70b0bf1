/*
 * Holds one static composition local whose default value comes from the AccordionSaverInit(2)
 * factory whenever no provider supplies its own value.
 */
package app.compose.locals;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

import accordion.AccordionSaverInit;

public abstract class LocalHolder {
    public static final ProvidableCompositionLocal sharedCompositionLocal =
            CompositionLocalKt.staticCompositionLocalOf(new AccordionSaverInit(2));
}
