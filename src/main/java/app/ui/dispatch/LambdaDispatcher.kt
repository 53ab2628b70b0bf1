/*
 * Packs many small callbacks into one Function1 class: each instance holds a kind number plus
 * three captured values, and invoke switches on kind, casts the captured values and its single
 * argument to the types that branch expects, and runs it. The branches build lazy-list items, swap
 * placeholder and error painters into image states, register lifecycle observers and return
 * disposable objects, register a navigation graph, read work-info rows from SQLite, set up
 * bearer-token auth, handle the end of video playback and fill a user session. Several branches
 * are moved into private helper methods that invoke calls. Fields are fixed at construction and
 * instances share no state, so the only rule callers must keep is that the captured values and the
 * argument match the casts of the chosen kind; a mismatch throws ClassCastException when invoked.
 */
package app.ui.dispatch

import LifecycleCallbackObserver
import LifecycleDisposable
import android.content.Context
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.collection.ArrayMap
import androidx.compose.foundation.BasicTooltipKt
import androidx.compose.foundation.BasicTooltipState
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.layout.LazyLayoutMeasureScope
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridMeasureContext
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridMeasureKt
import androidx.compose.foundation.text.contextmenu.builder.TextContextMenuBuilderScope
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionStateKt
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState_androidKt
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.dialog
import androidx.sqlite.SQLiteConnection
import screens.AccountScreenContent
import app.account.login.navigateToLogin
import app.account.profile.navigateToProfile
import app.account.shared.popToLogin
import app.analytics.ScreenViewTracker
import app.auth.claims.JwtPayload
import app.auth.jwt.JwtDecoder
import app.auth.login.LoginResult
import app.auth.tokens.ClientIdentity
import app.auth.tokens.LoadSessionTokens
import app.auth.tokens.RefreshSessionTokens
import app.auth.tokens.TokenStore
import app.auth4.SessionFetchContinuation
import app.auth4.SessionRefreshContinuation
import app.catalog.CatalogEntry
import app.catalog.CatalogHeaderData
import app.catalog.CatalogSection
import app.catalog.content.CatalogSectionContent
import app.common.VideoPlayerState
import app.compose.screens.VodPlayerViewModel
import app.dialogs.DialogContent
import app.image.FallbackPainter
import app.image.ImageFailure
import app.image.ImageLoading
import app.image.ImageState
import app.image.compat.PainterError
import app.image.compat.PainterLoading
import app.image.compat.PainterState
import app.image.compat.result.MissingDataException
import app.image.request.NullDataException
import app.lifecycle.effects.LifecycleEffectObserver
import app.lifecycle.effects.LifecycleEffectState
import app.listen.ListenComposables
import app.livetv.player.ContextAction
import app.livetv.player.SwitchDisposableEffect
import app.logging.LogConfig
import app.logging.LogHolder
import app.logging.LogTags
import app.logging.Logs
import app.logging.Severity
import app.model.ContentItem
import app.navevents.EventHandler
import app.navevents.EventState
import app.navevents.dispatch.EventDispatcher
import app.navigation4.NavControllerAction
import app.navigation.NavControllerCallback
import app.platform.PlatformInfo
import app.player.PlaybackState
import app.player.PlayerManager
import app.prompts.PromptState
import app.providers.ProviderInfo
import app.providers.screens.ProviderScreenContent
import app.screens.ScreenContent
import app.sections.SectionUiState
import app.sections.SectionViewModel
import app.sections.SelectSectionTask
import app.session.SessionBuilder
import app.session.UserAccess
import app.session.UserProfile
import app.session2.UserSession
import app.subscription.entry.navigateToSubscriptionEntry
import app.transitions.RouteTransition
import app.ui.actions.RowActions
import app.ui.composables.TwoCallbackContent
import app.ui.containers.ContainerRunnable
import app.ui.items.IndexedItemContent
import app.ui.keys.ItemKeySelector
import app.ui.listkeys.KeyForIndex
import app.ui.mapping.MappedIndexKey
import app.ui.panels.StatePairContent
import app.ui.rows.RowContentType
import app.ui.rows.RowItemContent
import app.ui.sectionlist.SectionContentType
import app.ui.selection.SelectableItemContent
import app.ui.single.StateContent
import app.ui.styles.RowStyle
import app.ui.tabs.TabKeySelector
import app.ui3.AppNavigationState
import app.ui3.SendWithoutRequestCheck
import app.pelderio.data.PeldeRioStyleConfig
import app.videoplayer.VideoPlayerComposables
import app.videoplaylist.ComposeBlock
import app.web.NoOpDisposable
import app.work.WorkInfoRecord
import app.work.WorkSpecDao
import app.work.converters.WorkConverters
import app.work.data.WorkDataReader
import app.work.model.WorkConstraints
import app.work.model.WorkData
import com.eltevio.android.feature.account.dashboard.navigation.DashboardRoute
import com.eltevio.android.feature.account.error.ErrorRoute
import com.eltevio.android.feature.account.forgotpassword.navigation.ForgotPasswordRoute
import com.eltevio.android.feature.account.login.navigation.LoginRoute
import com.eltevio.android.feature.account.otplogin.navigation.OtpLoginRoute
import com.eltevio.android.feature.account.profile.navigation.ProfileRoute
import com.eltevio.android.feature.account.register.navigation.RegisterRoute
import com.eltevio.android.feature.article.navigation.ArticleRoute
import com.eltevio.android.feature.community.navigation.CommunityRoute
import com.eltevio.android.feature.home.navigation.HomeRoute
import com.eltevio.android.feature.listen.navigation.ListenRoute
import com.eltevio.android.feature.listing.navigation.ListingRoute
import com.eltevio.android.feature.settings.navigation.AmplitudeDebugRoute
import com.eltevio.android.feature.settings.navigation.MinoTroDebugRoute
import com.eltevio.android.feature.settings.navigation.SettingsNotificationChannelRoute
import com.eltevio.android.feature.settings.navigation.SettingsRoute
import com.eltevio.android.feature.settings.section.minotro.model.ComponentType
import com.eltevio.android.feature.shorts.navigation.ShortsRoute
import com.eltevio.android.feature.shorts.navigation.VerticalVideoPlayerRoute
import com.eltevio.android.feature.subscription.entrypoint.navigation.SubscriptionEntryRoute
import com.eltevio.android.feature.subscription.manage.navigation.ManageSubscriptionRoute
import com.eltevio.android.feature.subscription.paywall.navigation.SubscriptionPaywallRoute
import com.eltevio.android.feature.subscription.success.navigation.SubscriptionSuccessRoute
import com.eltevio.android.feature.sellalix.navigation.SellaLixRoute
import com.eltevio.android.feature.sellalix.navigation.SellaLixSearchRoute
import com.eltevio.android.feature.videoplayer.navigation.VideoPlayerRoute
import com.eltevio.android.feature.videoplaylist.VideoPlaylistRoute
import com.eltevio.android.feature.watch.navigation.WatchRoute
import com.talrebex.vlauthentication.VLAuthentication
import com.vl.talrebex.playersdk.views.VLPlayer
import io.ktor.client.plugins.auth.AuthConfig
import io.ktor.client.plugins.auth.providers.bearer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * A single function object whose body is chosen by [kind]; [first], [second] and [third]
 * hold the values captured for that body.
 */
class LambdaDispatcher : Function1<Any?, Any?> {
    /**
     * Selects the branch in invoke; 0 to 28 each have their own branch, and any other value,
     * negative ones included, falls to the final text-context-menu branch.
     */
    @JvmField val kind: Int
    /**
     * Its meaning depends on kind: for example a LoginResult for 19, the SQL text for 3, a WebView
     * for 22 and a LifecycleOwner for 8, 12 and 14.
     */
    @JvmField val first: Any?
    @JvmField val second: Any?
    @JvmField val third: Any?

    constructor(first: Any?, second: Any?, third: Any?, kind: Int) {
        // Parameters arrive in field order, so a positional call reads first, second, third, kind.
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Takes third before second, and second must already be a Function1; positional callers must
     * pass arguments in this order, not in field order.
     */
    constructor(first: Any?, third: Any?, second: Function1<*, *>, kind: Int) {
        this.kind = kind
        this.first = first
        this.third = third
        this.second = second
    }

    /**
     * Takes second first and requires third to be a Function, so the branches that invoke third or
     * second get a callable without a further check.
     */
    constructor(second: Function1<*, *>, first: Any?, third: Function<*>, kind: Int) {
        this.kind = kind
        this.second = second
        this.first = first
        this.third = third
    }

    /**
     * Kind 19: copies user id and ID token from the captured LoginResult into the SessionBuilder
     * argument, builds a client id from the captured PlatformInfo, and sets the session user only
     * when the JWT decodes; on failure it logs and leaves user as it was. Returns Unit.
     */
    private fun storeUserSession(p1: Any?): Any? {
        val login = first as LoginResult
        val platform = third as PlatformInfo
        val session = p1 as SessionBuilder
        // These copies happen before decoding, so userId and idToken are set even when the token
        // cannot be decoded.
        session.userId = login.userId
        session.idToken = login.idToken
        // The client id combines device info, app info and the installation id; it is also read
        // back below as the UserSession client id, so it must be set before the decode step.
        session.clientId = ClientIdentity.build(
            platform.deviceInfo(),
            platform.appInfo(),
            ClientIdentity.getInstance().installation.getId()
        )
        // runCatching covers the decode and mapCatching covers the profile build, so an exception
        // in either becomes a failed Result instead of escaping. The name prefers the login value
        // and uses the payload only when the login name is empty, while email prefers the payload
        // and falls back to the login email; for example an empty login name with a payload name
        // gives the payload name.
        val decoded = runCatching { JwtDecoder.decode(login.idToken) }
            .mapCatching { payload: JwtPayload ->
                val profile = UserProfile(
                    login.userId,
                    login.name.ifEmpty { payload.name },
                    login.emailVerified,
                    login.accountType,
                    payload.email.ifEmpty { login.email },
                    login.country
                )
                // A null client id becomes an empty string. Roles come from the login unless that
                // list is empty, in which case payload roles are used; entitlements come only from
                // the login. toSet drops duplicate entries.
                UserSession(
                    profile,
                    session.clientId ?: "",
                    UserAccess(
                        login.roles.ifEmpty { payload.roles }.toSet(),
                        login.entitlements.toSet()
                    )
                )
            }
        // A non-null error means either decoding or building the session threw.
        val error = decoded.exceptionOrNull()
        if (error == null) {
            // On success getOrNull returns the built UserSession, so user is replaced with a
            // non-null value.
            session.user = decoded.getOrNull()
        } else {
            // Only the exception message is logged; the throwable itself is not passed, so no
            // stack trace is recorded.
            val logger = LogHolder.logger
            val message = "Failed to decode JWT payload: " + error.message
            val tag = LogTags.defaultTag
            val severity = Severity.Error
            // Logging happens only when the configured minimum severity is at or below Error; a
            // higher minimum drops the message silently.
            if ((logger.config as LogConfig).minSeverity.compareTo(severity) <= 0) {
                logger.log(severity, tag, message, null)
            }
        }
        // Callers get Unit whether or not decoding succeeded, so success can only be seen through
        // session.user.
        return Unit
    }

    /**
     * Kind 20: adds one lazy item per entry with a null key, so items are tracked by position and
     * moving entries shifts their remembered state. Content type comes from IndexedContentType and
     * each row from IndexedItemContent, which receives the list, the nullable Int in third and the
     * callback in second.
     */
    private fun indexedItems(p1: Any?): Any? {
        val scope = p1 as LazyListScope
        val entries = first as List<*>
        scope.items(
            entries.size,
            null,
            IndexedContentType(entries, 3),
            composableLambdaInstance(
                2039820996,
                true,
                IndexedItemContent(entries, third as Int?, second as Function1<Any?, Any?>, 2)
            )
        )
        // Returns Unit; the items exist only inside the given LazyListScope.
        return Unit
    }

    /**
     * Kind 21: shows a sticky header built from the header data and the selection callback, then
     * lists two catalog sections, a fixed Components list and a derived Design Tokens list, each
     * rendered with the navigation callback from third.
     */
    private fun minoTro(p1: Any?): Any? {
        val scope = p1 as LazyListScope
        val header = first as CatalogHeaderData
        val onSelect = second as Function1<Any?, Any?>
        scope.stickyHeader(
            content = composableLambdaInstance(-1875434352, true, TwoCallbackContent(header, onSelect, 5))
        )
        // Entry order here is the display order, and labels are free text that differ from the
        // enum names. Any type added here must also be added to the exclusion set below, or it
        // shows in both sections.
        val components = CatalogSection(
            2131231325,
            "Components",
            listOf(
                CatalogEntry("Rails", ComponentType.Rails),
                CatalogEntry("Buttons", ComponentType.Buttons),
                CatalogEntry("Back Buttons", ComponentType.BackButtons),
                CatalogEntry("Headers", ComponentType.Headers),
                CatalogEntry("Footers", ComponentType.Footers),
                CatalogEntry("Shows Carousel", ComponentType.ShowsCarousel),
                CatalogEntry("Shorts Carousel", ComponentType.ShortsCarousel),
                CatalogEntry("Event Promo - AMA/SLE", ComponentType.BrineRelAmaSle),
                CatalogEntry("Daily Dramevo", ComponentType.DailyDramevo),
                CatalogEntry("Badges", ComponentType.Badges),
                CatalogEntry("Take of the Day / Prominent Video", ComponentType.FeaturedVideo),
                CatalogEntry("Live TV", ComponentType.LiveTv),
                CatalogEntry("The Reset", ComponentType.TheReset),
                CatalogEntry("Shorts Player", ComponentType.ShortsPlayer),
                CatalogEntry("Accordion", ComponentType.Accordion),
                CatalogEntry("Section Headers", ComponentType.SectionHeaders),
                CatalogEntry("Primary Navigation", ComponentType.PrimaryNav),
                CatalogEntry("Sub Nav", ComponentType.SubNav),
                CatalogEntry("Banners", ComponentType.Banners),
                CatalogEntry("Discussion Topics", ComponentType.DiscussionTopics),
                CatalogEntry("List Items", ComponentType.ListItem),
                CatalogEntry("Explore More", ComponentType.ExploreMorePanel),
                CatalogEntry("Explore Sections", ComponentType.BeaconExploreSections),
                CatalogEntry("FAQs", ComponentType.Faqs),
                CatalogEntry("Topics Modal Drawer", ComponentType.TopicsModalDrawer),
                CatalogEntry("Shows Vertical List", ComponentType.ShowsVerticalList),
                CatalogEntry("Video Carousel", ComponentType.PeldeRio),
                CatalogEntry("Shows Header", ComponentType.RenmeNia),
                CatalogEntry("Onboarding UI Components", ComponentType.BeaconOnboardingUI),
                CatalogEntry("Onboarding: Get started", ComponentType.BeaconOnboardingGetStarted),
                CatalogEntry("Onboarding: Sign in", ComponentType.BeaconOnboardingSignIn),
                CatalogEntry("Onboarding: Welcome back", ComponentType.BeaconOnboardingWelcomeBack),
                CatalogEntry("Onboarding: Subscription", ComponentType.BeaconOnboardingSubscription),
                CatalogEntry("Onboarding: Create account", ComponentType.BeaconOnboardingCreateAccount),
                CatalogEntry("Onboarding: Display Name", ComponentType.BeaconOnboardingDisplayName),
                CatalogEntry("Onboarding: Personalize", ComponentType.BeaconOnboardingPersonalize),
                CatalogEntry("Onboarding: Notification", ComponentType.BeaconOnboardingNotification),
                CatalogEntry("Forgot Password", ComponentType.ForgotPassword),
                CatalogEntry("Top Stories", ComponentType.TopStories),
                CatalogEntry("Video on Demand", ComponentType.BeaconVod),
                CatalogEntry("Video on Demand (TOTD)", ComponentType.BeaconTotdVod),
                CatalogEntry("Video on Demand (Episodes)", ComponentType.BeaconEpisodesVod),
                CatalogEntry("AMA Listing + Modal", ComponentType.AmaListingAndModal),
                CatalogEntry("Sle Screen", ComponentType.SleScreen),
                CatalogEntry("Discussion Listing", ComponentType.DiscussionListing),
                CatalogEntry("Team carousel", ComponentType.TeamCarousel),
                CatalogEntry("Latest Podcast Carousel", ComponentType.LatestPodcastCarousel),
                CatalogEntry("Swimlane carousel", ComponentType.SwimlaneCarousel)
            )
        )
        // Every type not listed as a component is shown as a design token.
        val tokens = ComponentType.entries
            .filter { type ->
                type !in setOf(
                    ComponentType.Rails, ComponentType.Buttons, ComponentType.BackButtons,
                    ComponentType.Headers, ComponentType.Footers, ComponentType.ShowsCarousel,
                    ComponentType.ShowsVerticalList, ComponentType.BrineRelAmaSle, ComponentType.DailyDramevo,
                    ComponentType.Badges, ComponentType.DiscussionTopics, ComponentType.FeaturedVideo,
                    ComponentType.LiveTv, ComponentType.TheReset, ComponentType.ShortsPlayer, ComponentType.Accordion,
                    ComponentType.SectionHeaders, ComponentType.PrimaryNav, ComponentType.SubNav,
                    ComponentType.ShortsCarousel, ComponentType.Banners, ComponentType.ListItem,
                    ComponentType.ExploreMorePanel, ComponentType.Faqs, ComponentType.TopicsModalDrawer,
                    ComponentType.PeldeRio, ComponentType.RenmeNia, ComponentType.BeaconOnboardingGetStarted,
                    ComponentType.BeaconOnboardingSignIn, ComponentType.BeaconOnboardingWelcomeBack,
                    ComponentType.BeaconOnboardingCreateAccount, ComponentType.BeaconOnboardingPersonalize,
                    ComponentType.BeaconOnboardingSubscription, ComponentType.BeaconOnboardingNotification,
                    ComponentType.BeaconOnboardingUI, ComponentType.ForgotPassword,
                    ComponentType.BeaconOnboardingDisplayName, ComponentType.TopStories,
                    ComponentType.DiscussionListing, ComponentType.LatestPodcastCarousel, ComponentType.SleScreen,
                    ComponentType.BeaconVod, ComponentType.BeaconTotdVod, ComponentType.BeaconEpisodesVod,
                    ComponentType.BeaconExploreSections, ComponentType.AmaListingAndModal, ComponentType.TeamCarousel,
                    ComponentType.SwimlaneCarousel
                )
            }
            .map { type -> CatalogEntry(type.name, type) }
        // Design Tokens holds every ComponentType not in the exclusion set, labelled by its enum
        // name; a new enum value appears there until both lists are updated, and the section is
        // empty if every type is excluded.
        val sections = listOf(components, CatalogSection(2131231328, "Design Tokens", tokens))
        // third must be a NavControllerCallback for this kind; the same object is handed to both
        // section rows.
        val navigation = third as NavControllerCallback
        // Two items, one per section, again with null keys, so identity is by position.
        scope.items(
            sections.size,
            null,
            IndexedContentType(sections, 4),
            composableLambdaInstance(802480018, true, CatalogSectionContent(sections, navigation, 0))
        )
        // Returns Unit after both the header and the section items are added.
        return Unit
    }

    /**
     * Kind 23: replaces painters inside an ImageState. Loading states get the placeholder from
     * first, failures caused by NullDataException get the fallback from second, and other failures
     * get the error painter from third; a null painter, or any state type other than loading and
     * failure, returns the input unchanged.
     */
    private fun transformImageState(p1: Any?): Any? {
        var state = p1 as ImageState
        // An early return here means loading states never reach the failure check.
        if (state is ImageLoading) {
            val placeholder = first as Painter?
            if (placeholder != null) {
                return ImageLoading(placeholder)
            }
            return state
        }
        if (state is ImageFailure) {
            val result = state.result
            // When the fallback is null this branch falls through to the final return, so the
            // original failure state is kept.
            if (result.throwable is NullDataException) {
                val fallback = second as FallbackPainter?
                if (fallback != null) {
                    return ImageFailure(fallback, result)
                }
            } else {
                // Used for every failure whose throwable is not a NullDataException.
                val error = third as Painter?
                if (error != null) {
                    state = ImageFailure(error, result)
                }
            }
        }
        // Returns either the input or a new state with the same result but a different painter.
        return state
    }

    /**
     * Kind 24: passes the captured String, CoroutineScope and BasicTooltipState together with the
     * semantics receiver to BasicTooltipKt.c and returns whatever it returns.
     */
    private fun tooltipSemantics(p1: Any?): Any? {
        val receiver = p1 as SemanticsPropertyReceiver
        return BasicTooltipKt.c(first as String, second as CoroutineScope, third as BasicTooltipState, receiver)
    }

    /**
     * Kind 25: forwards the captured list, measure context and measure scope with the placement
     * scope to LazyStaggeredGridMeasureKt.a and returns its result.
     */
    private fun placeItems(p1: Any?): Any? {
        val scope = p1 as Placeable.PlacementScope
        return LazyStaggeredGridMeasureKt.a(
            first as List<*>,
            second as LazyStaggeredGridMeasureContext,
            third as LazyLayoutMeasureScope,
            scope
        )
    }

    /**
     * Kind 26: like kind 25 but calls LazyStaggeredGridMeasureKt.c with context first, and second
     * must be an ArrayList exactly, not just any List.
     */
    private fun placeMeasuredItems(p1: Any?): Any? {
        val measureScope = third as LazyLayoutMeasureScope
        val scope = p1 as Placeable.PlacementScope
        return LazyStaggeredGridMeasureKt.c(
            first as LazyStaggeredGridMeasureContext,
            second as ArrayList<*>,
            measureScope,
            scope
        )
    }

    /**
     * Kind 27: first and third are cast to the same type; they are passed with the view-model-like
     * TextFieldSelectionState in second and the Offset argument to TextFieldSelectionState.l, and
     * its result is returned.
     */
    private fun onSelectionOffset(p1: Any?): Any? {
        val endOffset = third as kotlin.jvm.internal.F_2
        val offset = p1 as Offset
        return TextFieldSelectionState.l(
            first as kotlin.jvm.internal.F_2,
            second as TextFieldSelectionState,
            endOffset,
            offset
        )
    }

    /**
     * Kind 28: forwards two captured Function0 values, the TextFieldSelectionState and the Offset
     * argument to TextFieldSelectionStateKt.a and returns its result.
     */
    private fun onHandleOffset(p1: Any?): Any? {
        val offset = p1 as Offset
        return TextFieldSelectionStateKt.a(
            first as Function0<*>,
            second as TextFieldSelectionState,
            third as Function0<*>,
            offset
        )
    }

    /**
     * The argument is cast per kind. Side-effect branches return Unit, kinds 11 and 23 return a
     * state, kind 3 returns a list, and kinds 5, 7, 8, 12 and 14 return the objects they build for
     * later disposal.
     */
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            // Kind 0: a null token does nothing. Otherwise the provider id is checked against the
            // custom-tab provider list, and the result, both callbacks, the token and the provider
            // are handed to ProviderAuthTask.
            0 -> {
                val token = p1 as String?
                if (token != null) {
                    val mvpds = VLAuthentication.mvpdListForCustomTab
                    val provider = first as ProviderInfo
                    // The comparison ignores case, so a provider id "abc" matches "ABC"; an empty
                    // list gives false.
                    val valid = mvpds.any { mvpd -> mvpd.equals(provider.id, ignoreCase = true) }
                    // The task runs in a fresh CoroutineScope on Dispatchers.Main and the returned
                    // Job is not kept here.
                    CoroutineScope(Dispatchers.Main).launch(
                        block = ProviderAuthTask(
                            valid,
                            second as Function1<Any?, Any?>,
                            token,
                            third as Function1<Any?, Any?>,
                            provider,
                            null
                        )
                    )
                }
                Unit
            }
            // Kind 1: one lazy item per list entry with null keys; RowItemContent gets the same
            // list in two argument slots along with the row style and row actions.
            1 -> {
                val lazy = p1 as LazyListScope
                val items = first as List<*>
                lazy.items(
                    items.size,
                    null,
                    RowContentType(items, 0),
                    composableLambdaInstance(
                        -1091073711,
                        true,
                        RowItemContent(items, second as RowStyle, items, third as RowActions)
                    )
                )
                Unit
            }
            // Kind 2: applies the new notification setting to the player state, reports it through
            // the callback, then marks the prompt answered.
            2 -> {
                val enabled = p1 as Boolean
                (first as VideoPlayerState).setNotificationEnabled(enabled)
                (second as Function1<Any?, Any?>).invoke(enabled)
                // Assigning a copy instead of changing the existing object makes the change
                // visible through MutableState.
                val state = third as MutableState<PromptState>
                state.value = state.value.copy(answered = true)
                Unit
            }
            3 -> {
                // Loads work info rows together with their tags and progress.
                val placeholders = second as List<String>
                // The dao fills in tags and progress for the ids collected in the first pass.
                val dao = third as WorkSpecDao
                val connection = p1 as SQLiteConnection
                // first holds the SQL text. The statement is closed in the finally block even when
                // binding, stepping or a dao call throws.
                val queryWrapper = connection.prepare(first as String)
                try {
                    // SQLite bind indexes start at 1, and placeholders are bound in list order, so
                    // the list must supply exactly one value per parameter in the SQL.
                    var argIndex = 1
                    for (placeholder in placeholders) {
                        queryWrapper.bindText(argIndex, placeholder)
                        argIndex++
                    }
                    // The first pass only collects the distinct ids in column 0 as keys, each with
                    // an empty list; containsKey keeps a repeated id from replacing a list already
                    // present.
                    val tags = ArrayMap<String, ArrayList<String>>(0)
                    val progress = ArrayMap<String, ArrayList<WorkData>>(0)
                    while (queryWrapper.step()) {
                        val tagKey = queryWrapper.getText(0)
                        if (!tags.containsKey(tagKey)) {
                            tags[tagKey] = ArrayList()
                        }
                        val progressKey = queryWrapper.getText(0)
                        if (!progress.containsKey(progressKey)) {
                            progress[progressKey] = ArrayList()
                        }
                    }
                    // reset rewinds the statement so the second loop reads the same rows again
                    // from the start.
                    queryWrapper.reset()

                    // These calls must run between the two passes: they need the full key set and
                    // must fill the lists before the second pass looks them up.
                    dao.loadTags(connection, tags)
                    dao.loadProgress(connection, progress)

                    // Holds WorkInfoRecord objects despite its name; it is empty when the query
                    // returns no rows.
                    val videos = ArrayList<WorkInfoRecord>()
                    while (queryWrapper.step()) {
                        // Column order is fixed by the query: 0 id, 1 state, 2 output blob, 3
                        // attempt count, 4 generation, 5 to 13 constraints, 14 to 22 timing,
                        // backoff and stop fields. Changing the SQL column order breaks these
                        // reads.
                        val id = queryWrapper.getText(0)
                        val state = WorkConverters.intToState(queryWrapper.getLong(1).toInt())
                        val output = WorkDataReader.fromByteArray(queryWrapper.getBlob(2))
                        val runAttemptCount = queryWrapper.getLong(3).toInt()
                        val generation = queryWrapper.getLong(4).toInt()
                        val initialDelay = queryWrapper.getLong(14)
                        val intervalDuration = queryWrapper.getLong(15)
                        val flexDuration = queryWrapper.getLong(16)
                        val backoffPolicy = WorkConverters.intToBackoffPolicy(queryWrapper.getLong(17).toInt())
                        val backoffDelayDuration = queryWrapper.getLong(18)
                        val lastEnqueueTime = queryWrapper.getLong(19)
                        val periodCount = queryWrapper.getLong(20).toInt()
                        val nextScheduleTimeOverride = queryWrapper.getLong(21)
                        val stopReason = queryWrapper.getLong(22).toInt()
                        val networkType = WorkConverters.intToNetworkType(queryWrapper.getLong(5).toInt())
                        val networkRequest = WorkConverters.toNetworkRequest(queryWrapper.getBlob(6))
                        // Integer flags are read as nonzero equals true, so 2 would also count as
                        // true.
                        val requiresCharging = queryWrapper.getLong(7).toInt() != 0
                        val requiresDeviceIdle = queryWrapper.getLong(8).toInt() != 0
                        val requiresBatteryNotLow = queryWrapper.getLong(9).toInt() != 0
                        val requiresStorageNotLow = queryWrapper.getLong(10).toInt() != 0
                        val contentTriggerUpdateDelay = queryWrapper.getLong(11)
                        val contentTriggerMaxDelay = queryWrapper.getLong(12)
                        val contentUriTriggers = WorkConverters.toContentTriggers(queryWrapper.getBlob(13))
                        // Constraints are built from columns 5 to 13, read above in a different
                        // order from the constructor's parameter order.
                        val constraints = WorkConstraints(
                            networkRequest,
                            networkType,
                            requiresCharging,
                            requiresDeviceIdle,
                            requiresBatteryNotLow,
                            requiresStorageNotLow,
                            contentTriggerUpdateDelay,
                            contentTriggerMaxDelay,
                            contentUriTriggers
                        )
                        // getValue throws for a missing key, but the first pass added every id in
                        // column 0, so each row finds its list, empty if the dao found nothing.
                        val workTags = tags.getValue(queryWrapper.getText(0))
                        val workProgress = progress.getValue(queryWrapper.getText(0))
                        videos.add(
                            WorkInfoRecord(
                                id, state, output, initialDelay, intervalDuration, flexDuration, constraints,
                                runAttemptCount, backoffPolicy, backoffDelayDuration, lastEnqueueTime, periodCount,
                                generation, nextScheduleTimeOverride, stopReason, workTags, workProgress
                            )
                        )
                    }
                    // The list is the value of the try block and so the branch result; close still
                    // runs afterwards.
                    videos
                } finally {
                    queryWrapper.close()
                }
            }
            // Kind 4: defers ContainerRunnable, built with the callback, the container and the
            // Function0, to the view's message queue instead of running it now.
            4 -> {
                val container = p1 as FrameLayout
                (first as MutableState<Boolean>).value
                container.post(
                    ContainerRunnable(
                        second as Function1<Any?, Any?>,
                        container,
                        third as Function0<*>,
                        4
                    )
                )
                Unit
            }
            // Kind 5: links an EventState to one handler. require throws IllegalArgumentException
            // naming both objects if the state already has a handler, so registering twice fails
            // before the dispatcher is touched.
            5 -> {
                val state = first as EventState
                val store0 = second as EventHandler
                require(state.handler == null) {
                    "NavigationEventState '" + state + "' is already registered with a NavigationEventHandler '" + store0 + "'."
                }
                // The handler is stored on the state before it is added to the dispatcher, so a
                // second call with the same state fails the check above.
                state.handler = store0
                (third as EventDispatcher).addHandler(store0)
                // The returned object gets the handler and the state, so the caller can later undo
                // this registration.
                SwitchDisposableEffect(callback = store0, lifecycle = state, classCb = 1)
            }
            // Kind 6: unlike kinds 1 and 20, items carry keys from KeyForIndex with
            // ItemKeySelector, so item state follows entries when the list changes; Compose lazy
            // lists require these keys to be unique.
            6 -> {
                val lazy = p1 as LazyListScope
                val keyFn = ItemKeySelector(1)
                val lst = first as List<*>
                lazy.items(
                    lst.size,
                    KeyForIndex(keyFn, lst, 4),
                    RowContentType(lst, 6),
                    composableLambdaInstance(
                        -632812321,
                        true,
                        SelectableItemContent(lst, third as Set<*>, second as Function1<Any?, Any?>, 2)
                    )
                )
                Unit
            }
            // Kind 7: the argument is ignored. The script in first runs only when the counter is
            // above zero and a WebView is present; a counter of 0 or a null view does nothing.
            7 -> {
                if ((second as MutableIntState).intValue > 0) {
                    val wv = (third as MutableState<WebView?>).value
                    wv?.evaluateJavascript(first as String, null)
                }
                // Nothing is registered here, so the returned disposable has no work to undo.
                NoOpDisposable(0)
            }
            // Kind 8: adds an observer built from the Context and the Function0 to the owner's
            // lifecycle, and returns an object holding both owner and observer so the registration
            // can be undone.
            8 -> {
                val observer = LifecycleCallbackObserver(second as Context, third as Function0<*>)
                val owner = first as LifecycleOwner
                owner.lifecycle.addObserver(observer)
                SwitchDisposableEffect(callback = owner, lifecycle = observer, classCb = 4)
            }
            9 -> {
                // Starts the next video when playback ends, otherwise releases the player.
                val playbackState = p1 as PlaybackState
                when (playbackState) {
                    PlaybackState.ENDED -> {
                        val variantContent = third as PeldeRioStyleConfig
                        val viewModel = first as VodPlayerViewModel
                        val videoData: List<ContentItem> = variantContent.videoData
                        val playingVideoId = variantContent.playingVideoId
                        var nextVideoId: String? = null
                        if (videoData.isNotEmpty()) {
                            // indexOfFirst gives -1 when the playing id is absent, and the bound
                            // check skips the last entry. With ids a, b, c: playing b gives index
                            // 1, below lastIndex 2, so c is next; playing c or an unknown id
                            // leaves nextVideoId null and the player is released.
                            val index = videoData.indexOfFirst { video -> video.id == playingVideoId }
                            if (index >= 0 && index < videoData.lastIndex) {
                                // getOrNull cannot miss here because index plus one is at most
                                // lastIndex, but the id it yields may still be null.
                                nextVideoId = videoData.getOrNull(index + 1)?.id
                            }
                        }
                        if (nextVideoId != null) {
                            // The flag is set before the callback runs, so anything reacting to
                            // the new id already sees that a next video was requested.
                            viewModel.nextVideoRequested.value = true
                            (second as Function1<Any?, Any?>).invoke(nextVideoId)
                        } else {
                            // Release path: stops analytics tracking, looks up the holder for this
                            // view model's player key and clears its player if one exists.
                            viewModel.analytics.session.trackStop(null)
                            val holder = viewModel.playerManager.getOrCreateHolder(viewModel.playerKey)
                            try {
                                val player: VLPlayer? = holder.player
                                if (player != null) {
                                    PlayerManager.clearPlayer(player)
                                }
                            } catch (error: Exception) {
                                Logs.tree.error(error, "Error during clear player")
                            }
                            viewModel.sessionEnded.value = true
                        }
                    }
                    else -> {}
                }
                Unit
            }
            // Kind 10: adds the two captured composables as fixed items first, then lets the
            // callback in second add more, so those two items come before anything the callback
            // adds.
            10 -> {
                val lazy = p1 as LazyListScope
                lazy.item(
                    content = composableLambdaInstance(904014005, true, ComposeBlock(first as ComposableLambda, 0))
                )
                lazy.item(
                    content = composableLambdaInstance(-223230434, true, ComposeBlock(third as ComposableLambda, 1))
                )
                (second as Function1<Any?, Any?>).invoke(lazy)
                Unit
            }
            // Kind 11: the PainterState version of kind 23. Loading gets the placeholder, failures
            // caused by MissingDataException get the fallback, others get the error painter, and a
            // null painter keeps the state.
            11 -> {
                var state = p1 as PainterState
                if (state is PainterLoading) {
                    val placeholder = first as Painter?
                    if (placeholder != null) {
                        state = PainterLoading(placeholder)
                    }
                } else if (state is PainterError) {
                    val result = state.result
                    // When the fallback is null the state stays as it was; the error painter is
                    // not used as a second choice.
                    if (result.throwable is MissingDataException) {
                        val fallback = second as Painter?
                        if (fallback != null) {
                            state = PainterError(fallback, result)
                        }
                    } else {
                        val error = third as Painter?
                        if (error != null) {
                            state = PainterError(error, result)
                        }
                    }
                }
                state
            }
            // Kind 12: builds an observer from the screen-view tracker and the callback, registers
            // it on the owner's lifecycle and returns an object holding both so it can be removed
            // later.
            12 -> {
                val cbListener = LifecycleCallbackObserver(
                    third as ScreenViewTracker,
                    second as Function1<Any?, Any?>,
                    3
                )
                val owner = first as LifecycleOwner
                owner.lifecycle.addObserver(cbListener)
                SwitchDisposableEffect(callback = owner, lifecycle = cbListener, classCb = 8)
            }
            // Kind 13: registers every app destination on the NavGraphBuilder, each tied to a
            // route type and given callbacks taken from the AppNavigationState in first and the
            // NavController in second.
            13 -> {
                val graph = p1 as NavGraphBuilder
                val appState = first as AppNavigationState
                graph.composable<HomeRoute>(
                    content = composableLambdaInstance(
                        322114524,
                        true,
                        ScreenContent(appState::navigateToHomeDestination, 13)
                    )
                )
                graph.composable<WatchRoute>(
                    content = composableLambdaInstance(
                        485497292,
                        true,
                        ScreenContent(appState::navigateToWatchDestination, 0)
                    )
                )
                val navController = second as NavController
                // The same transition objects serve both push and pop, so entering and leaving the
                // playlist look the same in both directions.
                val playlistEnter = RouteTransition(8)
                val playlistExit = RouteTransition(9)
                graph.composable<VideoPlaylistRoute>(
                    enterTransition = playlistEnter,
                    exitTransition = playlistExit,
                    popEnterTransition = playlistEnter,
                    popExitTransition = playlistExit,
                    content = composableLambdaInstance(
                        -1269553095,
                        true,
                        TwoCallbackContent(
                            navController::popBackStack,
                            appState::navigateToVideoPlaylistDestination,
                            1
                        )
                    )
                )
                // Shorts and the vertical video player get the same two callbacks and differ only
                // in the content variant number.
                graph.composable<ShortsRoute>(
                    content = composableLambdaInstance(
                        306629248,
                        true,
                        TwoCallbackContent(appState::navigateToShortsDestination, navController::popBackStack, 9)
                    )
                )
                graph.composable<VerticalVideoPlayerRoute>(
                    content = composableLambdaInstance(
                        -2135325083,
                        true,
                        TwoCallbackContent(appState::navigateToShortsDestination, navController::popBackStack, 10)
                    )
                )
                // Listen and video player screens reuse content composables that are already
                // built, instead of new lambda instances.
                graph.composable<ListenRoute>(content = ListenComposables.screen)
                graph.composable<SettingsRoute>(
                    content = composableLambdaInstance(
                        -871694176,
                        true,
                        ScreenContent(appState::navigateToSettingsDestination, 4)
                    )
                )
                graph.composable<AmplitudeDebugRoute>(
                    content = composableLambdaInstance(1393342284, true, ScreenContent(navController::popBackStack, 5))
                )
                graph.composable<SettingsNotificationChannelRoute>(
                    content = composableLambdaInstance(-997609142, true, ScreenContent(navController::popBackStack, 6))
                )
                graph.composable<ArticleRoute>(
                    content = composableLambdaInstance(
                        1073394417,
                        true,
                        TwoCallbackContent(navController::navigateUp, appState::navigateToArticleDestination, 6)
                    )
                )
                graph.composable<ListingRoute>(
                    content = composableLambdaInstance(
                        -1179170653,
                        true,
                        TwoCallbackContent(navController::navigateUp, appState::navigateToFilteredList, 0)
                    )
                )
                graph.composable<VideoPlayerRoute>(content = VideoPlayerComposables.screen)
                // third must be a Context for this kind; it is wrapped in ContextAction for the
                // two provider screens.
                val context = third as Context
                graph.composable<SellaLixRoute>(
                    content = composableLambdaInstance(
                        1240631085,
                        true,
                        ProviderScreenContent(
                            navController::popBackStack,
                            appState::navigateToProvidersDestination,
                            appState::showAuthWebView,
                            ContextAction(context, 1),
                            appState::onAuthSuccess,
                            0
                        )
                    )
                )
                // The search route uses its own transition objects, again shared between push and
                // pop.
                val searchEnter = SearchRouteTransition(5)
                val searchExit = SearchRouteTransition(6)
                graph.composable<SellaLixSearchRoute>(
                    enterTransition = searchEnter,
                    exitTransition = searchExit,
                    popEnterTransition = searchEnter,
                    popExitTransition = searchExit,
                    content = composableLambdaInstance(
                        -2025358092,
                        true,
                        ProviderScreenContent(
                            navController::popBackStack,
                            appState::showAuthWebView,
                            ContextAction(context, 2),
                            appState::onAuthSuccess,
                            appState::navigateBackToAuthSource,
                            1
                        )
                    )
                )
                graph.composable<SubscriptionEntryRoute>(
                    content = composableLambdaInstance(
                        5044172,
                        true,
                        ScreenContent(appState::navigateToSubscriptionEntryDestination, 12)
                    )
                )
                graph.composable<SubscriptionPaywallRoute>(
                    content = composableLambdaInstance(
                        -1396127428,
                        true,
                        TwoCallbackContent(
                            appState::navigateToSubscriptionPaywallDestination,
                            navController::popBackStack,
                            11
                        )
                    )
                )
                graph.composable<SubscriptionSuccessRoute>(
                    content = composableLambdaInstance(74374934, true, ScreenContent(navController::popBackStack, 15))
                )
                graph.composable<ManageSubscriptionRoute>(
                    content = composableLambdaInstance(1440664276, true, ScreenContent(navController::popBackStack, 14))
                )
                // Login gets popBackStack in two callback slots, so both of those actions simply
                // go back.
                graph.composable<LoginRoute>(
                    content = composableLambdaInstance(
                        1339680107,
                        true,
                        AccountScreenContent(
                            appState::navigateToLoginDestination,
                            navController::popBackStack,
                            navController::popBackStack,
                            1
                        )
                    )
                )
                graph.composable<ErrorRoute>(
                    content = composableLambdaInstance(1068778953, true, ScreenContent(navController::popBackStack, 1))
                )
                graph.composable<RegisterRoute>(
                    content = composableLambdaInstance(
                        -2127479860,
                        true,
                        TwoCallbackContent(navController::popBackStack, navController::popToLogin, 3)
                    )
                )
                graph.composable<ForgotPasswordRoute>(
                    content = composableLambdaInstance(-1856948229, true, ScreenContent(navController::popBackStack, 2))
                )
                // The dashboard navigates forward to profile or login through NavController
                // extension functions rather than AppNavigationState.
                graph.composable<DashboardRoute>(
                    content = composableLambdaInstance(
                        1008562879,
                        true,
                        AccountScreenContent(
                            navController::navigateToProfile,
                            navController::navigateToLogin,
                            navController::popBackStack,
                            0
                        )
                    )
                )
                // Profile goes back, runs a NavControllerAction or opens the subscription entry
                // screen.
                graph.composable<ProfileRoute>(
                    content = composableLambdaInstance(
                        -9851862,
                        true,
                        AccountScreenContent(
                            navController::popBackStack,
                            NavControllerAction(navController, 0),
                            navController::navigateToSubscriptionEntry,
                            2
                        )
                    )
                )
                graph.composable<OtpLoginRoute>(
                    content = composableLambdaInstance(
                        915327079,
                        true,
                        TwoCallbackContent(navController::popBackStack, navController::popToLogin, 2)
                    )
                )
                // Community is a dialog, not a screen; usePlatformDefaultWidth false lets it grow
                // past the platform dialog width, and decorFitsSystemWindows false lets it draw
                // under the system bars.
                graph.dialog<CommunityRoute>(
                    dialogProperties = DialogProperties(
                        usePlatformDefaultWidth = false,
                        decorFitsSystemWindows = false
                    ),
                    content = composableLambdaInstance(
                        775536737,
                        true,
                        DialogContent(NavControllerCallback(navController, 0), navController::popBackStack, 17)
                    )
                )
                graph.composable<MinoTroDebugRoute>(
                    content = composableLambdaInstance(1925600724, true, ScreenContent(navController::popBackStack, 3))
                )
                Unit
            }
            // Kind 14: the same observerRef instance is passed to both the observer and the
            // returned LifecycleDisposable, so both hold the same object.
            14 -> {
                val observerRef = kotlin.jvm.internal.G()
                val observer = LifecycleEffectObserver(
                    third as LifecycleEffectState,
                    observerRef,
                    second as Function1<Any?, Any?>,
                    0
                )
                // The observer is added to the owner's lifecycle here; the returned disposable
                // also holds the owner and observer so it can undo this.
                val owner = first as LifecycleOwner
                owner.lifecycle.addObserver(observer)
                LifecycleDisposable(owner, observer, observerRef, 3)
            }
            // Kind 15: one keyed item per tab; keys come from MappedIndexKey over TabKeySelector,
            // content type from SectionContentType, and each row gets the SectionViewModel and the
            // State in third.
            15 -> {
                val lazy = p1 as LazyListScope
                val tab = TabKeySelector(22)
                val tabs = first as ArrayList<*>
                val size = tabs.size
                lazy.items(
                    size,
                    MappedIndexKey(tab, tabs, 9),
                    SectionContentType(tabs, 1),
                    composableLambdaInstance(
                        802480018,
                        true,
                        IndexedItemContent(tabs, second as SectionViewModel, third as State<*>, 1)
                    )
                )
                Unit
            }
            // Kind 16: selecting the current tab again does nothing. With selectedIndex 2,
            // choosing 2 is ignored; choosing 3, or any index while none is selected, starts
            // SelectSectionTask and clears the flag.
            16 -> {
                val newSelectedTab = p1 as Int
                val currentSelectedTab = (second as State<SectionUiState>).value.selectedIndex
                if (currentSelectedTab == null || newSelectedTab != currentSelectedTab) {
                    val tabs = first as SectionViewModel
                    // The task runs in viewModelScope, so it is cancelled when the view model is
                    // cleared.
                    tabs.viewModelScope.launch(block = SelectSectionTask(tabs, newSelectedTab, null))
                    (third as MutableState<Boolean>).value = false
                }
                Unit
            }
            // Kind 17: adds two fixed items, the first built from the two states in first and
            // second, the second from the state in third.
            17 -> {
                val lazy = p1 as LazyListScope
                lazy.item(
                    content = composableLambdaInstance(
                        -296760714,
                        true,
                        StatePairContent(first as State<*>, second as State<*>, 0)
                    )
                )
                lazy.item(
                    content = composableLambdaInstance(-436915603, true, StateContent(third as State<*>, 1))
                )
                Unit
            }
            // Kind 18: configures Ktor bearer auth so that loading and refreshing tokens both use
            // the same TokenStore and the two continuations captured here.
            18 -> {
                val cfg = p1 as AuthConfig
                val sendCheck = SendWithoutRequestCheck(8)
                val authStore = first as TokenStore
                val refreshCont = second as SessionFetchContinuation
                val fetchCont = third as SessionRefreshContinuation
                // loadTokens supplies tokens for requests, refreshTokens runs after a 401
                // challenge, and sendWithoutRequest decides per request whether a token is
                // attached before the server asks for one.
                cfg.bearer {
                    refreshTokens(RefreshSessionTokens(authStore, refreshCont, fetchCont, null))
                    loadTokens(LoadSessionTokens(authStore, refreshCont, fetchCont, null))
                    sendWithoutRequest(sendCheck)
                }
                Unit
            }
            // Kinds 19, 20, 21 and 23 to 28 are handled by the private methods above.
            19 -> storeUserSession(p1)
            20 -> indexedItems(p1)
            21 -> minoTro(p1)
            // Kind 22: reads the WebView's vertical scroll offset and reports it through second
            // before passing the string argument to third; both run on each call.
            22 -> {
                val value = p1 as String
                val scrollY = (first as WebView).scrollY
                (second as Function1<Any?, Any?>).invoke(scrollY)
                (third as Function1<Any?, Any?>).invoke(value)
                Unit
            }
            23 -> transformImageState(p1)
            24 -> tooltipSemantics(p1)
            25 -> placeItems(p1)
            26 -> placeMeasuredItems(p1)
            27 -> onSelectionOffset(p1)
            28 -> onHandleOffset(p1)
            else -> {
                // Fallback for every kind not matched above: passes the TextFieldSelectionState,
                // CoroutineScope and Context with the menu builder scope to
                // TextFieldSelectionState_androidKt.d.
                val scope = p1 as TextContextMenuBuilderScope
                TextFieldSelectionState_androidKt.d(
                    first as TextFieldSelectionState,
                    second as CoroutineScope,
                    third as Context,
                    scope
                )
            }
        }
    }
}
