package ui.nestedscroll;

import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection;
import androidx.compose.ui.input.nestedscroll.NestedScrollSource;

public final class UserScrollConnection implements NestedScrollConnection {
    // Consumes the whole vertical delta of a user scroll when it is positive
    @Override
    public final long onPreScroll_OzD1aCk(long j, int i) {
        // The low 32 bits of the packed Offset hold y as raw float bits.
        if (NestedScrollSource.equals_impl0(i, NestedScrollSource.Companion.getUserInput_WNlRxjI()) && Float.intBitsToFloat((int) (j & 4294967295L)) > 0.0f) {
            // Builds Offset(0, y), leaving x to children. For example, a user delta (3, 5)
            // consumes (0, 5).
            return (((long) Float.floatToRawIntBits(0.0f) << 32) | (Float.floatToRawIntBits(Float.intBitsToFloat((int) (j & 4294967295L))) & 4294967295L));
        }
        return Offset.Companion.getZero_F1C5BW0();
    }
}
