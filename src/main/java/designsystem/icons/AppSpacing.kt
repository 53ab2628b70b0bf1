package designsystem.icons

import androidx.compose.ui.unit.dp

/** The spacing scale of the Eltevio theme, smallest first. */
object AppSpacing {
    val spacing1 = 2.dp
    val spacing2 = 4.dp
    val spacing3 = 8.dp
    val spacing4 = 12.dp
    val spacing5 = 16.dp
    val spacing6 = 20.dp
    val spacing7 = 24.dp
    val spacing8 = 32.dp
    val spacing9 = 40.dp
    val spacing10 = 48.dp
    val spacing11 = 64.dp
}
