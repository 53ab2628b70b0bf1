/*
 * Returns the sheet state's offset, read afresh on each invoke, unboxed to a float and passed
 * through BeaconTheme.toDp.
 */
package app.ui.compose3;

import app.designsystem.theme.BeaconTheme;

import app.sheet.SnapBottomSheetState;

public final class FloatValueSupplier implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final SnapBottomSheetState state;

    public FloatValueSupplier(SnapBottomSheetState snapBottomSheetState, int kind) {
        this.kind = kind;
        this.state = snapBottomSheetState;
    }

    @Override
    public final Object invoke() {
        // Both branches are identical, so kind never changes the result.
        switch (this.kind) {
            case 0:
                return BeaconTheme.toDp(((Number) this.state.offset.getValue()).floatValue());
            default:
                return BeaconTheme.toDp(((Number) this.state.offset.getValue()).floatValue());
        }
    }
}
