/*
 * Builds the watch feed screen by collecting the view model's refresh, UI and error flows and
 * wrapping the list in a pull-to-refresh container whose pull calls retry. View model events
 * scroll the list back to the top. Each pending navigation event is passed to the caller's handler
 * and then cleared. Resuming the app also calls retry, and back moves the task to the background.
 */
@file:JvmName("WatchScreenKt")

package app.ui.feed

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.compose.locals.LocalCurrentRoute
import app.signals.TrackScreen
import app.watch.WatchEvent
import compose3.LocalConfig
import kotlinx.coroutines.launch

@Composable
fun OnAppReturnsFromBackground(onResume: () -> Unit) {
    // Keeps the observer calling the latest lambda without re-registering when the caller
    // recomposes with a new one.
    val onResumeState = rememberUpdatedState(onResume)
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    DisposableEffect(lifecycle) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) onResumeState.value.invoke()
        }
        lifecycle.addObserver(observer)
        onDispose { lifecycle.removeObserver(observer) }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WatchScreen(
    modifier: Modifier,
    viewModel: WatchViewModel = hiltViewModel(),
    navigationEventHandler: (WatchEvent) -> Unit
) {
    val isRefreshing by viewModel.isRefreshing.collectAsState()
    val pullToRefreshState = rememberPullToRefreshState()
    val uiState = viewModel.uiState.collectAsState()
    val error by viewModel.error.collectAsState()
    val listState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()
    val context = LocalConfig.LOCAL.current as Activity

    LaunchedEffect(Unit) {
        viewModel.eventFlow.collect {
            // Scrolling is launched in the remembered scope so collection is not held up while the
            // animation runs.
            coroutineScope.launch { listState.animateScrollToItem(0) }
        }
    }

    LaunchedEffect(error) {
        error?.let {
            navigationEventHandler(it)
            // Clears the event only if it is still the one just handled, so a newer event set in
            // the meantime survives and is delivered on the next effect run.
            viewModel.errorState.compareAndSet(it, null)
        }
    }

    // Retry first resets the state to loading, so each resume reloads the feed.
    OnAppReturnsFromBackground { viewModel.retry() }

    // Back never pops this screen; the app's task goes to the background instead.
    BackHandler(onBack = { coroutineScope.launch { context.moveTaskToBack(true) } })

    val contentModifier = modifier.fillMaxSize().statusBarsPadding().navigationBarsPadding()
    PullToRefreshBox(
        isRefreshing = isRefreshing,
        onRefresh = { viewModel.retry() },
        state = pullToRefreshState,
        modifier = contentModifier
    ) {
        WatchScreenLambda(viewModel, listState, navigationEventHandler, uiState)
    }
    TrackScreen("watch", LocalCurrentRoute.current)
}
