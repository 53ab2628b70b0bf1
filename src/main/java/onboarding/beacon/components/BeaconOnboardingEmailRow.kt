/*
 * Lays out one row with the given email on the left, cut to a single line, and a tappable
 * label-and-icon group on the right that calls onEditClick. Spacing, typography and colors are
 * read from BeaconTheme when the row composes.
 */
package onboarding.beacon.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R
import app.designsystem.theme.BeaconTheme

// Shows the email address with a clickable edit action
@Composable
fun BeaconOnboardingEmailRow(
  email: String,
  onEditClick: () -> Unit,
  modifier: Modifier = Modifier,
) {
  val spacing = BeaconTheme.spacing
  val typography = BeaconTheme.typography
  val palette = BeaconTheme.colors
  // SpaceBetween pins the action group to the trailing edge even when the email is short.
  Row(
    modifier = modifier
      .fillMaxWidth()
      .padding(vertical = spacing.small),
    horizontalArrangement = Arrangement.SpaceBetween,
    verticalAlignment = Alignment.CenterVertically,
  ) {
    // weight(1f) gives the email only the width left after the action group is measured, so a long
    // address ends in an ellipsis instead of pushing the action off-screen.
    Text(
      text = email,
      color = palette.textPrimary,
      style = typography.labelLgMedium,
      maxLines = 1,
      overflow = TextOverflow.Ellipsis,
      modifier = Modifier.weight(1f)
    )

    // Text and icon share one tap area, which accessibility services report as a button.
    Row(
      modifier = Modifier.clickable(
        role = Role.Button,
        onClick = onEditClick
      ),
      verticalAlignment = Alignment.CenterVertically,
      horizontalArrangement = Arrangement.spacedBy(spacing.xsmall)
    ) {
      Text(
        text = stringResource(R.string.onboarding_email_send_again),
        color = palette.textPrimary,
        style = typography.labelMdBold.copy(lineHeight = 16.sp)
      )
      Icon(
        painter = painterResource(R.drawable.ic_edit),
        contentDescription = stringResource(R.string.onboarding_email_edit_cd),
        tint = palette.textPrimary,
        modifier = Modifier.padding(1.dp)
      )
    }
  }
}
