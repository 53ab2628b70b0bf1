/*
 * Renders a Material 3 top app bar with the localized manage-subscription title. Its back arrow is
 * mirrored for right-to-left layouts and runs the caller's action.
 */
package subscription.manage

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.R
import designsystem.icons.AppColors

/** The manage-subscription top bar: the title and a back button that calls [actionInvoker]. */
@Composable
fun ManageScreenTopBar(actionInvoker: () -> Unit) {
    TopAppBar(
        title = { Text(stringResource(R.string.manage_subscription_title)) },
        navigationIcon = {
            IconButton(onClick = actionInvoker) {
                // The arrow's accessibility label is the back string. Its tint is fixed to the
                // app's content colour rather than the bar's default.
                Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.action_back), tint = AppColors.contentColor)
            }
        },
    )
}
