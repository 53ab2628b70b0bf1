/*
 * Composable restart callback that redraws one of three components with the stored long value,
 * chosen by id: 0 draws the schedule indicator, 1 the replay video player, and any other id the
 * bar view.
 */
package brinerel;

import app.common.Unit;

import kotlin.jvm.functions.Function2;

import app.ui.component.BarsView;

import replay.ReplayScreenKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class ReplayScreenLambda implements Function2 {
    public final int changed;
    public final long value;
    public final int id;

	public ReplayScreenLambda(int i2, int i3, long arg) {
		this.id = i3;
		this.value = arg;
		this.changed = i2;
	}

	@Override
	public final Object invoke(Object p0, Object p1) {
		int id = this.id;
    	Composer composer2 = (Composer)p0;
    	((Integer)p1).intValue();
		switch (id){
			case 0:
			// Each branch ORs bit 0 into the flags saved at construction and runs them through
			// updateChangedFlags before passing them to its component, so all three calls get
			// identically derived flags.
			BrineRelCard.ScheduleIndicator(this.value,  composer2,  RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
			return Unit.INSTANCE;
			case 1:
			ReplayScreenKt.ReplayVideoPlayer(this.value,  composer2,  RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
			return Unit.INSTANCE;
			default:
			BarsView.renderBar(this.value,  composer2,  RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
			return Unit.INSTANCE;
		}
	}
    
}
