/*
 * Restart lambda that calls scene.TopBarContainer again with the arguments captured at the earlier
 * call when Compose re-runs the scope. The caller's flag argument is read but ignored, and the
 * captured flags decide how the container treats its inputs.
 */
package app.topbar;

import kotlin.Unit;

import androidx.compose.material3.TopAppBarScrollBehavior;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;

public final class TopBarSceneLambda
    implements kotlin.jvm.functions.Function2 {
  public final TopBarScene scene;
  public final Modifier.Companion modifier;
  public final ComposableLambda leadingContent;
  public final ComposableLambda trailingContent;
  public final long containerColor;
  public final TopAppBarScrollBehavior scrollBehavior;
  /**
   * The changed flags of the captured call, reused for every re-invocation.
   */
  public final int changedFlags;

  public TopBarSceneLambda(
      TopBarScene scene,
      Modifier.Companion modifier,
      ComposableLambda leadingContent,
      ComposableLambda trailingContent,
      long containerColor,
      TopAppBarScrollBehavior scrollBehavior,
      int changedFlags) {
    this.scene = scene;
    this.modifier = modifier;
    this.leadingContent = leadingContent;
    this.trailingContent = trailingContent;
    this.containerColor = containerColor;
    this.scrollBehavior = scrollBehavior;
    this.changedFlags = changedFlags;
  }

  @Override
  public final Object invoke(Object p1, Object p2) {
    Composer $composer = (Composer) p1;
    ((Integer) p2).intValue();
    // Bit 0 is forced on, and the result goes through updateChangedFlags before it is passed, so
    // this call is not skipped on the flags alone.
    int $changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
    scene.TopBarContainer(modifier, leadingContent, trailingContent, containerColor, scrollBehavior, $composer, $changed);
    return Unit.INSTANCE;
  }
}
