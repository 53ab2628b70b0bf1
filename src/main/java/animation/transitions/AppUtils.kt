/*
 * Gathers unrelated helpers in the companion of an abstract class. They cover Compose back
 * handling over two kinds of dispatcher owner, a carousel that keeps its own filter state,
 * transition and accessibility modifiers, ASCII lower-casing, parsing a consent purpose from JSON,
 * writing HTTP response logs into a StringBuilder, and sending one queued payload per call.
 * Top-level Context extensions open a URL in a Custom Tab and fall back to an unstyled tab, then
 * to a plain view intent. Most helpers keep no state. The dispatcher locks the event queue and the
 * rate limiter, and BackHandler depends on Compose effect order to attach, update and detach its
 * callback.
 */
package animation.transitions

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.net.Uri
import android.util.Pair
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.annotation.AttrRes
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.currentCompositeKeyHashCode
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.CollectionInfo
import androidx.compose.ui.semantics.collectionInfo
import androidx.compose.ui.semantics.semantics
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.charset
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.ByteWriteChannel
import io.ktor.utils.io.core.readText
import java.util.Locale
import java.util.regex.Matcher
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import org.json.JSONObject

abstract class AppUtils {

    abstract fun label(): String

    companion object {

        const val ZERO_VALUE = 0

        /**
         * Each of the three converter kinds is registered with its own converter instance, so this
         * must run before the registry is asked for any of these kinds.
         */
        internal fun registerConverters(registry: FormatRegistry) {
            registry.register(ConverterKind.THIRD, PayloadConverter(format = 26))
            registry.register(ConverterKind.FIRST, PayloadConverter(format = 25))
            registry.register(ConverterKind.SECOND, DescriptorConverter(23))
        }

        @Composable
        fun CountdownUnit.unitToLabel(value: Long): String {
            val pluralRes = when (this) {
                CountdownUnit.DAYS -> R.plurals.common_countdown_day_plural
                CountdownUnit.HOURS -> R.plurals.common_countdown_hour_plural
                CountdownUnit.MINUTES -> R.plurals.common_countdown_min_plural
            }
            return pluralStringResource(pluralRes, value.toInt()).uppercase()
        }

        /**
         * Returns the same instance when there is nothing to change. For example, "abc" is
         * returned as is, while "abC" stops at index 2 and hands off to the copying path.
         */
        internal fun String.toLowerCaseAsciiCompat(): String {
            // Only copy the string once an ASCII upper case character is found.
            var index = 0
            while (index < length) {
                val currentChar = get(index)
                if (currentChar in 'A'..'Z') {
                    return slowPathToLowerCaseAscii(index)
                }
                index++
            }

            return this
        }

        /**
         * Characters before start are already known to be lower case or non-letters, so the scan
         * resumes there. Flipping bit 0x20 maps 'A'..'Z' onto 'a'..'z', for example 'C' (0x43)
         * becomes 'c' (0x63), and all other characters, including non-ASCII ones, stay unchanged.
         */
        private fun String.slowPathToLowerCaseAscii(start: Int): String {
            val chars = toCharArray()
            var index = start
            while (index < chars.size) {
                val currentChar = chars[index]
                if (currentChar in 'A'..'Z') {
                    chars[index] = (currentChar.code xor 0x20).toChar()
                }
                index++
            }

            return String(chars)
        }

        /**
         * Intercepts back events while [enabled] is true and calls [onBack].
         */
        @Composable
        fun BackHandler(enabled: Boolean = true, onBack: () -> Unit) {
            val navigationEventDispatcherOwner = LocalNavigationEventDispatcherOwner.current
            val onBackPressedOwner = LocalOnBackPressedDispatcherOwner.current
            // When both owners are provided, the navigation-event owner wins. require throws
            // IllegalArgumentException if neither is present.
            val owner = navigationEventDispatcherOwner ?: onBackPressedOwner

            require(owner != null) {
                "No NavigationEventDispatcherOwner was provided " +
                    "via LocalNavigationEventDispatcherOwner and no OnBackPressedDispatcherOwner was " +
                    "provided via LocalOnBackPressedDispatcherOwner. Please provide one of the two."
            }

            val backBridge =
                remember {
                    BackPressBridge(
                        navigationEventDispatcherOwner?.navigationEventDispatcher,
                        onBackPressedOwner?.onBackPressedDispatcher
                    )
                }

            val compositeKeyHash = currentCompositeKeyHashCode
            val backCallback =
                remember(backBridge, compositeKeyHash) {
                    // The callback is rebuilt only when the bridge or the position in the
                    // composition changes. It starts with a no-op so it cannot run a lambda from a
                    // composition that was later discarded.
                    OnBackCallback(BackHandlerInfo(compositeKeyHash, owner)).also {
                        it.onBack = {}
                    }
                }

            // Keep the callback pointing at the latest `onBack` lambda
            SideEffect {
                backCallback.onBack = onBack
            }

            // Runs again on every change of enabled, so toggling it only flips the flag and never
            // detaches the callback.
            DisposableEffect(enabled, backCallback, null) {
                backCallback.isEnabled = enabled
                onDispose { }
            }

            // Attaches once per bridge and callback pair. When either key changes or the call
            // leaves the composition, the old callback is detached before the new one is attached.
            DisposableEffect(backBridge, backCallback) {
                backBridge.attachCallback(backCallback)
                onDispose {
                    backBridge.detachCallback(backCallback)
                }
            }
        }

        @Composable
        fun SelectableSwimlaneCarousel(
            swimlanes: List<Any>,
            sortOrder: SortOrder?
        ) {
            // The selected filter lives here and starts as null. The carousel reports each new
            // selection through the trailing lambda, and the value is passed back in on the next
            // recomposition. Because plain remember is used, the value is lost when the activity
            // is recreated.
            var filter by remember { mutableStateOf<String?>(null) }

            SwimlaneCarousel(
                stringResource(2131951792),
                stringResource(2131951791),
                swimlanes,
                null,
                sortOrder,
                filter
            ) { filter = it }
        }

        @Composable
        fun SwimlaneCarouselComponents() {
            AppTheme {
                // Renders the carousel inside the app theme with no swimlanes and no sort order.
                SelectableSwimlaneCarousel(swimlanes = emptyList(), sortOrder = null)
            }
        }

        internal fun JSONObject.parseConsentPurpose(): ConsentPurpose {
            // Only a consentToggleStatus of exactly 2 marks the purpose as always active. Because
            // optInt returns 0 for a missing key, the two "> -1" checks below are true when their
            // key is absent.
            val status = optInt("consentToggleStatus") == 2
            val isIabPurpose = optBoolean("isIabPurpose")
            val purposeLocale =
                if (optString("descriptionLegal", "").isNotEmpty()) "legal"
                else "user_friendly"

            return ConsentPurpose(
                isAlwaysActive = status,
                purposeLocale = purposeLocale,
                shouldShowLIToggle = optInt("legIntStatus") > -1,
                showConsentLabel = optInt("consentToggleStatus") > -1,
                hasChild = !isEmptyArray(optJSONArray("children")),
                isIabPurpose = isIabPurpose,
                groupId = optString("groupId"),
                shouldShowSdkLink =
                (!isEmptyArray(optJSONArray("firstPartyCookies")) && optBoolean("showSDKListLink"))
                    || optJSONArray("children")?.let {
                    for (i in 0 until it.length()) {
                        val objChild = it.getJSONObject(i)
                        if (!isEmptyArray(objChild.optJSONArray("firstPartyCookies")) &&
                            objChild.optBoolean("showSDKListLink")
                        )
                            return@let true
                    }
                    false
                } ?: false,
                purposeId = optString("purposeId"),
                type = optString("type"),
                showVendorList = !isEmptyArray(optJSONArray("iabIllustrations")),
                showSecondLayerSdkLink = !isEmptyArray(optJSONArray("firstPartyCookies"))
            )
        }

        internal fun StringBuilder.appendSettings(
            formatData: String,
            context: Context,
            prefs: SharedPreferences,
        ) {
            // Delegates with a starting value of 0 for the internal builder.
            appendSettingsInternal(formatData, context, 0, prefs)
        }

        /**
         * Matcher.find(int) resets the matcher and searches from index, and it throws for an index
         * outside the input. A failed search gives null instead of a result that wraps the
         * matcher's state.
         */
        internal fun Matcher.findAt(index: Int, input: CharSequence): MatcherMatchResult? =
            if (!find(index)) null else MatcherMatchResult(this, input)

        internal inline fun ByteWriteChannel.close() {
            // A null cause closes the channel normally rather than as a failure.
            close(null)
        }

        /**
         * Adds semantics without merging descendants and reports the grid size to accessibility
         * services. For example, (3, 2) announces three rows and two columns.
         */
        inline fun Modifier.range(
            rowCount: Int,
            columnCount: Int,
        ): Modifier =
            semantics(false) {
                collectionInfo = CollectionInfo(rowCount, columnCount)
            }

        fun createRequirementTable(table: RequirementTableProto): RequirementTable {
            // An empty proto always maps to the shared EMPTY table instead of a new empty
            // instance.
            if (table.requirementList.size == 0) {
                return RequirementTable.EMPTY
            }
            return RequirementTable(table.requirementList)
        }

        /**
         * The block runs once each time collection starts. Subscribers see false until it
         * finishes. The upstream stops 5 seconds after the last subscriber leaves, and a later
         * subscriber runs the block again while still seeing the last value.
         */
        fun getOrCreateState(scope: CoroutineScope, block: suspend () -> Boolean): StateFlow<Boolean> =
            flow { emit(block()) }.stateIn(
                scope,
                SharingStarted.WhileSubscribed(5000),
                false
            )

        fun describeException(e: Throwable): String {
            // A missing message becomes "N/A", and the cause is appended only when it has a
            // message. For example, a null message with a cause "timeout" gives "Exception: N/A
            // Cause : timeout".
            val description = "Exception: ${e.message ?: "N/A"}"
            val cause = e.cause
            if (cause != null && cause.message != null) {
                return "$description Cause : ${cause.message}"
            }
            return description
        }

        fun createAppViewModel(store: ViewModelStore): AppViewModel =
            ViewModelProvider.create(store, ViewModelFactories.appViewModelFactory, CreationExtras.Empty)[AppViewModel::class]

        fun PropertyDescriptor.hasNoGetter(): Boolean = getter == null

        suspend fun ByteWriteChannel.writeBytes(data: ByteArray) {
            // Writes the whole array starting at offset 0.
            writeFully(data, ZERO_VALUE, data.size)
        }

        internal fun StringBuilder.appendHeader(key: String, value: String) {
            append("-> $key: $value").append('\n')
        }

        internal fun StringBuilder.appendHeaders(
            headers: Set<Map.Entry<String, List<String>>>,
            sanitizedHeaders: ArrayList<SanitizedHeader>
        ) {
            // Headers are written in key order. The first sanitizer whose predicate matches a key
            // replaces all of its values with the placeholder. Otherwise the values are joined, so
            // Accept ["a","b"] becomes "-> Accept: a; b".
            headers.toList().sortedBy { it.key }.forEach { (key, values) ->
                val placeholder = sanitizedHeaders.firstOrNull { it.predicate(key) }?.placeholder
                appendHeader(key, placeholder ?: values.joinToString("; "))
            }
        }

        suspend fun StringBuilder.logResponseBody(
            contentType: ContentType?,
            body: ByteReadChannel
        ) {
            append("BODY Content-Type: $contentType\nBODY START\n")
            // Falls back to UTF-8 when the content type is missing or names no charset.
            val charset = contentType?.charset() ?: Charsets.UTF_8
            val bodyText: String? = try {
                body.readRemaining().readText(charset)
            } catch (cause: Throwable) {
                null
            }
            append(bodyText ?: "[response body omitted]").append("\nBODY END")
        }

        internal fun StringBuilder.processResponse(
            response: HttpResponse,
            level: LogLevel,
            sanitizedHeaders: ArrayList<SanitizedHeader>
        ) {
            // The status, method and URL lines appear only when the level includes info. The
            // header block appears only when it includes headers.
            if (level.info) {
                append("RESPONSE: ${response.status}")
                    .append('\n')
                append("METHOD: ${response.call.request.method}")
                    .append('\n')
                append("FROM: ${response.call.request.url}")
                    .append('\n')
            }

            if (level.headers) {
                append("COMMON HEADERS")
                    .append('\n')
                appendHeaders(response.headers.entries(), sanitizedHeaders)
            }
        }

        fun Logger.dispatchPayload(
            attempt: Int,
            ctx: Dispatcher,
            eventQueue: EventQueue
        ): Pair<Boolean, BackoffResult> {
            // The head of the queue is only peeked here and decoded while the queue is locked. A
            // decode that yields null takes the path below.
            val payload = synchronized(eventQueue) {
                eventQueue.queueStore.peek()?.let {
                    val decoded = StoreEditor.decode(it, true)
                    EventRecord.decode(decoded)
                }
            }

            // The null, SDK-disabled, payload-disabled and permanent-failure cases all drain the
            // queue and return false with an empty backoff.
            if (payload == null) {
                log("failed to retrieve payload from the queue, dropping payload")
                eventQueue.drain()
                return Pair(false, BackoffResult.empty())
            }

            if ((ctx.config.runtime().settings().flags as PayloadFlags).disabled) {
                log("SDK disabled, dropping payload")
                eventQueue.drain()
                return Pair(false, BackoffResult.empty())
            }

            // The payload is updated with the context and flags before its enabled check, so that
            // check sees the current flags.
            payload.apply(ctx.environment.context as Context, ctx.flags)

            if (!payload.isEnabled(ctx.flags)) {
                log("payload is disabled, dropping payload")
                eventQueue.drain()
                return Pair(false, BackoffResult.empty())
            }

            val rateLimitState = synchronized(ctx.limiter) {
                ctx.limiter.check(true)
            }

            // A rate limit leaves the queue untouched, so the same payload is peeked again on the
            // next attempt.
            if (!rateLimitState.allowed) {
                log("Rate limited, waiting for limit to be lifted")
                return Pair(false, BackoffResult(-1L, null, 8))
            }

            val payloadResponse = ctx.sender.sendPayload(
                ctx.environment.endpoint,
                payload,
                ctx.environment.context as Context,
                attempt
            )

            if (!payloadResponse.success && !payloadResponse.retry) {
                eventQueue.drain()
                return Pair(false, BackoffResult.empty())
            }

            // A retryable failure drains the queue and stores the payload's JSON again, both under
            // the queue lock. The flag is true only when the response gave a delay other than -1,
            // and max clamps -1 to a backoff of 0.
            if (!payloadResponse.success) {
                // Put the payload back so it can be retried later
                synchronized(eventQueue) {
                    eventQueue.drain()
                    eventQueue.queueStore.put(
                        payload.toJson().toString()
                    )
                }
                return Pair(
                    payloadResponse.delay != -1L,
                    BackoffResult(max(0L, payloadResponse.delay), null, 3)
                )
            }

            // On success the queue is drained and no further backoff is requested.
            eventQueue.drain()
            return Pair(false, BackoffResult.empty())
        }

        internal fun resolveAttributeResourceId(@AttrRes attr: Int, context: Context): Int {
            // Look the attribute up in the platform activity animation style, -1 when it is not set.
            val styledAttributes =
                context.obtainStyledAttributes(android.R.style.Animation_Activity, intArrayOf(attr))
            // Index 0 refers to the only attribute requested.
            val resourceId = styledAttributes.getResourceId(0, -1)
            // The TypedArray has to be recycled before returning, because the resource id has
            // already been copied out.
            styledAttributes.recycle()
            return resourceId
        }

        /**
         * Locale.US keeps the decimal point independent of the device locale, and alpha is scaled
         * to 0..1 with three decimals. For example, 0x80FF0000 gives "rgba(255,0,0,0.502)".
         */
        internal fun colorToRgbaString(color: Int): String =
            String.format(
                Locale.US,
                "rgba(%d,%d,%d,%.3f)",
                Color.red(color),
                Color.green(color),
                Color.blue(color),
                Color.alpha(color) / 255.0,
            )

        fun fadeScaleTransform(): ContentTransform {
            // Enter and exit share one 300 ms FastOutSlowIn tween. Content fades while scaling
            // between 92% and full size.
            val spec = tween<Float>(300, easing = FastOutSlowInEasing)
            val enter = fadeIn(spec) + scaleIn(spec, 0.92f)
            val exit = fadeOut(spec) + scaleOut(spec, 0.92f)
            return ContentTransform(
                enter,
                exit,
                sizeTransform = SizeTransform(sizeAnimationSpec = DescriptorConverter(22))
            )
        }
    }
}

internal fun Context.openCustomTab(url: String) {

    // ORing with 0xFF000000 forces the alpha byte to opaque, so 0x00336699 becomes 0xFF336699
    // before it is used as a bar color.
    val primary = AppColors.primary.toArgb().or(0xFF000000.toInt())
    val secondary = AppColors.primary.toArgb().or(0xFF000000.toInt())
    val tertiary = AppColors.tertiary.toArgb()
    AppColors.tertiary.toArgb()

    // A null package leaves the intent unpinned, and the system then chooses the handler.
    val packageName = resolvePackage(this)

    val customTabsIntent = CustomTabsIntent.Builder().apply {
        setDefaultColorSchemeParams(
            CustomTabColorSchemeParams.Builder().apply {
                setToolbarColor(primary)
                setNavigationBarColor(secondary)
            }.build()
        )
        setColorScheme(
            CustomTabsIntent.COLOR_SCHEME_LIGHT
        )

        setShowTitle(true)
        // The URL bar stays visible while scrolling. The link is not handed to an external app
        // that is the default handler for the URL.
        setUrlBarHidingEnabled(false)
        setSendToExternalDefaultHandlerEnabled(false)
    }.build()

    packageName?.let {
        customTabsIntent.intent.setPackage(it)
    }

    try {
        customTabsIntent.launchUrl(this, Uri.parse(url))
    } catch (_: Exception) {
        // Any launch failure falls back to the unstyled helper below, which has its own final
        // fallback.
        openUrlInBrowser(url)
    }
}


/**
 * Opens a URL in a custom tab, falling back to a plain browser intent.
 */
internal fun Context.openUrlInBrowser(url: String) {
    // Builds the same tab options as openCustomTab but without colors or a color scheme.
    val customTabsIntent = CustomTabsIntent.Builder().apply {
        setShowTitle(true)
        setUrlBarHidingEnabled(false)
        setSendToExternalDefaultHandlerEnabled(false)
    }.build()


    // Get browser package name
    val packageName = resolvePackage(this)

    packageName?.let {
        customTabsIntent.intent.setPackage(packageName)
    }

    try {
        customTabsIntent.launchUrl(this, Uri.parse(url))
    } catch (_: Exception) {
        // Final fallback - direct intent
        try {
            // A failure of the plain ACTION_VIEW intent is swallowed, so the call never throws and
            // may open nothing.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (_: Exception) {
        }
    }
}
