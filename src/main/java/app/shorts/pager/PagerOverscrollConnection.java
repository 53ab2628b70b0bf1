package app.shorts.pager;

import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection;
import androidx.compose.ui.input.nestedscroll.NestedScrollSource;

import kotlin.jvm.functions.Function1;

/**
 * Watches vertical drags on the last page and reports overscroll. It never consumes scroll, so the
 * pager still gets the full delta.
 */
public final class PagerOverscrollConnection implements NestedScrollConnection {
    public final PagerState pagerState;
    public final MutableState overscrollActive;
    public final Function1 onOverscroll;

    public PagerOverscrollConnection(PagerState pagerState, MutableState overscrollActive, Function1 onOverscroll) {
        this.pagerState = pagerState;
        this.overscrollActive = overscrollActive;
        this.onOverscroll = onOverscroll;
    }

    @Override
    public final long onPreScroll_OzD1aCk(long available, int source) {
        boolean isUserInput = NestedScrollSource.equals_impl0(source, NestedScrollSource.Companion.getUserInput_WNlRxjI());
        // the low 32 bits of the packed offset hold the y component
        int isScrolledDown = Float.intBitsToFloat((int) (4294967295L & available)) < 0.0F ? 1 : 0;
        // Nothing happens unless the pager has settled on its last page.
        if (pagerState.getSettledPage() != pagerState.getPageCount() - 1) return Offset.Companion.getZero_F1C5BW0();
        // Only direct user input counts; other nested scroll sources pass straight through.
        if (!isUserInput) return Offset.Companion.getZero_F1C5BW0();
        if (isScrolledDown != 0) {
            overscrollActive.setValue(Boolean.TRUE);
            // The callback receives the raw negative y delta, e.g. -12.5F, boxed as a Float.
            Float overscrollDelta = Float.intBitsToFloat((int) (4294967295L & available));
            onOverscroll.invoke(overscrollDelta);
        }
        return Offset.Companion.getZero_F1C5BW0();
    }

}
