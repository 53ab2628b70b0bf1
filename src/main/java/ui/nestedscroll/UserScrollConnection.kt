package ui.nestedscroll

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource

class UserScrollConnection : NestedScrollConnection {
    // Consumes the whole vertical delta of a user scroll when it is positive
    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        if (source == NestedScrollSource.UserInput && available.y > 0.0f) {
            // Builds Offset(0, y), leaving x to children. For example, a user delta (3, 5)
            // consumes (0, 5).
            return Offset(0.0f, available.y)
        }
        return Offset.Zero
    }
}
