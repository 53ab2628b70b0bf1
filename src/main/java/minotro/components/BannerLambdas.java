/*
 * Holds twenty-five composable lambdas as static fields, each created once when the class
 * initializes and then shared by every caller. Each comes from composableLambdaInstance with its
 * own key, false for the tracked argument, and a body object. Twenty-two bodies are
 * SingletonLambda built with the arguments 8 through 29, each used once. lambda10 uses
 * ComposableLambdas instead, and lambda18 and lambda19 use ComposeLambda. Field numbers do not
 * follow those arguments, so find a body by its argument, not by its field number.
 */
package minotro.components;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.article.ComposableLambdas;
import app.compose.lambda.SingletonLambda;

public abstract class BannerLambdas {
    /**
     * Keys in this class are all distinct, and a new field needs a fresh key of its own.
     */
    public static final ComposableLambda lambda1 = ComposableLambdaKt.composableLambdaInstance(-1405822748, false, new SingletonLambda(8));
    public static final ComposableLambda lambda2 = ComposableLambdaKt.composableLambdaInstance(1993259803, false, new SingletonLambda(10));
    public static final ComposableLambda lambda3 = ComposableLambdaKt.composableLambdaInstance(1879649308, false, new SingletonLambda(16));
    public static final ComposableLambda lambda4 = ComposableLambdaKt.composableLambdaInstance(1766038813, false, new SingletonLambda(17));
    public static final ComposableLambda lambda5 = ComposableLambdaKt.composableLambdaInstance(1652428318, false, new SingletonLambda(18));
    public static final ComposableLambda lambda6 = ComposableLambdaKt.composableLambdaInstance(-1748208555, false, new SingletonLambda(20));
    public static final ComposableLambda lambda7 = ComposableLambdaKt.composableLambdaInstance(1538817823, false, new SingletonLambda(21));
    public static final ComposableLambda lambda8 = ComposableLambdaKt.composableLambdaInstance(1425207328, false, new SingletonLambda(22));
    public static final ComposableLambda lambda9 = ComposableLambdaKt.composableLambdaInstance(1311596833, false, new SingletonLambda(23));
    /**
     * Not the same body as lambda5: this passes 18 to ComposableLambdas, while lambda5 passes 18
     * to SingletonLambda.
     */
    public static final ComposableLambda lambda10 = ComposableLambdaKt.composableLambdaInstance(-1542522078, false, new ComposableLambdas(18));
    public static final ComposableLambda lambda11 = ComposableLambdaKt.composableLambdaInstance(1197986338, false, new SingletonLambda(19));
    public static final ComposableLambda lambda12 = ComposableLambdaKt.composableLambdaInstance(1084375843, false, new SingletonLambda(24));
    public static final ComposableLambda lambda13 = ComposableLambdaKt.composableLambdaInstance(98105015, false, new SingletonLambda(25));
    public static final ComposableLambda lambda14 = ComposableLambdaKt.composableLambdaInstance(-453242275, false, new SingletonLambda(26));
    public static final ComposableLambda lambda15 = ComposableLambdaKt.composableLambdaInstance(-15505480, false, new SingletonLambda(27));
    public static final ComposableLambda lambda16 = ComposableLambdaKt.composableLambdaInstance(-566852770, false, new SingletonLambda(28));
    public static final ComposableLambda lambda17 = ComposableLambdaKt.composableLambdaInstance(-680463265, false, new SingletonLambda(29));
    /**
     * lambda18 and lambda19 take ComposeLambda with 0 and 1, and ComposableLambdaHolderN, O, Q and
     * U use its higher arguments.
     */
    public static final ComposableLambda lambda18 = ComposableLambdaKt.composableLambdaInstance(-794073760, false, new ComposeLambda(0));
    public static final ComposableLambda lambda19 = ComposableLambdaKt.composableLambdaInstance(-356336965, false, new ComposeLambda(1));
    /**
     * From here on, the SingletonLambda arguments 9 and 11 through 15 fill the gaps left by the
     * fields above.
     */
    public static final ComposableLambda lambda20 = ComposableLambdaKt.composableLambdaInstance(-907684255, false, new SingletonLambda(9));
    public static final ComposableLambda lambda21 = ComposableLambdaKt.composableLambdaInstance(-469947460, false, new SingletonLambda(11));
    public static final ComposableLambda lambda22 = ComposableLambdaKt.composableLambdaInstance(-1021294750, false, new SingletonLambda(12));
    public static final ComposableLambda lambda23 = ComposableLambdaKt.composableLambdaInstance(-1134905245, false, new SingletonLambda(13));
    public static final ComposableLambda lambda24 = ComposableLambdaKt.composableLambdaInstance(-425063302, false, new SingletonLambda(14));
    public static final ComposableLambda lambda25 = ComposableLambdaKt.composableLambdaInstance(-1248515740, false, new SingletonLambda(15));
}
