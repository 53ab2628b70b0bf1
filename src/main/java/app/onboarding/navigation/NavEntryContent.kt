/*
 * Supplies the body of each navigation entry in the password-reset, sign-in and onboarding flows
 * as one callable that takes a key, a Composer and an Int of change flags. That is the shape
 * Compose uses for a composable lambda with one parameter. The constructor's i picks the branch: 0
 * to 8 each render one screen, and any other value renders the primary navigation host. Each
 * branch wraps the shared navigator in remembered callback objects, so screens receive the same
 * lambda instances across recompositions, then calls its screen with the Composer. Each branch
 * reads its remembered slots in a fixed order, and that order must stay the same between
 * compositions.
 */
package app.onboarding.navigation

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.createHiltViewModelFactory
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import app.common.ValueCallback
import app.compose4.ForgotPasswordEmailScreen
import app.compose4.ForgotPasswordSuccessScreen
import app.compose4.ForgotPasswordVerificationScreen
import app.data.hosts.HostList
import app.render.LambdaDispatch
import app.ui.util.IndexedAction
import app.ui3.BeaconPrimaryNav
import app.viewmodel.KeyedViewModelCreator
import dagger.hilt.android.lifecycle.withCreationCallback
import feature.onboarding.beacon.BeaconCreateAccountScreen
import feature.onboarding.beacon.BeaconGetStartedScreen
import feature.onboarding.beacon.BeaconNotificationScreen
import feature.onboarding.beacon.BeaconPersonalizeScreen
import feature.onboarding.beacon.BeaconSignInScreen
import feature.onboarding.beacon.BeaconSubscriptionScreen
import feature.onboarding.beacon.ProfileViewModel
import androidx.navigation3.runtime.NavKey
import navigation.NavState
import navigation.NavStateAction

/**
 * Implements Function3 directly so an instance can be handed wherever a composable entry lambda is
 * expected. navigator is captured for all branches, and i is fixed at construction, so a given
 * instance always renders the same entry.
 */
class NavEntryContent(
    val navigator: NavState,
    val i: Int
) : (Any?, Any?, Any?) -> Any {
    /**
     * The unchecked casts below expect p1 to be the key type the branch needs, p2 a Composer and
     * p3 a boxed Int of change flags; any other type throws ClassCastException. Every branch
     * returns Unit, which satisfies the Any result type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?
    ): Any {
        when (i) {
            0 -> {
                // Branch 0 reads the key's email, so the key takes part in the skip decision.
                val key = p1 as ForgotPasswordEmail
                val composer = p2 as Composer
                var flags = p3 as Int

                // When bits 1 and 2 are both clear, the caller has not said whether the key
                // changed, so the composer is asked: 4 marks changed and 2 marks same. For
                // example, flags 16 with an equal key becomes 18.
                if ((flags and 6) == 0) {
                    flags = flags or if (composer.changed(key)) 4 else 2
                }
                // The masked value 18 means the key is the same, bit 4 is set and bit 0 is clear,
                // and only then may the composer skip; bit 0 is passed as the force signal. Flags
                // 18 give 18 and 0x13 = 18, so skipping is allowed; flags 20 give 16, so the body
                // runs.
                if (composer.shouldExecute((flags and 0x13) != 18, flags and 1)) {
                    // Trace events are emitted only while a system trace is recording, and this
                    // start is paired with the end after the screen call.
                    if (isTraceInProgress()) {
                        traceEventStart(
                            1024845038, flags, -1,
                            "com.eltevio.android.feature.onboarding.navigation.authNavEntries.<anonymous> (AuthNavigation.kt:72)"
                        )
                    }
                    // Neither this callback nor the next depends on any input, so each is created
                    // on first composition and read back from its slot afterwards.
                    var callback1 = composer.rememberedValue()
                    // Composer.Empty marks a slot that was never written, which separates first
                    // composition from later ones.
                    if (callback1 == Composer.Empty) {
                        callback1 = ValueCallback(27)
                        // The instance is stored in the slot just read, so the next composition
                        // gets it back from rememberedValue at the same position.
                        composer.updateRememberedValue(callback1)
                    }
                    var callback2 = composer.rememberedValue()
                    if (callback2 == Composer.Empty) {
                        callback2 = IndexedAction(8)
                        composer.updateRememberedValue(callback2)
                    }
                    // A new navigator replaces the remembered action; otherwise the same instance
                    // is kept, so the screen sees an equal lambda and can skip.
                    val navigatorChanged = composer.changed(navigator)
                    var navigate = composer.rememberedValue()
                    if (navigatorChanged || navigate == Composer.Empty) {
                        navigate = NavStateAction(navigator, 3)
                        composer.updateRememberedValue(navigate)
                    }

                    ForgotPasswordEmailScreen(
                        key.email,
                        callback1 as (Any?) -> Unit,
                        callback2 as () -> Unit,
                        navigate as () -> Unit,
                        Modifier.fillMaxSize(),
                        composer,
                        25008,
                        0
                    )
                    // Tracing is checked again here rather than reusing the first result, and the
                    // end call closes the section opened before the remembered values.
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    // When skipping, the composer jumps past this group's recorded content and
                    // leaves the earlier screen output in place.
                    composer.skipToGroupEnd()
                }

                return Unit
            }

            1 -> {
                // Branch 1 follows branch 0's steps, but its navigate action also captures the
                // key.
                val key = p1 as ForgotPasswordVerification
                val composer = p2 as Composer
                var flags = p3 as Int

                if ((flags and 6) == 0) {
                    flags = flags or if (composer.changed(key)) 4 else 2
                }
                if (composer.shouldExecute((flags and 0x13) != 18, flags and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -129391140, flags, -1,
                            "com.eltevio.android.feature.onboarding.navigation.authNavEntries.<anonymous> (AuthNavigation.kt:88)"
                        )
                    }
                    var callback1 = composer.rememberedValue()
                    if (callback1 == Composer.Empty) {
                        callback1 = ValueCallback(26)
                        composer.updateRememberedValue(callback1)
                    }
                    var callback2 = composer.rememberedValue()
                    if (callback2 == Composer.Empty) {
                        callback2 = IndexedAction(8)
                        composer.updateRememberedValue(callback2)
                    }
                    // Both the navigator and the key are checked, without short-circuiting
                    val inputsChanged = composer.changed(navigator) or ((flags and 0xe) == 4)
                    var navigate = composer.rememberedValue()
                    // The action holds both the navigator and the key, so it is rebuilt when
                    // either changed; the key test reads bits 1 to 3 of flags, where 4 means
                    // changed.
                    if (inputsChanged || navigate == Composer.Empty) {
                        navigate = LambdaDispatch(navigator, key, 17)
                        composer.updateRememberedValue(navigate)
                    }

                    ForgotPasswordVerificationScreen(
                        key.email,
                        "",
                        callback1 as (Any?) -> Unit,
                        callback2 as () -> Unit,
                        navigate as () -> Unit,
                        Modifier.fillMaxSize(),
                        composer,
                        200112,
                        0
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }

                return Unit
            }

            2 -> {
                // Branches without key data ignore p1, so only bits 0 and 4 matter. The body may
                // be skipped only when flags and 0x11 equal 16 and the composer agrees; for
                // example, flags 16 may skip and flags 17 force a run.
                val composer = p2 as Composer
                val flags = p3 as Int

                if (composer.shouldExecute((flags and 0x11) != 16, flags and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            2031677313, flags, -1,
                            "com.eltevio.android.feature.onboarding.navigation.authNavEntries.<anonymous> (AuthNavigation.kt:125)"
                        )
                    }
                    val navigatorChanged = composer.changed(navigator)
                    var navigate = composer.rememberedValue()
                    if (navigatorChanged || navigate == Composer.Empty) {
                        navigate = NavStateAction(navigator, 5)
                        composer.updateRememberedValue(navigate)
                    }

                    // The only input this screen gets from the entry is one navigator-backed
                    // action.
                    ForgotPasswordSuccessScreen(
                        navigate as () -> Unit,
                        Modifier.fillMaxSize(),
                        composer,
                        200118,
                        0
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }

                return Unit
            }

            3 -> {
                val composer = p2 as Composer
                val flags = p3 as Int

                if (composer.shouldExecute((flags and 0x11) != 16, flags and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1494596200, flags, -1,
                            "com.eltevio.android.feature.onboarding.navigation.onboardingNavEntries.<anonymous> (BeaconOnboardingNavigation.kt:152)"
                        )
                    }
                    // Each of the four callbacks makes its own composer.changed(navigator) call
                    // because every changed call consumes a slot. Merging them into one call would
                    // shift the slot layout that later recompositions read back.
                    val changed = composer.changed(navigator)
                    var onStartFreeTrial = composer.rememberedValue()
                    if (changed || onStartFreeTrial == Composer.Empty) {
                        onStartFreeTrial = NavStateAction(navigator, 7)
                        composer.updateRememberedValue(onStartFreeTrial)
                    }
                    val changed1 = composer.changed(navigator)
                    var onPlanSelected = composer.rememberedValue()
                    if (changed1 || onPlanSelected == Composer.Empty) {
                        onPlanSelected = NavStateAction(navigator, 8)
                        composer.updateRememberedValue(onPlanSelected)
                    }
                    val changed2 = composer.changed(navigator)
                    var onSkip = composer.rememberedValue()
                    if (changed2 || onSkip == Composer.Empty) {
                        onSkip = NavStateAction(navigator, 9)
                        composer.updateRememberedValue(onSkip)
                    }
                    val changed3 = composer.changed(navigator)
                    var onBack = composer.rememberedValue()
                    if (changed3 || onBack == Composer.Empty) {
                        onBack = NavStateAction(navigator, 10)
                        composer.updateRememberedValue(onBack)
                    }

                    BeaconSubscriptionScreen(
                        onStartFreeTrial as () -> Unit,
                        onPlanSelected as () -> Unit,
                        onSkip as () -> Unit,
                        onBack as () -> Unit,
                        Modifier.fillMaxSize(),
                        composer,
                        102264240,
                        6,
                        0
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }

                return Unit
            }

            4 -> {
                // Branch 4 has a single forward action, rebuilt only when the navigator changes.
                val composer = p2 as Composer
                val flags = p3 as Int

                if (composer.shouldExecute((flags and 0x11) != 16, flags and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -615578155, flags, -1,
                            "com.eltevio.android.feature.onboarding.navigation.onboardingNavEntries.<anonymous> (BeaconOnboardingNavigation.kt:78)"
                        )
                    }
                    val navigatorChanged = composer.changed(navigator)
                    var navigate = composer.rememberedValue()
                    if (navigatorChanged || navigate == Composer.Empty) {
                        navigate = NavStateAction(navigator, 13)
                        composer.updateRememberedValue(navigate)
                    }

                    BeaconGetStartedScreen(
                        navigate as () -> Unit,
                        Modifier.fillMaxSize(),
                        composer,
                        48,
                        0
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }

                return Unit
            }

            5 -> {
                val composer = p2 as Composer
                val flags = p3 as Int

                if (composer.shouldExecute((flags and 0x11) != 16, flags and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -689450280, flags, -1,
                            "com.eltevio.android.feature.onboarding.navigation.onboardingNavEntries.<anonymous> (BeaconOnboardingNavigation.kt:90)"
                        )
                    }
                    // The sign-in success callback takes one argument, unlike the plain actions,
                    // and is replaced whenever the navigator changes.
                    val navigatorChanged = composer.changed(navigator)
                    var onSignInSuccess = composer.rememberedValue()
                    if (navigatorChanged || onSignInSuccess == Composer.Empty) {
                        onSignInSuccess = NavStateCallback(navigator, 1)
                        composer.updateRememberedValue(onSignInSuccess)
                    }
                    // These two callbacks use the same index 8 but sit in separate slots, so each
                    // keeps its own instance. Neither depends on inputs, so both are built once.
                    var callback2 = composer.rememberedValue()
                    if (callback2 == Composer.Empty) {
                        callback2 = IndexedAction(8)
                        composer.updateRememberedValue(callback2)
                    }
                    var callback3 = composer.rememberedValue()
                    if (callback3 == Composer.Empty) {
                        callback3 = IndexedAction(8)
                        composer.updateRememberedValue(callback3)
                    }

                    BeaconSignInScreen(
                        onSignInSuccess as (Any?) -> Unit,
                        callback2 as () -> Unit,
                        callback3 as () -> Unit,
                        Modifier.fillMaxSize(),
                        null,
                        composer,
                        3504,
                        16
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }

                return Unit
            }

            6 -> {
                // Branch 6 is the only branch that obtains a view model, and its key feeds that
                // view model's creation.
                val key = p1 as CreateAccountKey
                val composer = p2 as Composer
                var flags = p3 as Int

                if ((flags and 6) == 0) {
                    flags = flags or if (composer.changed(key)) 4 else 2
                }
                if (composer.shouldExecute((flags and 0x13) != 18, flags and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1076931683, flags, -1,
                            "com.eltevio.android.feature.onboarding.navigation.onboardingNavEntries.<anonymous> (BeaconOnboardingNavigation.kt:105)"
                        )
                    }
                    // Remembering the bound reference keeps one reference object until the
                    // navigator changes, instead of handing the screen a new one on every
                    // recomposition.
                    val changed = composer.changed(navigator)
                    var onBack = composer.rememberedValue()
                    if (changed || onBack == Composer.Empty) {
                        val reference = navigator::onBack
                        composer.updateRememberedValue(reference)
                        onBack = reference
                    }
                    val changed1 = composer.changed(navigator)
                    var navigate = composer.rememberedValue()
                    if (changed1 || navigate == Composer.Empty) {
                        navigate = NavStateAction(navigator, 6)
                        composer.updateRememberedValue(navigate)
                    }
                    val modifier = Modifier.fillMaxSize()
                    // The key counts as changed only when its bits read 4, which rebuilds the
                    // creation callback that carries it to the view-model factory.
                    val keyChanged = (flags and 0xe) == 4
                    var creationCallback = composer.rememberedValue()
                    if (keyChanged || creationCallback == Composer.Empty) {
                        creationCallback = KeyedViewModelCreator(key, 17)
                        composer.updateRememberedValue(creationCallback)
                    }

                    // Hilt view model whose factory receives the key through the creation extras
                    composer.startReplaceableGroup(-83599083)
                    // The owner comes from the composition local; when none is provided, the
                    // lookup throws rather than continuing without a store.
                    val owner = LocalViewModelStoreOwner.getCurrent(composer, 0)
                        ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                    // The Hilt factory is built for this owner, and the key reaches it through the
                    // creation callback placed in the extras, not through the factory.
                    val factory = createHiltViewModelFactory(owner, composer)
                    // Owners with a default factory contribute their own default extras, to which
                    // the callback is added. Other owners start from empty extras, so only the
                    // callback is present.
                    val extras = if (owner is HasDefaultViewModelProviderFactory) {
                        owner.defaultViewModelCreationExtras
                            .withCreationCallback(creationCallback as (Any?) -> ViewModel)
                    } else {
                        CreationExtras.Empty.withCreationCallback(creationCallback as (Any?) -> ViewModel)
                    }
                    // The two replaceable groups are nested and must close in reverse order;
                    // dropping either end call would leave the composer's group stack unbalanced.
                    composer.startReplaceableGroup(1729797275)
                    // viewModel returns the instance already held in the owner's store when one
                    // exists. A rebuilt creation callback therefore only takes effect when no
                    // ProfileViewModel is stored yet.
                    val profileViewModel = viewModel(ProfileViewModel::class.java, owner, factory, extras, composer)
                    composer.endReplaceableGroup()
                    composer.endReplaceableGroup()

                    BeaconCreateAccountScreen(
                        onBack as () -> Unit,
                        navigate as () -> Unit,
                        modifier,
                        profileViewModel as ProfileViewModel,
                        composer,
                        384,
                        0
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }

                return Unit
            }

            7 -> {
                // Branch 7 passes the modifier ahead of its two navigator actions, and both are
                // kept until the navigator changes.
                val composer = p2 as Composer
                val flags = p3 as Int

                if (composer.shouldExecute((flags and 0x11) != 16, flags and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            1232170053, flags, -1,
                            "com.eltevio.android.feature.onboarding.navigation.onboardingNavEntries.<anonymous> (BeaconOnboardingNavigation.kt:123)"
                        )
                    }
                    val modifier = Modifier.fillMaxSize()
                    val changed = composer.changed(navigator)
                    var navigate = composer.rememberedValue()
                    if (changed || navigate == Composer.Empty) {
                        navigate = NavStateAction(navigator, 14)
                        composer.updateRememberedValue(navigate)
                    }
                    // A second changed call is needed for the second slot, for the same
                    // slot-layout reason as in branch 3.
                    val changed1 = composer.changed(navigator)
                    var onBack = composer.rememberedValue()
                    if (changed1 || onBack == Composer.Empty) {
                        onBack = NavStateAction(navigator, 15)
                        composer.updateRememberedValue(onBack)
                    }

                    BeaconNotificationScreen.renderScreen(
                        modifier,
                        navigate as () -> Unit,
                        onBack as () -> Unit,
                        composer,
                        6,
                        0
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }

                return Unit
            }

            8 -> {
                val composer = p2 as Composer
                val flags = p3 as Int

                if (composer.shouldExecute((flags and 0x11) != 16, flags and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -2118241038, flags, -1,
                            "com.eltevio.android.feature.onboarding.navigation.onboardingNavEntries.<anonymous> (BeaconOnboardingNavigation.kt:137)"
                        )
                    }
                    // The host list is read on every run of the body and is not remembered, so
                    // each recomposition passes the value current at that moment.
                    val hosts = HostList.hosts
                    val modifier = Modifier.fillMaxSize()
                    val changed = composer.changed(navigator)
                    var navigate = composer.rememberedValue()
                    if (changed || navigate == Composer.Empty) {
                        navigate = NavStateAction(navigator, 11)
                        composer.updateRememberedValue(navigate)
                    }
                    // As in branch 7, each callback's slot pairs with its own changed call on the
                    // navigator.
                    val changed1 = composer.changed(navigator)
                    var onBack = composer.rememberedValue()
                    if (changed1 || onBack == Composer.Empty) {
                        onBack = NavStateAction(navigator, 12)
                        composer.updateRememberedValue(onBack)
                    }

                    BeaconPersonalizeScreen(
                        hosts,
                        modifier,
                        navigate as () -> Unit,
                        onBack as () -> Unit,
                        composer,
                        48,
                        0
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }

                return Unit
            }

            else -> {
                // Any i outside 0 to 8 lands here, and p1 must then be a NavKey.
                val holder = p1 as NavKey
                val composer = p2 as Composer
                val flags = p3 as Int

                // This branch has no shouldExecute check, so its body runs on every invocation and
                // never calls skipToGroupEnd.
                if (isTraceInProgress()) {
                    traceEventStart(
                        238594078, flags, -1,
                        "com.eltevio.android.ui.BeaconApp.<anonymous>.<anonymous>.<anonymous> (BeaconApp.kt:101)"
                    )
                }
                // The one-argument callback is rebuilt only when the navigator changes and is
                // otherwise reused from its slot.
                val navigatorChanged = composer.changed(navigator)
                var navigate = composer.rememberedValue()
                if (navigatorChanged || navigate == Composer.Empty) {
                    navigate = NavStateCallback(navigator, 2)
                    composer.updateRememberedValue(navigate)
                }

                // Only bits 1 to 3 of flags, the holder's change state, are forwarded. The child
                // can therefore tell whether the holder changed, while bit 0 and the higher bits
                // are cleared.
                BeaconPrimaryNav(holder, navigate as (Any?) -> Unit, null, composer, flags and 0xe)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }

                return Unit
            }
        }
    }
}
