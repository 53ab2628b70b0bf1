/*
 * Shows the legal part of the settings screen, based on the view model's state. While loading it
 * draws nothing; once data arrives it draws a header and then one button per item. LegalSection
 * collects the state only while the lifecycle is at least started. It passes the item list and the
 * view model's privacy-choices callback to LegalSectionContent, which hands that callback to each
 * item's action when its button is clicked.
 */
package di

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import modifiers.optionalTestTag
import com.eltevio.android.R
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui.component.SettingsButton
import app.ui.component.SettingsHeader
import designsystem.icons.Spacing
import app.settings.items.SettingsItemData

@Composable
fun LegalSection(
    modifier: Modifier = Modifier,
    viewModel: LegalViewModel = hiltViewModel()
) {
    // Collection stops when the lifecycle drops below started and resumes on return. Resuming
    // re-subscribes to the view model's flow, which makes the view model load the list again.
    val uiState by viewModel.state.collectAsStateWithLifecycle()
    // The state is bound to a local val so the smart cast to LegalStateData works on a delegated
    // property. The loading branch draws nothing.
    when (val state = uiState) {
        is LegalStateLoading -> {
        }

        is LegalStateData -> {
            LegalSectionContent(
                modifier = modifier,
                list = state.items,
                onClickPrivacyChoices = viewModel::onClickPrivacyChoices
            )
        }
    }
}

@Composable
fun LegalSectionContent(modifier: Modifier, list: ArrayList<SettingsItemData>, onClickPrivacyChoices: () -> Unit) {
    val context = LocalContext.current
    Column(
        modifier = modifier.testTag("settings_legal_section"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SettingsHeader(
            title = stringResource(R.string.settings_legal_section_title),
            iconRes = R.drawable.ic_documents,
            testTag = "settings_legal_header",
            iconTestTag = "settings_legal_header_icon",
            modifier = Modifier.padding(bottom = Spacing.medium)
        )

        // Buttons appear in the same order as the list built by the view model.
        list.forEach {
            // The test tags are picked by the title resource. A title not matched here, such as
            // the privacy choices entry, gets a pair of empty strings.
            val tags = when (it.titleTextId) {
                R.string.settings_legal_privacy_policy -> Pair(
                    "settings_legal_privacy_policy_button",
                    "settings_legal_privacy_policy_button_icon"
                )

                R.string.settings_legal_term_of_service -> Pair(
                    "settings_legal_terms_button",
                    "settings_legal_terms_button_icon"
                )

                R.string.settings_legal_ca_notice -> Pair(
                    "settings_legal_ca_notice_button",
                    "settings_legal_ca_notice_button_icon"
                )

                R.string.settings_legal_cookie_notice -> Pair(
                    "settings_legal_cookie_notice_button",
                    "settings_legal_cookie_notice_button_icon"
                )

                R.string.settings_legal_ad_choices -> Pair(
                    "settings_legal_ad_choices_button",
                    "settings_legal_ad_choices_button_icon"
                )

                R.string.settings_legal_nielsen -> Pair(
                    "settings_legal_nielsen_button",
                    "settings_legal_nielsen_button_icon"
                )

                else -> Pair("", "")
            }
            // The click lambda is remembered per context, item and callback, so recompositions
            // reuse it. On click, the item's action gets the context and a lambda that forwards to
            // onClickPrivacyChoices. Only the first tag of the pair is passed to the button.
            SettingsButton(
                text = stringResource(it.titleTextId),
                icon = it.startIconId,
                onClick = remember(context, it, onClickPrivacyChoices) {
                    {
                        it.action(context) {
                            onClickPrivacyChoices()
                        }
                    }
                },
                modifier = Modifier.optionalTestTag(tags.first),
            )
        }
    }
}
