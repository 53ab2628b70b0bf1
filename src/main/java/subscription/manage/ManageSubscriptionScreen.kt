/*
 * Renders the subscription-management screen from the view model's state. The scaffold's top bar
 * forwards actionInvoker, and its body switches on the collected state. Starting collection also
 * starts the subscription fetch, through the view model's onStart.
 */
package subscription.manage

import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.hilt.navigation.compose.hiltViewModel
import designsystem.icons.AppColors

@Composable
fun ManageSubscriptionScreen(
    modifier: Modifier = Modifier,
    viewModel: ManageSubscriptionViewModel = hiltViewModel(),
    actionInvoker: () -> Unit
) {
    // Collect state from ViewModel
    val state by viewModel.state.collectAsState()

    // The content lambda ignores the scaffold's padding values, so the body is not inset below the
    // top bar.
    Scaffold(
        modifier = modifier,
        topBar = {
            ManageScreenTopBar(
                actionInvoker = actionInvoker
            )
        },
        content = {
            ManageSubscriptionContent(state = state)
        }
    )
}

@Composable
fun ManageSubscriptionContent(state: ManageSubscriptionState) {

    when (state) {
        ManageSubscriptionLoading -> CircularProgressIndicator(color = AppColors.progressIndicator)
        is Error -> {
            Text(text = state.message)
        }

        is ManageSubscriptionLoaded -> {
            // If the loaded state has no subscription, or the subscription has no product name,
            // the body renders nothing.
            state.subscription?.productName?.let { productName ->
                Text(
                    text = "You are subscribed to\n$productName",
                    textAlign = TextAlign.Center
                )
            }
        }
    }

}
