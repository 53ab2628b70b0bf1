/*
 * Each list item is stored once as a composable lambda value in a singleton object, so every read
 * returns the same instance.
 */
package app.compose.lambda

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.notification.settings.NotificationSection
import designsystem.icons.Spacing
import com.eltevio.android.R
import di.LegalSection

/** The fixed items of the settings list (SettingsContentLambda): its header and its sections. */
object ContentUpdateLambda {
    /**
     * The "settings_header" test tag lets UI tests find the title row.
     */
    val headerItem: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(R.string.settings_title),
            modifier = Modifier.testTag("settings_header").padding(Spacing.medium),
            style = MaterialTheme.typography.titleLarge,
        )
    }
    /**
     * Both sections are composed with no arguments from the list.
     */
    val firstSectionItem: @Composable LazyItemScope.() -> Unit = { NotificationSection() }
    val secondSectionItem: @Composable LazyItemScope.() -> Unit = { LegalSection() }
}
