/*
 * Renders the localized terms-agreement sentence with its terms and privacy phrases turned into
 * underlined clickable links. Each phrase is located in the sentence, the matches are ordered by
 * position, and then plain text and link spans are stitched together from left to right. The built
 * string is remembered until any of the strings or callbacks changes. A phrase that does not
 * appear in the sentence is left out of the links, so its words stay plain text.
 */
package onboarding.beacon.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withLink
import app.designsystem.theme.appColors
import app.designsystem.theme.appTypography

@Composable
internal fun BeaconOnboardingTermsAgreement(
    onTermsClick: () -> Unit,
    onPrivacyClick: () -> Unit,
    modifier: Modifier,
) {
    val agreementText = stringResource(id = R.string.beacon_onboarding_terms_agreement)
    val termsText = stringResource(id = R.string.beacon_onboarding_terms_agreement_terms)
    val privacyText = stringResource(id = R.string.beacon_onboarding_terms_agreement_privacy)
    // The click lambdas are remember keys, so passing new lambda instances on each recomposition
    // rebuilds the annotated string.
    val annotated =
        remember(agreementText, termsText, privacyText, onTermsClick, onPrivacyClick) {
            buildAnnotatedString {
                val linkStyles =
                    TextLinkStyles(
                        style = SpanStyle(textDecoration = TextDecoration.Underline),
                    )
                val linkTargets =
                    listOf(
                        AgreementLink(
                            tag = "terms",
                            text = termsText,
                            onClick = onTermsClick,
                        ),
                        AgreementLink(
                            tag = "privacy",
                            text = privacyText,
                            onClick = onPrivacyClick,
                        ),
                    )
                // Only the first occurrence of each phrase is linked. Sorting by start lets the
                // loop walk forward whatever word order the translation uses, and equal starts
                // keep list order, so terms comes first.
                val linkRanges =
                    linkTargets
                        .mapNotNull { target ->
                            val start =
                                agreementText
                                    .indexOf(target.text)
                                    .takeIf { it >= 0 }
                                    ?: return@mapNotNull null
                            start to target
                        }.sortedBy { it.first }

                // Marks the end of the sentence text already appended.
                var currentIndex = 0
                linkRanges.forEach { (start, target) ->
                    if (start < currentIndex) return@forEach
                    append(agreementText.substring(currentIndex, start))
                    // The tag identifies the span, and the listener runs the matching callback
                    // when the span is tapped.
                    withLink(
                        LinkAnnotation.Clickable(
                            tag = target.tag,
                            styles = linkStyles,
                            linkInteractionListener = { target.onClick() },
                        ),
                    ) {
                        append(target.text)
                    }
                    currentIndex = start + target.text.length
                }
                // Appends whatever follows the last link; when no phrase matched, the index is
                // still 0 and the whole sentence is appended here.
                if (currentIndex < agreementText.length) {
                    append(agreementText.substring(currentIndex))
                }
            }
        }
    // Full width together with center alignment centers each wrapped line.
    Text(
        text = annotated,
        style = appTypography().bodySmall,
        color = appColors().textSecondary,
        textAlign = TextAlign.Center,
        modifier = modifier.fillMaxWidth(),
    )
}
