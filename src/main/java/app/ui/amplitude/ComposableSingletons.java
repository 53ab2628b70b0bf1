/*
 * Holds one ComposableLambda shared by all callers. It is built once at class load from
 * SwitchLambda(20) with the number 1117987513 and tracked set to false.
 */
package app.ui.amplitude;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.compose.SwitchLambda;

public abstract class ComposableSingletons {
    public static final ComposableLambda lambda = ComposableLambdaKt.composableLambdaInstance(1117987513, false,
            new SwitchLambda(20));
}
