/*
 * Gathers unrelated static helpers around an abstract metadata decoder. decode checks a buffer's
 * layout and then hands it to a subclass's decodeBuffer. The companion object holds Compose entry
 * points for a themed settings navigation graph, motion-easing parsing from theme attributes, byte
 * and string escaping, consent-banner display, selection and annotation conversion, image error
 * placeholders, media request building and an OpenType metadata reader. The Compose functions form
 * a chain: MinoTroScreen styles the window and bars and calls MainContent, which keeps the chosen
 * section in saveable state and wraps Content in the theme that section's ordinal picks. Apart
 * from UI state, the only shared mutable state touched is the NamedInstance map, guarded by its
 * lock.
 */
package app.ui.util2

import android.animation.TimeInterpolator
import android.content.Context
import android.content.res.Configuration
import android.graphics.Path
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.util.TypedValue
import android.view.animation.AnimationUtils
import android.view.animation.Interpolator
import android.view.animation.PathInterpolator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import app.designsystem.theme.BeaconTheme
import bundles.Bundles
import catalog.DesignCatalogGraphBuilder
import app.consent.util.CmpPreferenceUtils
import collect.ImmutableHeaders
import com.google.android.gms.internal.cast.c2_2
import com.google.android.gms.internal.measurement.D1_2
import com.google.android.gms.internal.pal.U3_2
import com.eltevio.android.feature.settings.section.minotro.DesignMenuRoute
import com.eltevio.android.feature.shorts.navigation.VerticalVideoPlayerRoute
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import com.lansano.otpublishers.headless.Public.DataModel.OTConfiguration
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.lansano.otpublishers.headless.Public.OTUIDisplayReason.OTUIDisplayReason
import compat.BundleApi34
import consent.ConsentManager
import constants.AnnotationData
import constants.AnnotationValue
import constants.ArrayClassValue
import constants.ArrayValue
import constants.BooleanValue
import constants.ByteValue
import constants.CharValue
import constants.ClassValue
import constants.ConstantValue
import constants.DoubleValue
import constants.EnumValue
import constants.FloatValue
import constants.IntValue
import constants.LongValue
import constants.ShortValue
import constants.StringValue
import constants.UByteValue
import constants.UIntValue
import constants.ULongValue
import constants.UShortValue
import datasource.DataRequest
import decoder.MetadataInputBuffer
import defaults.SegmentDefaults
import minotro.SettingsMinoTroRoute
import emoji.MetadataTable
import app.ui.header2.HeaderComponentKt2
import imagerequest.FailedResult
import imagerequest.ImageLoadRequest
import imagerequest.NullRequestDataException
import instances.NamedInstance
import java.io.IOException
import java.io.InputStream
import java.io.Serializable
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.MappedByteBuffer
import java.util.Locale
import java.util.regex.Pattern
import jvmtypes.JvmType
import jvmtypes.JvmTypeFactory
import jvmtypes.PrimitiveJvmType
import listing.AmaListingItem
import manifest.MediaBaseUrl
import manifest.MediaRepresentation
import manifest.UriRange
import mediautil.Assertions
import metadata.Flags
import metadata.NameTable
import metadataentry.MetadataEntries
import metadataproto.AnnotationProto
import metadataproto.ValueProto
import metadataproto.ValueType
import names.QualifiedName
import names.SimpleName
import navcompose.NavControllers
import app.ui3.NavGraphLambdaDispatcher
import navhost.AppNavHost
import navigation.NavController
import pathdata.TypeUtils
import preferences.PreferenceKey
import preferences.PreferenceSnapshot
import primitives.JvmClassNames
import osslicenses.NotificationChangeEffectKt
import selection.ActionSelection
import selection.ItemSelection
import selection.KeyTarget
import selection.KeyedTarget
import selection.NameTarget
import selection.NamedTarget
import selection.Selection
import app.navigation4.SettingsActionInvoker
import designsystem.icons.ThemeKt
import vector.PathNode
import windowinfo.CompactSize
import app.designsystem.layout.DeviceType
import windowinfo.ExpandedSize
import windowinfo.MediumSize
import app.designsystem.layout.WindowInfo
import app.designsystem.layout.rememberWindowInfo

abstract class AppUiUtils {

    /**
     * Template method: checks the buffer's layout once here so every decodeBuffer implementation
     * can index the backing array directly from offset zero.
     */
    open fun decode(inputBuffer: MetadataInputBuffer): MetadataEntries {
        // Throws NullPointerException when the input buffer carries no data, before any check
        // runs.
        val buffer = inputBuffer.data!!
        // The buffer must be array-backed, with arrayOffset 0 and position 0. A sliced or
        // already-read buffer fails here instead of giving misaligned reads in decodeBuffer.
        Assertions.checkArgument(buffer.position() == 0 && buffer.hasArray() && buffer.arrayOffset() == 0)
        return decodeBuffer(inputBuffer, buffer)
    }

    /**
     * Receives the same ByteBuffer that decode has already validated, so implementations may rely
     * on position 0 and a zero array offset.
     */
    abstract fun decodeBuffer(inputBuffer: MetadataInputBuffer, buffer: ByteBuffer): MetadataEntries

    companion object {

        const val DEFAULT_MODE = 0
        const val DEFAULT_FLAGS = 0

        @Composable
        @JvmStatic
        fun Content(
            navController: NavController,
            section: SettingsMinoTroRoute,
            onSectionChange: (SettingsMinoTroRoute) -> Unit,
            actionInvoker: SettingsActionInvoker
        ) {
            // Each transition is remembered once per composition, so AppNavHost receives stable
            // instances across recompositions.
            val enterTransition = remember { NavGraphLambdaDispatcher(22) }
            val exitTransition = remember { NavGraphLambdaDispatcher(23) }
            val popEnterTransition = remember { NavGraphLambdaDispatcher(24) }
            val popExitTransition = remember { NavGraphLambdaDispatcher(21) }
            // Keyed on all four inputs, so the graph builder is rebuilt only when the section,
            // invoker, callback or controller changes, and reused otherwise.
            val graphBuilder = remember(section, actionInvoker, onSectionChange, navController) {
                DesignCatalogGraphBuilder(section, actionInvoker, onSectionChange, navController)
            }
            // Starts the graph at DesignMenuRoute and passes null for the three optional
            // parameters between the start route and the transitions.
            AppNavHost.Host(
                navController,
                DesignMenuRoute,
                null,
                null,
                null,
                enterTransition,
                exitTransition,
                popEnterTransition,
                popExitTransition,
                graphBuilder
            )
        }

        @Composable
        @JvmStatic
        fun MinoTroScreen(actionInvoker: SettingsActionInvoker) {
            // Order matters: window info and bar styling are applied before MainContent is
            // composed, so the content renders with the status bar style already set (the false
            // flag).
            NotificationChangeEffectKt.ApplyWindowInfo(rememberWindowInfo())
            HeaderComponentKt2.ApplySystemBarColors()
            HeaderComponentKt2.ApplyStatusBarStyle(false)
            MainContent(actionInvoker)
        }

        @Composable
        @JvmStatic
        fun MainContent(actionInvoker: SettingsActionInvoker) {
            // The controller is created here and shared by both theme branches, so switching theme
            // keeps the same back stack.
            val navController = NavControllers.rememberController()
            // The section survives configuration changes and process recreation through
            // rememberSaveable. Its first value comes from AmaListingItem(6), remembered so it is
            // built only once.
            val sectionState: MutableState<SettingsMinoTroRoute> =
                rememberSaveable(init = remember { AmaListingItem(6) })
            // The section's ordinal picks the theme: 0 wraps Content in ThemeKt.AppTheme and 1 in
            // BeaconTheme. Content's onSectionChange writes the state, so a section change
            // recomposes under the other theme. Any other ordinal throws.
            when (sectionState.value.ordinal) {
                0 -> ThemeKt.AppTheme {
                    Content(navController, sectionState.value, { sectionState.value = it }, actionInvoker)
                }
                1 -> BeaconTheme.Theme {
                    Content(navController, sectionState.value, { sectionState.value = it }, actionInvoker)
                }
                else -> throw NoWhenBranchMatchedException()
            }
        }

        @JvmStatic
        fun resolveThemeInt(context: Context, attrResId: Int, fallbackValue: Int): Int {
            // Reads the value for attrResId from context. Only a decimal-integer value is
            // accepted; a missing value or any other type (hex, dimension, reference) yields
            // fallbackValue.
            val typedValue = D1_2.y(attrResId, context)
            return if (typedValue != null && typedValue.type == TypedValue.TYPE_INT_DEC) {
                typedValue.data
            } else {
                fallbackValue
            }
        }

        @JvmStatic
        fun resolveMotionEasing(context: Context, easingThemeAttrId: Int, defaultInterpolator: Interpolator): TimeInterpolator {
            val easingTypedValue = TypedValue()
            // With resolveRefs set to true, references are followed. An attribute missing from the
            // theme is not an error and returns the caller's default.
            if (!context.theme.resolveAttribute(easingThemeAttrId, easingTypedValue, true)) {
                return defaultInterpolator
            }

            // Both accepted forms resolve to strings, so any other type, such as a bare integer,
            // is rejected with an explanation.
            if (easingTypedValue.type != TypedValue.TYPE_STRING) {
                throw IllegalArgumentException("Motion easing theme attribute must be an @interpolator resource for ?attr/motionEasing*Interpolator attributes or a string for ?attr/motionEasing* attributes.")
            }
            val easing = "${easingTypedValue.string}"
            if (!startsWithFunction(easing, "cubic-bezier") && !startsWithFunction(easing, "path")) {
                // A string in neither function form is treated as a resource reference and loaded
                // through the resolved resourceId.
                return AnimationUtils.loadInterpolator(context, easingTypedValue.resourceId)
            }
            if (startsWithFunction(easing, "cubic-bezier")) {
                // Strips the name plus the opening parenthesis and the closing parenthesis, then
                // splits on commas. Example: "cubic-bezier(0.4,0,0.2,1)" yields "0.4,0,0.2,1" and
                // then four parts.
                val vectorVals = Pattern.compile(",").split(easing.substring("cubic-bezier".length + 1, easing.length - 1))
                if (vectorVals.size != 4) {
                    throw IllegalArgumentException("Motion easing theme attribute must have 4 control points if using bezier curve format; instead got: ${vectorVals.size}")
                }
                val controlX1 = parseControlPoint(vectorVals, 0)
                val controlY1 = parseControlPoint(vectorVals, 1)
                val controlX2 = parseControlPoint(vectorVals, 2)
                val controlY2 = parseControlPoint(vectorVals, 3)
                // All four points have passed parseControlPoint, so y values above 1 or below 0
                // never reach the interpolator.
                return PathInterpolator(controlX1, controlY1, controlX2, controlY2)
            }
            if (!startsWithFunction(easing, "path")) {
                throw IllegalArgumentException("Invalid motion easing type: $easing")
            }
            // Takes everything between "path(" and the final ")" as path data for
            // TypeUtils.createNodes.
            val pathData = easing.substring("path".length + 1, easing.length - 1)
            val path = Path()
            val nodes = TypeUtils.createNodes(pathData)
            try {
                PathNode.nodesToPath(nodes, path)
            } catch (e: RuntimeException) {
                // Rethrows with the offending path data in the message, keeping the original
                // exception as its cause.
                throw RuntimeException("Error in parsing $pathData", e)
            }
            return PathInterpolator(path)
        }

        @JvmStatic
        fun startsWithFunction(easing: String, function: String): Boolean {
            // Both ends must match, so "cubic-bezier(0,0,1,1" (no closing parenthesis) is not
            // treated as a function call.
            return easing.startsWith("$function(") && easing.endsWith(")")
        }

        @JvmStatic
        fun parseControlPoint(vectorVals: Array<String>, index: Int): Float {
            // A part that is not a number throws NumberFormatException from toFloat.
            val controlPoint = vectorVals[index].toFloat()
            // The range is inclusive: 0 and 1 pass, and 1.1 or -0.1 throw.
            if (controlPoint < 0 || controlPoint > 1) {
                throw IllegalArgumentException("Motion easing control point value must be between 0 and 1; instead got: $controlPoint")
            }
            return controlPoint
        }

        /**
         * Percent-encodes the UTF-8 bytes of s. Only ASCII letters, digits and the four unreserved
         * marks "-", ".", "_" and "~" are copied literally.
         */
        @JvmStatic
        fun percentEncode(s: String): String {
            val sb = StringBuilder()
            for (i in s.encodeToByteArray()) {
                // Masking turns the signed byte into 0..255, so non-ASCII UTF-8 bytes such as 0xC3
                // encode as "%C3" rather than as a negative number.
                val value = i.toInt() and 0xFF
                if (value in 97..122 || value in 65..90 || value in 48..57 || value == 45 || value == 46 || value == 95 || value == 126) {
                    sb.append(value.toChar())
                } else {
                    var hex = Integer.toString(value, 16).uppercase(Locale.ROOT)
                    // Pads to two hex digits. Example: newline is 10, which gives "a", then "A",
                    // then "0A", so the output is "%0A"; a space gives "%20".
                    if (hex.length == 1) {
                        hex = "0$hex"
                    }
                    sb.append("%$hex")
                }
            }
            return sb.toString()
        }

        /**
         * Builds a C-style escaped text form: quote, apostrophe, backslash and the common control
         * characters get named escapes, printable ASCII is copied, and every other byte becomes a
         * three-digit octal escape.
         */
        @JvmStatic
        fun escapeBytesForText(bytes: c2_2): String {
            // Presizes the builder to one character per byte. Escapes only grow it from there.
            val builder = StringBuilder(bytes.q())
            for (i in 0 until bytes.q()) {
                when (val b = bytes.e(i)) {
                    39.toByte() -> builder.append("\\\'")
                    34.toByte() -> builder.append("\\\"")
                    92.toByte() -> builder.append("\\\\")
                    7.toByte() -> builder.append("\\a")
                    8.toByte() -> builder.append("\\b")
                    12.toByte() -> builder.append("\\f")
                    10.toByte() -> builder.append("\\n")
                    13.toByte() -> builder.append("\\r")
                    9.toByte() -> builder.append("\\t")
                    11.toByte() -> builder.append("\\v")
                    else -> {
                        // Bytes are signed, so 0x80 to 0xFF compare as negative and fall through
                        // to the octal branch together with the control bytes.
                        if (b >= 0x20 && b <= 0x7e) {
                            builder.append(b.toInt().toChar())
                        } else {
                            // Octal escape of the byte
                            builder.append('\\')
                            // The top octal digit masks with 3 because a byte has only 8 bits.
                            // Example: byte 0x80 gives digits 2, 0, 0 and the text "\200"; byte
                            // 0x1B gives "\033".
                            builder.append(((b.toInt() ushr 6 and 3) + 48).toChar())
                            builder.append(((b.toInt() ushr 3 and 7) + 48).toChar())
                            builder.append(((b.toInt() and 7) + 48).toChar())
                        }
                    }
                }
            }
            return builder.toString()
        }

        @JvmStatic
        fun showBanner(
            activity: FragmentActivity,
            eventListener: com.lansano.otpublishers.headless.Internal.Event.a_2?,
            otConfiguration: OTConfiguration?,
            displayReason: OTUIDisplayReason,
            otPublishersHeadlessSDK: OTPublishersHeadlessSDK?
        ) {
            // The whole banner flow, including event dispatch and the counter update at the end,
            // runs only when the check against the "OT_BANNER" tag returns false.
            if (!com.lansano.otpublishers.headless.Internal.a_2.i(activity, "OT_BANNER")) {
                // 101 selects the TV user interface.
                if (ConsentManager(activity, 27).resolveUiMode(activity) == 101) {
                    // CmpPreferenceUtils.useCmpTvUi chooses between two TV fragment
                    // implementations. Both are tagged and shown as "OT_TV_CONTAINER" and receive
                    // the same listener and configuration.
                    if (CmpPreferenceUtils.useCmpTvUi) {
                        val fragment = com.lansano.otpublishers.headless.cmp.ui.tv.fragments.f_2()
                        val bundle = Bundle()
                        bundle.putString("FRAGMENT_TAG", "OT_TV_CONTAINER")
                        fragment.arguments = bundle
                        Log.d("TV", "setEventListener: $eventListener")
                        fragment.h = eventListener
                        fragment.i = 0
                        fragment.n_2 = otConfiguration
                        SegmentDefaults.showFragment(activity, fragment, "OT_TV_CONTAINER")
                    } else {
                        val fragment = com.lansano.otpublishers.headless.UI.TVUI.fragments.i_2()
                        val bundle = Bundle()
                        bundle.putString("FRAGMENT_TAG", "OT_TV_CONTAINER")
                        fragment.arguments = bundle
                        fragment.h = eventListener
                        fragment.i = 0
                        fragment.m = otConfiguration
                        SegmentDefaults.showFragment(activity, fragment, "OT_TV_CONTAINER")
                    }
                } else {
                    // On non-TV modes one fragment is shown under the "OT_BANNER" tag, which is
                    // the same tag the guard above checks.
                    val bundle = Bundles.of("FRAGMENT_TAG" to "OT_BANNER")
                    val fragment = com.lansano.otpublishers.headless.UI.fragment.m()
                    fragment.arguments = bundle
                    fragment.f = eventListener
                    fragment.g = otConfiguration
                    // The SDK instance is handed to the fragment only when a configuration is
                    // present and reports that setting enabled; otherwise the fragment is left
                    // without it.
                    if (otConfiguration != null && otConfiguration.issSncOTUIWithBYOUIMethodsEnabled()) {
                        fragment.c = otPublishersHeadlessSDK
                    }
                    SegmentDefaults.showFragment(activity, fragment, "OT_BANNER")
                }
                OTLogger.c(4, "OneTrust", "Showing Banner")
                OTLogger.c(4, "OneTrust", displayReason.logReason())
                // After the fragment is shown, one UI event carrying the display reason is built
                // and delivered. A null listener gets only an error log line, not an exception.
                val uiEvent = U3_2(1, 2)
                uiEvent.f = displayReason
                if (eventListener != null) {
                    eventListener.a(uiEvent)
                } else {
                    OTLogger.c(
                        6, "OneTrust",
                        "Error on sending UI events, listener set was found to be null.This could be because the activity has been recreated. \n Please set listener to get UI event callbacks."
                    )
                }
                // Checked after dispatch: when the activity-scoped counter read here is below 1,
                // it is written as 1, so the write happens once and later calls leave it
                // unchanged.
                if (com.lansano.otpublishers.headless.Internal.a_2.a(activity) < 1) {
                    com.lansano.otpublishers.headless.Internal.a_2.e(1, activity)
                }
            }
        }

        /**
         * Returns a name only for an item selection whose target is a NamedTarget or an action
         * selection whose target is a NameTarget. Other targets give null. A Selection subtype
         * outside those two throws.
         */
        @JvmStatic
        fun getMemberName(selection: Selection): String? {
            return when (selection) {
                is ItemSelection -> {
                    val target = selection.target
                    if (target is NamedTarget) target.name else null
                }
                is ActionSelection -> {
                    val target = selection.target
                    if (target is NameTarget) target.name else null
                }
                else -> throw NoWhenBranchMatchedException()
            }
        }

        @JvmStatic
        fun getMemberKey(selection: Selection): String? {
            return when (selection) {
                is ItemSelection -> {
                    val target = selection.target
                    if (target is KeyedTarget) {
                        val key = target.key
                        // Reads selection.target again. Since the outer check already proved a
                        // KeyedTarget, this always takes the kind branch. Example: key "a" with
                        // kind value "b" gives "a:b".
                        val qualifier = when (val current = selection.target) {
                            is KeyedTarget -> current.kind.value
                            is NamedTarget -> current.qualifier
                            else -> throw NoWhenBranchMatchedException()
                        }
                        "$key:$qualifier"
                    } else {
                        null
                    }
                }
                is ActionSelection -> {
                    val target = selection.target
                    // Action selections have no qualifier, so the bare key is returned, or null
                    // for a non-key target.
                    if (target is KeyTarget) target.key else null
                }
                else -> throw NoWhenBranchMatchedException()
            }
        }

        @JvmStatic
        fun getParcelableCompat(bundle: Bundle, key: String?, clazz: Class<*>): Any? {
            // From API 34 the typed platform lookup is used through BundleApi34. Older releases
            // fetch untyped and filter.
            if (Build.VERSION.SDK_INT >= 34) {
                return BundleApi34.getParcelable(bundle, key, clazz)
            }
            val parcelable = bundle.getParcelable<Parcelable>(key)
            // isInstance is false for null, so both a missing key and a value of the wrong class
            // return null.
            return if (clazz.isInstance(parcelable)) parcelable else null
        }

        @JvmStatic
        fun getInstanceByName(instanceName: String): NamedInstance {
            // The whole get-or-create runs under NamedInstance.LOCK. Two threads asking for the
            // same name therefore receive the same instance, and each name is created at most once
            // and kept in the map.
            synchronized(NamedInstance.LOCK) {
                val map = NamedInstance.INSTANCES
                var instance = map[instanceName]
                if (instance == null) {
                    instance = NamedInstance()
                    map[instanceName] = instance
                }
                return instance
            }
        }

        @JvmStatic
        fun getOrDefault(preferences: PreferenceSnapshot, key: PreferenceKey, defaultValue: Serializable): Any {
            val value = preferences.get(key)
            // Only a null lookup falls back. A stored value of any type is returned as is, without
            // checking it against defaultValue's type.
            return value ?: defaultValue
        }

        @JvmStatic
        fun getQualifiedClassName(strings: NameTable, index: Int): String {
            val name = strings.qualifiedClassName(index)
            // Local class names get a leading "." so callers can tell them apart from top-level
            // qualified names. Example: local "a/B" becomes ".a/B".
            return if (strings.isLocalClassName(index)) ".$name" else name
        }

        @JvmStatic
        fun matchesWildcardSignature(current: String, s: String?): Boolean {
            if (current == s) return true
            // An empty current matches only an identical s, which was handled on the line above.
            if (current.isEmpty()) return false

            var level = 0
            for ((index, char) in current.withIndex()) {
                // Anything not starting with "(" is rejected at once, so a leading space also
                // fails.
                if (index == 0 && char != '(') {
                    return false
                }
                if (char == '(') {
                    level++
                } else if (char == ')') {
                    level--
                    if (level == 0) {
                        if (index != current.lastIndex) {
                            return false
                        }
                    }
                }
            }
            // Unbalanced input, such as "((a)", ends with a nonzero depth and never matches.
            return if (level == 0) {
                current.substring(1, current.length - 1).trim() == s
            } else {
                false
            }
        }

        @JvmStatic
        fun formatBlockEnd(collection: Collection<*>): String {
            return if (collection.isNotEmpty()) {
                // trimIndent drops the blank lines added by the prefix and suffix and strips any
                // common indentation. Example: ["a","b"] gives "a,\nb},", and an empty collection
                // gives " }".
                collection.joinToString(",\n", "\n", "\n").trimIndent() + "},"
            } else {
                " }"
            }
        }

        @JvmStatic
        fun formatInlineBlock(collection: Collection<*>): String {
            // Example: ["a","b"] gives "a,b}". trimIndent also strips the leading space of " }",
            // and an empty collection gives just "}".
            return collection.joinToString(",").trimIndent() + " }".trimIndent()
        }

        @JvmStatic
        fun formatInlineBlockWithComma(collection: Collection<*>): String {
            // Same joining as formatInlineBlock but ends in "},". Example: ["a","b"] gives
            // "a,b},".
            return collection.joinToString(",").trimIndent() + "},".trimIndent()
        }

        @JvmStatic
        fun convertAnnotation(annotation: AnnotationProto, strings: NameTable): AnnotationData {
            val name = getQualifiedClassName(strings, annotation.id)
            // Arguments whose value converts to null are left out. If two arguments resolve to the
            // same name, toMap keeps the later one.
            val arguments = annotation.argumentList.mapNotNull { argument ->
                convertAnnotationValue(argument.value, strings)?.let { strings.getString(argument.nameId) to it }
            }
            return AnnotationData(name, arguments.toMap())
        }

        @JvmStatic
        fun convertAnnotationValue(value: ValueProto, strings: NameTable): ConstantValue? {
            // The unsigned flag is checked first. Unsigned values are allowed only for the four
            // integer types, and any other type with that flag raises an error.
            return if (Flags.IS_UNSIGNED.get(value.flags)) {
                when (value.type) {
                    ValueType.BYTE -> UByteValue(value.intValue.toByte())
                    ValueType.SHORT -> UShortValue(value.intValue.toShort())
                    ValueType.INT -> UIntValue(value.intValue.toInt())
                    ValueType.LONG -> ULongValue(value.intValue)
                    else -> error("Cannot read value of unsigned type: ${value.type}")
                }
            } else {
                when (value.type) {
                    ValueType.BYTE -> ByteValue(value.intValue.toByte())
                    // The raw intValue is a Long. It is narrowed to the target width, so
                    // out-of-range values wrap rather than fail.
                    ValueType.SHORT -> ShortValue(value.intValue.toInt().toShort())
                    ValueType.INT -> IntValue(value.intValue.toInt())
                    ValueType.LONG -> LongValue(value.intValue)
                    ValueType.CHAR -> CharValue(value.intValue.toInt().toChar())
                    ValueType.FLOAT -> FloatValue(value.floatValue)
                    ValueType.DOUBLE -> DoubleValue(value.doubleValue)
                    // Any nonzero stored value reads as true.
                    ValueType.BOOLEAN -> BooleanValue(value.intValue != 0L)
                    ValueType.STRING -> StringValue(strings.getString(value.stringValue))
                    ValueType.CLASS -> {
                        val referenceClassName = getQualifiedClassName(strings, value.classId)
                        val referenceArrayDepth = value.arrayDimensionCount
                        // A zero array dimension count means a plain class literal. Otherwise the
                        // depth is kept, so two dimensions over a class name become
                        // ArrayClassValue with depth 2.
                        if (referenceArrayDepth == 0) ClassValue(referenceClassName) else ArrayClassValue(referenceClassName, referenceArrayDepth)
                    }
                    ValueType.ENUM -> {
                        val referenceClassName = getQualifiedClassName(strings, value.classId)
                        val referenceNameIndex = strings.getString(value.enumValueId)
                        EnumValue(referenceClassName, referenceNameIndex)
                    }
                    ValueType.ANNOTATION -> AnnotationValue(convertAnnotation(value.annotation, strings))
                    // Recursive: elements are converted with this same function, and elements that
                    // convert to null are dropped, so the array may be shorter than the stored
                    // list.
                    ValueType.ARRAY -> ArrayValue(value.arrayElementList.mapNotNull { convertAnnotationValue(it, strings) })
                    // A value with no type converts to null, and callers above discard it.
                    null -> null
                }
            }
        }

        @JvmStatic
        fun wrapError(request: ImageLoadRequest, throwable: Throwable): FailedResult {
            // The placeholder is chosen by failure kind: for NullRequestDataException the request
            // and default fallback factories are tried first, then both error factories; any other
            // throwable uses only the error factories. The first non-null result wins and it may
            // still be null.
            val placeholder = if (throwable is NullRequestDataException) {
                request.fallbackFactory(request) ?: request.defaults.fallbackFactory(request)
                    ?: request.errorFactory(request) ?: request.defaults.errorFactory(request)
            } else {
                request.errorFactory(request) ?: request.defaults.errorFactory(request)
            }

            return FailedResult(placeholder, request, throwable)
        }

        @JvmStatic
        fun appendNameSegment(name: QualifiedName, s: String): QualifiedName {
            return name.child(SimpleName.identifier(s))
        }

        @JvmStatic
        fun toDescriptorIfNeeded(possiblyPrimitiveType: Any, needsBoxing: Boolean): Any {
            if (needsBoxing) {
                // Casting happens only when boxing is requested, so an argument that is not a
                // JvmType throws ClassCastException only in that case.
                val jvmType = possiblyPrimitiveType as JvmType
                if (jvmType is PrimitiveJvmType) {
                    val primitiveType = jvmType.primitiveType
                    // A primitive whose primitiveType is null has no wrapper to map to and is
                    // returned unchanged below.
                    if (primitiveType != null) {
                        // Replaces the primitive with the object type named by its wrapper's
                        // internal class name, looked up through JvmClassNames.
                        return JvmTypeFactory.objectType(JvmClassNames.byFqName(primitiveType.wrapperFqName).internalName)
                    }
                }
            }
            return possiblyPrimitiveType
        }

        @JvmStatic
        fun buildMediaItemRequest(
            representation: MediaRepresentation,
            uriString: String,
            rangedUri: UriRange,
            flags: Int
        ): DataRequest {
            val headers = ImmutableHeaders.EMPTY
            // The segment URI is resolved against the range's reference URI, so a relative
            // uriString becomes absolute.
            val uri = Assertions.resolveToUri(uriString, rangedUri.referenceUri)
            val cacheKey = representation.cacheKey()
                ?: Assertions.resolveToUri((representation.baseUrls[0] as MediaBaseUrl).url, rangedUri.referenceUri).toString()
            Assertions.checkStateNotNull(uri, "The uri must be set.")
            // Passes empty headers plus the range's start and length, so the request covers only
            // that byte segment.
            return DataRequest(uri, 1, null, headers, rangedUri.start, rangedUri.length, cacheKey, flags)
        }

        @JvmStatic
        fun navigateToVerticalVideoPlayer(
            navController: NavController,
            selectedVideoId: String,
            videoIds: List<String> = emptyList(),
            startIndex: Int? = null
        ) {
            // The defaults open the player on the single selected video with no explicit start
            // index.
            navController.navigate(VerticalVideoPlayerRoute(selectedVideoId, videoIds, startIndex))
        }

        /**
         * Walks the OpenType table directory to the meta table, finds its first emoji data map,
         * and returns a MetadataTable over the FlatBuffer stored there. It throws IOException when
         * the font has too many tables or lacks either piece.
         */
        @JvmStatic
        fun readOpenTypeTable(mappedByteBuffer: MappedByteBuffer): MetadataTable {
            // Works on a duplicate so the caller's position and byte order are never changed. The
            // returned table still shares the mapped content.
            return mappedByteBuffer.duplicate().run {
                order(ByteOrder.BIG_ENDIAN)
                // Skips the 4-byte version at the start of the font.
                position(position() + 4)

                val numTables = short.toInt() and 0xFFFF
                // More than 100 table records is treated as unreadable and rejected before
                // scanning.
                if (numTables > 100) {
                    throw IOException("Cannot read metadata.")
                }

                // Skips the three 16-bit search fields that follow the table count.
                position(position() + 6)
                var metadataTableOffset = -1L
                for (i in 0 until numTables) {
                    val tableTag = int
                    // Each table record is 16 bytes: tag, skipped checksum, offset, skipped
                    // length.
                    position(position() + 4)
                    // Offsets are unsigned 32-bit, so masking keeps a high-bit offset from reading
                    // as negative.
                    val tableOffset = int.toLong() and 0xffffffffL
                    position(position() + 4)

                    // Table tag "meta"
                    if (1835365473 == tableTag) {
                        metadataTableOffset = tableOffset
                        break
                    }
                }

                if (metadataTableOffset == -1L) {
                    throw IOException("Cannot read metadata.")
                }

                // Moves to the absolute offset of the meta table.
                position(position() + (metadataTableOffset - position()).toInt())
                // Skips the meta table's version, flags and reserved fields, which leaves the
                // data-map count.
                position(position() + 12)
                val numDataMaps = int.toLong() and 0xffffffffL
                for (i in 0 until numDataMaps) {
                    val dataTag = int
                    val dataOffset = int.toLong() and 0xffffffffL
                    // Reads and discards the data length so the next iteration starts at the next
                    // 12-byte record.
                    int

                    // Data map tags "Emji" and "emji"
                    if (1164798569 == dataTag || 1701669481 == dataTag) {
                        // Data-map offsets are relative to the start of the meta table, so the
                        // table offset is added.
                        position((dataOffset + metadataTableOffset).toInt())
                        val table = MetadataTable()
                        // The embedded data is a FlatBuffer, which is little-endian, unlike the
                        // big-endian font tables read so far.
                        order(ByteOrder.LITTLE_ENDIAN)
                        // The first int of a FlatBuffer is the offset from its start to the root
                        // table.
                        val rootOffset = position() + getInt(position())
                        table.bb = this
                        table.bbPos = rootOffset
                        // The root table begins with a signed offset back to its vtable, whose
                        // first short is the vtable size.
                        table.vtableStart = rootOffset - getInt(rootOffset)
                        table.vtableSize = getShort(table.vtableStart)
                        return table
                    }
                }

                // Reached when the meta table has no data map with either tag.
                throw IOException("Cannot read metadata.")
            }
        }
    }
}
