/*
 * Draws a fixed-width canvas indicator, as a restartable Compose function, whose drawing depends
 * on an active flag and a pulse flag. The caller's $changed bits are merged into dirty bits, which
 * decide whether the body runs or is skipped. When the body runs, the optional sizes and colors
 * are filled from BeaconDimens, BeaconColors and the current LocalBeaconColors theme. A drawing
 * object is then remembered and handed to Canvas, and at the end a restart block carrying the
 * resolved arguments is registered so the runtime can call the function again.
 */
package app.selritia;

import androidx.compose.foundation.CanvasKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;

import app.designsystem.theme.BeaconColors;
import app.designsystem.theme.BeaconThemeKt;
import app.designsystem.theme.ColorRoles;

import kotlin.jvm.functions.Function1;

public abstract class SelriTiaEntryIndicatorKt {
  public static final void SelriTiaEntryIndicator(final boolean active, final boolean pulse, Modifier modifier,
      float defaultPadding, float borderWidth, float dividerWidth, float indicatorWidth, float indicatorSpacing,
      long defaultBorderColor, long background, Composer composer, final int $changed) {
    Composer $composer = composer.startRestartGroup(-1325753932);
    int $dirty;
    // When the caller's bits for active are zero, composer.changed decides whether the argument
    // differs from the last composition; pulse and modifier below follow the same pattern.
    if((($changed & 6) == 0)) {
      $dirty = ($composer.changed(active) ?
          4 :
          2) | $changed;
    }
    else {
      $dirty = $changed;
    }
    if((($changed & 48) == 0)) {
      $dirty |= $composer.changed(pulse) ?
          32 :
          16;
    }
    if((($changed & 384) == 0)) {
      $dirty |= $composer.changed(modifier) ?
          256 :
          128;
    }
    // The parameters with default values are always marked as changed.
    int $dirty0 = 14380032 | $dirty;
    if((($changed & 100663296) == 0)) {
      $dirty0 = 47934464 | $dirty;
    }
    if((($changed & 805306368) == 0)) {
      $dirty0 |= 268435456;
    }
    // shouldExecute receives whether any tracked input changed; when it returns false the whole
    // body is skipped and the previous drawing stays in place.
    if($composer.shouldExecute(($dirty0 & 306783379) != 306783378, $dirty0 & 1)) {
      $composer.startDefaults();
      int $dirty1;
      // Defaults are resolved when bit 0 of $changed is clear or the composer reports them
      // invalid; in that branch all five dimensions and both colors are reassigned from the theme
      // sources.
      if((((($changed & 1) == 0) || $composer.getDefaultsInvalid()))) {
        defaultPadding = BeaconDimens.defaultPadding;
        borderWidth = BeaconDimens.borderWidth;
        dividerWidth = BeaconDimens.dividerWidth;
        indicatorWidth = BeaconDimens.indicatorWidth;
        indicatorSpacing = BeaconDimens.indicatorSpacing;
        defaultBorderColor = BeaconColors.DefaultBorder;
        if(ComposerKt.isTraceInProgress()) {
          ComposerKt.traceEventStart(1872644002, 0, -1,
              "com.example.android.core.designsystem.theme.beacon.BeaconTheme.<get-colors> (Theme.kt:37)");
        }
        // The background comes from the LocalBeaconColors composition local, so a different theme
        // provider above this call gives a different sheet color.
        ColorRoles colors = (ColorRoles) $composer.consume(BeaconThemeKt.LocalBeaconColors);
        if(ComposerKt.isTraceInProgress()) {
          ComposerKt.traceEventEnd();
        }
        background = colors.getSheetDefault();
        $dirty1 = $dirty0 & -2113929217;
      }
      else {
        // When defaults need no recomputation, the default group is skipped and the values passed
        // in are used as they are.
        $composer.skipToGroupEnd();
        $dirty1 = $dirty0 & -2113929217;
      }
      $composer.endDefaults();
      if(ComposerKt.isTraceInProgress()) {
        ComposerKt.traceEventStart(-1325753932, $dirty1, -1,
            "com.example.android.core.ui.component.selritia.SelriTiaEntryIndicator (SelriTiaEntryIndicator.kt:30)");
      }
      // The canvas width is defaultPadding, which is 16 dp when it is taken from BeaconDimens.
      Modifier widthModifier = SizeKt.width_3ABfNKs(modifier, defaultPadding);
      // This is true when any of the eight values the drawing object holds has changed; most are
      // judged from dirty bits, and the two colors from composer.changed.
      boolean invalid = ($dirty1 & 29360128) == 8388608 | ($dirty1 & 3670016) == 1048576 | ($dirty1 & 14) == 4
          | $composer.changed(defaultBorderColor) | ($dirty1 & 57344) == 16384 | ($dirty1 & 112) == 32
          | $composer.changed(background) | ($dirty1 & 458752) == 131072;
      Object value$iv = $composer.rememberedValue();
      // The drawing object is rebuilt only when an input changed or nothing is stored yet, so
      // recompositions with equal inputs reuse the same instance.
      if(((invalid || value$iv == Composer.Companion.getEmpty()))) {
        value$iv = new AnnouncementDimensions(indicatorWidth, indicatorSpacing,
            active,defaultBorderColor,borderWidth, pulse,background, dividerWidth);
        $composer.updateRememberedValue(value$iv);
      }
      // AnnouncementDimensions serves as the Canvas draw callback, hence the cast to Function1.
      CanvasKt.Canvas(widthModifier, (Function1)value$iv, $composer,
          0);
      if(ComposerKt.isTraceInProgress()) {
        ComposerKt.traceEventEnd();
      }
    }
    else {
      $composer.skipToGroupEnd();
    }
    ScopeUpdateScope scope = $composer.endRestartGroup();
    // With no scope returned there is nothing to restart, so no restart block is registered.
    if(((scope == null))) {
      return;
    }
    float finalIndicatorSpacing = indicatorSpacing;
    float finalIndicatorWidth = indicatorWidth;
    float finalDividerWidth = dividerWidth;
    float finalBorderWidth = borderWidth;
    float finalDefaultPadding = defaultPadding;
    // The restart block receives the resolved values and the original $changed, so a rerun goes
    // through the same default logic.
    scope.updateScope(new AccountCreatedCollector(active, pulse, modifier, finalDefaultPadding,
        finalBorderWidth,finalDividerWidth, finalIndicatorWidth, finalIndicatorSpacing,defaultBorderColor,
        background, $changed));
  }
}
