/*
 * Two-argument composable lambda with three behaviours chosen by kind. Kinds 0 and 1 call the
 * scene's topBarContent with the captured color and checked state, and differ only in their trace
 * key. Any other kind draws a Material 3 Switch at 80% scale whose second color parameter is the
 * captured color and whose toggle callback is the captured Function1. Every branch skips its body
 * when the caller's flags report nothing changed.
 */
package app.topbar;

import app.compose.interop.JavaCompose;

import kotlin.Unit;

import androidx.compose.material3.SwitchColors;
import androidx.compose.material3.SwitchDefaults;
import androidx.compose.material3.SwitchKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.ScaleKt;
import androidx.compose.ui.graphics.Color;

import kotlin.jvm.functions.Function1;

public final class TopBarSwitchLambda
    implements kotlin.jvm.functions.Function2 {
  public final int kind;
  public final long color;
  public final boolean checked;
  /**
   * Holds a TopBarScene for kinds 0 and 1, or the toggle callback for the switch branch; each
   * branch casts it, so kind and content type must match.
   */
  public final Object content;

  /**
   * Fixes kind at 2, which pairs the switch branch with the Function1 it casts content to.
   */
  public TopBarSwitchLambda(long color, Function1 onCheckedChange, boolean checked) {
    this.kind = 2;
    this.color = color;
    this.checked = checked;
    this.content = onCheckedChange;
  }

  /**
   * Any kind other than 0 or 1 reaches the switch branch, which casts content to Function1.
   */
  public TopBarSwitchLambda(TopBarScene scene, long color, boolean checked, int kind) {
    this.kind = kind;
    this.content = scene;
    this.color = color;
    this.checked = checked;
  }

  @Override
  public final Object invoke(Object p1, Object p2) {
                if (kind == 0) {
                    Composer composer = (Composer) p1;
                    int changed = (Integer) p2;
                    // Same skip rule in all three branches: changed = 2 skips the body, while 0 or
                    // 3 runs it.
                    if ((!(composer.shouldExecute((changed & 3) != 2, changed & 1)))) {
                        composer.skipToGroupEnd();
                    } else {
                        if ((ComposerKt.isTraceInProgress())) {
                            ComposerKt.traceEventStart(-1355246982, changed,
                                    -1, "com.eltevio.android.core.decorator.TopBarScene.content.<anonymous>.<anonymous>.<anonymous> (TopBarSceneDecoratorStrategy.kt:63)");
                        }
                        ((TopBarScene) content).topBarContent.invoke((JavaCompose.boxColor(color)), checked, composer, 0);
                        if ((ComposerKt.isTraceInProgress())) {
                            ComposerKt.traceEventEnd();
                        }
                    }
                    return Unit.INSTANCE;
                } else if (kind == 1) {
                    Composer composer = (Composer) p1;
                    int changed = (Integer) p2;
                    if ((!(composer.shouldExecute((changed & 3) != 2, changed & 1)))) {
                        composer.skipToGroupEnd();
                    } else {
                        if ((ComposerKt.isTraceInProgress())) {
                            ComposerKt.traceEventStart(1673189427, changed,
                                    -1, "com.eltevio.android.core.decorator.TopBarScene.content.<anonymous>.<anonymous>.<anonymous> (TopBarSceneDecoratorStrategy.kt:88)");
                        }
                        ((TopBarScene) content).topBarContent.invoke(
                                (JavaCompose.boxColor(color)),
                                checked, composer,
                                0
                        );
                        if ((ComposerKt.isTraceInProgress())) {
                            ComposerKt.traceEventEnd();
                        }
                    }

                    return Unit.INSTANCE;
                } else {
                    Composer composer = (Composer) p1;
                    int changed = (Integer) p2;
                    if ((!(composer.shouldExecute((changed & 3) != 2, changed & 1)))) {
                        composer.skipToGroupEnd();
                    } else {
                        if ((ComposerKt.isTraceInProgress())) {
                            ComposerKt.traceEventStart(-82058302, changed,
                                    -1, "com.eltevio.android.core.ui.component.SettingsButtonSwitch.<anonymous> (SettingsButton.kt:99)");
                        }

                        // Modifier.scale changes only how the switch is drawn, at 80% size, and
                        // leaves its measured layout size the same.
                        Modifier modifier = ScaleKt.scale(Modifier.Companion, 0.8F);
                        SwitchDefaults defaults = SwitchDefaults.INSTANCE;
                        // Shifting $stable left by 18 puts SwitchDefaults' stability into the
                        // second flags word passed below.
                        int $dirty = SwitchDefaults.$stable << 18;
                        // Mask 65533 sets every default bit except bit 1, so all the 0L
                        // placeholders are replaced by the callee's default colors and only the
                        // captured color in the second position is used.
                        SwitchColors colors = defaults.colors_V1nXRL4(
                                0L,
                                color,
                                0L,
                                0L,
                                0L,
                                0L,
                                0L,
                                0L,
                                0L,
                                0L,
                                0L,
                                0L,
                                0L,
                                0L,
                                0L,
                                0L,
                                composer,
                                0,
                                $dirty,
                                65533
                        );

                        // Default mask 88 sets bits 3, 4 and 6, so the null, false and null
                        // arguments give way to the callee's defaults. 384 is 3 << 7, which sets
                        // both low bits of the modifier's slot, the pattern Compose uses for a
                        // static argument.
                        SwitchKt.Switch
                                (checked, (Function1) content, modifier, null,
                                        false,
                                        colors, null, composer, 384, 88);

                        if ((ComposerKt.isTraceInProgress())) {
                            ComposerKt.traceEventEnd();
                        }
                    }
                    return Unit.INSTANCE;
                }
  }
}
