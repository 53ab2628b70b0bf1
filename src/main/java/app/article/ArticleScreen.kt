/*
 * Shows one article: reads the article view model's state and hands it, with shared helpers, to a
 * top bar and a content area inside a Scaffold. It also turns the view model's access events into
 * the caller's callbacks. The state is collected once here and passed down, so the top bar and
 * content render the same snapshot.
 */
package app.article

import android.app.Activity
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import compose3.LocalConfig
import android.webkit.WebView
import app.R
import app.access.Access
import app.serialization2.ArticleLoginClick
import app.serialization2.ArticlePaywallClick
import app.ui3.MainAppContent
import app.util.findFragmentManager

@Composable
fun ArticleScreen(
    modifier: Modifier,
    onAction: () -> Unit,
    onEvent: (Any) -> Unit,
) {
    // hiltViewModel scopes the view model to the current ViewModelStoreOwner, so the loaded
    // article survives recomposition.
    val viewModel = hiltViewModel<ArticleViewModel>()

    val articleState by viewModel.articleState.collectAsState()
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // The local must hold an Activity or this cast throws; it is needed only to find the fragment
    // manager handed to the content.
    val activity = LocalConfig.LOCAL.current as Activity
    val supportFragmentManager = activity.findFragmentManager()
    // Plain remember keeps one web view state for both the top bar (what it shares) and the content, and it
    // resets on configuration change.
    val shareMenuState = remember { mutableStateOf<WebView?>(null) }
    // stringResource works only in composition, so the chooser title is resolved here and passed
    // on as a plain string.
    val shareChooserTitle = stringResource(R.string.share_article_title)

    // Keyed on the view model, so the collector starts once and restarts only for a new instance.
    // It maps ALLOWED to a login click event, DENIED to a paywall click event and OTHER to
    // onAction.
    LaunchedEffect(viewModel) {
        viewModel.accessFlow.collect { access ->
            when (access) {
                Access.ALLOWED -> onEvent(ArticleLoginClick)
                Access.DENIED -> onEvent(ArticlePaywallClick)
                Access.OTHER -> onAction()
            }
        }
    }

    Scaffold(
        modifier = modifier,
        topBar = {
            MainAppContent(
                onAction = onAction,
                shareMenuState = shareMenuState,
                viewModel = viewModel,
                articleState = articleState,
                context = context,
                shareChooserTitle = shareChooserTitle,
                onEvent = onEvent
            )
        },
        content = { paddingValues ->
            ArticleScreenContent(
                paddingValues = paddingValues,
                viewModel = viewModel,
                articleState = articleState,
                supportFragmentManager = supportFragmentManager,
                coroutineScope = coroutineScope,
                onEvent = onEvent,
                onAction = onAction,
                shareMenuState = shareMenuState
            )
        }
    )
}
