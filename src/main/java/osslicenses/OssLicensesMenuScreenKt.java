/*
 * Lays out the licenses menu in a Scaffold. One slot is built from navigateToDetails, and the
 * content slot is built from items and navAction. $dirty records which arguments changed, and the
 * body is skipped when nothing did. A MultiLambda of kind 1 is registered at the end, so
 * recomposition calls this function again with the same arguments.
 */
package osslicenses;

import app.ui.dispatch.ComposableLambda2;

import app.navigation4.RouteInvoker;

import app.debug2.ActionDispatcher;

import app.ui.compose.MenuContentLambda;

import ralvalix.MultiLambda;

import androidx.compose.material3.ScaffoldKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;

import java.util.List;

public abstract class OssLicensesMenuScreenKt
{
  public static final void OssLicensesMenuScreen(List items, Modifier.Companion modifier, RouteInvoker navAction, ActionDispatcher navigateToDetails, Composer $composer, int $changed)
  {
    Composer $composer2 = $composer.startRestartGroup(976568474);
    // items adds 4 if changed, else 2; navAction adds 256 or 128; navigateToDetails adds 2048 or
    // 1024. The 0x30 always marks the modifier, which the body replaces with Modifier.Companion.
    int $dirty = ((($changed & 6) == 0) ? ($composer2.changedInstance(items) ? 4 : 2) | $changed : $changed) | 0x30;
    if (($changed & 0x180) == 0) {
      $dirty |= ($composer2.changedInstance(navAction) ? 256 : 128);
    }
    if (($changed & 0xC00) == 0) {
      $dirty |= ($composer2.changedInstance(navigateToDetails) ? 2048 : 1024);
    }
    Modifier.Companion modifier2;
    // With everything unchanged, $dirty holds 2|48|128|1024 = 1202, and 1202 & 1171 = 1170, so the
    // body may be skipped.
    if ($composer2.shouldExecute(($dirty & 1171) != 1170, $dirty & 1)) {
      modifier2 = Modifier.Companion;
      if (ComposerKt.isTraceInProgress()) {
        ComposerKt.traceEventStart(976568474, $dirty, -1, "com.eltevio.android.feature.settings.section.osslicenses.OssLicensesMenuScreen (OssLicensesMenuScreen.kt:20)");
      }
      ScaffoldKt.Scaffold_TvnljyQ(modifier2, ComposableLambdaKt.rememberComposableLambda(-375486114, true, new ComposableLambda2(navigateToDetails, 26), $composer2, 54), null, null, null, 0, 0L, 0L, null, ComposableLambdaKt.rememberComposableLambda(624719657, true, new MenuContentLambda(items, navAction, 18), $composer2, 54), $composer2, ($dirty >> 3 & 0xE) | 0x30000030, 508);
      if (ComposerKt.isTraceInProgress()) {
        ComposerKt.traceEventEnd();
      }
    } else {
      $composer2.skipToGroupEnd();
      modifier2 = modifier;
    }
    ScopeUpdateScope scopeUpdateScope = $composer2.endRestartGroup();
    if (scopeUpdateScope != null) {
      scopeUpdateScope.updateScope(new MultiLambda(items, modifier2, navAction, navigateToDetails, $changed, 1));
    }
  }
}
