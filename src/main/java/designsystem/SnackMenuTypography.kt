package designsystem

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import designsystem.icons.AppTypography

/** The snack menu's item style on TV, where the menu is read from afar. */
val Typography.snackMenuItem: TextStyle
    get() = AppTypography.headlineLarge
