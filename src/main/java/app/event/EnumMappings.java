/*
 * Builds, once when the class is first used, a static table that maps StreamStatus positions to
 * small case numbers.
 */
package app.event;

import model.StreamStatus;

// Maps StreamStatus ordinals to switch case indices.
public abstract class EnumMappings {
    public static final int[] $SwitchMap$model$StreamStatus;

    static {
        // The array has one slot per StreamStatus constant, and any slot not set below stays 0.
        int[] iArr = new int[StreamStatus.values().length];
        // Each try fills one slot (2 gets 1, 1 gets 2, 0 gets 3); a NoSuchFieldError leaves that
        // slot at 0.
        try {
            StreamStatus status = StreamStatus.LIVE;
            iArr[2] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            StreamStatus status = StreamStatus.LIVE;
            iArr[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            StreamStatus status = StreamStatus.LIVE;
            iArr[0] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$model$StreamStatus = iArr;
    }
}
