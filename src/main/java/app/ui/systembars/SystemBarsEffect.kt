package app.ui.systembars

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat

/** Gives the status and navigation bars light (dark-coloured) icons when [lightBars] holds, else dark ones. */
@Composable
fun SystemBarsEffect(lightBars: Boolean) {
    val view = LocalView.current
    val activity = view.context as? Activity ?: return
    SideEffect {
        WindowCompat.getInsetsController(activity.window, view).apply {
            isAppearanceLightStatusBars = lightBars
            isAppearanceLightNavigationBars = lightBars
        }
    }
}
