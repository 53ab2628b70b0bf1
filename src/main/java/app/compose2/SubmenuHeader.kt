/*
 * Builds a secondary header with a back arrow that calls onBack, the text as its title, and
 * trailing content that defaults to nothing.
 */
package app.compose2

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.compose3.TextComposable
import app.ui.header2.secondaryHeader

@Composable
fun SubmenuHeader(
    text: String,
    modifier: Modifier = Modifier,
    onBack: () -> Unit,
    trailingContent: @Composable () -> Unit = {}
) {
    secondaryHeader(
        modifier = modifier,
        navigationIcon = {
            IconButton(onClick = onBack) {
                // A null contentDescription gives the arrow no spoken label.
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
            }
        },
        title = { TextComposable(text) },
        trailingContent = trailingContent
    )
}
