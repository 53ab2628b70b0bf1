/*
 * Builds one shared composable lambda at class load, untracked, wrapping a SwitchLambda of kind
 * 29.
 */
package app.consent4;

import app.compose.SwitchLambda;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ConsentComposables {
    public static final ComposableLambda contentLambda = ComposableLambdaKt.composableLambdaInstance(-1274394483, false, new SwitchLambda(29));
}
