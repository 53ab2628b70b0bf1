/*
 * Re-runs one of several composable functions when Compose calls this object as a restart lambda
 * with a Composer and an Integer. Each constructor packs the call's arguments into the shared
 * slots first, second, third, firstInt and secondInt, and kind picks the branch in invoke that
 * casts them back and makes the call. Kinds 0 to 3 and the default branch compute fresh changed
 * flags and return Unit. Kinds 4 to 10 pass the Integer and both stored ints to a helper and
 * return whatever that helper returns.
 */
package app.carousel;

import app.cliptitle.ClipTitleBlockKt;
import app.pelderio.data.PeldeRioItem;
import app.pelderio.data.PeldeRioStyleConfig;
import feature.onboarding.beacon.BeaconNotificationScreen;

import brinerel.CardDetails;
import brinerel.state.BrineRelCardState;
import brinerel.ui.BrineRelCardKt;

import androidx.compose.foundation.contextmenu.ContextMenuColors;
import androidx.compose.foundation.contextmenu.ContextMenuUiKt;
import androidx.compose.foundation.lazy.layout.LazyLayoutItemContentFactoryKt;
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider;
import androidx.compose.foundation.lazy.layout.LazyLayoutPinnableItemKt;
import androidx.compose.foundation.lazy.layout.LazyLayoutPinnedItemList;
import androidx.compose.foundation.text.contextmenu.internal.AndroidTextContextMenuToolbarProvider_androidKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.talrebex.vlauthentication.presentation.callback.AppleLoginCallback;
import com.talrebex.vlauthentication.presentation.screens.TVComposablesKt;
import com.talrebex.vlauthentication.presentation.services.apple.AppleComposeDialogKt;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import seekbar.VideoSeekBarKt;
import seekbar.VideoSeekBarState;
import seekbar.VideoSeekBarStyle;

public final class ComposableLambdaWrapper implements Function2 {
    // Selects which composable this restart lambda calls again.
    public final int kind;
    /**
     * The three object slots hold different types per kind, so each value must sit in the slot
     * whose cast the matching case applies; a mismatch only shows up as ClassCastException when
     * invoke runs.
     */
    public final Object first;
    public final Object second;
    public final int firstInt;
    public final Object third;
    public final int secondInt;

    /**
     * Fixes kind 6 and stores the arguments exactly as case 6 reads them: provider, item and index
     * in first, second and firstInt, key in third, and changed in secondInt.
     */
    public ComposableLambdaWrapper(LazyLayoutItemProvider provider, Object item, int index, Object key, int changed) {
        this.kind = 6;
        this.first = provider;
        this.second = item;
        this.firstInt = index;
        this.third = key;
        this.secondInt = changed;
    }

    /**
     * Puts the modifier in third and the content function in second, which are the slots that
     * kinds 4, 5 and 8 cast them from; kind comes from the last argument rather than being fixed.
     */
    public ComposableLambdaWrapper(Modifier modifier, Object first, Function content, int firstInt, int secondInt, int kindCode) {
        this.kind = kindCode;
        this.third = modifier;
        this.first = first;
        this.second = content;
        this.firstInt = firstInt;
        this.secondInt = secondInt;
    }

    /**
     * Fixes kind 7; the content lambda goes into third and the pinned item list into second,
     * matching the casts in case 7.
     */
    public ComposableLambdaWrapper(Object key, int index, LazyLayoutPinnedItemList pinnedItemList, Function2 content, int changed) {
        this.kind = 7;
        this.first = key;
        this.firstInt = index;
        this.second = pinnedItemList;
        this.third = content;
        this.secondInt = changed;
    }

    /**
     * Fills the fields the same way as the Modifier-first constructor; the two differ only in
     * parameter order and types, which is what lets Java tell the overloads apart.
     */
    public ComposableLambdaWrapper(Object first, Modifier modifier, Object second, int firstInt, int secondInt, int kindCode) {
        this.kind = kindCode;
        this.first = first;
        this.third = modifier;
        this.second = second;
        this.firstInt = firstInt;
        this.secondInt = secondInt;
    }

    /**
     * General form with no typed modifier parameter, fitting kinds whose third slot is not a
     * Modifier, such as the callback in case 10 or the second Function0 in case 9.
     */
    public ComposableLambdaWrapper(Object first, Object second, Object third, int firstInt, int secondInt, int kindCode) {
        this.kind = kindCode;
        this.first = first;
        this.second = second;
        this.third = third;
        this.firstInt = firstInt;
        this.secondInt = secondInt;
    }

    /**
     * b1 must be the Composer and b2 a non-null Integer, since every branch casts and unboxes
     * them; a null b2 throws NullPointerException before any composable runs.
     */
    @Override
    public final Object invoke(Object b1, Object b2) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) b1;
                ((Integer) b2).intValue();
                // OR-ing 1 sets bit 0 of the stored changed mask before updateChangedFlags
                // rewrites it for the restarted call; with firstInt 6 the value passed is 7, and
                // the Integer from b2 is ignored.
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.firstInt | 1);
                PeldeRioStyleConfig styleConfig = (PeldeRioStyleConfig) this.second;
                Modifier modifier = (Modifier) this.third;
                int defaults = this.secondInt;
                PeldeRioItemCardKt.PeldeRioItemCard((PeldeRioItem) this.first, styleConfig, modifier, composer, changedFlags, defaults);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) b1;
                ((Integer) b2).intValue();
                // This kind swaps the roles of the ints: secondInt supplies the changed mask and
                // firstInt travels as an ordinary argument after the modifier.
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.secondInt | 1);
                // The cast is to Modifier.Companion, so third must hold that exact object here;
                // any other Modifier throws ClassCastException.
                Modifier.Companion modifier = (Modifier.Companion) this.third;
                int value = this.firstInt;
                ClipTitleBlockKt.ClipTitleBlock((String) this.first, (String) this.second, modifier, value, composer, changedFlags);
                return Unit.INSTANCE;
            }
            case 2: {
                Composer composer = (Composer) b1;
                ((Integer) b2).intValue();
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.firstInt | 1);
                Function0 secondAction = (Function0) this.second;
                int defaults = this.secondInt;
                // The modifier is passed first and the two actions after it, although they are
                // stored in third, first and second.
                BeaconNotificationScreen.show((Modifier) this.third, (Function0) this.first, secondAction, composer, changedFlags, defaults);
                return Unit.INSTANCE;
            }
            case 3: {
                Composer composer = (Composer) b1;
                ((Integer) b2).intValue();
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.firstInt | 1);
                CardDetails cardDetails = (CardDetails) this.second;
                Modifier modifier = (Modifier) this.third;
                int defaults = this.secondInt;
                BrineRelCardKt.BrineRelCard((BrineRelCardState) this.first, cardDetails, modifier, composer, changedFlags, defaults);
                return Unit.INSTANCE;
            }
            case 4: {
                Composer composer = (Composer) b1;
                int intValue = ((Integer) b2).intValue();
                int firstValue = this.firstInt;
                int secondValue = this.secondInt;
                // From here through kind 10 no flags are computed locally; the raw Integer from b2
                // goes through unchanged next to both stored ints, and the helper's return value
                // becomes this lambda's result.
                return ContextMenuUiKt.f((ContextMenuColors) this.first, (Modifier) this.third, (Function3) this.second, firstValue, secondValue, composer, intValue);
            }
            case 5: {
                Composer composer = (Composer) b1;
                int intValue = ((Integer) b2).intValue();
                int firstValue = this.firstInt;
                int secondValue = this.secondInt;
                return ContextMenuUiKt.c((Modifier) this.third, (ContextMenuColors) this.first, (Function1) this.second, firstValue, secondValue, composer, intValue);
            }
            case 6: {
                Composer composer = (Composer) b1;
                int intValue = ((Integer) b2).intValue();
                Object key = this.third;
                int changed = this.secondInt;
                // Argument order mirrors the kind-6 constructor one for one, so changing either
                // side means changing both.
                return LazyLayoutItemContentFactoryKt.a((LazyLayoutItemProvider) this.first, this.second, this.firstInt, key, changed, composer, intValue);
            }
            case 7: {
                Composer composer = (Composer) b1;
                int intValue = ((Integer) b2).intValue();
                Function2 content = (Function2) this.third;
                int changed = this.secondInt;
                return LazyLayoutPinnableItemKt.b(this.first, this.firstInt, (LazyLayoutPinnedItemList) this.second, content, changed, composer, intValue);
            }
            case 8: {
                Composer composer = (Composer) b1;
                int intValue = ((Integer) b2).intValue();
                int firstValue = this.firstInt;
                int secondValue = this.secondInt;
                return AndroidTextContextMenuToolbarProvider_androidKt.b((Modifier) this.third, (Function1) this.first, (Function2) this.second, firstValue, secondValue, composer, intValue);
            }
            case 9: {
                Composer composer = (Composer) b1;
                int intValue = ((Integer) b2).intValue();
                String text = (String) this.first;
                int firstValue = this.firstInt;
                int secondValue = this.secondInt;
                // Both second and third are cast to Function0 and passed in that order after the
                // text.
                return TVComposablesKt.actionPrompt(text, (Function0) this.second, (Function0) this.third, firstValue, secondValue, composer, intValue);
            }
            case 10: {
                Composer composer = (Composer) b1;
                int intValue = ((Integer) b2).intValue();
                AppleLoginCallback callback = (AppleLoginCallback) this.third;
                int firstValue = this.firstInt;
                int secondValue = this.secondInt;
                return AppleComposeDialogKt.appleLoginDialog((String) this.first, (String) this.second, callback, firstValue, secondValue, composer, intValue);
            }
            // A kind outside 0 to 10, including a negative one, is not rejected; it reaches the
            // seek bar call and its casts.
            default: {
                Composer composer = (Composer) b1;
                ((Integer) b2).intValue();
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.firstInt | 1);
                VideoSeekBarStyle videoSeekBarStyle = (VideoSeekBarStyle) this.second;
                int defaults = this.secondInt;
                VideoSeekBarKt.VideoSeekBar((VideoSeekBarState) this.first, (Modifier) this.third, videoSeekBarStyle, composer, changedFlags, defaults);
                return Unit.INSTANCE;
            }
        }
    }
}
