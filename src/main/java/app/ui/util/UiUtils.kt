/*
 * Groups stateless helpers used across the UI layer: theme and attribute resolution, drawable
 * loading, text and layout styling, JSON conversion in both directions, building nested range
 * structures, decoding and rotating images, and building a job request from a bundle. Most
 * functions stand alone, but the theme helpers form a chain: createThemedContext calls
 * getThemeOverlayRes, which combines isNightModeEnabled and isDarkTheme, and isDarkTheme reads its
 * color through resolveColorAttr. The three update-listener composables nest, from
 * InitiateUpdateListener through InitiateFlexibleUpdateListener to ListenToUpdateState. The only
 * shared mutable state is the useNativeDrawables flag read by getDrawableCompat.
 */
package app.ui.util

import account.CreateAccountViewModel
import analytics.TrackedEvent
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import android.window.BackEvent
import androidx.appcompat.view.d_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.LifecycleOwner
import back.BackEventData
import bundle.DataBundle
import app.designsystem.theme.BeaconTheme
import app.util2.CommonUtils2
import com.google.android.gms.internal.measurement.A1_2
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import com.lansano.otpublishers.headless.Internal.a_2
import com.lansano.otpublishers.headless.Public.DataModel.OTConfiguration
import com.lansano.otpublishers.headless.UI.UIProperty.f_2
import com.lansano.otpublishers.headless.UI.UIProperty.i_2
import common.SharedUtils
import app.ui.dispatch.SwitchLambda2
import exif.ExifInfo
import graphics.ColorMath
import jobs.ActiveJob
import json.JsonReader
import jsonvalue.JsonException
import jsonvalue.JsonValue
import media.NetworkException
import navigation.ComposeNode
import navigation.NavigatorName
import node.NodeSpec
import node.QueryNode
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import parser.ComposableSection
import parser.DefaultTrackSelector
import parser.FormCallbacks
import parser.PlaybackProgress
import parser.ScopeUpdater
import task.ListItemContentFactory
import app.util6.AppHelpers
import types.TypeUtils
import update.AccountCreatedCollector
import java.io.Closeable
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlin.math.min

object UiUtils {

    /**
     * Set to false by getDrawableCompat once loading throws NoClassDefFoundError, so later calls
     * skip straight to the framework loader; it is volatile so the change is visible to calls on
     * other threads.
     */
    @Volatile var useNativeDrawables: Boolean = true

    fun getAppCompatDrawable(ctx: Context, resId: Int, theme: Resources.Theme?): Drawable {
        var context = ctx
        if (theme != null) {
            // When a theme is given, the context is wrapped so that theme and its resources'
            // configuration are used for the lookup instead of the caller's own theme.
            val wrapper = d_2(context)
            wrapper.b = theme
            wrapper.a(theme.resources.configuration)
            context = wrapper
        }
        return A1_2.w(resId, context)
    }

    fun readJsonValue(jsonReader: JsonReader): Any? {
        val token = jsonReader.peek()
        // Dispatches on the position of the token in its enum.
        return when (token.ordinal) {
            0 -> {
                jsonReader.beginArray()
                // Arrays become ArrayList and objects become LinkedHashMap, so element and key
                // order follow the input; a repeated key keeps the last value because put
                // overwrites.
                val list = ArrayList<Any?>()
                while (jsonReader.hasNext()) {
                    list.add(readJsonValue(jsonReader))
                }
                jsonReader.endArray()
                list
            }
            2 -> {
                jsonReader.beginObject()
                val map = LinkedHashMap<String, Any?>()
                while (jsonReader.hasNext()) {
                    val nextName = jsonReader.nextName()
                    map.put(nextName, readJsonValue(jsonReader))
                }
                jsonReader.endObject()
                map
            }
            5 -> jsonReader.nextString()
            // Numbers are read as the narrowest type that accepts them.
            6, 7 -> try {
                jsonReader.nextInt()
            } catch (e: Exception) {
                try {
                    jsonReader.nextLong()
                } catch (e1: Exception) {
                    try {
                        jsonReader.nextDouble()
                    } catch (e2: Exception) {
                        jsonReader.nextNumber()
                    }
                }
            }
            8 -> jsonReader.nextBoolean()
            9 -> {
                jsonReader.nextNull()
                null
            }
            else -> throw IllegalStateException("unknown token $token")
        }
    }

    fun tintIndeterminateProgress(context: Context, progressBar: ProgressBar) {
        if (!progressBar.isIndeterminate) return
        // Determinate bars are left untouched; an indeterminate one is tinted with one of two
        // color resources, chosen by isNightModeEnabled.
        val colorRes = if (isNightModeEnabled(context)) 2131100614 else 2131100613
        progressBar.indeterminateDrawable
            .setColorFilter(context.getColor(colorRes), PorterDuff.Mode.SRC_IN)
    }

    fun buildRange(
        currentIndex: Int?,
        maxIndex: Int?,
        minIndex: Int?,
        listener: FormCallbacks,
        tag: String,
        nullable: Boolean
    ): DefaultTrackSelector {
        // With nullable set, every index is shifted up by one. Example: nullable false,
        // currentIndex 1, maxIndex 5, minIndex 3 gives selected 1, upper 5, lower 3, limit 3, so
        // the loop below runs.
        val offset = if (nullable) 1 else 0
        val selected = (currentIndex ?: 1) + offset
        // A null maxIndex leaves upper at Int.MAX_VALUE, and a null minIndex gives lower 0, so
        // limit becomes 0 and the early return below is taken.
        val upper = maxIndex?.plus(offset) ?: Int.MAX_VALUE
        val lower = minIndex ?: 0
        val limit = min(upper, lower)
        // With limit 0 or below selected, the result is a single segment running from selected up
        // to upper.
        if (selected >= limit) {
            return buildRangeSegment(nullable, listener, tag, selected, upper)
        }
        // In the example, node starts as segment(1,1); the loop then adds segment(2,2) and
        // segment(3,3). Each pass wraps the previous node, prefixed with a single space section,
        // in a new second-list selector.
        var node: DefaultTrackSelector = buildRangeSegment(nullable, listener, tag, selected, selected)
        var i = selected
        while (i < limit) {
            val segments = listOf(
                buildRangeSegment(nullable, listener, tag, ++i, i),
                SharedUtils.concat(listOf(DefaultTrackSelector(listOf(ComposableSection(" ")), emptyList()), node))
            )
            node = DefaultTrackSelector(emptyList(), segments)
        }
        // In the example, lower 3 is less than upper 5, so a final segment(4,5) is placed ahead of
        // the built node. When lower exceeds upper, the node is instead prefixed with lower minus
        // upper spaces.
        return if (lower > upper) {
            val padding = DefaultTrackSelector(listOf(ComposableSection(" ".repeat(lower - upper))), emptyList())
            SharedUtils.concat(listOf(padding, node))
        } else if (lower == upper) {
            node
        } else {
            DefaultTrackSelector(emptyList(), listOf(buildRangeSegment(nullable, listener, tag, lower + 1, upper), node))
        }
    }

    fun buildRangeSegment(
        nullable: Boolean,
        listener: FormCallbacks,
        tag: String,
        index: Int,
        maxIndex: Int
    ): DefaultTrackSelector {
        val offset = if (nullable) 1 else 0
        // maxIndex must be at least 1 once the nullable offset is removed; otherwise check throws
        // IllegalStateException.
        check(maxIndex >= offset + 1)
        val built = buildList {
            // A nullable range gets a leading "-" section, and the ScopeUpdater receives both
            // indices with the offset taken back off.
            if (nullable) add(ComposableSection("-"))
            add(
                PlaybackProgress(
                    listOf(
                        ScopeUpdater(
                            index - offset,
                            maxIndex - offset,
                            listener,
                            tag,
                            nullable
                        )
                    )
                )
            )
        }
        return DefaultTrackSelector(built, emptyList())
    }

    fun parseResourcePath(raw: String): NodeSpec {
        // Example: ".a/b/C" sets the flag, trims to "a/b/C" and yields "a.b" and "C"; "Foo" yields
        // an empty first part and "Foo", because both substring calls have fallbacks for when no
        // slash is present.
        val hasDirPrefix = raw.startsWith(".")
        val trimmed = if (hasDirPrefix) raw.substring(1) else raw
        return NodeSpec(
            QueryNode(trimmed.substringBeforeLast('/', "").replace('/', '.')),
            QueryNode(trimmed.substringAfterLast('/', trimmed)),
            hasDirPrefix
        )
    }

    @Suppress("UNCHECKED_CAST")
    @Throws(JSONException::class)
    fun toJsonCompatible(value: Any?): Any? = when (value) {
        is Map<*, *> -> {
            val map = value as Map<Any?, Any?>
            val jsonObject = JSONObject()
            // Entries whose key is not a String are dropped without an error; other values are
            // converted recursively.
            map.forEach { (key, v) -> if (key is String) jsonObject.put(key, toJsonCompatible(v)) }
            jsonObject
        }
        is List<*> -> {
            val jsonArray = JSONArray()
            for (item in value) jsonArray.put(toJsonCompatible(item))
            jsonArray
        }
        else -> value
    }

    fun checkNotNull(value: Any?) {
        // The exception comes from the f_2 class under the atv_ads_framework package, not from the
        // standard library, so callers catching NullPointerException will not see it.
        if (value == null) throw com.google.android.gms.internal.atv_ads_framework.f_2(
            SharedUtils.format("expected a non-null reference", arrayOf<Any>())
        )
    }

    @Composable
    fun InitiateFlexibleUpdateListener(
        appUpdateManager: AccountCreatedCollector,
        onUpdateDownloaded: () -> Unit,
        onUpdateInstallFailed: () -> Unit
    ) {
        val updateDownloaded = remember { mutableStateOf(false) }
        val updateInstallFailed = remember { mutableStateOf(false) }
        // The three remembered lambdas only raise flags. The one passed to ListenToUpdateState as
        // onError raises updateInstallFailed, and the one passed as onUpdateInstallFailed does
        // nothing.
        val currentUpdateDownloaded = remember<() -> Unit> { { updateDownloaded.value = true } }
        val currentUpdateInstallFailed = remember<() -> Unit> { {} }
        val onReadyUp = remember<() -> Unit> { { updateInstallFailed.value = true } }
        ListenToUpdateState(
            appUpdateManager, currentUpdateDownloaded, currentUpdateInstallFailed, onReadyUp
        )
        // A raised flag is acted on in the next composition: the caller's callback runs once and
        // the flag is cleared, so it does not fire again on later recompositions.
        if (updateDownloaded.value) {
            onUpdateDownloaded.invoke()
            updateDownloaded.value = false
        }
        if (updateInstallFailed.value) {
            onUpdateInstallFailed.invoke()
            updateInstallFailed.value = false
        }
    }

    @Composable
    fun InitiateUpdateListener(
        updateType: Int,
        onDownloadComplete: () -> Unit,
        onInstallFailed: () -> Unit
    ) {
        val appUpdateManager = TypeUtils.create(LocalContext.current)
        // Only updateType 0 attaches a listener; for any other value the manager is created and
        // nothing else happens.
        if (updateType == 0) {
            InitiateFlexibleUpdateListener(
                appUpdateManager, onDownloadComplete, onInstallFailed
            )
        }
    }

    @Composable
    fun ListenToUpdateState(
        appUpdateManager: AccountCreatedCollector,
        onUpdateDownloaded: () -> Unit,
        onUpdateInstallFailed: () -> Unit,
        onError: () -> Unit
    ) {
        val lifecycle = (CreateAccountViewModel.localLifecycleOwner.current as LifecycleOwner).lifecycle
        // The effect lambda is keyed on the manager and all three callbacks, so a new
        // SwitchLambda2 is built only when one of them changes.
        val callback = remember<DisposableEffectScope.() -> DisposableEffectResult>(
            onUpdateDownloaded, onUpdateInstallFailed, onError, appUpdateManager
        ) {
            SwitchLambda2(appUpdateManager, onUpdateDownloaded, onUpdateInstallFailed, onError, 10)
        }
        // The effect is keyed on the lifecycle, so it is disposed and restarted when the lifecycle
        // owner changes.
        DisposableEffect(lifecycle, callback)
    }

    fun convertBackEvent(event: BackEvent): BackEventData {
        val touchX = event.touchX
        val touchY = event.touchY
        val progress = event.progress
        val swipeEdge = event.swipeEdge
        return BackEventData(
            progress,
            touchX,
            touchY,
            swipeEdge,
            if (Build.VERSION.SDK_INT < 36) 0L else { event.frameTimeMillis }
        )
    }

    fun applyTextProperty(
        viewOtLogo: TextView,
        oTConfiguration: OTConfiguration?,
        labelProperty: i_2?
    ) {
        // The view is hidden when there is no label property or when its j flag is false, and no
        // styling is applied.
        if (labelProperty == null || !labelProperty.j) {
            viewOtLogo.visibility = View.GONE
            return
        }
        viewOtLogo.visibility = View.VISIBLE
        val textProperty = labelProperty.A
        viewOtLogo.setTextColor(
            CommonUtils2.parseColorOrDefault(0xff888888.toInt(), textProperty.e as String?)
        )
        val fontSize = (textProperty.c as f_2).c
        // The size is applied only when present; toFloat throws NumberFormatException for a
        // non-numeric string.
        if (!fontSize.isNullOrEmpty()) viewOtLogo.textSize = fontSize.toFloat()
        val font = textProperty.c as f_2
        val noCustomFont = a_2.p(font.e)
        // The configuration's typeface map, keyed by font.e, is used only when a_2.p(font.e) is
        // false and a configuration was supplied. Otherwise the style from f_2.a is used, either
        // with Typeface.create on font.b or through AppHelpers.
        val typeface = if (noCustomFont || oTConfiguration == null) {
            null
        } else {
            oTConfiguration.getOtTypeFaceMap(font.e)
        }
        if (typeface != null) {
            viewOtLogo.typeface = typeface
        } else {
            val style = f_2.a(viewOtLogo, font.d)
            if (!a_2.p(font.b)) viewOtLogo.typeface = Typeface.create(font.b, style)
            else AppHelpers.applyTypefaceStyle(viewOtLogo, style)
        }
        viewOtLogo.textAlignment = if (BeaconTheme.isRtlLayout(viewOtLogo.context)) View.TEXT_ALIGNMENT_VIEW_END
        else View.TEXT_ALIGNMENT_CENTER
    }

    fun applyRtlLayout(type: String, useRTL: Boolean, linearLayout: View) {
        OTLogger.c(3, type, "useRTL: $useRTL")
        // Only switches the view to RTL; passing false never resets a direction that was set
        // earlier.
        if (useRTL) linearLayout.layoutDirection = View.LAYOUT_DIRECTION_RTL
    }

    fun logJsonError(
        exc: JSONException,
        builder: StringBuilder,
        level: Int,
        title: String
    ) {
        // The exception message is appended to the caller's builder, so that builder is changed as
        // a side effect.
        builder.append(exc.message)
        OTLogger.c(level, title, builder.toString())
    }

    fun cancelIfActive(deferred: ActiveJob?) {
        // A null job or one that is no longer active is left as is.
        if (deferred != null && deferred.isActive) deferred.cancel(null)
    }

    fun checkProvidesNotNull(value: Any?) {
        if (value == null) throw NullPointerException(
            "Cannot return null from a non-@Nullable @Provides method"
        )
    }

    fun closeWithSuppressed(closeable: Closeable?, cause: Throwable?) {
        if (closeable != null) {
            // Without a pending cause, a failure from close propagates to the caller. With one,
            // the close failure is passed to e_2.d together with the cause instead of being
            // thrown.
            if (cause == null) {
                closeable.close()
                return
            }
            try {
                closeable.close()
            } catch (closeException: Throwable) {
                com.bumptech.glide.e_2.d(cause, closeException)
            }
        }
    }

    @Throws(JsonException::class)
    fun toJobRequest(bundle: DataBundle): ListItemContentFactory {
        val builder = ListItemContentFactory.newBuilder()
        builder.action = bundle.getString("action")
        builder.extras = JsonValue.parseString(bundle.getString("extras")).optMap()
        val delay = bundle.getLong("min_delay")
        // Converting milliseconds to milliseconds leaves the value unchanged, so min_delay is used
        // as stored.
        builder.minDelayMs = TimeUnit.MILLISECONDS.toMillis(delay)
        val backoff = bundle.getLong("initial_backoff")
        // The backoff has a floor of 30000 ms. Example: a stored 10000 becomes 30000, while 45000
        // is kept.
        builder.initialBackoffMs = max(30000L, TimeUnit.MILLISECONDS.toMillis(backoff))
        builder.networkRequired = bundle.getBoolean("network_required")
        builder.component = bundle.getString("component")
        // Reads the raw value so that a missing or non-Int conflict_strategy falls back to 0
        // instead of failing.
        builder.conflictStrategy = (bundle.values["conflict_strategy"] as? Int) ?: 0
        for (element in JsonValue.parseString(bundle.getString("rate_limit_ids")).optList().list) {
            val id = (element as JsonValue).optString()
            builder.rateLimitIds.add(id)
        }
        return builder.build()
    }

    fun isDarkTheme(context: Context): Int =
        if (ColorMath.calculateContrast(-1, resolveColorAttr(2130968925, context)) >= 3.0) {
            -1
        } else {
            -570425344
        }

    fun isNightModeEnabled(context: Context): Boolean {
        val typedValue = TypedValue()
        // True only when the attribute resolves and its data is non-zero, so an unresolved
        // attribute counts as false.
        return context.theme.resolveAttribute(2130969484, typedValue, true)
            && typedValue.data != 0
    }

    fun createThemedContext(context: Context, isDarkTheme: Boolean): ContextThemeWrapper {
        val themeId = resolveResourceIdAttr(
            if (!isDarkTheme) 2130969041 else 2130968626,
            context
        )
        val themedContext = ContextThemeWrapper(context, themeId)
        // The overlay is added only when this attribute resolves to a non-zero resource id in the
        // themed context; resolveResourceIdAttr returns 0 when it does not resolve.
        if (resolveResourceIdAttr(2130969725, themedContext) != 0) {
            return ContextThemeWrapper(themedContext, getThemeOverlayRes(themedContext))
        }
        return themedContext
    }

    fun getDrawableCompat(
        context: Context,
        themedContext: Context,
        drawableResId: Int,
        theme: Resources.Theme?
    ): Drawable? {
        try {
            if (useNativeDrawables) {
                return getAppCompatDrawable(themedContext, drawableResId, theme)
            }
        } catch (exc: NoClassDefFoundError) {
            useNativeDrawables = false
        } catch (exc2: IllegalStateException) {
            // An IllegalStateException is rethrown when both contexts belong to the same package.
            // For a different package the themed context's own loader is used instead.
            if (context.packageName == themedContext.packageName) {
                throw exc2
            }
            return themedContext.getDrawable(drawableResId)
        } catch (exc3: Resources.NotFoundException) {
            // falls through to the framework loader below
        }
        // Reached when the native path is disabled or has just failed; a null theme falls back to
        // the themed context's theme.
        val resolvedTheme = theme ?: themedContext.theme
        return themedContext.resources.getDrawable(drawableResId, resolvedTheme)
    }

    fun getAttrDrawable(attr: Int, themedContext: Context): Drawable {
        val typedArray = themedContext.obtainStyledAttributes(intArrayOf(attr))
        val drawable = A1_2.w(
            typedArray.getResourceId(0, 0),
            themedContext
        )
        if (isNightModeEnabled(themedContext)) {
            drawable.setTint(themedContext.getColor(2131100622))
        }
        // The TypedArray is recycled only after the resource id is read, and the drawable is
        // tinted only in night mode.
        typedArray.recycle()
        return drawable
    }

    fun getDisabledAlpha(context: Context): Float {
        val typedValue = TypedValue()
        return if (context.theme.resolveAttribute(
                android.R.attr.disabledAlpha,
                typedValue,
                true
            )
        ) {
            typedValue.float
        } else {
            // 0.5 is used when the theme does not define disabledAlpha.
            0.5f
        }
    }

    fun getThemeOverlayRes(context: Context): Int {
        // Chooses one of four overlay styles from the two checks: night mode on or off, and
        // whether isDarkTheme returned -570425344.
        return if (isNightModeEnabled(context)) {
            if (isDarkTheme(context) == -570425344) {
                2132017909
            } else {
                2132017910
            }
        } else if (isDarkTheme(context) == -570425344) {
            2132017911
        } else {
            2132017908
        }
    }

    @Suppress("DEPRECATION")
    fun resolveColorAttr(attr: Int, context: Context): Int {
        val typedValue = TypedValue()
        context.theme.resolveAttribute(attr, typedValue, true)
        // An attribute that points to a color resource is loaded from resources; an inline color
        // is returned straight from data, and an unresolved attribute gives 0.
        if (typedValue.resourceId != 0) {
            return context.resources.getColor(typedValue.resourceId)
        }
        return typedValue.data
    }

    fun resolveResourceIdAttr(attr: Int, context: Context): Int {
        val typedValue = TypedValue()
        if (context.theme.resolveAttribute(attr, typedValue, true)) {
            return typedValue.resourceId
        }
        return 0
    }

    @Throws(IOException::class)
    fun decodeScaledBitmap(
        imageLength: Int,
        max: Int,
        imageData: ByteArray
    ): Bitmap {
        // A max of -1 decodes at full size. Otherwise a bounds-only pass reads the dimensions, and
        // the sample size doubles while the longer side exceeds max. Example: 4000x3000 with max
        // 1000 goes 4000 to 2000 to 1000, giving inSampleSize 4.
        val options = if (max != -1) {
            val options2 = BitmapFactory.Options()
            options2.inJustDecodeBounds = true
            BitmapFactory.decodeByteArray(imageData, 0, imageLength, options2)
            var max2 = options2.outWidth.coerceAtLeast(options2.outHeight)
            options2.inJustDecodeBounds = false
            options2.inSampleSize = 1
            while (max2 > max) {
                options2.inSampleSize *= 2
                max2 /= 2
            }
            options2
        } else {
            null
        }
        val bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageLength, options)
        options?.inSampleSize = 1
        // A null result from the decoder, such as for bytes that are not an image, is turned into
        // a thrown exception.
        bitmap ?: throw NetworkException.create(IllegalStateException(), "Could not decode image data")
        return imageData.inputStream().use { inputStream ->
            val exifInfo = ExifInfo(inputStream)
            val orientation = exifInfo.rotationDegrees()
            if (orientation != 0) {
                val matrix = Matrix().apply { postRotate(orientation.toFloat()) }
                Bitmap.createBitmap(
                    bitmap, 0, 0, bitmap.width, bitmap.height, matrix, false
                )
            } else {
                bitmap
            }
        }
    }

    fun findDescendantView(viewId: Int, currentView: View): View? {
        if (currentView is ViewGroup) {
            // Only the children and their subtrees are searched, so currentView itself never
            // matches, and a plain View always gives null.
            for (i in 0 until currentView.childCount) {
                val child = currentView.getChildAt(i)
                val view = child.findViewById<View>(viewId)
                if (view != null) return view
            }
        }
        return null
    }

    @Throws(JSONException::class)
    fun unwrapJsonValue(value: Any?): Any? {
        // Reverses toJsonCompatible: JSONObject.NULL becomes null, objects become maps, arrays
        // become lists, and other values pass through.
        if (value == JSONObject.NULL) return null
        if (value is JSONObject) {
            return buildMap<String, Any?> {
                val keys = value.keys()
                while (keys.hasNext()) {
                    val string = keys.next()
                    put(string, unwrapJsonValue(value.get(string)))
                }
            }
        }
        if (value !is JSONArray) return value
        return buildList {
            val length = value.length()
            for (i in 0 until length) {
                add(unwrapJsonValue(value.get(i)))
            }
        }
    }

    @Throws(JSONException::class)
    fun parseEvent(jSONObject: JSONObject): TrackedEvent? {
        val optString = jSONObject.optString("event_name", "")
        if (!optString.isBlank()) {
            // Returns null when event_name is missing or blank, or when time is missing or not
            // numeric, because optDouble then yields the NaN fallback.
            val optDouble = jSONObject.optDouble("time", Double.NaN)
            if (!optDouble.isNaN()) {
                val optJSONObject = jSONObject.optJSONObject("event_properties")
                // Missing event_properties gives a null map rather than an empty one.
                val map = if (optJSONObject == null) {
                    null
                } else {
                    buildMap<String, Any?> {
                        val keys = optJSONObject.keys()
                        while (keys.hasNext()) {
                            val string = keys.next()
                            put(string, unwrapJsonValue(optJSONObject.opt(string)))
                        }
                    }
                }
                return TrackedEvent(map, optString, optDouble)
            }
        }
        return null
    }

    fun getNavigatorName(navigatorClass: Class<*>): String {
        val names = ComposeNode.navigatorNames
        // Names are cached in ComposeNode.navigatorNames, so the annotation is read only on the
        // first call for each class; a missing or empty name throws and is not cached.
        var name = names[navigatorClass]
        if (name == null) {
            val annotation = navigatorClass.getAnnotation(NavigatorName::class.java)
            name = annotation?.value
            if (name == null || name.length <= 0) {
                throw IllegalArgumentException(
                    "No @Navigator.Name annotation found for " + navigatorClass.simpleName
                )
            }
            names[navigatorClass] = name
        }
        return name
    }
}
