/*
 * Collects a display name during onboarding and passes it to the caller when the bottom button is
 * tapped. BeaconDisplayNameScreen keeps the name in one saveable state value. The text field
 * writes that value on every change, and only the button's click lambda reads it. No trimming or
 * validation happens here, so the callback gets exactly what was typed. The layout has a weighted,
 * scrolling area above a fixed button bar. The scrolling area holds the header, the field and the
 * DisplayNameRules card. DisplayNameRules takes no state and only renders localized rule strings.
 */
package feature.onboarding.beacon

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.add
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.Bullet
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import app.R
import app.designsystem.theme.BeaconTheme
import app.ui.button.BeaconPrimaryButton
import app.ui.form.BeaconTextField
import app.ui.header.BeaconHeader

@Composable
fun BeaconDisplayNameScreen(
    onStartExploring: (displayName: String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // rememberSaveable keeps the typed text across configuration changes and saved-state
    // restoration. It starts empty, so tapping the button before typing calls onStartExploring
    // with "".
    var displayName by rememberSaveable { mutableStateOf("") }

    val colors = BeaconTheme.colors
    val spacing = BeaconTheme.spacing

    // The outer column pads for the status bars plus only the horizontal navigation-bar insets.
    // windowInsetsPadding consumes those insets for its children. The button bar's navigationBars
    // padding therefore adds just the remaining bottom inset.
    Column(
        modifier =
            modifier
                .background(colors.backgroundDefault)
                .fillMaxSize()
                .windowInsetsPadding(
                    WindowInsets.statusBars.add(
                        WindowInsets.navigationBars.only(WindowInsetsSides.Horizontal),
                    ),
                ).testTag("beacon-onboarding-display-name-section-id"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // weight(1f) gives this box all the height left after the button bar is measured. The bar
        // stays pinned to the bottom, and only the content above it scrolls.
        Box(
            modifier = Modifier.weight(1f),
        ) {
            // fillMaxSize inside the weighted box, combined with verticalScroll, lets the header,
            // field and rules scroll once they exceed the available height, for example on a short
            // screen or with large text.
            Column(
                modifier =
                    Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState())
                        .padding(horizontal = spacing.large),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Spacer(modifier = Modifier.height(spacing.large))

                BeaconHeader(
                    title = stringResource(R.string.beacon_onboarding_display_name_title),
                    subtitle = stringResource(R.string.beacon_onboarding_display_name_subtitle),
                    titleTestTag = "beacon-onboarding-display-name-title-id",
                    subtitleTestTag = "beacon-onboarding-display-name-subtitle-id",
                )

                Spacer(modifier = Modifier.height(spacing.medium))

                // The field is fully controlled: each change replaces displayName, and the new
                // value flows back in as value. The placeholder is a literal string, not a
                // resource, while the label is localized.
                BeaconTextField(
                    value = displayName,
                    onValueChange = { displayName = it },
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .testTag("beacon-onboarding-display-name-input-id"),
                    placeholder = "display_name",
                    label = stringResource(R.string.beacon_onboarding_display_name_input_label),
                )

                Spacer(modifier = Modifier.height(spacing.medium))

                // The rules card shows static text only. Nothing here checks displayName against
                // these rules.
                DisplayNameRules(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .testTag("beacon-onboarding-display-name-rules-id"),
                )

                Spacer(modifier = Modifier.height(spacing.large))
            }
        }

        // background comes before the padding and insets, so the pressed color also fills the
        // padded area and the bottom navigation-bar region. The button itself sits inside both
        // paddings.
        Box(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .background(colors.pressedDefault)
                    .padding(horizontal = spacing.large)
                    .padding(vertical = spacing.small)
                    .windowInsetsPadding(WindowInsets.navigationBars),
        ) {
            // The lambda reads displayName when it runs, so the callback receives the text current
            // at the moment of the tap.
            BeaconPrimaryButton(
                text = stringResource(R.string.beacon_onboarding_cta_start_exploring),
                onClick = { onStartExploring(displayName) },
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .testTag("beacon-onboarding-display-name-cta-id"),
            )
        }
    }
}

/**
 * Renders a card with a title, a four-item bullet list and a footer. It takes no input, so it
 * shows the same content whatever the user has typed.
 */
@Composable
private fun DisplayNameRules(modifier: Modifier = Modifier) {
    val typography = BeaconTheme.typography
    val colors = BeaconTheme.colors
    val spacing = BeaconTheme.spacing
    val shapes = BeaconTheme.shapes

    // The card shape is passed to background before padding, so the rounded fill spans the padding
    // and the content sits spacing.medium inside its edge.
    Column(
        modifier =
            modifier
                .background(colors.highlightDefault, shapes.card)
                .padding(spacing.medium),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(R.string.beacon_onboarding_display_name_title_rules),
            modifier = Modifier.testTag("beacon-onboarding-display-name-title-rules-id"),
            color = colors.textPrimary,
            style = typography.title,
        )

        Spacer(modifier = Modifier.height(spacing.small))

        // Each bullet needs its own string resource. Adding a rule means adding a resource, a
        // value here and another withBulletListItem below.
        val text1 = stringResource(R.string.beacon_onboarding_display_name_bullet_rules_1)
        val text2 = stringResource(R.string.beacon_onboarding_display_name_bullet_rules_2)
        val text3 = stringResource(R.string.beacon_onboarding_display_name_bullet_rules_3)
        val text4 = stringResource(R.string.beacon_onboarding_display_name_bullet_rules_4)

        // Each item is indented 1.5 em, which scales with the body font size: at 16 sp that is 24
        // sp. The theme's bullet shape is drawn with an 8 sp gap before the text.
        val bulletRules = buildAnnotatedString {
            withBulletList(
                indentation = 1.5.em,
                bullet = Bullet.Default.copy(shape = shapes.bullet, padding = 8.sp),
            ) {
                withBulletListItem { append(text1) }
                withBulletListItem { append(text2) }
                withBulletListItem { append(text3) }
                withBulletListItem { append(text4) }
            }
        }

        // All four items render in a single Text, so one test tag covers the whole list.
        Text(
            text = bulletRules,
            modifier = Modifier.testTag("beacon-onboarding-display-name-bullet-rules-id"),
            color = colors.textPrimary,
            style = typography.body,
        )

        Spacer(modifier = Modifier.height(spacing.xsmall))

        // fillMaxWidth together with TextAlign.Start keeps the caption flush left across the
        // card's full inner width.
        Text(
            text = stringResource(R.string.beacon_onboarding_display_name_rules_footer),
            modifier =
                Modifier
                    .fillMaxWidth()
                    .testTag("beacon-onboarding-display-name-rules-footer-id"),
            color = colors.textPrimary,
            textAlign = TextAlign.Start,
            style = typography.caption,
        )
    }
}
