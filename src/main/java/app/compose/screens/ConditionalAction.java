/*
 * Zero-argument callback whose $r8$classId picks one of four actions: stopping VOD playback when
 * the player is idle, configuring window insets behaviour, computing a pager page index, or
 * applying the theme's window appearance. target and extra hold the objects each action casts to,
 * and enabled switches that action's behaviour.
 */
package app.compose.screens;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;

import androidx.compose.foundation.pager.PagerState;
import androidx.core.view.G;
import androidx.core.view.H0_2;
import androidx.core.view.I0_2;
import androidx.core.view.J0_2;

import com.talrebex.vlauthentication.presentation.ui.theme.ThemeKt;

import java.util.List;

import app.common.Unit;

import app.livetv.player.LiveTvPlayerScreen;

import app.player.MediaType2;
import app.player.PlayerManager;

import kotlin.jvm.functions.Function0;

public final class ConditionalAction implements Function0 {
    public final int $r8$classId;
    public final Object target;
    public final Object extra;
    public final boolean enabled;

    public ConditionalAction(int classId, Object target, boolean enabled, Object extra) {
        this.$r8$classId = classId;
        this.target = target;
        this.extra = extra;
        this.enabled = enabled;
    }

    /**
     * Always builds the playback-stop action (classId 0), with the PlayerManager as target and the
     * view model as extra.
     */
    public ConditionalAction(boolean enabled, PlayerManager controller, VodPlayerViewModel viewModel) {
        this.$r8$classId = 0;
        this.enabled = enabled;
        this.target = controller;
        this.extra = viewModel;
    }

    @Override
    public final Object invoke() {
        switch ($r8$classId) {
            case 0:
                // Stops VOD only when enabled is false and the target player is reported inactive;
                // otherwise nothing happens.
                if (!enabled && LiveTvPlayerScreen.isPlayerInactive((PlayerManager) target)) {
                    VodPlayerViewModel viewModel = (VodPlayerViewModel) extra;
                    viewModel.playerManager.stopPlayer(MediaType2.VOD);
                }
                return Unit.INSTANCE;
            case 1:
                Window window = ((Activity) target).getWindow();
                View view = (View) extra;
                G g = new G(view);
                int sdkInt = Build.VERSION.SDK_INT;
                // Pick the insets controller implementation matching the platform level
                (sdkInt >= 35 ? new J0_2(window, g) :
                        sdkInt >= 30 ? new I0_2(window, g) : new H0_2(window, g)).B(!enabled);
                // The extra call on the window runs only from SDK level 29 upward, regardless of
                // which controller was chosen above.
                if (Build.VERSION.SDK_INT >= 29) {
                    com.amazonaws.ivs.player.m.D(window);
                }
                return Unit.INSTANCE;
            case 2:
                PagerState pagerState = (PagerState) target;
                int currentPage = pagerState.getSettledPage();
                int size = ((List<?>) extra).size();
                // With enabled false the raw settled page is returned; otherwise it wraps by list
                // size, so page 7 of a 3-item list gives 1, and an empty list throws
                // ArithmeticException.
                if (!enabled) {
                    return currentPage;
                }
                return currentPage % size;
            default:
                View view2 = (View) extra;
                return ThemeKt.applyWindowAppearance((Window) target, view2, enabled);
        }
    }
}
