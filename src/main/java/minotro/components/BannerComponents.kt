/*
 * Lays out the banner catalogue page as a padded, evenly spaced scrolling list, and gives each
 * banner sample a description text shown above it.
 */
@file:JvmName("BannerComponents")

package minotro.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui3.NavGraphLambdaDispatcher
import designsystem.icons.Spacing

@Composable
internal fun BannerComponents() {
    // Fills the screen with main-margin padding and medium gaps between items; the items come from
    // NavGraphLambdaDispatcher(27), passed as the list's content lambda.
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(Spacing.mainMargin),
        verticalArrangement = Arrangement.spacedBy(Spacing.medium),
        content = NavGraphLambdaDispatcher(27),
    )
}

@Composable
internal fun BannerItem(
    description: String,
    content: @Composable () -> Unit,
) {
    // Full width and start-aligned, so the description and its sample share one left edge, with a
    // medium gap between them.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(Spacing.medium),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = description,
            style = MaterialTheme.typography.bodyMedium,
        )
        content()
    }
}
