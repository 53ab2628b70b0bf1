/*
 * Captures the arguments of a DottedDivider call so that the call can be repeated later as a
 * Function2 taking a Composer and changed flags. invoke ignores the flags it is given and forwards
 * the stored modifier, long, width, height and padding values, together with the stored
 * changedFlags.
 */
package app.ui.theme;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

public final class ModifierContentLambda implements Function2 {

  public final Modifier modifier;

  public final float heightArg;

  public final float paddingArg;

  public final long packedArg;

  /**
   * Flags from the original call; invoke sets bit 0 on them and passes the result through
   * updateChangedFlags before handing it on.
   */
  public final int changedFlags;

  public final float widthArg;

  public ModifierContentLambda(Modifier modifier, long packedArg, float widthArg, float heightArg, float paddingArg, int changedFlags) {
    this.modifier = modifier;
    this.packedArg = packedArg;
    this.widthArg = widthArg;
    this.heightArg = heightArg;
    this.paddingArg = paddingArg;
    this.changedFlags = changedFlags;
  }

  @Override
  public final java.lang.Object invoke(java.lang.Object composerValue, java.lang.Object changedValue) {
    Composer composer;
    composer = (Composer) composerValue;
    ((Integer) changedValue).getClass();
    SquareDottedDividerHolder.INSTANCE.DottedDivider(
        this.modifier,
        this.packedArg,
        this.widthArg,
        this.heightArg,
        this.paddingArg,
        composer,
        RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1),
        0);
    return Unit.INSTANCE;
  }
}
