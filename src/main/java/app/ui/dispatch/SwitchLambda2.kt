/*
 * Dispatches on the integer kind to one of many unrelated callbacks, using four untyped captured
 * slots that each branch casts to the types it expects. The secondary constructors put their typed
 * arguments into the first to fourth slots in the order the matching branch reads them. Some
 * constructors fix the kind (7 for the session refresh, 6 for the playlist, 8 for the design
 * navigation graph); the others take it from the caller. On each call, invoke treats arg as the
 * branch's own input, such as a WebView, a lazy list scope, a NavGraphBuilder or a preference
 * store. It returns Unit, null, or a disposal handle built from the same captured values.
 */
package app.ui.dispatch

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.compose.foundation.contextmenu.ContextMenuScope
import androidx.compose.foundation.contextmenu.ContextMenuState
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.layout.LazyLayoutItemContentFactory
import androidx.compose.foundation.lazy.layout.LazyLayoutKt
import androidx.compose.foundation.lazy.layout.LazyLayoutPrefetchState
import androidx.compose.foundation.lazy.layout.PrefetchScheduler
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.text.CoreTextFieldKt
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionStateKt
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState_androidKt
import androidx.compose.foundation.text.input.internal.selection.TextToolbarState
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.IntState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.SubcomposeLayoutState
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.TextInputService
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavGraphBuilder
import com.iteratehq.iterate.model.StringToAnyMap
import com.eltevio.android.feature.settings.section.minotro.DesignComponentRoute
import com.eltevio.android.feature.settings.section.minotro.DesignMenuRoute
import com.talrebex.vlauthentication.presentation.screens.LoginScreenKt
import com.talrebex.vlauthentication.presentation.uicomponents.EditTextKt
import com.talrebex.vlauthentication.presentation.viewmodel.AuthViewModel
import com.talrebex.vlauthentication.util.AuthResult
import app.util3.MiscUtilKt
import app.article.ArticleUiState
import app.article.ArticleViewModel
import app.auth.UserSessionHolder
import app.catalog.MinoTroContent
import app.click.ClickHandler
import app.cookie.CookieConfig
import app.cookie.SessionCookies
import app.nav.NavigationScreenContent
import app.livetv.player.SwitchDisposableEffect
import app.drawer.TopicItemSlot
import app.navigation.CleanupHandle
import ui.accordion.ExpansionStates
import app.internal.NamedKey
import app.jwt.JwtDecoder
import app.keys.ItemKey
import app.listeners.ListenerManager
import ama.LazyItemContent
import app.logging.Log
import app.logging.LogConfig
import app.logging.LogLevel
import app.logging.LogTags
import app.onboarding.navigation.NavComposables
import app.navhost.BackStackController
import app.network.SessionResponse
import unnamed.DisposableEffectHandle
import unnamed.LifecycleCallbackObserver
import app.player.PlaybackSource
import app.player.PlayerManager
import app.videoplaylist.PlaylistItemContent
import app.videoplaylist.VideoPlaylistDataInterim
import app.videoplaylist.VideoPlaylistDimensions
import app.prefkeys.PrefKeys
import app.prefs.PrefKey
import app.prefs.PrefStore
import app.prefutil.PreferencesExt
import app.ui.preview.PreviewComposables
import app.project.ProjectSelection
import app.sellalix.data.TvProviderInfo
import app.refresh.RefreshResult
import app.refresh.TokenType
import app.routes.composableRoute
import app.semantics.SemanticsCallback
import app.session2.AppAccessFeature
import app.session2.BedrockUser
import app.session2.LoginMutator
import app.session2.UserSession
import app.navigation4.NavGraphAction
import app.navigation4.SettingsActionInvoker
import app.subscriptions.SubscriptionStore
import app.ui.util2.AppUiUtils
import app.task.TaskRunnable
import app.ui.component.ComposableSingletons
import app.ui.content.Section
import app.ui.content.TopicModalDrawerKt
import app.ui.content.TopicSelection
import app.tracking.AnalyticsTracker
import app.compose.screens.VodPlayerViewModel
import app.webview.DisposeHandler
import app.webview.StateRegistry
import app.web.WebViewCallback
import kotlin.Pair
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The meaning of first to fourth depends entirely on kind. A slot holding the wrong type for its
 * kind is only detected as a ClassCastException when invoke runs.
 */
class SwitchLambda2(val first: Any?, val second: Any?, val third: Any?, val fourth: Any?, val kind: Int) : Function1<Any?, Any?> {

    /**
     * Stores the refresh result, session response, existing session and user id in slots one to
     * four, in the order branch 7 casts them.
     */
    constructor(
        refreshResult: RefreshResult,
        cookieConfig: CookieConfig,
        sessionResponse: SessionResponse,
        existingSession: UserSession?,
        userId: String,
    ) : this(refreshResult, sessionResponse, existingSession, userId, 7)

    /**
     * The click callback goes into the second slot and the view model into the fourth, matching
     * the casts in branch 6.
     */
    constructor(
        playlist: VideoPlaylistDataInterim,
        dimensions: VideoPlaylistDimensions,
        viewModel: VodPlayerViewModel,
        onItemClick: Function1<*, *>,
    ) : this(playlist, onItemClick, dimensions, viewModel, 6)

    /**
     * The action comes first in the parameter list but is stored in the fourth slot, where
     * branches 3, 5 and 20 read a () -> Unit. The other values shift up one slot.
     */
    constructor(fourthAction: () -> Unit, firstValue: Any?, secondValue: Any?, thirdValue: Any?, kind: Int) :
        this(firstValue, secondValue, thirdValue, fourthAction, kind)

    /**
     * Reorders so that the project is first, the selection callback second, the back invoker third
     * and the NavController fourth, as branch 8 expects.
     */
    constructor(
        project: ProjectSelection,
        onBack: SettingsActionInvoker,
        onProjectSelected: Function1<*, *>,
        navController: NavController,
    ) : this(project, onProjectSelected, onBack, navController, 8)

    /**
     * The second parameter is stored in the fourth slot, and the third and fourth parameters go
     * into slots two and three. For branch 10 this puts onAuthSuccess second, onLoginClick third
     * and onSignupClick fourth.
     */
    constructor(firstValue: Any?, fourthAction: () -> Unit, secondAction: () -> Unit, thirdAction: () -> Unit, kind: Int) :
        this(firstValue, secondAction as Any?, thirdAction, fourthAction, kind)

    /**
     * Any kind outside 0 to 23, including negative values, falls through to the else branch, which
     * expects a NavBackStackEntry as arg.
     */
    override fun invoke(arg: Any?): Any? = when (kind) {
        // Branch 0 launches a coroutine in the view model scope of the first slot and returns Unit
        // at once, without waiting. The continuation receives the TV provider info together with
        // the callbacks from slots two to four.
        0 -> {
            val tvInfo = arg as TvProviderInfo
            val resolver = first as AppViewModel
            resolver.viewModelScope.launch(
                block = ResolveByIdContinuation(resolver, WebViewCallback(8), second as Function1<*, *>, third as Function1<*, *>, fourth as () -> Unit, tvInfo, null)
            )
            Unit
        }
        // Branch 1 adds the key to the shared set before returning the cleanup handle. Because the
        // target is a set, adding a key that is already present leaves the set unchanged.
        1 -> {
            val set = first as MutableSet<Any?>
            val key = second
            set.add(key)
            CleanupHandle(set, key, third as Set<*>, fourth as State<*>)
        }
        // Branch 2 reads the mute flag from the state in the fourth slot at call time, so it uses
        // whatever value that state holds when the FrameLayout arrives.
        2 -> {
            val playerView = arg as FrameLayout
            (first as PlayerManager).setPlayerMuted(PlaybackSource.LIVE_TV, playerView, second as Context, third as Activity, (fourth as State<*>).value as Boolean)
            Unit
        }
        // Branch 3 creates a new main-looper Handler on every call. It passes the same handler and
        // runnable to the returned effect, so the effect can refer to exactly what was posted.
        3 -> {
            val handler = Handler(Looper.getMainLooper())
            val mutableState = first as MutableState<Boolean>
            val mutableState2 = second as MutableState<Boolean>
            val mutableState3 = third as MutableState<Boolean>
            val runnable = TaskRunnable(fourth as () -> Unit, mutableState, mutableState2, mutableState3, 1)
            // The runnable is posted, with a delay of 10000 ms, only when the first flag is true
            // and the second and third flags are false. For example, true/false/true posts
            // nothing, but a handle is still returned.
            if (mutableState.value && !mutableState2.value && !mutableState3.value) {
                handler.postDelayed(runnable, 10000L)
            }
            SwitchDisposableEffect(handler, runnable, 2)
        }
        // Branch 4 tears down a WebView. It removes every pending posted runnable from the view,
        // then clears the list so the same runnables are not removed again on a later teardown.
        4 -> {
            val webView = arg as WebView
            val pendingTasks = first as MutableList<Runnable>
            val tasksIterator = pendingTasks.iterator()
            while (tasksIterator.hasNext()) {
                webView.removeCallbacks(tasksIterator.next())
            }
            pendingTasks.clear()
            webView.removeJavascriptInterface("AndroidBridge")
            // When the third flag is true, the WebView is kept in the shared registry under the
            // key in the second slot instead of being destroyed.
            if ((third as MutableState<Boolean>).value) {
                val key = second as String
                val cache = StateRegistry.webViews
                // Keep at most three WebViews cached, destroying the oldest first.
                while (cache.size >= 3) {
                    // The loop stops once fewer than three entries remain, so the insert below
                    // leaves at most three. For example, with three cached, one is removed and
                    // destroyed, and the new view brings the count back to three.
                    val entry = cache.entries.first()
                    cache.remove(entry.key)
                    entry.value.destroy()
                }
                cache[key] = webView
            } else {
                webView.destroy()
            }
            // The shared current-WebView state is cleared only if it still points at this
            // instance, so a different WebView stored there meanwhile is kept.
            val currentWebView = fourth as MutableState<WebView?>
            if (currentWebView.value == webView) {
                currentWebView.value = null
            }
            Unit
        }
        // Branch 5 builds an observer from the fourth and second callbacks and attaches it to the
        // owner's lifecycle right away. The returned handle carries the owner, that observer and
        // the third callback.
        5 -> {
            val owner = first as LifecycleOwner
            val observer = LifecycleCallbackObserver(fourth as () -> Unit, second as () -> Unit, 0)
            owner.lifecycle.addObserver(observer)
            DisposableEffectHandle(owner, observer, third as () -> Unit, 0)
        }
        // Branch 6 emits one lazy item per playlist entry; an empty item list emits nothing.
        // NamedKey is passed as the key function and ListIndexer as the content type, following
        // the items(count, key, contentType, itemContent) order.
        6 -> {
            val listScope = arg as LazyListScope
            val videoData = first as VideoPlaylistDataInterim
            val viewModel = fourth as VodPlayerViewModel
            val onRemoveClick = second as Function1<*, *>
            val selectedIndex = third as VideoPlaylistDimensions
            listScope.items(
                videoData.items.size,
                NamedKey(ItemKey(21), videoData.items, 5),
                ListIndexer(videoData.items, 1),
                composableLambdaInstance(
                    2039820996,
                    true,
                    PlaylistItemContent(videoData.items, videoData.playlistId, PlaylistItemCallback(viewModel, onRemoveClick, 21), selectedIndex)
                )
            )
            Unit
        }
        // Branch 7 updates the login mutator after a token refresh. If the credential's token type
        // matches no TokenType entry, nothing on the mutator changes.
        7 -> {
            val mutator = first as RefreshResult
            val fetchedSession = second as SessionResponse
            val existingSession = third as UserSession?
            val userId = fourth as String
            val loginMutator = arg as LoginMutator
            val tokenType = TokenType.entries.firstOrNull { it.value == mutator.credentials.tokenType }
            if (tokenType != null) {
                // Only a COOKIE-type credential copies its raw token into the mutator's cookie
                // field; other recognised types skip this step.
                if (tokenType == TokenType.COOKIE) {
                    loginMutator.cookie = mutator.credentials.token
                }
                // Looks up the cookie whose name comes from the configured environment in the
                // cookies and URL of the fetched response.
                val fetchedCookie = SessionCookies.find(fetchedSession.cookies(), fetchedSession.url(), SessionCookies.config().environment.cookieName())
                if (fetchedCookie != null && !fetchedCookie.isBlank()) {
                    loginMutator.accessToken = fetchedCookie
                }
                // The access token is the fetched cookie if it is not blank, otherwise the
                // existing session's cookie, otherwise an empty string. For example, a blank
                // fetched cookie and an existing cookie "abc" give "abc".
                val accessToken = fetchedCookie?.takeIf { !it.isBlank() } ?: (existingSession?.sessionCookie ?: "")
                // With an existing session, the user and access features are reused and only the
                // session cookie is replaced.
                val features = if (existingSession != null) {
                    UserSession(existingSession.bedrockUser, accessToken, existingSession.appAccessFeature)
                } else {
                    // Without a session, the user is built from the decoded token. A failure
                    // either in decoding or in building the session ends in the getOrElse
                    // fallback.
                    runCatching { JwtDecoder.decode(mutator.credentials.token) }
                        .mapCatching { jwt ->
                            UserSession(
                                BedrockUser(userId, jwt.username, false, jwt.nickNames.firstOrNull() ?: "", jwt.email, ""),
                                accessToken,
                                AppAccessFeature(jwt.entitlements.toSet(), emptySet()),
                            )
                        }
                        .getOrElse { decodeException ->
                            // Fall back to a minimal session when the token cannot be decoded.
                            val logger = Log.logger
                            val tag = LogTags.DEFAULT
                            // The warning is logged only when the configured minimum level is Warn
                            // or lower; the fallback session is built either way.
                            if ((logger.config as LogConfig).minLevel <= LogLevel.Warn) {
                                logger.processLog(LogLevel.Warn, tag, "Failed to decode JWT during refresh token: ${decodeException.message}. Creating minimal UserSession.", null)
                            }
                            // The minimal session keeps just the user id and the chosen access
                            // token, with default access features.
                            UserSession(BedrockUser(userId), accessToken, AppAccessFeature())
                        }
                }
                // Features are assigned only inside the recognised-token-type path, together with
                // the cookie and access token updates above.
                loginMutator.features = features
            }
            Unit
        }
        // Branch 8 registers two routes on the graph. The menu route gets the project, the
        // selection callback, a navigation action bound to the controller and the back invoker.
        8 -> {
            val graph = arg as NavGraphBuilder
            val navController = fourth as NavController
            graph.composableRoute(
                DesignMenuRoute::class,
                null,
                null,
                null,
                null,
                composableLambdaInstance(
                    -221684302,
                    true,
                    MinoTroContent(first as ProjectSelection, second as Function1<*, *>, NavGraphAction(navController, 1), third as SettingsActionInvoker, 1),
                )
            )
            // The component route's back action is a function reference to
            // NavController.popBackStack bound to the same controller, not the back invoker held
            // in the third slot.
            graph.composableRoute(
                DesignComponentRoute::class,
                null,
                null,
                null,
                null,
                composableLambdaInstance(
                    1345809392,
                    true,
                    NavigationScreenContent(first as ProjectSelection, SettingsActionInvoker(0, navController, NavController::class.java, "popBackStack", "popBackStack()Z", 8, 28), 4),
                )
            )
            Unit
        }
        // Branch 9 sends the article-view event only when the first slot is non-null and the
        // current UI state holds an article. The event name combines the processed URL and the
        // article id.
        9 -> {
            val webView = arg as WebView
            val view = first as androidx.fragment.app.i0_2?
            val articleState = fourth as State<ArticleUiState>
            if (view != null) {
                articleState.value.article?.let { article ->
                    val url = com.bumptech.glide.c_2.v(com.bumptech.glide.c_2.u(article.url))
                    AppUiUtils.sendEvent(
                        view,
                        "article-view:$url-${article.id}",
                        third as CoroutineScope,
                        StringToAnyMap(arrayOf(
                            Pair("id", article.id),
                            Pair("url", url),
                            Pair("host", "news.example"),
                        ))
                    )
                }
            }
            // A stored scroll position is a script string that is evaluated in the page; a null
            // value skips this step.
            articleState.value.scrollPosition?.let { webView.evaluateJavascript(it, null) }
            val viewModel = second as ArticleViewModel
            // The compare-and-set loop rereads the latest state whenever another writer changed it
            // between the read and the set, so isLoading is cleared without losing that other
            // update.
            while (true) {
                val previousState = viewModel.uiState.value
                if (viewModel.uiState.compareAndSet(previousState, previousState.copy(isLoading = false))) {
                    break
                }
            }
            Unit
        }
        // Branch 10 wraps the three callbacks in one holder and registers it while holding the
        // manager lock and then the registry lock. Other code that takes both locks should use the
        // same order.
        10 -> {
            val userSessionHolder = first as ListenerManager
            val onAuthSuccess = second as () -> Unit
            val onLoginClick = third as () -> Unit
            val onSignupClick = fourth as () -> Unit
            val holder = UserSessionHolder(onSignupClick, onAuthSuccess, onLoginClick)
            synchronized(userSessionHolder) {
                synchronized(userSessionHolder.registry) {
                    userSessionHolder.registry.logger.debug("registerListener")
                    userSessionHolder.registry.listeners.add(holder)
                    userSessionHolder.registry.refresh()
                }
            }
            // The returned effect carries the manager and this exact holder instance, the one
            // added to the listener list.
            SwitchDisposableEffect(userSessionHolder, holder, 11)
        }
        // Branches 11 to 17 forward the captured values, each cast to the helper's parameter type,
        // and then arg as the last argument. The slot order differs per branch; branch 14, for
        // example, passes the fourth slot first.
        11 -> {
            val scope = arg as DisposableEffectScope
            LazyLayoutKt.e(first as LazyLayoutPrefetchState, second as LazyLayoutItemContentFactory, third as SubcomposeLayoutState, fourth as PrefetchScheduler, scope)
        }
        12 -> {
            val scope = arg as DisposableEffectScope
            CoreTextFieldKt.k(first as LegacyTextFieldState, second as TextInputService, third as TextFieldValue, fourth as ImeOptions, scope)
        }
        13 -> {
            val contentRect = arg as ContextMenuScope
            TextFieldSelectionStateKt.c(first as State<*>, second as ContextMenuState, third as Function2<*, *, *>, fourth as TextFieldSelectionState, contentRect)
        }
        14 -> {
            val textContextMenuSession = arg as TextContextMenuSession
            TextFieldSelectionState_androidKt.g(fourth as () -> Unit, first as () -> Unit, second as TextFieldSelectionState, third as TextToolbarState, textContextMenuSession)
        }
        15 -> {
            val lazyGridScope = arg as LazyGridScope
            LoginScreenKt.b(first as ArrayList<*>, second as kotlin.jvm.internal.G, third as AuthViewModel, fourth as AuthResult, lazyGridScope)
        }
        16 -> {
            val focusState = arg as FocusState
            val coroutineScope = first as CoroutineScope
            EditTextKt.i(coroutineScope, second as AuthViewModel, third as BringIntoViewRequester, fourth as State<*>, focusState)
        }
        17 -> {
            val inputValue = arg as String
            EditTextKt.c(first as AuthViewModel, second as kotlin.jvm.internal.E_2, third as MutableState<*>, fourth as State<*>, inputValue)
        }
        // Branch 18 stores the element's window top and bottom, truncated to Int, in the first two
        // int states.
        18 -> {
            val coordinates = arg as LayoutCoordinates
            val bounds = coordinates.boundsInWindow()
            (first as MutableIntState).intValue = bounds.top.toInt()
            (second as MutableIntState).intValue = bounds.bottom.toInt()
            // The fourth state is set to the third value minus the bottom only when both are
            // positive. For example, a bottom of 400 and a third value of 1000 give 600; otherwise
            // the previous value stays.
            if ((second as MutableIntState).intValue > 0 && (third as IntState).intValue > 0) {
                (fourth as MutableIntState).intValue = (third as IntState).intValue - (second as MutableIntState).intValue
            }
            Unit
        }
        // Branch 19 updates preference-backed records and returns null. A section equal to the
        // last stored one takes the replacement path; any other section is appended and counted.
        19 -> {
            val subscriptionManager = first as SubscriptionStore
            val section = second as String
            val item = third as String
            val key = fourth as PrefKey
            val storage = arg as PrefStore
            if ((PreferencesExt.getOrDefault(storage, SubscriptionStore.LAST_KEY, "") as String) == section) {
                val subscription = subscriptionManager.findKey(storage, section)
                // When the stored entry for the repeated section has a different name, the entry
                // is removed under the store's lock and the section is added to the key set.
                if (subscription != null && subscription.name != item) {
                    synchronized(subscriptionManager) {
                        subscriptionManager.removeEntry(storage, section)
                        val sectionKeys = HashSet(PreferencesExt.getOrDefault(storage, key, HashSet<String>()) as Collection<String>)
                        sectionKeys.add(section)
                        storage.putSet(key, sectionKeys)
                    }
                }
            } else {
                var subscriptionCount = PreferencesExt.getOrDefault(storage, SubscriptionStore.COUNT_KEY, 0L) as Long
                // Eviction runs only when the stored count is 29, so that the next addition would
                // reach 30.
                if (subscriptionCount + 1L == 30L) {
                    synchronized(subscriptionManager) {
                        // The count is read again under the lock, and the decrement is based on
                        // this fresh value rather than the one read before locking.
                        val currentCount = PreferencesExt.getOrDefault(storage, SubscriptionStore.COUNT_KEY, 0L) as Long
                        var oldestKeyName = ""
                        var oldestSet: Set<String> = HashSet()
                        var oldestTimestamp: String? = null
                        // Find the smallest stored value across all set entries and drop it.
                        for (entry in storage.asMap().entries) {
                            if (entry.value is Set<*>) {
                                @Suppress("UNCHECKED_CAST")
                                val timestampSet = entry.value as Set<String>
                                for (timestamp in timestampSet) {
                                    // Values are compared as strings, so the order is
                                    // lexicographic. On a tie, the first value found is kept.
                                    if (oldestTimestamp != null && oldestTimestamp <= timestamp) continue
                                    oldestKeyName = (entry.key as PrefKey).name
                                    oldestTimestamp = timestamp
                                    oldestSet = timestampSet
                                }
                            }
                        }
                        // The set is copied before the smallest value is removed, and the copy is
                        // written back, so the set read from the store is never changed in place.
                        val updatedSet = HashSet<String?>(oldestSet)
                        updatedSet.remove(oldestTimestamp)
                        storage.putSet(PrefKeys.stringSetKey(oldestKeyName), updatedSet)
                        // Starting from a count of 29, eviction leaves 28, and the increment below
                        // stores 29 again.
                        subscriptionCount = currentCount - 1L
                        storage.put(SubscriptionStore.COUNT_KEY, subscriptionCount)
                    }
                }
                // The existing set is copied before the section is added; adding a section already
                // in the set leaves it unchanged.
                val currentKeys = HashSet(PreferencesExt.getOrDefault(storage, key, HashSet<String>()) as Collection<String>)
                currentKeys.add(section)
                storage.putSet(key, currentKeys)
                storage.put(SubscriptionStore.COUNT_KEY, subscriptionCount + 1L)
                storage.put(SubscriptionStore.LAST_KEY, section)
            }
            null
        }
        // Branch 20 emits a header, then one item per section, and then a trailing item only when
        // the third state holds true.
        20 -> {
            val listScope = arg as LazyListScope
            listScope.item(null, null, PreviewComposables.header)
            val sections = first as List<*>
            listScope.items(
                sections.size,
                null,
                ListIndexer(sections, 17),
                composableLambdaInstance(802480018, true, LazyItemContent(sections, second as Function1<*, *>, 1))
            )
            if ((third as State<*>).value as Boolean) {
                listScope.item(null, null, composableLambdaInstance(-736100994, true, NavComposables(fourth as () -> Unit, 3)))
            }
            Unit
        }
        // Branch 21 records the screen immediately when invoked and returns a fresh
        // DisposeHandler.
        21 -> {
            MiscUtilKt.trackScreen(first as AnalyticsTracker, second as String, third as String, fourth as List<*>)
            DisposeHandler(1)
        }
        // Branch 22 always sets the content description and click action. Role and test tag are
        // set only when their slots are non-null.
        22 -> {
            val semantics = arg as SemanticsPropertyReceiver
            semantics.contentDescription = first as String
            (second as Role?)?.let { semantics.role = it }
            semantics.onClick(action = ClickHandler(fourth as () -> Unit, 6))
            (third as String?)?.let { semantics.testTag = it }
            Unit
        }
        // Branch 23 emits the fixed header and the topic from the second slot with its divider. It
        // then emits each topic from the fourth list, using that topic's own expansion state.
        23 -> {
            val topicItems = arg as LazyListScope
            topicItems.item("all-topic-header-id", null, ComposableSingletons.header)
            val expansionStates = first as ExpansionStates
            val topic = second as Section
            val isExpanded = expansionStates.stateOf(topic.id)
            val topicAction = SemanticsCallback(7)
            val topicIcon = TopicItemSlot(14)
            val sectionName = TopicItemSlot(15)
            val selection = third as TopicSelection
            TopicModalDrawerKt.topicItem(topicItems, topic, isExpanded, selection, topicAction, topicIcon, sectionName)
            TopicModalDrawerKt.topicDivider(topicItems, topic)
            val selectedAction = SemanticsCallback(8)
            val selectedIcon = TopicItemSlot(16)
            val selectedSection = TopicItemSlot(13)
            val topics = fourth as List<Section>
            for ((index, item) in topics.withIndex()) {
                TopicModalDrawerKt.topicItem(topicItems, item, expansionStates.stateOf(item.id), selection, selectedAction, selectedIcon, selectedSection)
                // A divider follows every topic except the last, so three topics give two
                // dividers, and an empty list gives none.
                if (index != topics.lastIndex) {
                    TopicModalDrawerKt.topicDivider(topicItems, item)
                }
            }
            Unit
        }
        else -> {
            // The flag is set to true before the entry is added to the back stack, with the
            // destination from the third slot, optional arguments from the fourth and an empty
            // list.
            val screenRenderer = arg as NavBackStackEntry
            (first as Ref.BooleanRef).element = true
            (second as BackStackController).addEntryToBackStack(third as NavDestination, fourth as Bundle?, screenRenderer, emptyList())
            Unit
        }
    }
}
