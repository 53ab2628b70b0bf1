/*
 * Holds every argument of one TopicModalDrawerKt.topicModalDrawer call so the drawer can be run
 * again. The constructor stores the arguments, and each invoke casts its first argument to a
 * Composer and calls topicModalDrawer again with the same values.
 */
package app.ui.content;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.functions.Function0;

import androidx.compose.material3.DrawerState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;

import ui.accordion.ExpansionStates;

import java.util.List;

public final class DrawerContent implements Function2 {

    /**
     * Receives the constructor's topicSection argument and is passed first in the repeated call.
     */
    public final Section uiState;
    public final List items;
    public final Function0 onItemClick;
    public final Modifier.Companion modifier;
    public final ExpansionStates colors;
    /**
     * Receives drawerShape. Its place in the repeated call, after colors and before drawerState,
     * must match the parameter order of topicModalDrawer.
     */
    public final TopicSelection shape;
    public final DrawerState drawerState;
    public final boolean gesturesEnabled;
    public final long elevation;
    public final ComposableLambda content;
    public final int changedFlags;

    public DrawerContent(Section topicSection,
                         List items,
                         Function0 onItemClick,
                         Modifier.Companion modifier,
                         ExpansionStates colors,
                         TopicSelection drawerShape,
                         DrawerState drawerState,
                         boolean gesturesEnabled,
                         long elevation,
                         ComposableLambda content,
                         int changedFlags) {
        this.uiState = topicSection;
        this.items = items;
        this.onItemClick = onItemClick;
        this.modifier = modifier;
        this.colors = colors;
        this.shape = drawerShape;
        this.drawerState = drawerState;
        this.gesturesEnabled = gesturesEnabled;
        this.elevation = elevation;
        this.content = content;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer p = (Composer) p1;

        long elevationVal = elevation;
        ComposableLambda contentVal = content;
        Composer paramCompose = p;
        int flags = changedFlags;
        // Arguments pass in constructor order, with the Composer placed just before the flags. Bit
        // 0 of changedFlags is set first, so a stored 8 becomes 9. The second invoke argument is
        // ignored.
        TopicModalDrawerKt.topicModalDrawer(uiState, items, onItemClick, modifier, colors, shape, drawerState,
                gesturesEnabled, elevationVal, contentVal, paramCompose, RecomposeScopeImplKt.updateChangedFlags(flags | 1));

        // Returns Unit.INSTANCE whatever the drawer call does, since invoke must return an Object.
        return Unit.INSTANCE;
    }
}
