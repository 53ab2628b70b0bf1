/*
 * Holds one ComposableLambda, created once at class load around ComposableLambdaHolder(8) with
 * tracking off, so all callers share the instance.
 */
package sle.component;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.ui.header2.ComposableLambdaHolder;

public abstract class LoadingComposables {
    public static final ComposableLambda loadingContent = ComposableLambdaKt.composableLambdaInstance(1176340856, false, new ComposableLambdaHolder(8) );
}
