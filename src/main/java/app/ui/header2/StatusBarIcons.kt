@file:JvmMultifileClass
@file:JvmName("HeaderComponentKt2")

package app.ui.header2

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat

@Composable
fun setStatusBarIconsColor() {
    val view = LocalView.current
    // The safe cast fails for any context that is not itself an Activity, including a wrapper
    // around one, so no window flag is applied in that case.
    val context = view.context as? Activity ?: return // return if view.getContext() is not an Activity

    // SideEffect runs after every successful composition, so the flag is reapplied on each
    // recomposition and is never restored when this leaves composition.
    SideEffect {
        // This is always true here, whatever the current theme.
        WindowCompat.getInsetsController(context.window, view).isAppearanceLightStatusBars = true
    }
}
