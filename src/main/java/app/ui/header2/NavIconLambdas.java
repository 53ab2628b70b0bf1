/*
 * Keeps nine shared composable lambdas for navigation icon slots, each created once at class load.
 */
package app.ui.header2;

import minotro.components.ComposeLambda;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.text.ComposableLambdaDispatcher;

public abstract class NavIconLambdas {

    /**
     * Tracking is off, so this single instance can be passed from any call site without remember.
     * The numeric key identifies it to the runtime and differs for each field.
     */
    public static final ComposableLambda navIconSlot1 = ComposableLambdaKt.composableLambdaInstance(523729298, false, new ComposableLambdaDispatcher(24));

    public static final ComposableLambda navIconSlot2 = ComposableLambdaKt.composableLambdaInstance(332702175, false, new ComposeLambda(16));

    public static final ComposableLambda navIconSlot3 = ComposableLambdaKt.composableLambdaInstance(869687535, false, new ComposableLambdaDispatcher(25));

    public static final ComposableLambda navIconSlot4 = ComposableLambdaKt.composableLambdaInstance(-245745787, false, new ComposableLambdaDispatcher(26));

    public static final ComposableLambda navIconSlot5 = ComposableLambdaKt.composableLambdaInstance(895757201, false, new ComposeLambda(17));

    public static final ComposableLambda navIconSlot6 = ComposableLambdaKt.composableLambdaInstance(1367674122, false, new ComposableLambdaDispatcher(27));

    public static final ComposableLambda navIconSlot7 = ComposableLambdaKt.composableLambdaInstance(-346747412, false, new ComposeLambda(18));

    public static final ComposableLambda navIconSlot8 = ComposableLambdaKt.composableLambdaInstance(1449524765, false, new ComposeLambda(19));

    public static final ComposableLambda navIconSlot9 = ComposableLambdaKt.composableLambdaInstance(1059137525, false, new ComposableLambdaDispatcher(28));

}
