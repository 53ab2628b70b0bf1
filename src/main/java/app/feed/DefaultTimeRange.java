/*
 * Shares one seek-bar state for 90000 and 330000 whose two callbacks do nothing but return Unit.
 */
package app.feed;

import seekbar.VideoSeekBarState;

public abstract class DefaultTimeRange {
    public static final VideoSeekBarState defaultTimeRange = new VideoSeekBarState(
            90000L,
            330000L,
            () -> kotlin.Unit.INSTANCE,
            position -> kotlin.Unit.INSTANCE
    );
}
