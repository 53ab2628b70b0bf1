/*
 * Holds one shared composable lambda, created once with key 1099182395, untracked, from
 * ComposableLambdaHolder(2).
 */
package preview;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.ui.header2.ComposableLambdaHolder;

public abstract class PlaceholderKt {
    public static final ComposableLambda placeholderContent = ComposableLambdaKt.composableLambdaInstance(1099182395, false, new ComposableLambdaHolder(2));
}
