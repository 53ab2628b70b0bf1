/*
 * Supplies the composable bodies for an OssLicensesActivity, chosen by kind. Kind 0 runs first. It
 * provides window info, sets the status and navigation bar icon colors, then wraps a kind 1
 * instance of this same class in a remembered composable lambda and passes it to Theme. Any other
 * kind runs the inner body. That body takes navController from l_2.X, remembers four transition
 * functions and a dispatcher, and passes them with OssLicensesMenuRoute to x2.z.a.
 */
package osslicenses;

import Hm.B;

import Wm.m;

import app.auth4.LambdaDispatcher;

import app.ui.header2.HeaderComponentKt2;

import app.ui.util2.AppUiUtils;

import designsystem.icons.ThemeKt;

import com.talrebex.vlauthentication.presentation.screens.IndexedSwitchFunction;

import com.eltevio.android.feature.settings.section.osslicenses.OssLicensesActivity;
import com.eltevio.android.feature.settings.section.osslicenses.OssLicensesMenuRoute;

import kotlin.jvm.functions.Function1;

import n7.l_2;

import w2.K_2;
import w2.z;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Each instance holds one activity and one kind. Kind 0 creates its kind 1 child from the same
 * activity, so both levels share it.
 */
public final class OssLicensesContentLambda implements m {
  /**
   * 0 selects the outer body; every other value, including the 1 used here, selects the inner
   * body.
   */
  public final int kind;
  public final OssLicensesActivity activity;

  public OssLicensesContentLambda(OssLicensesActivity activity, int kind) {
    this.kind = kind;
    this.activity = activity;
  }

  @Override
  public final Object invoke(Object var1, Object var2) {
    B unit = B.a;
    OssLicensesActivity this$0 = this.activity;
    switch (this.kind) {
      case 0: {
        Composer $composer = (Composer) var1;
        int $changed = (Integer) var2;
        // The low two bits of $changed equal 2 when nothing the body reads has changed. Then,
        // unless bit 0 forces a run, the group is skipped and skipToGroupEnd keeps the previous
        // output.
        if ($composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
          if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1719303708, $changed, -1, "com.eltevio.android.feature.settings.section.osslicenses.OssLicensesActivity.onCreate.<anonymous> (OssLicensesActivity.kt:25)");
          }

          WindowInfoProviderKt.ProvideWindowInfo(AppUiUtils.rememberWindowInfo($composer), $composer, 0);
          HeaderComponentKt2.setStatusBarIconsColor($composer, 0);
          HeaderComponentKt2.setNavigationBarIconsColor(false, $composer, 6);
          // rememberComposableLambda wraps the kind 1 child under a fixed key, so each
          // recomposition reuses the same lambda instance.
          ThemeKt.Theme(false, ComposableLambdaKt.rememberComposableLambda(1037136810, true, new OssLicensesContentLambda(this$0, 1), $composer, 54), $composer, 48, 1);
          if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
          }
        } else {
          $composer.skipToGroupEnd();
        }
        return unit;
      }
      default: {
        Composer $composer = (Composer) var1;
        int $changed = (Integer) var2;
        if ($composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
          if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1037136810, $changed, -1, "com.eltevio.android.feature.settings.section.osslicenses.OssLicensesActivity.onCreate.<anonymous>.<anonymous> (OssLicensesActivity.kt:31)");
          }

          z navController = l_2.X(new K_2[0], $composer, 0);
          OssLicensesMenuRoute ossLicensesMenuRoute = OssLicensesMenuRoute.INSTANCE;
          // Each rememberedValue call reads the next slot in this group, so the four transitions
          // and the dispatcher must stay in this order. An empty slot means first composition, and
          // only then is the function built and stored.
          Object remembered = $composer.rememberedValue();
          Composer.Companion companion = Composer.Companion;
          if (remembered == companion.getEmpty()) {
            remembered = new IndexedSwitchFunction(16);
            $composer.updateRememberedValue(remembered);
          }

          Function1 enterTransition = (Function1) remembered;
          remembered = $composer.rememberedValue();
          if (remembered == companion.getEmpty()) {
            remembered = new IndexedSwitchFunction(17);
            $composer.updateRememberedValue(remembered);
          }

          Function1 exitTransition = (Function1) remembered;
          remembered = $composer.rememberedValue();
          if (remembered == companion.getEmpty()) {
            remembered = new IndexedSwitchFunction(18);
            $composer.updateRememberedValue(remembered);
          }

          Function1 popEnterTransition = (Function1) remembered;
          remembered = $composer.rememberedValue();
          if (remembered == companion.getEmpty()) {
            remembered = new IndexedSwitchFunction(19);
            $composer.updateRememberedValue(remembered);
          }

          Function1 popExitTransition = (Function1) remembered;
          // The dispatcher captures navController and the activity, so it is rebuilt whenever
          // either instance changes. The single | makes both changedInstance calls always run.
          boolean changed = $composer.changedInstance(navController) | $composer.changedInstance(this$0);
          remembered = $composer.rememberedValue();
          if (changed || remembered == companion.getEmpty()) {
            remembered = new LambdaDispatcher(navController, this$0, 28);
            $composer.updateRememberedValue(remembered);
          }

          x2.z.a(navController, ossLicensesMenuRoute, null, null, null, enterTransition, exitTransition, popEnterTransition, popExitTransition, (Function1) remembered, $composer, 920125488, 0);
          if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
          }
        } else {
          $composer.skipToGroupEnd();
        }

        return unit;
      }
    }
  }
}
