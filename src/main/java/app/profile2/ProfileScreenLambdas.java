/*
 * Holds two shared composable lambda instances created once when the class loads. headerLambda
 * wraps a SwitchLambda and footerLambda a SingletonLambda. ProfileScreenLambda passes headerLambda
 * to secondaryHeader.
 */
package app.profile2;

import app.compose.SwitchLambda;

import app.compose.lambda.SingletonLambda;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ProfileScreenLambdas {
    public static final ComposableLambda footerLambda;
    public static final ComposableLambda headerLambda;

    static {
        headerLambda = ComposableLambdaKt.composableLambdaInstance(-990633108, false, new SwitchLambda(17));
        footerLambda = ComposableLambdaKt.composableLambdaInstance(-104914736, false, new SingletonLambda(4));
    }
}
