/*
 * Five ComposableLambda instances created once at class load, each with tracking off and its own
 * key. They wrap ComposeLambda built with 24 through 28, which gives header, body, footer, empty
 * and loading content as separate objects.
 */
package sle.component;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import minotro.components.ComposeLambda;

public abstract class SectionComposables {
    /**
     * The integer given to ComposeLambda differs per field; reusing one would give two fields the
     * same wrapped behavior under different keys.
     */
    public static final ComposableLambda sectionHeader = ComposableLambdaKt.composableLambdaInstance(657222603, false, new ComposeLambda( 24) );
    public static final ComposableLambda sectionBody = ComposableLambdaKt.composableLambdaInstance(-632935216, false, new ComposeLambda( 25) );
    public static final ComposableLambda sectionFooter = ComposableLambdaKt.composableLambdaInstance(-413716423, false, new ComposeLambda( 26) );
    public static final ComposableLambda sectionEmpty = ComposableLambdaKt.composableLambdaInstance(-2017595788, false, new ComposeLambda( 27) );
    public static final ComposableLambda sectionLoading = ComposableLambdaKt.composableLambdaInstance(-938053741, false, new ComposeLambda( 28) );
}
