/*
 * Groups unrelated top-level helpers into one multifile class: hosting navigation dialogs and
 * fragment state in Compose, showing a consent preference-center fragment, adapting Tasks and
 * Handlers, checking display HDR support, decoding stored operations from JSON, building store
 * intents, parsing media types, checking serializer types, tracking engagement and video
 * heartbeats, and small model mappings. DialogHost and PopulateVisibleList work as a pair, sharing
 * one snapshot list of visible entries. The engagement functions share state on EngagementTracker:
 * trackPageview stores the pageview id that startEngagement needs. Both startEngagement and
 * trackVideoEvent stop a previous HeartbeatTimer and send its elapsed time before installing a new
 * one.
 */
@file:JvmMultifileClass
@file:JvmName("HelpersKt")

package app.util5

import android.content.Context
import android.content.Intent
import android.hardware.display.DisplayManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.util.Log
import android.view.Display
import android.view.Display.HdrCapabilities.HDR_TYPE_DOLBY_VISION
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Dialog
import androidx.fragment.app.FragmentActivity
import androidx.fragment.compose.FragmentState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.DialogNavigator
import androidx.navigation.compose.LocalOwnersProvider
import app.graph.VideoDetail
import app.model.video.Video2
import app.model.video.Thumbnail
import app.model.KillSwitchType
import app.model.AppKillSwitch
import app.serializers.AppKillSwitchDto
import app.designsystem.theme.BeaconTheme
import app.designsystem.layout.DeviceType
import app.designsystem.icons.heroSubtitle
import app.designsystem.icons.heroSubtitleLarge
import app.ui.compose4.BeaconSectionHeader
import app.consent.ConsentManager
import app.consent.util.CmpPreferenceUtils
import app.consent.compose.HeroStrategy
import app.consent6.DurationEventData
import app.consent6.EngagementTracker
import app.consent6.HeartbeatTimer
import app.consent6.SdkScope
import app.consent6.SiteIdSource
import app.consent6.TrackerLog
import app.error.ErrorException
import app.fragments.FragmentUtils
import app.mutation.AttributeMutation
import app.mutation.TagGroupMutation
import app.operation.AssociateChannelOperation
import app.operation.IdentifyOperation
import app.operation.Operation
import app.operation.OperationType
import app.operation.PayloadOperation
import app.operation.RawOperation
import app.operation.RegisterEmailOperation
import app.operation.RegisterOpenOperation
import app.operation.RegisterSmsOperation
import app.operation.ResetOperation
import app.operation.ResolveOperation
import app.operation.SubscriptionListMutation
import app.operation.UpdateOperation
import app.operation.VerifyOperation
import app.store.PlayStoreUtils
import app.tasks.DirectExecutor
import com.google.android.gms.internal.pal.U3_2
import com.google.android.gms.tasks.Task
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import com.lansano.otpublishers.headless.Public.DataModel.OTConfiguration
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.lansano.otpublishers.headless.Public.OTUIDisplayReason.OTUIDisplayReason
import com.urbanairship.AirshipConfigOptions
import com.urbanairship.UALog
import com.urbanairship.json.JsonException
import com.urbanairship.json.JsonMap
import com.urbanairship.json.JsonValue
import com.urbanairship.json.requireField
import io.ktor.http.ContentType
import io.ktor.http.parseHeaderValue
import java.lang.reflect.InvocationTargetException
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.reflect.KClass
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.fqNameSafe
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.typeUtil.representativeUpperBound
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.serialization.descriptors.ContextDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.SerialDescriptorForNullable

/**
 * Composes one Dialog per back-stack entry that is currently visible, and reports finished
 * transitions back to the navigator once an entry's dialog has left composition or was never
 * shown.
 */
@Composable
fun DialogHost(navigator: DialogNavigator) {
    // One holder serves every dialog entry, and LocalOwnersProvider uses it to keep each entry's
    // saveable state while its dialog is shown.
    val saveableStateHolder = rememberSaveableStateHolder()
    val allInBackStack by navigator.state.backStack.collectAsState()
    // When inspection mode is on, the lifecycle filter below is skipped and every back-stack entry
    // counts as visible.
    val inPlayMode = LocalInspectionMode.current
    // Rebuilt whenever the back-stack list changes, and seeded only with entries already at least
    // STARTED. For example, a stack of A (STARTED) and B (CREATED) starts as [A].
    // PopulateVisibleList then adds and removes entries as their lifecycles move.
    val visibleEntries =
        remember(allInBackStack) {
            mutableStateListOf<NavBackStackEntry>().also { result ->
                result.addAll(allInBackStack.filter {
                    inPlayMode || it.lifecycle.currentState >= Lifecycle.State.STARTED
                })
            }
        }
    // Called on every composition so each current entry keeps a lifecycle observer; the list
    // changes it makes recompose the dialog loop below.
    visibleEntries.PopulateVisibleList(allInBackStack)
    // Entries whose navigation transition has not yet been reported complete.
    val allInDialogBackStack by navigator.state.transitionsInProgress.collectAsState()
    // Holds entries whose Dialog content is currently in composition; the LaunchedEffect below
    // reads it to tell finished transitions from running ones.
    val dialogEntries =
        remember { mutableStateListOf<NavBackStackEntry>() }
    for (entry in visibleEntries) {
        // Every visible entry must have a DialogNavigator.Destination, or this cast throws
        // ClassCastException.
        val dialogDestination = entry.destination as DialogNavigator.Destination
        // Remembered per navigator and entry, so the dismiss lambda handed to Dialog keeps the
        // same instance across recompositions.
        val popEntry = remember(navigator, entry) { { navigator.dismiss(entry) } }
        Dialog(popEntry, dialogDestination.dialogProperties) {
            // While the dialog content is composed, the entry is listed in dialogEntries. When the
            // content leaves, the entry is removed and its transition is marked complete, which
            // lets the navigator finish popping it.
            DisposableEffect(entry) {
                dialogEntries.add(entry)
                onDispose {
                    dialogEntries.remove(entry)
                    navigator.onTransitionComplete(entry)
                }
            }
            entry.LocalOwnersProvider(saveableStateHolder) {
                dialogDestination.content(entry)
            }
        }
    }
    // Entries still on the back stack or still shown are skipped here; the onDispose above
    // completes their transition later.
    LaunchedEffect(allInDialogBackStack, dialogEntries) {
        // Entries whose transition is running but that are neither on the back stack nor shown
        // as a dialog have nothing left to wait for.
        allInDialogBackStack.forEach { entry ->
            if (!navigator.state.backStack.value.contains(entry) && !dialogEntries.contains(entry)) {
                navigator.onTransitionComplete(entry)
            }
        }
    }
}

/**
 * Keeps the receiver list in step with the lifecycle of each entry in allInBackStack. Each entry
 * gets one observer, which is removed when the entry leaves composition or its lifecycle object
 * changes.
 */
@Composable
fun SnapshotStateList<NavBackStackEntry>.PopulateVisibleList(
    allInBackStack: List<NavBackStackEntry>,
) {
    val inPlayMode = LocalInspectionMode.current
    allInBackStack.forEach { backStackEntry ->
        DisposableEffect(backStackEntry.lifecycle) {
            // Keeps the entry in the visible list while its lifecycle is at least STARTED
            val observer = LifecycleEventObserver { _, event ->
                if (inPlayMode && !contains(backStackEntry)) {
                    add(backStackEntry)
                }
                // The contains check prevents duplicates, since DialogHost may already have seeded
                // the entry.
                if (event == Lifecycle.Event.ON_START && !contains(backStackEntry)) {
                    add(backStackEntry)
                }
                // Removing an entry that is absent changes nothing, so a repeated ON_STOP does no
                // harm.
                if (event == Lifecycle.Event.ON_STOP) {
                    remove(backStackEntry)
                }
            }
            // Lifecycle observers are sent the events that bring them up to the current state, so
            // an entry that is already STARTED receives ON_START at once.
            backStackEntry.lifecycle.addObserver(observer)
            onDispose {
                backStackEntry.lifecycle.removeObserver(observer)
            }
        }
    }
}


/**
 * Section header with a localized title and a separate accessibility description, using the
 * theme's vertical section spacing as top padding.
 */
@Composable
fun MoreShowItemHeader() {
    val headerText = stringResource(R.string.my_content_more_shows)
    val contentDescription =
        stringResource(R.string.my_content_more_shows_content_description)

    BeaconSectionHeader(
        title = headerText,
        topPadding = BeaconTheme.spacing.sectionVertical,
        contentDescription = contentDescription,
    )
}


/**
 * Displays the preference center fragment. No-op if the preference center is already added.
 * For the TV SDK type the TV container fragment is shown instead.
 *
 * @param activity the activity that hosts the fragment
 * @param pCListener listener that receives callbacks on UI events
 */
fun showPreferenceCenter(
    activity: FragmentActivity,
    pCListener: com.lansano.otpublishers.headless.Internal.Event.a_2?,
    mOTConfiguration: OTConfiguration?,
    mUIDisplayReason: OTUIDisplayReason,
    mOtPublishersHeadlessSDK: OTPublishersHeadlessSDK?,
) {
    // Returns before any logging or fragment creation when this check on the activity and the
    // "OT_PC" tag is true.
    if (com.lansano.otpublishers.headless.Internal.a_2.i(activity, "OT_PC")) {
        return
    }
    OTLogger.c(Log.INFO, "OneTrust", "Showing Preference Center")
    // write log message for PC reason
    OTLogger.c(Log.INFO, "OneTrust", mUIDisplayReason.logReason())
    // Built before branching so the same object, carrying the display reason, reaches pCListener
    // whichever fragment ends up shown.
    val uiVisibility = U3_2(5, 2)
    uiVisibility.f = mUIDisplayReason
    // get sdk type
    val sdkType: Int = ConsentManager(activity, 27).getSdkType(activity)
    // if sdk type is 101 / TV, launch TV preference center
    if (sdkType == 101) {
        // In the TV branch, CmpPreferenceUtils.useCmpUi chooses between two fragment types. Both
        // get the same tag argument, listener and configuration, and are added under
        // "OT_TV_CONTAINER".
        if (CmpPreferenceUtils.useCmpUi) {
            val mobileFragment = com.lansano.otpublishers.headless.cmp.ui.tv.fragments.f_2()
            val arguments = Bundle()
            arguments.putString("FRAGMENT_TAG", "OT_TV_CONTAINER")
            mobileFragment.arguments = arguments
            Log.d(
                "TV",
                "setEventListener: $pCListener"
            )
            mobileFragment.h = pCListener
            mobileFragment.i = 1
            mobileFragment.n_2 = mOTConfiguration
            FragmentUtils.showFragment(activity, mobileFragment, "OT_TV_CONTAINER")
        } else {
            val mobileFragment_3 = com.lansano.otpublishers.headless.UI.TVUI.fragments.i_2()
            val argumentForTV = Bundle()
            argumentForTV.putString("FRAGMENT_TAG", "OT_TV_CONTAINER")
            mobileFragment_3.arguments = argumentForTV
            mobileFragment_3.h = pCListener
            mobileFragment_3.i = 1
            mobileFragment_3.m = mOTConfiguration
            FragmentUtils.showFragment(activity, mobileFragment_3, "OT_TV_CONTAINER")
        }
    } else {
        val fragment = com.lansano.otpublishers.headless.UI.fragment.r_2()
        val argument = Bundle()
        argument.putString("FRAGMENT_TAG", "OT_PC")
        fragment.arguments = argument
        fragment.E = pCListener
        fragment.F = mOTConfiguration
        // The SDK instance is set on the fragment only when mOTConfiguration is non-null and
        // issSncOTUIWithBYOUIMethodsEnabled returns true.
        if (mOTConfiguration != null
            && mOTConfiguration.issSncOTUIWithBYOUIMethodsEnabled()
        ) {
            fragment.A = mOtPublishersHeadlessSDK
        }
        // With useCmpUi set, this branch shows its own fragment, then runs the same listener
        // callback and a_2 check as the shared tail, and returns so they do not run twice.
        if (CmpPreferenceUtils.useCmpUi) {
            val mobileFragment_2 = com.lansano.otpublishers.headless.cmp.ui.mobile.fragments.j_2()
            val arguments = Bundle()
            arguments.putString("FRAGMENT_TAG", "OT_PC")
            mobileFragment_2.arguments = arguments
            mobileFragment_2.E = pCListener
            mobileFragment_2.F = mOTConfiguration
            FragmentUtils.showFragment(activity, mobileFragment_2, "OT_PC")
            if (null != pCListener) {
                pCListener.a(uiVisibility)
            } else {
                OTLogger.c(
                    Log.ERROR,
                    "OneTrust",
                    "Error on sending UI events, listener set was found to be null.This could be because the activity has been recreated. \n Please set listener to get UI event callbacks.",
                )
            }
            if (com.lansano.otpublishers.headless.Internal.a_2.a(activity) < 1) {
                com.lansano.otpublishers.headless.Internal.a_2.e(1, activity)
            }
            return
        }
        // add preference center fragment
        FragmentUtils.showFragment(activity, fragment, "OT_PC")
    }
    // send callback on showing the UI
    if (null != pCListener) {
        pCListener.a(uiVisibility)
    } else {
        OTLogger.c(
            Log.ERROR,
            "OneTrust",
            "Error on sending UI events, listener set was found to be null.This could be because the activity has been recreated. \n Please set listener to get UI event callbacks.",
        )
    }
    if (com.lansano.otpublishers.headless.Internal.a_2.a(activity) < 1) {
        com.lansano.otpublishers.headless.Internal.a_2.e(1, activity)
    }
}

/**
 * The limit is strict: an empty string or one of 254 characters passes, and one of 255 fails.
 */
fun isWithinMaxLength(value: String): Boolean {
    return value.length < 255
}

/**
 * Awaits the Task to complete or fail.
 *
 * @return the result if the Task was successful.
 * @throws CancellationException if the Task was cancelled.
 */
suspend fun <T> Task<T>.awaitTask(): T {
    // Common case, lets make it fast
    if (isComplete) {
        // On a completed task the failure check comes first, so a failed task rethrows its own
        // exception instead of reaching the cancelled check.
        val e = exception
        if (e != null) throw e
        if (isCanceled) throw CancellationException("Task $this was cancelled normally.")
        // Read only after failure and cancellation are ruled out, because reading the result of a
        // failed or cancelled Task throws.
        return result
    }

    // Suspends until the completion listener fires. No cancellation handler is registered, so
    // cancelling the coroutine does not cancel the Task.
    return suspendCancellableCoroutine { cont ->
        addOnCompleteListener(DirectExecutor) { task ->
            val e = task.exception
            if (e != null) {
                cont.resumeWithException(e)
            } else if (task.isCanceled) {
                // A cancelled Task cancels the continuation, so the caller sees a
                // CancellationException, matching the fast path above.
                cont.cancel()
            } else {
                cont.resume(task.result)
            }
        }
    }
}


/**
 * On API 28 and above, delegates to i_2.a. Below that, it reflectively calls Handler's hidden
 * (Looper, Callback, boolean) constructor, and falls back to the plain Handler(looper) when that
 * constructor cannot be found, accessed or instantiated.
 */
fun createCompatHandler(
    looper: Looper,
): Handler {
    if (Build.VERSION.SDK_INT >= 28) {
        return androidx.core.view.i_2.a(looper)
    }

    try {
        val constructor = Handler::class.java.getDeclaredConstructor(
            Looper::class.java,
            Handler.Callback::class.java,
            java.lang.Boolean.TYPE,
        )
        // Passes a null callback and true as the boolean argument.
        return constructor.newInstance(looper, null, true)
    } catch (e: NoSuchMethodException) {
        // Hidden constructor absent. Fall back to non-async constructor.
        Log.w(
            "HandlerCompat",
            "Unable to invoke Handler(Looper, Callback, boolean) constructor",
            e,
        )
        return Handler(looper)
    } catch (e: IllegalAccessException) {
        Log.w(
            "HandlerCompat",
            "Unable to invoke Handler(Looper, Callback, boolean) constructor",
            e,
        )
        return Handler(looper)
    } catch (e: InstantiationException) {
        Log.w(
            "HandlerCompat",
            "Unable to invoke Handler(Looper, Callback, boolean) constructor",
            e,
        )
        return Handler(looper)
    } catch (e: InvocationTargetException) {
        // Exceptions thrown inside the constructor are unwrapped: runtime exceptions and errors
        // are rethrown as they are, and any other cause is wrapped in RuntimeException.
        val cause = e.cause
        if (cause is RuntimeException) {
            throw cause
        }
        if (cause is Error) {
            throw cause
        }
        throw RuntimeException(cause)
    }
}


/**
 * True only when the default display reports HDR and lists HDR_TYPE_DOLBY_VISION among its
 * supported types; a missing DisplayManager or display gives false.
 */
fun Context.isHdrSupported(): Boolean {
    val display: Display? =
        (getSystemService(Context.DISPLAY_SERVICE) as DisplayManager?)?.getDisplay(
            Display.DEFAULT_DISPLAY
        )


    return if (display?.isHdr == true) {
        display.hdrCapabilities.supportedHdrTypes.any {
            it == HDR_TYPE_DOLBY_VISION
        }
    } else {
        false
    }
}


fun parseMutation(jsonValue: JsonValue): Operation {
    val jsonMap = jsonValue.optMap()
    // Both a missing "type" field and a name matching no OperationType constant become a
    // JsonException that includes the whole map.
    val type = try {
        OperationType.valueOf(jsonMap.requireField<String>("type"))
    } catch (e: Exception) {
        throw JsonException("Unknown type! $jsonMap", e)
    }
    // Branches on the constant's declaration position, so the mapping follows the order of
    // OperationType. For example, ordinal 1 gives an IdentifyOperation holding the payload string,
    // and ordinal 3 gives ResolveOperation.
    when (type.ordinal) {
        0 -> {
            val pm = jsonMap.requireField<JsonMap>("PAYLOAD_KEY")

            // Each of the three mutation lists becomes null rather than empty when it has no
            // entries, so an update carrying only attributes has null tag and subscription lists.
            val tagGroupMutations = pm.opt("TAG_GROUP_MUTATIONS_KEY")
                .optList()
                .list
                .map { TagGroupMutation.fromJson(it) }
                .takeIf { it.isNotEmpty() }

            val attributeMutations = AttributeMutation
                .fromJsonList(pm.opt("ATTRIBUTE_MUTATIONS_KEY").optList())
                .takeIf { it.isNotEmpty() }

            // A malformed subscription list mutation is logged and dropped instead of failing the
            // parse; two valid entries and one malformed entry give a list of two.
            val subscriptionListsMutations = pm.opt("SUBSCRIPTION_LISTS_MUTATIONS_KEY")
                .optList()
                .list
                .mapNotNull { jsonValue1 ->
                    try {
                        SubscriptionListMutation.fromJson(jsonValue1)
                    } catch (e: JsonException) {
                        UALog.e(e, "Invalid subscription list mutation!")
                        null
                    }
                }.takeIf { it.isNotEmpty() }

            return UpdateOperation(
                tagGroupMutations,
                attributeMutations, subscriptionListsMutations
            )
        }
        1 -> {
            val payload = jsonMap.requireField<JsonValue>("PAYLOAD_KEY").requireString()
            return IdentifyOperation(payload)
        }
        2 -> {
            return ResetOperation
        }
        3 -> {
            return ResolveOperation
        }
        4 -> {
            return RegisterEmailOperation(jsonMap.requireField<JsonMap>("PAYLOAD_KEY"))
        }
        5 -> {
            return RegisterSmsOperation(jsonMap.requireField<JsonMap>("PAYLOAD_KEY"))
        }
        6 -> {
            return RegisterOpenOperation(jsonMap.requireField<JsonMap>("PAYLOAD_KEY"))
        }
        7 -> {
            return AssociateChannelOperation(jsonMap.requireField<JsonMap>("PAYLOAD_KEY"))
        }
        8 -> {
            val pm = jsonMap.requireField<JsonMap>("PAYLOAD_KEY")
            // Both DATE and REQUIRED must be present with matching types, or requireField throws.
            val date = pm.requireField<Long>("DATE")
            val required = pm.requireField<Boolean>("REQUIRED")
            return VerifyOperation(date, required)
        }
        9 -> {
            // The PAYLOAD_KEY value is kept as a raw JsonValue of whatever JSON kind, but it must
            // be present.
            val p = jsonMap.require("PAYLOAD_KEY")
            return PayloadOperation(p)
        }
        10 -> {
            val p = jsonMap.require("PAYLOAD_KEY")
            return RawOperation(p)
        }
        else -> throw NoWhenBranchMatchedException()
    }
}


/**
 * Builds a view intent for the app's store listing. A configured market URI takes precedence.
 * Otherwise, platform 1 gives an amzn-scheme URI for this package, and any other value gives a
 * Play Store details URL.
 */
fun getStoreIntent(context: Context, platform: Int, configOptions: AirshipConfigOptions): Intent {
    val marketUri = configOptions.f

    if (marketUri != null) {
        val marketIntent = Intent(Intent.ACTION_VIEW, marketUri)
        // The intent is pinned to the Play Store package only when the URI is a Play Store web
        // address and PlayStoreUtils reports the store available. Any other URI opens in whatever
        // app handles it.
        if (marketUri.toString().startsWith("https://play.google.com/store")
            && PlayStoreUtils.isPlayStoreAvailable(
                context.applicationContext
            )
        ) {
            marketIntent.setPackage("com.android.vending")
        }
        return marketIntent
    }

    val packageName = context.packageName
    return if (platform == 1) {
        Intent(
            Intent.ACTION_VIEW,
            Uri.parse("amzn://apps/android?p=$packageName")
        )
    } else {
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
        )
        if (PlayStoreUtils.isPlayStoreAvailable(
                context.applicationContext
            )
        ) {
            intent.setPackage("com.android.vending")
        }
        intent
    }
}

/**
 * Unwraps nullable descriptors recursively until a ContextDescriptor supplies its class; any other
 * kind of descriptor gives null.
 */
fun SerialDescriptor.toKClass(): KClass<*>? = when (this) {
    is ContextDescriptor -> this.kClass
    is SerialDescriptorForNullable -> this.original.toKClass()
    else -> null
}

/**
 * A blank string or a bare "*" means any type. Only the last item of the header value is used, so
 * "text/html, application/json; q=0.5" gives application/json with its q parameter.
 */
fun String.parseMediaType(): ContentType {
    if (isBlank()) {
        return ContentType.Any
    }
    val headerValue = parseHeaderValue(this).last()
    val typeSubtypeString = headerValue.value

    val slashPos = typeSubtypeString.indexOf('/')
    if (slashPos == -1) {
        val trim = typeSubtypeString.trim()
        if (trim == "*") {
            return ContentType.Any
        } else {
            throw Cp.u_2("Bad Content-Type format: $this")
        }
    } else {
        // Type and subtype are trimmed. The type must be non-empty, neither part may contain a
        // space, and the subtype must be non-empty with no further slash, so both "text/" and
        // "a/b/c" throw.
        val type = typeSubtypeString.substring(0, slashPos).trim()
        if (type.isEmpty()) {
            throw Cp.u_2("Bad Content-Type format: $this")
        }

        val subtype = typeSubtypeString.substring(slashPos + 1).trim()

        if (type.contains(' ') || subtype.contains(' ')) {
            throw Cp.u_2("Bad Content-Type format: $this")
        } else if (subtype.isNotEmpty() && !subtype.contains('/')) {
            return ContentType(type, subtype, headerValue.params)
        } else {
            throw Cp.u_2("Bad Content-Type format: $this")
        }
    }
}

@Composable
fun rememberFragmentState(): FragmentState {
    // Only the inner state value is saved; on restore it is wrapped in a new mutableStateOf, so
    // the holder survives recreation through the saveable registry.
    val holder = rememberSaveable(
        saver = Saver(
            save = { it.state.value },
            restore = { FragmentState(mutableStateOf(it)) },
        ),
    ) {
        FragmentState()
    }
    return holder
}


/**
 * Checks the type itself or, for a type parameter, its representative upper bound.
 */
fun isSerializableType(type: KotlinType): Boolean {
    // When this condition is false, the type is accepted directly. Otherwise the type must be a
    // type parameter whose representative upper bound passes the same check recursively, so T :
    // Foo is judged by Foo.
    val classDescriptor = type.constructor.declarationDescriptor
    if (classDescriptor == null || (
                (!Rn.g_2.b(classDescriptor) || !Rn.g_2.f(classDescriptor)
                        || (classDescriptor as ClassDescriptor).fqNameSafe == jn.p_2.h)
                        && !Rn.g_2.h(type))
    ) {
        val e = type.constructor.declarationDescriptor as? TypeParameterDescriptor
        // A rejected type that is not a type parameter, or whose bound fails, gives false.
        if (e == null || !isSerializableType(e.representativeUpperBound)) {
            return false
        }
    }
    return true
}


/**
 * Starts engagement tracking for the specified URL.
 * Ends a previously active engagement session.
 *
 * @param url The page URL to track.
 */
fun EngagementTracker.startEngagement(url: String) {
    val siteIdSource = SiteIdSource.DEFAULT
    // A blank URL is logged and ignored, and any running engagement session is left untouched.
    if (url.isBlank()) {
        Log.e("Velledex", "url cannot be empty", null)
        return
    }
    // lastPageviewUuid is set only by trackPageview, so that must run first; the heartbeat event
    // carries this id, which ties the session to that pageview.
    val pageviewUuid = this.lastPageviewUuid
    if (pageviewUuid == null) {
        Log.e("Velledex", "engagement session cannot start without calling trackPageview first", null)
        return
    }
    // A running job is cancelled and then one last heartbeat is sent with the elapsed time, so
    // time since the previous tick is still reported. A timer with no job is simply dropped.
    this.engagementTimer?.let {
        val job = it.job
        if (job != null) {
            job.cancel(null)
            it.sendHeartbeat(it.elapsedTime)
        }
        TrackerLog.info("Engagement session has been stopped")
    }
    // Cleared before the new event is built, so if building throws, no stopped timer remains
    // installed.
    this.engagementTimer = null

    val newProtocol = this.eventsBuilder.buildEvent(
        url, "", "heartbeat", null, null,
        pageviewUuid, siteIdSource
    )

    val timerTask = HeartbeatTimer(
        this, newProtocol, this.intervalCalculator,
        SdkScope.scope, this.logger
    )
    timerTask.start()
    this.engagementTimer = timerTask
}

/**
 * Returns null when no KillSwitchType value equals the DTO's type, through the early return inside
 * the argument list; a missing versionCode becomes 0.
 */
fun AppKillSwitchDto.mapToCategory(): AppKillSwitch? {
    return AppKillSwitch(
        type = KillSwitchType.entries.find {
            it.value == this.type
        } ?: return null,
        minInc = minInc,
        maxExc = maxExc,
        versionCode = versionCode ?: 0
    )
}

/**
 * Converts from network model to an internal model
 */
fun VideoDetail.toContentItem(type: String): Video2 = Video2(
    vid.toString(),
    title,
    description.orEmpty().unescapeHtml(),
    image,
    Thumbnail(url = thumbnail ?: "", aspectRatio = thumbnailAspectRatio),
    link,
    null,
    null,
    displayType ?: "",
    releaseType,
    type,
    link,
    publishDate,
    transcript,
    null,
    null,
    null,
)


/**
 * Tracks a pageview for the specified URL.
 * Can also track content within the Site Content API using the optional metadata.
 *
 * @param url      The page URL to track.
 * @param metadata The optional Site Content API metadata.
 */
fun EngagementTracker.trackPageview(
    url: String,
    metadata: com.lansano.otpublishers.headless.UI.TVUI.datautils.d_2?,
    customProperties: Map<String, Any?>?
) {
    val siteIdSource = SiteIdSource.DEFAULT
    if (url.isBlank()) {
        Log.e("Velledex", "url cannot be empty", null)
        return
    }
    // Each call replaces the stored id, so an engagement session started after a second pageview
    // is tied to the second one.
    val pageviewUuid = UUID.randomUUID().toString()
    this.lastPageviewUuid = pageviewUuid
    val newProtocol = this.eventsBuilder.buildEvent(
        url,
        "",
        "pageview",
        metadata,
        customProperties,
        pageviewUuid,
        siteIdSource
    )
    this.enqueueEvent(newProtocol)
}

/**
 * Track video content embedded from may of a variety of video providers.
 *
 * @param url              The URL to track.
 * @param metadata         The information about the video
 * @param customProperties Additional properties sent with the events
 */
fun EngagementTracker.trackVideoEvent(
    url: String,
    metadata: DurationEventData,
    customProperties: Map<String, Any?>?
) {
    val siteIdSource = SiteIdSource.DEFAULT
    if (url.isBlank()) {
        Log.e("Velledex", "url cannot be empty", null)
        return
    }

    // An existing timer is kept when its base event has the same URL, an empty urlref, and
    // metadata with the same link and duration; it is then started again only if its job is
    // missing or inactive.
    val timerTask = this.videoTimer
    if (timerTask != null) {
        val eventForCompare = timerTask.baseEvent
        @Suppress("UNCHECKED_CAST")
        val metadata1 = eventForCompare["metadata"] as Map<String, Any?>?

        // The same video is still tracked: only restart the timer if it is not running
        if (eventForCompare["url"] == url && eventForCompare["urlref"] == "") {
            if (metadata1!!["link"] == metadata.link
                && metadata1["duration"] as Int == metadata.duration
            ) {
                val job = timerTask.job
                if (job == null || !job.isActive) {
                    timerTask.start()
                }
                return
            }
        }
        // For a different video, the old timer's job is cancelled and a final heartbeat is sent
        // before the timer is replaced below.
        val job = timerTask.job
        if (job != null) {
            job.cancel(null)
            timerTask.sendHeartbeat(timerTask.elapsedTime)
        }
    }


    // The videostart event and the timer's vheartbeat events share this id, so every event of one
    // playback carries the same value.
    val q = UUID.randomUUID().toString()
    val newProtocol = this.eventsBuilder.buildEvent(
        url, "", "videostart",
        metadata, customProperties, q, siteIdSource
    )

    // The start event is queued at once, while the heartbeat event only serves as the base that
    // the timer sends repeatedly.
    this.enqueueEvent(newProtocol)
    val newProtocol_2 = this.eventsBuilder.buildEvent(
        url, "", "vheartbeat",
        metadata, customProperties, q, siteIdSource
    )
    val timerTask_2 = HeartbeatTimer(
        this, newProtocol_2, this.intervalCalculator,
        SdkScope.scope, this.logger
    )
    timerTask_2.start()
    this.videoTimer = timerTask_2
}


/**
 * Shifts indices 0 through 4 up by one and maps everything else, including 5 and negative values,
 * to 0; for example, 4 gives 5 and 5 gives 0.
 */
fun remapIndex(index: Int) = when (index) {
    0 -> 1
    1 -> 2
    2 -> 3
    3 -> 4
    4 -> 5
    else -> 0
}
