/*
 * Holds every argument of one PrimaryNavKt.NavItemView call so the call can be run again: invoke
 * treats its first argument as the Composer and calls NavItemView again with the stored values.
 */
package app.navigation5;

import Hm.B;

import app.nav2.NavItem;

import Wm.m;

import Wm.NodeFactory;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

public final class NavLayoutContent implements m {

    public final NavItem scope;
    public final boolean enabled;
    public final NodeFactory onClick;
    public final int selectedIndex;
    public final int changed;
    public final Modifier modifier;
    /**
     * These are the flags as captured. invoke changes only a local copy, so repeated calls all
     * start from the same value.
     */
    public final int changedFlags;

    public NavLayoutContent(NavItem scope,
                            boolean enabled,
                            NodeFactory onClick,
                            int selectedIndex,
                            int changed,
                            Modifier modifier,
                            int changedFlags) {
        this.scope = scope;
        this.enabled = enabled;
        this.onClick = onClick;
        this.selectedIndex = selectedIndex;
        this.changed = changed;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer p = (Composer) p1;
        // Bit 0 of changedFlags is set before updateChangedFlags adjusts it, so a stored 4 goes in
        // as 5. The second invoke argument is never read.
        PrimaryNavKt.NavItemView(scope, enabled, onClick, selectedIndex, changed, modifier,
                p, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));

        return B.a;
    }
}
