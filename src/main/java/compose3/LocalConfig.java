package compose3;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

import com.talrebex.vlauthentication.presentation.screens.IndexedSwitchFunction;

public abstract class LocalConfig {

    /**
     * The default is computed from IndexedSwitchFunction(14) whenever no provider supplies a
     * value.
     */
    public static final ProvidableCompositionLocal LOCAL = CompositionLocalKt.compositionLocalWithComputedDefaultOf(new IndexedSwitchFunction(14));
}
