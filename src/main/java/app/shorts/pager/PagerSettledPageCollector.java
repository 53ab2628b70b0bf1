/*
 * Reacts to a flow of Booleans. On each false value it reads the pager's settled page and, when
 * wrapping is on, reduces it by a modulus. If that page differs from the shared currentPage, it
 * stores the new page and calls onPageSettled. True values change nothing.
 */
package app.shorts.pager;

import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.MutableIntState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.coroutines.Continuation;

public final class PagerSettledPageCollector implements FlowCollector {
    public final PagerState pagerState;
    public final int pageModulus;
    public final boolean wrapPages;
    public final MutableIntState currentPage;
    public final Function0 onPageSettled;

    public PagerSettledPageCollector(PagerState pagerState, int pageModulus, boolean wrapPages, MutableIntState currentPage, Function0 onPageSettled) {
        this.pagerState = pagerState;
        this.pageModulus = pageModulus;
        this.wrapPages = wrapPages;
        this.currentPage = currentPage;
        this.onPageSettled = onPageSettled;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        int settledPage;
        if (!((Boolean) value).booleanValue()) {
            settledPage = pagerState.getSettledPage();
            if (wrapPages) {
                // pageModulus must be non-zero whenever wrapPages is true, since % by 0 throws
                // ArithmeticException. Example: page 7 with pageModulus 3 gives 1.
                settledPage %= pageModulus;
            }
            // Comparing before writing means onPageSettled runs only when the page really changes,
            // not on repeated values.
            if (settledPage != currentPage.getIntValue()) {
                MutableIntState mutableIntState = currentPage;
                mutableIntState.setIntValue(settledPage);
                onPageSettled.invoke();
            }
        }
        return Unit.INSTANCE;
    }

}
