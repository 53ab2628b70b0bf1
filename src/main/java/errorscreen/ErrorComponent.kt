/*
 * Lays out a reusable error block inside a column fixed at 275 dp wide: a centered title, an
 * optional message and one action button. Callers supply the text and the click handler. The
 * button label and style fall back to a reload label and the secondary style when omitted. The
 * title and message carry test tags and content descriptions, so UI tests and screen readers can
 * find them.
 */
package errorscreen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import designsystem.component.Button
import designsystem.component.ButtonStyle
import designsystem.icons.Spacing
import designsystem.icons.titleStyle
import resources.R

/**
 * The buttonText default can call stringResource only because the function is composable. The
 * default onClick does nothing, so a caller that omits it gets a button with no effect.
 */
@Composable
fun ErrorComponent(
    title: String,
    modifier: Modifier = Modifier,
    message: String? = null,
    buttonText: String = stringResource(R.string.reload_app_button_text),
    buttonStyle: ButtonStyle = ButtonStyle.Secondary,
    onClick: () -> Unit = {},
) {
    // The caller's modifier is applied first, so placement such as the align passed by ErrorScreen
    // is set before the fixed 275 dp width. The empty semantics block adds a node with no
    // properties.
    Column(
        modifier = modifier
            .width(275.dp)
            .semantics { },
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = title,
            modifier = Modifier
                .testTag("error_title_id")
                .semantics { contentDescription = title },
            color = MaterialTheme.colorScheme.onBackground,
            style = MaterialTheme.typography.titleStyle,
            textAlign = TextAlign.Center,
        )
        // A null message drops the text entirely, so the button's top padding then measures from
        // the title.
        if (message != null) {
            Text(
                text = message,
                modifier = Modifier
                    .padding(top = Spacing.medium)
                    .testTag("error_message_id")
                    .semantics { contentDescription = message },
                color = MaterialTheme.colorScheme.onBackground,
                style = MaterialTheme.typography.bodyLarge,
                textAlign = TextAlign.Center,
            )
        }
        // The column has no spacedBy arrangement, so gaps come from per-child top padding: medium
        // above the message and xxLarge above the button.
        Button(
            modifier = Modifier.padding(top = Spacing.xxLarge),
            text = buttonText,
            style = buttonStyle,
            onClick = onClick,
        )
    }
}
