/*
 * Wraps ScreenContent in a pull-to-refresh box that fills the available space, is inset by the
 * padding given to invoke, and centres its child. The state and callbacks are fixed when the
 * object is built, so new values need a new instance.
 */
package dashboard

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

class DashboardContent(
    private val isRefreshing: Boolean,
    private val onRefresh: () -> Unit,
    private val uiState: ScreenState,
    private val onSignIn: () -> Unit,
    private val onSignOut: () -> Unit,
) {

    @Composable
    operator fun invoke(paddingValues: PaddingValues) {

        // isRefreshing drives the refresh indicator, and pulling calls onRefresh; onSignIn reaches
        // ScreenContent as onRequestGoogleSignIn.
        PullToRefreshBox(
            isRefreshing = isRefreshing,
            onRefresh = onRefresh,
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
            contentAlignment = Alignment.Center,
            content = {
                ScreenContent(
                    uiState = uiState,
                    onRequestGoogleSignIn = onSignIn,
                    onSignOut = onSignOut,
                )

            }
        )
    }
}
