package app.ui.component;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Static holder for a cached ComposableLambda created via ComposableLambdaKt.composableLambdaInstance().
 */
public abstract class ComposableLambdaHolder {
    /**
     * Created once when the class loads and reused everywhere. Passing false makes it an untracked
     * lambda.
     */
    public static final ComposableLambda composableLambda = ComposableLambdaKt.composableLambdaInstance(-1639043069, false, new ContentLambda(0));
}
