/*
 * Holds one composable lambda, created once at class load from a ComposableLambdaHolder and passed
 * by ManageScreenContent as header content.
 */
package subscription.manage;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.ui.header2.ComposableLambdaHolder;

public abstract class ManageScreenLambdas
{
    public static final ComposableLambda headerContent;
    
    static {
        headerContent = ComposableLambdaKt.composableLambdaInstance(751189722, false, new ComposableLambdaHolder(12));
    }
}
