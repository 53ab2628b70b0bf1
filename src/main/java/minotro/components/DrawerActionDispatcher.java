/*
 * Turns a drawer action into a no-argument callback. The scope and the DrawerState are captured at
 * construction, and classId picks which coroutine class invoke hands to vo.D_2.z.
 */
package minotro.components;

import androidx.compose.material3.DrawerState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/* Launches the drawer coroutine selected by classId in the given scope. */
public final class DrawerActionDispatcher implements Function0 {
    public final int classId;
    public final vo.B scope;
    public final DrawerState drawerState;

    public DrawerActionDispatcher(vo.B coroutineScope, DrawerState drawerState, int i) {
        this.classId = i;
        this.scope = coroutineScope;
        this.drawerState = drawerState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Each call builds a fresh coroutine object around drawerState. 0 and 1 pick the two Close
        // classes, and every other value, negative ones included, picks OpenDrawerCoroutine.
        switch (this.classId) {
            case 0:
                vo.D_2.z(this.scope, null, null, new CloseDrawerCoroutine(this.drawerState, null), 3);
                return Unit.INSTANCE;
            case 1:
                vo.D_2.z(this.scope, null, null, new CloseDrawerCoroutineSecondary(this.drawerState, null), 3);
                return Unit.INSTANCE;
            default:
                vo.D_2.z(this.scope, null, null, new OpenDrawerCoroutine(this.drawerState, null), 3);
                return Unit.INSTANCE;
        }
    }
}
