/*
 * Puts a Compose tree into an activity's content area, reusing a ComposeView that is already there
 * or creating a new one.
 */
package compose3;

import android.view.View;
import android.view.ViewGroup;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.platform.ComposeView;
import androidx.lifecycle.g0_2;

import app.designsystem.theme.BeaconTheme;
import e.HostActivity;

public abstract class ComposeHosts {

    /**
     * Both dimensions are -2, the Android value of WRAP_CONTENT.
     */
    public static final ViewGroup.LayoutParams WRAP_PARAMS = new ViewGroup.LayoutParams(-2, -2);

    public static void setComposeContent(HostActivity hostActivity, ComposableLambda composableLambda) {
        ViewGroup viewGroup = (ViewGroup) hostActivity.getWindow().getDecorView().findViewById(android.R.id.content);
        View childAt = viewGroup.getChildAt(0);
        ComposeView composeView = null;
        if (childAt instanceof ComposeView) {
            composeView = (ComposeView) childAt;
        }
        // Only the first child of the content root is checked. When it is a ComposeView, its
        // content is replaced in place and the owner setup below is skipped.
        if (composeView != null) {
            composeView.setParentCompositionContext(null);
            composeView.setContent(composableLambda);
            return;
        }
        ComposeView composeView2 = new ComposeView(hostActivity, null, 0, 6, null);
        composeView2.setParentCompositionContext(null);
        composeView2.setContent(composableLambda);
        View decorView = hostActivity.getWindow().getDecorView();
        // Each owner on the decor view is set to the activity only when its lookup returns null,
        // so an owner already present is kept. All three are set before setContentView attaches
        // the new view.
        if (g0_2.e(decorView) == null) {
            g0_2.m(decorView, hostActivity);
        }
        if (g0_2.f(decorView) == null) {
            g0_2.n(decorView, hostActivity);
        }
        if (BeaconTheme.findOwner(decorView) == null) {
            BeaconTheme.setOwner(decorView, hostActivity);
        }
        hostActivity.setContentView(composeView2, WRAP_PARAMS);
    }
}
