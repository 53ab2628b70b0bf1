/*
 * Shows the details of one license in a Scaffold. One slot gets a SwitchingComposableLambda built
 * from licenseInfo and navAction, and the content slot gets an OssLicensesScreenContent of
 * licenseInfo. The body always uses Modifier.Companion; the passed modifier is kept only for the
 * restart registered at the end.
 */
package osslicenses;

import app.navigation4.SettingsActionInvoker;

import app.carousel.SwitchingComposableLambda;

import app.license2.OssLicenseInfo;

import androidx.compose.foundation.o_2;
import androidx.compose.material3.ScaffoldKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;

public abstract class OssLicensesDetailsScreenKt
{
  public static final void OssLicensesDetailsScreen(OssLicenseInfo licenseInfo, SettingsActionInvoker navAction, Modifier.Companion modifier, Composer $composer, int $changed)
  {
    Composer $composer2 = $composer.startRestartGroup(-533499931);
    int i;
    if (($changed & 6) == 0) {
      i = $changed | ($composer2.changedInstance(licenseInfo) ? 4 : 2);
    } else {
      i = $changed;
    }
    // licenseInfo adds 4 if changed, else 2; navAction adds 32 or 16; and 0x180 always marks the
    // modifier slot. With both unchanged, $dirty holds 2|16|384 = 402, and 402 & 147 = 146 lets
    // the group skip.
    int $dirty = ((($changed & 48) == 0) ? i | ($composer2.changedInstance(navAction) ? 32 : 16) : i) | 0x180;
    Modifier.Companion modifier2;
    if ($composer2.shouldExecute(($dirty & 147) != 146, $dirty & 1)) {
      modifier2 = Modifier.Companion;
      if (ComposerKt.isTraceInProgress()) {
        ComposerKt.traceEventStart(-533499931, $dirty, -1, "com.eltevio.android.feature.settings.section.osslicenses.OssLicensesDetailsScreen (OssLicensesDetailsScreen.kt:19)");
      }
      ScaffoldKt.Scaffold_TvnljyQ(modifier2, ComposableLambdaKt.rememberComposableLambda(-573827671, true, new SwitchingComposableLambda(licenseInfo, navAction, 19), $composer2, 54), null, null, null, 0, 0L, 0L, null, ComposableLambdaKt.rememberComposableLambda(1192574772, true, new OssLicensesScreenContent(licenseInfo, 0), $composer2, 54), $composer2, $dirty >> 6 & 0xE | 0x30000030, 508);
      if (ComposerKt.isTraceInProgress()) {
        ComposerKt.traceEventEnd();
      }
    } else {
      $composer2.skipToGroupEnd();
      // On a skip the caller's modifier is kept, so the restart object receives it unchanged.
      modifier2 = modifier;
    }
    ScopeUpdateScope scopeUpdateScope = $composer2.endRestartGroup();
    if (scopeUpdateScope != null) {
      scopeUpdateScope.updateScope(new o_2($changed, 11, licenseInfo, navAction, modifier2));
    }
  }
}
