package app.designsystem.component

import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import designsystem.icons.AppColors

/** The rule drawn above a section heading. */
@Composable
fun SectionHeaderDivider() {
    HorizontalDivider(color = AppColors.divider)
}
