/*
 * Lays out a confirmation screen in a Scaffold. The top bar is a close button, and below it sits a
 * centred title over a row that pairs a check mark with the purchased tier's label. The screen
 * keeps no state, onClose is its only action, and the tier's text comes from
 * SubscriptionTierLabel.
 */
package subscription.success

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.R
import app.billing5.model.SubscriptionTierLabel
import com.eltevio.android.core.model.billing.SubscriptionTier
import designsystem.icons.Spacing

/** After a verified purchase: the user is now a member of [tier]; close goes back. */
@Composable
fun SubscriptionSuccessScreen(modifier: Modifier = Modifier, tier: SubscriptionTier, onClose: () -> Unit) {
    // The top bar is a bare icon button, not a TopAppBar. The Scaffold measures it and passes that
    // height down as the content padding.
    Scaffold(
        modifier = modifier,
        topBar = {
            IconButton(onClick = onClose) { Icon(Icons.Filled.Close, stringResource(R.string.action_close)) }
        },
    ) { padding ->
        // Padding goes before fillMaxSize, so the content is centred in what the bar leaves.
        Box(modifier = Modifier.padding(padding).fillMaxSize(), contentAlignment = Alignment.Center) {
            Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(Spacing.medium)) {
                Text(stringResource(R.string.subscription_success_title))
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(Spacing.small)) {
                    // The check icon has a null description because the tier label beside it
                    // carries the meaning for screen readers.
                    Icon(Icons.Filled.CheckCircle, null)
                    Text(SubscriptionTierLabel.tierLabel(tier), style = MaterialTheme.typography.bodyLarge)
                }
            }
        }
    }
}
