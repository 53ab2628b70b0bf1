/*
 * Wraps one of two composable calls behind Function2 by storing their arguments in generic slots.
 * Kinds 0 and 1 treat first, second and third as two Strings and a TextStyle and call MetadataRow;
 * every other kind treats them as two NodeFactory objects and a Modifier and calls BeaconTopBar.
 * The long, boolean and flags values serve both calls.
 */
package feature.featuredvideo;

import app.common.Unit;
import app.ui3.BeaconTopBarKt;

import functions.Function2;
import functions.NodeFactory;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;

// One lambda class serving several composables; kind selects which one is invoked.
public final class FeaturedVideoContentLambda implements Function2 {
    /**
     * Fixes how the Object slots are cast in invoke; a kind that does not match the constructor
     * used leads to a ClassCastException there.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final long longValue;
    public final boolean flag;
    public final int flags;

    /**
     * Meant for kinds 0 and 1; any other kind sends the String and TextStyle slots to the
     * NodeFactory and Modifier casts of the default branch.
     */
    public FeaturedVideoContentLambda(String first, String second, TextStyle textStyle, long longValue, boolean flag, int flags, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = textStyle;
        this.longValue = longValue;
        this.flag = flag;
        this.flags = flags;
    }

    /**
     * Always builds kind 2, so invoke reaches the default branch and calls BeaconTopBar with these
     * arguments in the same order.
     */
    public FeaturedVideoContentLambda(boolean flag, long longValue, NodeFactory first, NodeFactory second, Modifier modifier, int flags) {
        this.kind = 2;
        this.flag = flag;
        this.longValue = longValue;
        this.first = first;
        this.second = second;
        this.third = modifier;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        int kind = this.kind;
        int updatedFlags;
        Object third = this.third;
        long longValue = this.longValue;
        boolean flag = this.flag;
        Object second = this.second;
        Object first = this.first;
        int flags = this.flags;
        Composer composer;
        switch (kind) {
            case 0:
                composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                // Bit 0 is set on the stored flags before updateChangedFlags; the incoming changed
                // value is unboxed but not used.
                updatedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                FeaturedVideoKt.MetadataRow((String) first, (String) second, (TextStyle) third, longValue, flag, composer, updatedFlags);
                break;
            case 1:
                composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                updatedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                FeaturedVideoKt.MetadataRow((String) first, (String) second, (TextStyle) third, longValue, flag, composer, updatedFlags);
                break;
            default:
                composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                updatedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                BeaconTopBarKt.BeaconTopBar(flag, longValue, (NodeFactory) first, (NodeFactory) second, (Modifier) third, composer, updatedFlags);
                break;
        }
        return Unit.INSTANCE;
    }
}
