/*
 * Two-argument composable lambda that renders scene.subBarContent with the captured color and two
 * captured values. Both kind branches do the same work and differ only in their trace key and
 * label; any kind other than 0 takes the second branch. The flag check skips the body when the
 * caller reports nothing changed.
 */
package app.topbar;

import app.compose.interop.JavaCompose;

import kotlin.Unit;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.Color;

public final class TopBarSlotLambda
    implements kotlin.jvm.functions.Function2 {
  public final int kind;
  public final TopBarScene scene;
  public final long color;
  /**
   * Passed to subBarContent without any cast, so their types are checked only by the callee.
   */
  public final Object firstArg;
  public final Object secondArg;

  public TopBarSlotLambda(
      TopBarScene topBarScene,
      long color,
      Object firstArg,
      Object secondArg,
      int kind) {
    this.kind = kind;
    this.scene = topBarScene;
    this.color = color;
    this.firstArg = firstArg;
    this.secondArg = secondArg;
  }

  @Override
  public final Object invoke(Object p1, Object p2) {
    if (kind == 0) {
      Composer composer = (Composer) p1;
      int changed = ((Integer) p2).intValue();
      // (changed & 3) != 2 runs the body unless bit 1 is set and bit 0 clear: changed = 2 skips,
      // while 3 or 0 runs.
      if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
        if (ComposerKt.isTraceInProgress()) {
          ComposerKt.traceEventStart(-1789210663, changed, -1,
              "com.eltevio.android.core.decorator.TopBarScene.content.<anonymous>.<anonymous>.<anonymous> (TopBarSceneDecoratorStrategy.kt:69)");
        }
        Wm.p_2 subBarContent = scene.subBarContent;
        Color boxedColor = JavaCompose.boxColor(color);
        // Passing 0 as the flags leaves every argument's change state for subBarContent to work
        // out itself.
        subBarContent.invoke(boxedColor, firstArg, secondArg, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
          ComposerKt.traceEventEnd();
        }
      } else {
        composer.skipToGroupEnd();
      }
    } else {
      Composer composer = (Composer) p1;
      int changed = ((Integer) p2).intValue();
      if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
        if (ComposerKt.isTraceInProgress()) {
          ComposerKt.traceEventStart(-911127022, changed, -1,
              "com.eltevio.android.core.decorator.TopBarScene.content.<anonymous>.<anonymous>.<anonymous> (TopBarSceneDecoratorStrategy.kt:94)");
        }
        Wm.p_2 subBarContent = scene.subBarContent;
        Color boxedColor = JavaCompose.boxColor(color);
        subBarContent.invoke(boxedColor, firstArg, secondArg, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
          ComposerKt.traceEventEnd();
        }
      } else {
        composer.skipToGroupEnd();
      }
    }
    return Unit.INSTANCE;
  }
}
