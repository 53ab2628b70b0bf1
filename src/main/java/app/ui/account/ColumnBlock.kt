package app.ui.account

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.ui.component.SettingsButton
import com.eltevio.android.R
import com.eltevio.android.feature.sellalix.navigation.SellaLixRoute
import kotlinx.serialization.serializer

/**
 * The settings' TV provider row: signed in ([enabled]), the provider's name [text] with a sign-out that
 * runs [callbacks]; signed out, a link to the provider picker, whose route goes to [onValueChange].
 */
@Composable
fun ColumnBlock(enabled: Boolean, text: String, onValueChange: (String) -> Unit, modifier: Modifier?, callbacks: () -> Unit) {
    Column(modifier ?: Modifier) {
        if (enabled) {
            SettingsButton(text = text, trailingText = stringResource(R.string.sign_out_button_label), onClick = callbacks, modifier = Modifier.testTag("settings_tv_provider_sign_out_button"))
        } else {
            SettingsButton(
                text = stringResource(R.string.title_link_tv_provider),
                onClick = { onValueChange(serializer<SellaLixRoute>().descriptor.serialName) },
                modifier = Modifier.testTag("settings_tv_provider_link_button"),
            )
        }
    }
}
