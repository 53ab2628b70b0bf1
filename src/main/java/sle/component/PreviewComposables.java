/*
 * Three ComposableLambda instances created once at class load, each with tracking off and its own
 * key, wrapping ComposableLambdaHolder built with 5, 6 and 7.
 */
package sle.component;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.ui.header2.ComposableLambdaHolder;

public abstract class PreviewComposables {
    /**
     * Each field is a separate object with a distinct key, so replacing one does not affect the
     * other two.
     */
    public static final ComposableLambda previewMain = ComposableLambdaKt.composableLambdaInstance(-1505866288, false, new ComposableLambdaHolder(5) );
    public static final ComposableLambda previewSecondary = ComposableLambdaKt.composableLambdaInstance(-1869301113, false, new ComposableLambdaHolder(6) );
    public static final ComposableLambda previewTertiary = ComposableLambdaKt.composableLambdaInstance(-431248248, false, new ComposableLambdaHolder(7) );
}
