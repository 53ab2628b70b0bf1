/*
 * Restart callback for the HomeScreenContent composable: it captures every argument of one call,
 * and on each invocation with a Composer it calls HomeScreenContent again with the same values.
 * The three saved changed masks pass through updateChangedFlags first, and only the first one has
 * bit 0 set beforehand. The result is always B.a.
 */
package app.home;

import Hm.B;

import app.onboarding.NavigationEventHandler;
import app.designsystem.layout.WindowInfo;
import app.ticker.AudioPlayerState;

import homelist.HomeListState;

import Wm.m;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;

import kotlin.jvm.functions.Function1;

public final class ScreenContent implements m {
    public final Modifier modifier;
    public final HomeListState session;
    public final WindowInfo items;
    public final boolean enabled;
    public final String title;
    public final boolean flagOne;
    public final boolean flagTwo;
    public final boolean flagThree;
    public final NavigationEventHandler header;
    public final Function1 onAction;
    public final Wm.a_2 leading;
    public final Function1 onDismiss;
    public final Function1 onRetry;
    public final Function1 onSearch;
    public final Function1 onOpen;
    public final LazyListState listState;
    public final Wm.a_2 topBar;
    public final Wm.a_2 bottomBar;
    public final Wm.a_2 emptyState;
    public final Function1 onRefresh;
    public final Function1 onLoad;
    public final FocusRequester focusRequester;
    public final AudioPlayerState focusState;
    /**
     * flagsA is the first changed mask and the only one that gets bit 0 forced on before it is
     * replayed.
     */
    public final int flagsA;
    public final int flagsB;
    public final int flagsC;

    /**
     * Arguments are stored in the exact order HomeScreenContent takes them; adding or moving a
     * parameter there means changing this constructor, the fields and the call in invoke together,
     * or values land in the wrong slots.
     */
    public ScreenContent(Modifier modifier,
                         HomeListState session,
                         WindowInfo items,
                         boolean enabled,
                         String title,
                         boolean flagOne,
                         boolean flagTwo,
                         boolean flagThree,
                         NavigationEventHandler header,
                         Function1 onAction,
                         Wm.a_2 leading,
                         Function1 onDismiss,
                         Function1 onRetry,
                         Function1 onSearch,
                         Function1 onOpen,
                         LazyListState listState,
                         Wm.a_2 topBar,
                         Wm.a_2 bottomBar,
                         Wm.a_2 emptyState,
                         Function1 onRefresh,
                         Function1 onLoad,
                         FocusRequester focusRequester,
                         AudioPlayerState focusState,
                         int flagsA,
                         int flagsB,
                         int flagsC) {
        this.modifier = modifier;
        this.session = session;
        this.items = items;
        this.enabled = enabled;
        this.title = title;
        this.flagOne = flagOne;
        this.flagTwo = flagTwo;
        this.flagThree = flagThree;
        this.header = header;
        this.onAction = onAction;
        this.leading = leading;
        this.onDismiss = onDismiss;
        this.onRetry = onRetry;
        this.onSearch = onSearch;
        this.onOpen = onOpen;
        this.listState = listState;
        this.topBar = topBar;
        this.bottomBar = bottomBar;
        this.emptyState = emptyState;
        this.onRefresh = onRefresh;
        this.onLoad = onLoad;
        this.focusRequester = focusRequester;
        this.focusState = focusState;
        this.flagsA = flagsA;
        this.flagsB = flagsB;
        this.flagsC = flagsC;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // The first argument must be a Composer; any other type fails this cast.
        Composer c = (Composer) composer;
        // Example: a saved flagsA of 6 becomes 7 before updateChangedFlags; a mask of 7 stays 7
        // after the OR, so the low bit is set whatever was saved.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flagsA | 1);
        int changed1Flags = RecomposeScopeImplKt.updateChangedFlags(this.flagsB);
        // flagsB and flagsC are remapped the same way but without the OR, so their bit 0 keeps the
        // saved value.
        int changed2Flags = RecomposeScopeImplKt.updateChangedFlags(this.flagsC);

        HomeListState session = this.session;
        NavigationEventHandler header = this.header;
        FocusRequester focusRequester = this.focusRequester;
        AudioPlayerState focusState = this.focusState;
        Modifier modifier = this.modifier;

        // Passes all 23 captured values in their stored order, then the Composer, then the three
        // remapped masks; several neighbours share a type (Function1, Wm.a_2, boolean), so a swap
        // here would still compile.
        HomeScreenContentKt.HomeScreenContent(
                modifier,
                session,
                items,
                enabled,
                title,
                flagOne,
                flagTwo,
                flagThree,
                header,
                onAction,
                leading,
                onDismiss,
                onRetry,
                onSearch,
                onOpen,
                listState,
                topBar,
                bottomBar,
                emptyState,
                onRefresh,
                onLoad,
                focusRequester,
                focusState,
                c,
                changedFlags,
                changed1Flags,
                changed2Flags
        );

        return B.a;
    }
}
