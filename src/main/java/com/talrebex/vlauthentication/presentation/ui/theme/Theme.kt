/*
 * Wraps content in a Material 3 dark colour scheme with the shared typography and paints the
 * system bars from Colors.generalBackground. Outside preview, the hosting Activity's window gets
 * its status bar colour and icon appearance after each composition.
 */
package com.talrebex.vlauthentication.presentation.ui.theme

import android.app.Activity
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowInsetsControllerCompat
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.talrebex.vlauthentication.presentation.authUtils.getParse

@Composable
fun AuthenticationTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    // The dark scheme is used whatever darkTheme is.
    val colorScheme = darkColorScheme()

    val view = LocalView.current
    // Preview rendering has no Activity window, so the window work is skipped there; elsewhere a
    // non-Activity context throws.
    if (!view.isInEditMode) {
        val window = (view.context as? Activity)?.window
            ?: throw IllegalStateException("Not in an activity - unable to get Window reference")

        SideEffect {
            window.statusBarColor = getParse(Colors.generalBackground).toArgb()
            val windowInsetsController = WindowInsetsControllerCompat(window, view)
            // The status bar appearance follows darkTheme, which defaults to the system dark-mode
            // setting.
            windowInsetsController.isAppearanceLightStatusBars = darkTheme
        }
    }

    val systemUiController = rememberSystemUiController()
    systemUiController.setSystemBarsColor(
        color = getParse(Colors.generalBackground)
    )

    MaterialTheme(
        colorScheme = colorScheme,
        typography = typography,
        content = content
    )
}
