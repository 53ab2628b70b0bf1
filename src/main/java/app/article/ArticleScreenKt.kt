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
import app.flow2.SwitchingCollector
import app.navigation4.SettingsActionInvoker
import app.ui.compose3.ScreenContent
import app.ui3.MainAppContent
import app.util.DebugLog

@Composable
fun ArticleScreen(
    modifier: Modifier,
    onAction: SettingsActionInvoker,
    onEvent: (Any) -> Unit,
) {
    val viewModel = hiltViewModel<ArticleViewModel>()

    val articleState by viewModel.articleState.collectAsState()
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // The cast throws if the local value is not an Activity, so this screen must be hosted in one.
    val activity = LocalConfig.LOCAL.current as Activity
    val supportFragmentManager = DebugLog.fragmentManagerOf(activity)
    // Plain remember keeps one share menu state for both the top bar and the content, and it
    // resets on configuration change.
    val shareMenuState = remember { mutableStateOf<ShareMenuState?>(null) }
    // Resolved here because stringResource can only be read during composition.
    val shareChooserTitle = stringResource(R.string.share_article_title)

    // Keyed on the view model, so collection starts once per instance and is cancelled when this
    // leaves composition.
    LaunchedEffect(viewModel) {
        viewModel.accessFlow.collect(SwitchingCollector(onEvent = onEvent, onAction = onAction))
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
            ScreenContent(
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
