/*
 * Holds five shared composable lambdas for header slots, each built once when the class loads.
 */
package app.ui.header2;

import minotro.components.ComposeLambda;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.text.ComposableLambdaDispatcher;

public abstract class HeaderLambdas {

    /**
     * composableLambdaInstance with tracking off gives one reusable instance per key, so callers
     * can pass these slots without remembering them. Each field uses a distinct key so the runtime
     * can tell the lambdas apart.
     */
    public static final ComposableLambda headerSlot1 = ComposableLambdaKt.composableLambdaInstance(995248614, false, new ComposableLambdaDispatcher(29));

    public static final ComposableLambda headerSlot2 = ComposableLambdaKt.composableLambdaInstance(-1327078023, false, new ComposeLambda(20));

    public static final ComposableLambda headerSlot3 = ComposableLambdaKt.composableLambdaInstance(530620551, false, new ComposableLambdaHolder(0));

    public static final ComposableLambda headerSlot4 = ComposableLambdaKt.composableLambdaInstance(801553050, false, new ComposeLambda(21));

    public static final ComposableLambda headerSlot5 = ComposableLambdaKt.composableLambdaInstance(180843791, false, new ComposableLambdaHolder(1));

}
