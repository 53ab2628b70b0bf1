/*
 * Wraps single calls as Function1 objects. Each class extends FunctionReferenceImpl, casts the
 * receiver held by that base class to one known type, and on invoke either calls one member of it
 * or sets one property. The receivers are the onboarding email step, element processors,
 * ProfileViewModel fields, format field accessors and predicates, push token and message
 * forwarding, a notification toggle, and AppState, whose navController routes events from the
 * account, article, home, listing, login, subscription and watch screens. The classes add no
 * fields of their own, and a receiver of another type fails at its cast when invoke runs, as does
 * an argument wherever one is cast.
 */
package app.onboarding

import androidx.lifecycle.viewModelScope
import androidx.navigation.navOptions
import app.account.AccountEvent
import app.account.AccountLoginClick
import app.account.AccountManageSubscriptionClick
import app.account.AccountPaywallClick
import app.cache.navigateToCommunity
import app.elements.Element
import app.format.AlwaysTruePredicate
import app.format.FieldAccessor
import app.format.FieldPredicate
import app.format.NamedFieldFormatter
import app.formatmodel.FieldContainer
import app.formatvalue.FieldValue
import app.gallery.navigateToGallery
import app.home.HomeArticleClick
import app.home.HomeEvent
import app.home.HomeGalleryClick
import app.home.HomeListingClick
import app.home.HomeTopLevelClick
import app.home.HomeSellaLixClick
import app.home.HomeVideoClick
import app.home.HomeWatchClick
import app.listing.ListingArticleClick
import app.listing.ListingBack
import app.listing.ListingEvent
import app.listing.ListingLiveChatClick
import app.listing.ListingVideoClick
import app.login.LoginErrorClick
import app.login.LoginEvent
import app.login.LoginForgotPasswordClick
import app.login.LoginOtpClick
import app.login.LoginRegisterClick
import app.message.AppMessage
import app.messaging.PushMessageForwarder
import app.model.ContentType
import app.navigation4.navigateToDestination
import app.processing.ElementProcessor
import feature.onboarding.beacon.ProfileViewModel
import app.push.PushHandler
import app.serialization2.ArticleCommentsClick
import app.serialization2.ArticleEvent
import app.serialization2.ArticleLoginClick
import app.serialization2.ArticlePaywallClick
import app.serialization2.ArticleTopLevelClick
import app.serialization2.navigateToArticle
import app.billing5.NavigateToSuccessScreen as SubscriptionPurchased
import app.tabs.TabSection
import app.tvprovider.navigateToSellaLix
import app.ui3.AppState
import app.ui3.AppStateCallback
import app.ui3.AppStateTask
import app.ui3.NavOptionsSetup
import app.ui3.OnboardingViewModel as UiOnboardingViewModel
import app.ui3.ShowMessageTask
import app.videoplaylist.navigateToVideoPlaylist
import app.watch.WatchEvent
import app.watch.WatchGalleryClick
import app.watch.WatchSellaLixClick
import app.watch.WatchVideoClick
import com.google.firebase.messaging.RemoteMessage
import com.eltevio.android.feature.account.error.ErrorRoute
import com.eltevio.android.feature.account.forgotpassword.navigation.ForgotPasswordRoute
import com.eltevio.android.feature.account.login.navigation.LoginRoute
import com.eltevio.android.feature.account.otplogin.navigation.OtpLoginRoute
import com.eltevio.android.feature.account.register.navigation.RegisterRoute
import com.eltevio.android.feature.article.navigation.ArticleRoute
import com.eltevio.android.feature.community.navigation.CommunityNavMode
import com.eltevio.android.feature.listing.navigation.ListingRoute
import com.eltevio.android.feature.subscription.manage.navigation.ManageSubscriptionRoute
import com.eltevio.android.feature.subscription.paywall.navigation.SubscriptionPaywallRoute
import com.eltevio.android.feature.subscription.success.navigation.SubscriptionSuccessRoute
import com.eltevio.android.feature.sellalix.navigation.SellaLixSearchRoute
import com.eltevio.android.feature.videoplaylist.VideoPlaylistSource
import com.eltevio.android.navigation.TopLevelDestination
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Function references that forward UI events and values to their receivers.
 */
class NavigationEventHandler(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function1<Any?, Unit> {
    /**
     * Starts two independent coroutines with the same trimmed email: EmailStorageTask on a fresh
     * CoroutineScope over Dispatchers.IO, and EmailStepTask on the receiver's viewModelScope.
     * Neither waits for the other, so the step may advance before storage finishes. Because the IO
     * scope is created here and not taken from viewModelScope, clearing the view model does not
     * cancel the storage work.
     */
    override fun invoke(p1: Any?) {
        val handler = this.receiver as OnboardingViewModel
        val email = (p1 as String).trim()
        // EmailExceptionHandler, built with CoroutineExceptionHandler.Key, is added only to the
        // storage coroutine's launch context; the step coroutine launched below gets no such
        // element.
        CoroutineScope(Dispatchers.IO).launch(
            EmailExceptionHandler(CoroutineExceptionHandler.Key, 0),
            block = EmailStorageTask(handler, email),
        )
        handler.viewModelScope.launch(block = EmailStepTask(handler, email))
    }
}

class ElementProcessHandler(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function1<Any?, Any?> {
    /**
     * Hands one Element to ElementProcessor.process and returns its result unchanged.
     */
    override fun invoke(p1: Any?): Any? =
        (this.receiver as ElementProcessor).process(p1 as Element)
}

class NestedElementProcessHandler(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function1<Any?, Any?> {
    /**
     * Same shape as ElementProcessHandler, but calls processNested.
     */
    override fun invoke(p1: Any?): Any? =
        (this.receiver as ElementProcessor).processNested(p1 as Element)
}

class EmailFirstNameUpdateHandler(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function1<Any?, Unit> {
    /**
     * Assigns the argument to firstName with no trimming or checks.
     */
    override fun invoke(p1: Any?) {
        (this.receiver as ProfileViewModel).firstName = p1 as String
    }
}

class EmailLastNameUpdateHandler(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function1<Any?, Unit> {
    /**
     * Same as the first-name setter, for lastName.
     */
    override fun invoke(p1: Any?) {
        (this.receiver as ProfileViewModel).lastName = p1 as String
    }
}

class EmailBirthYearUpdateHandler(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function1<Any?, Unit> {
    /**
     * birthYear is stored as the raw String, so no numeric parsing or range check happens here.
     */
    override fun invoke(p1: Any?) {
        (this.receiver as ProfileViewModel).birthYear = p1 as String
    }
}

class EmailPasswordFirstUpdateHandler(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function1<Any?, Unit> {
    /**
     * Unlike the three setters above, this writes passwordText.value rather than replacing the
     * passwordText property itself.
     */
    override fun invoke(p1: Any?) {
        (this.receiver as ProfileViewModel).passwordText.value = p1 as String
    }
}

class FieldTextGetterHandler(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function1<Any?, Any?> {
    /**
     * Casts the argument to FieldContainer before the lookup and the result to String?, so a null
     * result passes through and any other result type fails.
     */
    override fun invoke(p1: Any?): Any? =
        (this.receiver as FieldAccessor).get(p1 as FieldContainer) as String?
}

class FieldValueGetterHandler(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function1<Any?, Any?> {
    /**
     * Passes the argument uncast; only the result is checked, as FieldValue or null.
     */
    override fun invoke(p1: Any?): Any? =
        (this.receiver as FieldAccessor).get(p1) as FieldValue?
}

class NamedFieldTextHandler(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function1<Any?, Any?> {
    /**
     * Turns a field's numeric value into its name from formatter.names, or into an explanatory
     * sentence when no name exists.
     */
    override fun invoke(p1: Any?): Any? {
        val formatter = this.receiver as NamedFieldFormatter
        val field = formatter.field
        // The accessor's result must be a Number and is converted with toInt. Example: with
        // minValue 1, value 3 gives index 2. Value 0 gives index -1, getOrNull returns null, and
        // the fallback text names both the value and the field. A null entry in names also yields
        // the fallback.
        val value = (field.accessor.get(p1) as Number).toInt()
        // Names are indexed from the field's minimum value.
        return formatter.names.getOrNull(value - field.minValue) as String?
            ?: "The value $value of ${field.name} does not have a corresponding string representation"
    }
}

class FieldPropertyGetterHandler(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function1<Any?, Any?> {
    /**
     * Reads through the accessor's property instead of its get, with no cast on the result.
     */
    override fun invoke(p1: Any?): Any? =
        (this.receiver as FieldAccessor).property.get(p1)
}

class FieldPredicateHandler(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function1<Any?, Any?> {
    /**
     * Returns the predicate's test result as it is.
     */
    override fun invoke(p1: Any?): Any? =
        (this.receiver as FieldPredicate).test(p1)
}

class AlwaysTruePredicateHandler(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function1<Any?, Any?> {
    /**
     * Same forwarding as FieldPredicateHandler, for AlwaysTruePredicate.
     */
    override fun invoke(p1: Any?): Any? =
        (this.receiver as AlwaysTruePredicate).test(p1)
}

class FieldNumberGetterHandler(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function1<Any?, Any?> {
    /**
     * Like FieldValueGetterHandler, but the result must be an Int or null.
     */
    override fun invoke(p1: Any?): Any? =
        (this.receiver as FieldAccessor).get(p1) as Int?
}

class NotificationPermissionHandler(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function1<Any?, Any?> {

    /**
     * Forwards the new token string to PushHandler.onNewToken along with forwarder.client.
     */
    override fun invoke(p1: Any?): Any? {
        val token = p1 as String
        val forwarder = this.receiver as PushMessageForwarder
        PushHandler.onNewToken(forwarder.client, token)
        // Unit is returned explicitly because this class implements Function1<Any?, Any?>, whose
        // invoke must return a value.
        return Unit
    }
}

class FirebaseMessageHandler(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function1<Any?, Any?> {

    /**
     * Passes a received RemoteMessage, together with forwarder.client, to
     * PushHandler.onMessageReceived, in the same way the token handler passes a token.
     */
    override fun invoke(p1: Any?): Any? {
        val message = p1 as RemoteMessage
        val forwarder = this.receiver as PushMessageForwarder
        PushHandler.onMessageReceived(forwarder.client, message)
        return Unit
    }
}

class NotificationPermissionStateChangeHandler(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        // The Boolean goes to the notificationManager of the app.ui3 view model, imported as
        // UiOnboardingViewModel. That type differs from the OnboardingViewModel cast in
        // NavigationEventHandler.
        val enabled = p1 as Boolean
        (this.receiver as UiOnboardingViewModel).notificationManager.setEnabled(enabled)
        return Unit
    }
}

class AccountNavigationHandler(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        val t = p1 as String
        val appState = this.receiver as AppState
        // Treats the argument as a deep-link string and leaves all routing to
        // AppState.handleDeepLink.
        appState.handleDeepLink(t)
        return Unit
    }
}

class HomeNavigationHandler(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function1<Any?, Any?> {

    /**
     * Routes article-screen events. Login and paywall navigate with null nav options. A top-level
     * click goes through navigateToDestination with the current topLevelRoute, a bound reference
     * to navigateToTopLevelDestination and AppStateCallback(appState, 1), where the home handler
     * passes 0. A comments click opens the community screen in COMMENTS mode for the content id
     * and vendor.
     */
    override fun invoke(p1: Any?): Any? {
        val t = p1 as ArticleEvent
        val appState = this.receiver as AppState
        val navigator = appState.navController
        when (t) {
            // Login and paywall clicks are matched by equality; the two data-carrying events are
            // matched with is.
            ArticleLoginClick -> navigator.navigate(LoginRoute, null)
            ArticlePaywallClick -> navigator.navigate(SubscriptionPaywallRoute, null)
            is ArticleTopLevelClick ->
                navigator.navigateToDestination(
                    t.destination,
                    appState.viewModel.topLevelRoute,
                    appState::navigateToTopLevelDestination,
                    AppStateCallback(appState, 1),
                )
            is ArticleCommentsClick ->
                navigator.navigateToCommunity(CommunityNavMode.COMMENTS, t.contentId, t.vendor)
        }
        return Unit
    }
}

class ListingNavigationHandler(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        val t = p1 as ListingEvent
        val appState = this.receiver as AppState
        val navigator = appState.navController
        // An article click passes null as the last ArticleRoute argument, whereas the home handler
        // derives that argument from the content type. A video click passes streamId, which the
        // home handler does not.
        when (t) {
            is ListingArticleClick ->
                navigator.navigateToArticle(
                    ArticleRoute(
                        t.id,
                        t.type,
                        t.slug,
                        t.vendor,
                        null,
                    ),
                )
            is ListingLiveChatClick ->
                navigator.navigateToCommunity(
                    CommunityNavMode.LIVE_CHAT,
                    t.contentId,
                    t.vendor,
                )
            is ListingVideoClick ->
                navigator.navigateToVideoPlaylist(
                    t.contentId,
                    t.contentType,
                    VideoPlaylistSource.LISTING,
                    t.streamId,
                )
            // ListingBack carries no data and is matched by equality.
            ListingBack -> navigator.c()
        }
        return Unit
    }
}

class TvProviderNavigationHandler(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function1<Any?, Any?> {

    /**
     * The argument is ignored. Every call opens SellaLixSearchRoute with null nav options and does
     * not set lastSection, unlike the home and watch SellaLix clicks.
     */
    override fun invoke(p1: Any?): Any? {
        val appState = this.receiver as AppState
        appState.navController.navigate(SellaLixSearchRoute, null)
        return Unit
    }
}

class LocationSearchHandler(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        val t = p1 as AppMessage
        val appState = this.receiver as AppState
        // ShowMessageTask is launched on AppState's coroutineScope, so invoke returns before the
        // message is shown.
        appState.coroutineScope.launch(block = ShowMessageTask(t, appState))
        return Unit
    }
}

class HomeDestinationNavigationHandler(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function1<Any?, Unit> {

    /**
     * Routes home-screen events. A video click picks VideoPlaylistSource.STORYLINE_VIDEO when
     * fromStoryline is true and HOME otherwise.
     */
    override fun invoke(p1: Any?) {
        val homeAction = p1 as HomeEvent
        val appState = this.receiver as AppState
        val navigator = appState.navController

        // A missing vendor becomes an empty string via orEmpty. Trace: an Election article with a
        // null vendor builds ArticleRoute(id, type, slug, "", "election"), and a GreatListing one
        // gets "article" in the last slot.
        when (homeAction) {
            is HomeArticleClick ->
                navigator.navigateToArticle(
                    ArticleRoute(
                        homeAction.id,
                        homeAction.type,
                        homeAction.slug,
                        homeAction.vendor.orEmpty(),
                        when (homeAction.contentType) {
                            ContentType.Election -> "election"
                            ContentType.SelriTia -> "selritia"
                            // Article and GreatListing both map to "article"; every other content
                            // type besides Election and SelriTia passes null.
                            ContentType.Article, ContentType.GreatListing ->
                                "article"
                            else -> null
                        },
                    ),
                )
            is HomeTopLevelClick ->
                navigator.navigateToDestination(
                    homeAction.destination,
                    appState.viewModel.topLevelRoute,
                    appState::navigateToTopLevelDestination,
                    AppStateCallback(appState, 0),
                )
            is HomeListingClick ->
                navigator.navigate(
                    ListingRoute(
                        homeAction.listId,
                        homeAction.title,
                    ),
                    null,
                )
            is HomeSellaLixClick -> {
                // lastSection is set to HOME first, so it already holds that value when
                // navigateToSellaLix runs.
                appState.lastSection = TabSection.HOME
                navigator.navigateToSellaLix()
            }
            is HomeGalleryClick ->
                navigator.navigateToGallery(
                    homeAction.contentId,
                    homeAction.items,
                )
            is HomeVideoClick ->
                navigator.navigateToVideoPlaylist(
                    homeAction.contentId,
                    homeAction.contentType,
                    if (homeAction.fromStoryline) VideoPlaylistSource.STORYLINE_VIDEO else VideoPlaylistSource.HOME,
                )
            is HomeWatchClick -> {
                // AppStateTask(2) is launched on AppState's coroutineScope and not awaited, so the
                // switch to WATCH on the next line starts before the task finishes.
                appState.coroutineScope.launch(block = AppStateTask(2))
                appState.navigateToTopLevelDestination(TopLevelDestination.WATCH, false)
            }
        }
    }
}

class SubscriptionCheckHandler(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function1<Any?, Unit> {

    /**
     * Maps account events to routes. One NavOptions is built from NavOptionsSetup(7) before the
     * when and shared by all three branches. The article handler, by contrast, opens login and
     * paywall with null options.
     */
    override fun invoke(p1: Any?) {
        val response = p1 as AccountEvent
        val appState = this.receiver as AppState
        val options = navOptions(NavOptionsSetup(7))
        val navigator = appState.navController
        when (response) {
            AccountLoginClick -> navigator.navigate(LoginRoute, options)
            AccountManageSubscriptionClick -> navigator.navigate(ManageSubscriptionRoute, options)
            AccountPaywallClick -> navigator.navigate(SubscriptionPaywallRoute, options)
        }
    }
}

class SubscriptionSuccessHandler(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function1<Any?, Any?> {

    /**
     * Opens SubscriptionSuccessRoute for the purchased tier, with options from NavOptionsSetup(6)
     * rather than the account handler's 7.
     */
    override fun invoke(p1: Any?): Any? {
        val action = p1 as SubscriptionPurchased
        val appState = this.receiver as AppState
        val options = navOptions(NavOptionsSetup(6))
        val navigator = appState.navController
        navigator.navigate(SubscriptionSuccessRoute(action.tier), options)
        return Unit
    }
}

class AuthNavigationHandler(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function1<Any?, Unit> {

    /**
     * Maps login-screen events to routes. The OTP branch calls the navigate overload with the
     * route alone, while the others pass null options explicitly.
     */
    override fun invoke(p1: Any?) {
        val destination = p1 as LoginEvent
        val appState = this.receiver as AppState
        val navigator = appState.navController
        when (destination) {
            is LoginRegisterClick -> navigator.navigate(RegisterRoute, null)
            is LoginOtpClick -> navigator.navigate(OtpLoginRoute)
            is LoginForgotPasswordClick -> navigator.navigate(ForgotPasswordRoute, null)
            is LoginErrorClick -> navigator.navigate(ErrorRoute, null)
        }
    }
}

class SplashGraphScreenHandler(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function1<Any?, Unit> {

    /**
     * Routes watch-screen events. A gallery click passes startIndex by name instead of the item
     * list the home gallery click uses, and a video click always uses VideoPlaylistSource.WATCH.
     */
    override fun invoke(p1: Any?) {
        val screenAction = p1 as WatchEvent
        val appState = this.receiver as AppState
        val navigator = appState.navController
        when (screenAction) {
            is WatchSellaLixClick -> {
                // Marks WATCH as lastSection before navigating, mirroring the HOME branch of the
                // home handler.
                appState.lastSection = TabSection.WATCH
                navigator.navigateToSellaLix()
            }
            is WatchGalleryClick ->
                navigator.navigateToGallery(
                    screenAction.contentId,
                    startIndex = screenAction.startIndex,
                )
            is WatchVideoClick ->
                navigator.navigateToVideoPlaylist(
                    screenAction.contentId,
                    screenAction.contentType,
                    VideoPlaylistSource.WATCH,
                )
        }
    }
}
