/*
 * Collects unrelated static helpers in the companion of an abstract class whose instances expose
 * an optional session controller. The largest group turns protobuf-backed metadata records into Km
 * model objects: mapProperty drives mapTypeParameter, mapType, mapPropertySetter and
 * mapVersionRequirement, and every one of them reads the same SerializerContext's name resolver,
 * type table and extensions list, while mapType and mapCondition recurse into nested entries.
 * Other helpers run reduce and filter callbacks over sparse measurement arrays, add alternative
 * and optional formats to appenders, pack values into a Bundle, write and read a session token in
 * a Bundle, and parse button-group XML resources. The rest map screen names to analytics names or
 * are small Compose helpers for launching a URL, picking spacing and showing validation text.
 */
package app.util4

import android.app.Application
import android.content.Intent
import android.content.res.Resources
import android.content.res.XmlResourceParser
import android.net.Uri
import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import android.util.Size
import android.util.SizeF
import android.util.Xml
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleObserverHolder
import androidx.versionedparcelable.ParcelImpl
import app.R
import app.data.CardRotationBlock
import app.data.Logger2
import app.designsystem.layout.DeviceType
import app.media.AnalyticsEvent
import app.media.AnalyticsKey
import app.model.RailType
import app.model.video.Thumbnail
import app.model.video.Video2
import app.model.video.VideoRail
import app.model.video.VideoRailTitle
import app.rating.FormState
import app.rating.MaxLengthError
import app.rating.MinLengthError
import app.rating.RequiredError
import app.render.AbstractAppender
import app.render.AlternativesFormat
import app.render.Appender
import app.render.ConcatenatedFormat
import app.render.OptionalFormat
import app.signals.StringUtils
import app.ui.util2.AppUiUtils
import app.util3.ActionButtonBuilder
import app.util3.ActionButtonEntry
import app.util3.ActionButtonGroup
import app.util3.ActionButtonGroupBuilder
import app.util3.Annotation
import app.util3.BuiltinMethods
import app.util3.ClassKind
import app.util3.ClassifierClass
import app.util3.Condition
import app.util3.ConditionHolder
import app.util3.ConstantValue
import app.util3.ExtensionUtils
import app.util3.Flags
import app.util3.Flexibility
import app.util3.FunctionArgs
import app.util3.JsonReader
import app.util3.JvmMetadataExtensions
import app.util3.JvmPropertyExtension
import app.util3.JvmPropertySignature
import app.util3.JvmProtoBuf
import app.util3.JvmProtoBufUtil
import app.util3.JvmTypeExtension
import app.util3.JvmTypeParameterExtension
import app.util3.KmClassifier
import app.util3.KmProperty
import app.util3.KmType
import app.util3.KmTypeParameter
import app.util3.KmTypeProjection
import app.util3.KmValueParameter
import app.util3.KmVariance
import app.util3.KmVersion
import app.util3.KmVersionKind
import app.util3.KmVersionLevel
import app.util3.LifecycleCallback
import app.util3.MemberDescriptor
import app.util3.MetadataException
import app.util3.MissingFieldException
import app.util3.Modality
import app.util3.NameResolver
import app.util3.Projection
import app.util3.ProtoExtensions
import app.util3.ProtoProperty
import app.util3.ProtoType
import designsystem.icons.ScreenTypeSwitchMap
import app.util3.SerializerContext
import app.util3.SessionController
import app.util3.SessionToken
import app.util3.SignatureUtils
import app.util3.SpecialBuiltins
import app.util3.TypeAliasClassifier
import app.util3.TypeParameter
import app.util3.TypeParameterClassifier
import app.util3.TypeTable
import app.util3.TypeTableUtils
import app.util3.ValueParameter
import app.util3.Variance
import app.util3.Version
import app.util3.VersionKind
import app.util3.VersionRequirement
import app.util3.VersionRequirementHolder
import app.util3.VersionRequirementTable
import app.data.ViewAttrs
import com.google.android.gms.internal.measurement.MeasurementArray
import com.google.android.gms.internal.measurement.MeasurementCallable
import com.google.android.gms.internal.measurement.MeasurementErrorValue
import com.google.android.gms.internal.measurement.MeasurementEvaluator
import com.google.android.gms.internal.measurement.MeasurementFunction
import com.google.android.gms.internal.measurement.MeasurementNumber
import com.google.android.gms.internal.measurement.MeasurementScope
import com.google.android.gms.internal.measurement.MeasurementValue
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import com.urbanairship.UALog
import java.io.IOException
import java.io.Serializable
import java.net.URL
import java.util.ArrayList
import java.util.Arrays
import java.util.HashMap
import kotlinx.coroutines.delay
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

/**
 * Subclasses supply handleList and sessionController; the only concrete instance member reports
 * whether that controller is present.
 */
abstract class SharedUtils {

    constructor()

    constructor(variant: Int)

    abstract fun handleList(list: ArrayList<*>)

    abstract val sessionController: SessionController?

    fun hasSessionController(): Boolean {
        return sessionController != null
    }

    companion object {

        const val NONE = 0

        /**
         * Key of the nested Bundle that putSessionToken writes and getSessionToken reads; the
         * token sits inside that nested Bundle under the key "a".
         */
        private const val EXTRA_SESSION_TOKEN = "android.support.v4.media.session.SESSION_TOKEN2"

        /**
         * Builds a KmType by choosing one classifier, mapping each type argument, and then mapping
         * the abbreviated, outer and flexible upper-bound types through recursive calls that share
         * the same context, so nested types are converted depth first.
         */
        @JvmStatic
        fun mapType(type: ProtoType, context: SerializerContext): KmType {
            // Nullability takes bit 0 and the proto flags move up one bit. For example, a nullable
            // type with flags 1 gives 1 + (1 shl 1) = 3, and a non-null one with flags 0 gives 0.
            val flags = (if (type.nullable) 1 else 0) + (type.flags shl 1)
            val kmType = KmType(flags)
            val nameResolver = context.nameResolver as NameResolver

            // The order sets priority: a class name wins over a type alias (bit 0x80), which wins
            // over a numeric type-parameter id (bit 0x20), which wins over a type-parameter name
            // (bit 0x40).
            val classifier: KmClassifier = if (type.hasClassName()) {
                ClassifierClass(AppUiUtils.getClassName(nameResolver, type.className))
            } else if ((type.bitField and 0x80) == 128) {
                TypeAliasClassifier(AppUiUtils.getClassName(nameResolver, type.typeAliasName))
            } else if ((type.bitField and 0x20) == 32) {
                TypeParameterClassifier(type.typeParameter)
            } else {
                // Reached only when there is no class name, alias or numeric id. Without the name
                // bit as well, the type has no classifier at all and mapping fails.
                if ((type.bitField and 0x40) != 64) {
                    throw MetadataException(
                        "No classifier (class, type alias or type parameter) recorded for Type",
                        7
                    )
                }
                // The name resolves only if the context knows it. This is why mapProperty first
                // builds a context holding the property's type parameters and only then maps types
                // that may refer to them.
                val typeParameterId = context.getTypeParameterIndex(type.typeParameterName)
                    ?: throw MetadataException(
                        "No type parameter id for " + nameResolver.getString(type.typeParameterName),
                        7
                    )
                TypeParameterClassifier(typeParameterId)
            }
            kmType.classifier = classifier

            val typeTable = context.typeTable as TypeTable
            // Arguments are appended in proto order, so the position of each projection in
            // kmType.arguments matches its position in the source type.
            for (argument in type.argumentList) {
                // A missing projection is rejected with an IllegalArgumentException rather than
                // treated as a star.
                val projection = argument.projection
                    ?: throw IllegalArgumentException("Required value was null.")
                // A star projection has no variance and no type.
                val variance = when (projection) {
                    Projection.IN -> KmVariance.IN
                    Projection.OUT -> KmVariance.OUT
                    Projection.INVARIANT -> KmVariance.INVARIANT
                    Projection.STAR -> null
                }
                // Every non-star projection needs an argument type from the argument itself or the
                // type table; when neither yields one, a MetadataException is thrown.
                if (variance != null) {
                    val argumentType = TypeTableUtils.argumentType(argument, typeTable)
                        ?: throw MetadataException("No type argument for non-STAR projection in Type", 7)
                    kmType.arguments.add(KmTypeProjection(variance, mapType(argumentType, context)))
                    continue
                }
                // A star projection carries no variance or type, so the shared STAR constant is
                // added in its place.
                kmType.arguments.add(KmTypeProjection.STAR)
            }

            // The abbreviated and outer types are each optional. When the type table yields none,
            // the field is set to null and no recursion happens.
            kmType.abbreviatedType = TypeTableUtils.abbreviatedType(type, typeTable)?.let { mapType(it, context) }
            kmType.outerType = TypeTableUtils.outerType(type, typeTable)?.let { mapType(it, context) }

            var flexibility: Flexibility? = null
            // A flexible type is recorded only when an upper bound exists. The bound is mapped
            // recursively before the Flexibility object is built.
            val upperBound = TypeTableUtils.flexibleUpperBound(type, typeTable)
            if (upperBound != null) {
                val upperBoundType = mapType(upperBound, context)
                // Bit 2 marks a capabilities id. Without it, typeFlexibilityId stays null even
                // though the flexibility itself is set.
                val flexibilityId =
                    if ((type.bitField and 2) == 2) nameResolver.getString(type.flexibleTypeCapabilitiesId) else null
                flexibility = Flexibility()
                flexibility.type = upperBoundType
                flexibility.typeFlexibilityId = flexibilityId
            }
            // Set on every call, so a type without an upper bound always ends with a null
            // flexibleTypeUpperBound.
            kmType.flexibleTypeUpperBound = flexibility

            // For each entry in the context's extensions list, the JVM type extension is fetched
            // from kmType.extensions. The raw flag and type annotations are then copied from the
            // proto extensions into it.
            for (extension in context.extensions as List<*>) {
                extension as JvmMetadataExtensions
                val typeExtension =
                    ExtensionUtils.getExtension(kmType.extensions, JvmTypeExtension.TYPE) as JvmTypeExtension
                typeExtension.isRaw = type.getExtension(JvmProtoBuf.isRaw) as Boolean
                @Suppress("UNCHECKED_CAST")
                for (annotation in type.getExtension(JvmProtoBuf.typeAnnotation) as List<Annotation>) {
                    // Annotation names are resolved through the same name resolver as the type
                    // itself.
                    typeExtension.annotations.add(AppUiUtils.convertAnnotation(annotation, nameResolver))
                }
            }

            return kmType
        }

        /**
         * Converts a proto type parameter into a KmTypeParameter with mapped variance, a reified
         * flag, its resolved name and its upper bounds. It adds JVM type-parameter annotations for
         * each extension entry in the context.
         */
        @JvmStatic
        fun mapTypeParameter(typeParameter: TypeParameter, context: SerializerContext): KmTypeParameter {
            // A missing variance is rejected before anything is built, so there is no default.
            val variance = typeParameter.variance
                ?: throw IllegalArgumentException("Required value was null.")
            val kmVariance = when (variance) {
                Variance.IN -> KmVariance.IN
                Variance.OUT -> KmVariance.OUT
                Variance.INVARIANT -> KmVariance.INVARIANT
            }
            // Reified is the only flag set here: 1 when reified, otherwise 0.
            val flags = if (typeParameter.reified) 1 else 0
            val nameResolver = context.nameResolver as NameResolver
            val name = nameResolver.getString(typeParameter.name)
            val kmTypeParameter = KmTypeParameter(flags, name, kmVariance)

            @Suppress("UNCHECKED_CAST")
            val upperBounds = kmTypeParameter.upperBounds as ArrayList<Any?>
            // Upper bounds are mapped in table order with the caller's context, so bounds that
            // name other type parameters resolve against the same scope.
            for (bound in TypeTableUtils.upperBounds(typeParameter, context.typeTable as TypeTable)) {
                upperBounds.add(mapType(bound, context))
            }
            for (extension in context.extensions as List<*>) {
                extension as JvmMetadataExtensions
                val parameterExtension = ExtensionUtils.getExtension(
                    kmTypeParameter.extensions as ArrayList<*>,
                    JvmTypeParameterExtension.TYPE
                ) as JvmTypeParameterExtension
                @Suppress("UNCHECKED_CAST")
                for (annotation in typeParameter.getExtension(JvmProtoBuf.typeParameterAnnotation) as List<Annotation>) {
                    parameterExtension.annotations.add(AppUiUtils.convertAnnotation(annotation, nameResolver))
                }
            }
            return kmTypeParameter
        }

        /**
         * Builds a KmValueParameter from the parameter's own flags and resolved name. The
         * parameter's annotations are added once for each entry in the context's extensions list.
         */
        @JvmStatic
        fun mapPropertySetter(parameter: ValueParameter, context: SerializerContext): KmValueParameter {
            val flags = parameter.flags
            val nameResolver = context.nameResolver as NameResolver
            val name = nameResolver.getString(parameter.name)
            val kmValueParameter = KmValueParameter(flags, name)
            val typeTable = context.typeTable as TypeTable
            mapType(TypeTableUtils.valueParameterType(parameter, typeTable), context)
            TypeTableUtils.varargElementType(parameter, typeTable)?.let { mapType(it, context) }
            if ((parameter.bitField and 0x40) == 64) {
                AppUiUtils.convertAnnotationValue(parameter.annotationParameterDefaultValue, nameResolver)
            }
            for (extension in context.extensions as List<*>) {
                extension as JvmMetadataExtensions
                for (annotation in parameter.annotationList) {
                    kmValueParameter.annotations.add(AppUiUtils.convertAnnotation(annotation, nameResolver))
                }
            }
            return kmValueParameter
        }

        /**
         * Maps a screen name from the event to a fixed analytics label. Inside the in-app browser
         * it uses the previous screen instead, so the label describes the page the browser was
         * opened from.
         */
        @JvmStatic
        fun getScreenAnalyticsName(i: AnalyticsEvent, is_in_app_browser: Boolean): String {
            // A missing screen name becomes the empty string, which matches no case and ends at
            // "not available".
            val screen_name = i.get(AnalyticsKey.SCREEN_NAME) ?: ""
            // The fallback for a missing previous screen matches no case either, so it also gives
            // "not available".
            val previous_screen = i.get(AnalyticsKey.PREVIOUS_SCREEN_NAME) ?: "not available"

            val url = i.get(AnalyticsKey.URL)
            val listing_title = i.get(AnalyticsKey.FILTERED_LISTING_TITLE)

            // Last non-empty path segment of the URL, or empty when it can't be parsed.
            val listing_suffix = url?.takeIf { it.isNotEmpty() }?.let {
                // A URL whose path is /news/story-1/ splits into "", "news", "story-1" and "".
                // Empty pieces are dropped, so the page is "story-1" and an article gets the label
                // newsapp:mobile:article:story-1.
                val page = try {
                    URL(it).path.split("/").filter { segment -> segment.isNotEmpty() }.lastOrNull() ?: ""
                } catch (ignored: Exception) {
                    ""
                }
                ":$page"
            } ?: ""
            // The listing title is added after a colon only when it is non-empty. For example,
            // title "sports" turns the "listing" case into newsapp:mobile:front:sports.
            val listing_title_suffix = listing_title?.takeIf { it.isNotEmpty() }?.let { ":$it" } ?: ""

            return when (if (is_in_app_browser) previous_screen else screen_name) {
                "home" -> "newsapp:mobile:front:cover"

                "listing" -> "newsapp:mobile:front$listing_title_suffix"
                "listen" -> "newsapp:mobile:tab:listen"
                "settings" -> "newsapp:mobile:tab:settings"
                "shorts" -> "newsapp:mobile:tab:shorts"
                "watch" -> "newsapp:mobile:tab:watch"
                "article" -> "newsapp:mobile:article$listing_suffix"

                "intro" -> "newsapp:mobile:onboarding:intro"
                "outro" -> "newsapp:mobile:onboarding:email:outro"
                "email" -> "newsapp:mobile:onboarding:email"
                "email_confirm" -> "newsapp:mobile:onboarding:email:confirm"
                "notification" -> "newsapp:mobile:onboarding:notification:device"

                "tv_provider_selector" -> "Open MVPD Selector"

                "tv_provider_landing" -> "Provider Landing"

                "tv_provider_sign_in" -> "Provider Sign-In"

                else -> "not available"
            }
        }

        /**
         * Folds the array with a callback evaluated from the first argument. An optional second
         * argument is the starting value. The walk runs from index 0 upward or from the last index
         * downward, depending on leftToRight.
         */
        @JvmStatic
        fun reduceValues(
            array: MeasurementArray,
            scope: MeasurementScope,
            args: ArrayList<*>,
            leftToRight: Boolean
        ): MeasurementValue? {
            // The step starts at -1 for right-to-left walks and is switched to 1 only for
            // left-to-right walks.
            var stepBy = -1
            // Accepts one or two arguments: the callback, and optionally the starting value.
            FunctionArgs.requireAtLeast(1, "reduce", args)
            FunctionArgs.requireAtMost(2, "reduce", args)
            val callbackArg = args[0] as MeasurementValue
            // The callback argument is evaluated in the scope first. Anything that does not
            // evaluate to a function is rejected.
            val callback = (scope.evaluator as MeasurementEvaluator).evaluate(scope, callbackArg)
            if (callback !is MeasurementFunction) {
                throw IllegalArgumentException("Callback should be a method")
            }
            var accumulator: MeasurementValue?
            if (args.size == 2) {
                val initialArg = args[1] as MeasurementValue
                // An evaluated starting value that is an error value is rejected instead of being
                // passed to the callback.
                accumulator = (scope.evaluator as MeasurementEvaluator).evaluate(scope, initialArg)
                if (accumulator is MeasurementErrorValue) {
                    throw IllegalArgumentException("Failed to parse initial value")
                }
            } else {
                // With no starting value there must be an element to seed the accumulator, so an
                // empty array throws here. An empty array with a starting value just returns that
                // value.
                if (array.length() == 0) {
                    throw IllegalStateException("Empty array with no initial value error")
                }
                accumulator = null
            }

            val length = array.length()
            // For length 3, left to right starts at 0 and ends at 2, and right to left starts at 2
            // and ends at 0.
            var currentIndex = if (leftToRight) 0 else length - 1
            val terminal = if (leftToRight) length - 1 else 0
            if (leftToRight) {
                stepBy = 1
            }

            // Without a starting value, the first visited element seeds the accumulator and is
            // skipped by the loop. Left to right over length 3, the callback then runs for indices
            // 1 and 2.
            if (accumulator == null) {
                accumulator = array.get(currentIndex)
                currentIndex += stepBy
            }

            // The product stays non-negative while the index has not passed the terminal. For
            // example, right to left with terminal 0, index -1 gives (0 - (-1)) * -1 = -1, which
            // stops the loop.
            while ((terminal - currentIndex) * stepBy >= 0) {
                // Holes in the sparse array are skipped but still advance the index, so the
                // callback sees real indices.
                if (array.has(currentIndex)) {
                    val element = array.get(currentIndex)
                    // The callback receives the accumulator, the element, its index as a number,
                    // and the whole array.
                    accumulator = callback.call(
                        scope,
                        Arrays.asList(accumulator, element, MeasurementNumber(currentIndex.toDouble()), array)
                    )
                    // An error result from any step stops the fold with an exception.
                    if (accumulator is MeasurementErrorValue) {
                        throw IllegalStateException("Reduce operation failed")
                    }
                }
                currentIndex += stepBy
            }
            return accumulator
        }

        /**
         * Runs the callable on every present element and collects the callable's result values,
         * not the original elements, at the same indices. The result is therefore sparse wherever
         * entries are skipped.
         */
        @JvmStatic
        fun filterValues(
            array: MeasurementArray,
            scope: MeasurementScope,
            callable: MeasurementCallable,
            stopOn: Boolean?,
            filterResult: Boolean?
        ): MeasurementArray {
            val result = MeasurementArray()

            val iterator = array.indexIterator()
            while (iterator.hasNext()) {
                val index = iterator.next() as Int
                // Indices reported by the iterator that hold no value are skipped without calling
                // the callable.
                if (!array.has(index)) {
                    continue
                }
                val element = array.get(index)
                // The callable receives the element, its index as a number, and the array.
                val value = callable.call(
                    scope,
                    Arrays.asList(element, MeasurementNumber(index.toDouble()), array)
                )
                // Iteration stops at the first result whose boolean equals stopOn. That result is
                // not stored. With stopOn null, the break fires only if asBoolean() itself gives
                // null.
                if (value.asBoolean() == stopOn) break

                // A null filterResult keeps every result. Otherwise only results whose boolean
                // matches filterResult are kept.
                if (filterResult != null && value.asBoolean() != filterResult) {
                    continue
                }
                // Keeping the original index means that with elements at 0, 1 and 2 and only index
                // 1 kept, the result holds one value at index 1.
                result.set(index, value)
            }

            return result
        }

        /**
         * Opens the URL in an external activity as soon as it first enters composition, and calls
         * onDismiss when that activity returns a result. It emits no UI of its own.
         */
        @Composable
        @JvmStatic
        fun InAppWebviewDialog(url: String, onDismiss: () -> Unit) {
            val context = LocalContext.current
            // The launcher is remembered across recompositions, so the result callback stays
            // registered while this composable is on screen.
            val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                onDismiss()
            }
            // The Unit key runs the effect once per entry into composition, not on every
            // recomposition.
            LaunchedEffect(Unit) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                // When no installed activity can handle the view intent, nothing is launched and
                // onDismiss is never called.
                if (intent.resolveActivity(context.packageManager) != null) {
                    launcher.launch(intent)
                }
            }
        }

        /**
         * Defers showing UI by attaching a lifecycle observer that holds the activity and
         * callback. A destroyed activity is only logged and gets no observer.
         */
        @JvmStatic
        fun showUiOnForeground(activity: FragmentActivity, callback: LifecycleCallback) {
            if (activity.isDestroyed) {
                OTLogger.log(6, "OneTrust", "showUIOnForeground UCP: Activity is destroyed")
                return
            }
            activity.lifecycle.addObserver(LifecycleObserverHolder(activity, callback, 4))
        }

        /**
         * Chooses between two spacing values from the current window's device type. It must run
         * inside composition.
         */
        @Composable
        @JvmStatic
        fun screenLayoutSpacing(phoneSpacing: Float, tabletSpacing: Float): Float {
            val layout: DeviceType = AppUiUtils.getWindowInfo().deviceType
            // The switch map turns the device type's ordinal into a case number. Case 1 picks the
            // phone spacing, and every other case picks the tablet spacing.
            return when (ScreenTypeSwitchMap.SWITCH_MAP[layout.ordinal]) {
                1 -> phoneSpacing
                else -> tabletSpacing
            }
        }

        /** Adds [mainFormat] with [otherFormats] accepted as alternatives when parsing. */
        @JvmStatic
        fun Appender.formatWithOthers(
            otherFormats: Array<out Function1<Any?, *>>,
            mainFormat: Function1<Any?, *>
        ) {
            // Both createEmpty and actualBuilder come from AbstractAppender, so any other Appender
            // is rejected.
            if (this !is AbstractAppender) {
                throw IllegalStateException("impossible")
            }
            // Works on a copy of the array, so changes the caller makes to it afterwards cannot
            // affect the loop.
            val formats = otherFormats.copyOf()
            val alternatives = ArrayList<ConcatenatedFormat>(formats.size)
            for (format in formats) {
                // Each alternative runs against its own fresh appender, so its formats are
                // collected apart from this appender and from the other alternatives.
                val empty = createEmpty()
                format.invoke(empty)
                val builder = empty.actualBuilder()
                alternatives.add(ConcatenatedFormat(builder.formats))
            }
            val empty = createEmpty()
            // The main format is collected the same way, after all alternatives.
            mainFormat.invoke(empty)
            val builder = empty.actualBuilder()
            val main = ConcatenatedFormat(builder.formats)
            // One AlternativesFormat holding the main format and the alternatives, in array order,
            // is added to this appender's builder.
            actualBuilder().add(AlternativesFormat(main, alternatives))
        }

        /**
         * Packs key/value pairs into a new Bundle by choosing the typed put method from each
         * value's runtime type. Types with no matching put method cause an exception.
         */
        @JvmStatic
        fun toBundle(vararg pairs: Pair<String, Any?>): Bundle {
            // The Bundle's initial capacity is the number of pairs. A repeated key keeps the value
            // of its last pair.
            val bundle = Bundle(pairs.size)
            for (pair in pairs) {
                val name = pair.first
                when (val value = pair.second) {
                    null -> bundle.putString(name, null) // Any nullable type will suffice.
                    // Scalars
                    is Boolean -> bundle.putBoolean(name, value)
                    is Byte -> bundle.putByte(name, value)
                    is Char -> bundle.putChar(name, value)
                    is Double -> bundle.putDouble(name, value)
                    is Float -> bundle.putFloat(name, value)
                    is Int -> bundle.putInt(name, value)
                    is Long -> bundle.putLong(name, value)
                    is Short -> bundle.putShort(name, value)
                    // References
                    is Bundle -> bundle.putBundle(name, value)
                    is CharSequence -> bundle.putCharSequence(name, value)
                    is Parcelable -> bundle.putParcelable(name, value)
                    // Scalar arrays
                    is BooleanArray -> bundle.putBooleanArray(name, value)
                    is ByteArray -> bundle.putByteArray(name, value)
                    is CharArray -> bundle.putCharArray(name, value)
                    is DoubleArray -> bundle.putDoubleArray(name, value)
                    is FloatArray -> bundle.putFloatArray(name, value)
                    is IntArray -> bundle.putIntArray(name, value)
                    is LongArray -> bundle.putLongArray(name, value)
                    is ShortArray -> bundle.putShortArray(name, value)
                    // Reference arrays
                    is Array<*> -> {
                        // Every array class has a component type, so the non-null assertion holds
                        // for any value that reaches this branch.
                        val componentType = value::class.java.componentType!!
                        when {
                            // Element types are tested from the most specific storage form to the
                            // most general. Parcelable arrays come first.
                            Parcelable::class.java.isAssignableFrom(componentType) -> {
                                @Suppress("UNCHECKED_CAST")
                                bundle.putParcelableArray(name, value as Array<Parcelable>)
                            }
                            // String must be tested before CharSequence because every String is a
                            // CharSequence.
                            String::class.java.isAssignableFrom(componentType) -> {
                                @Suppress("UNCHECKED_CAST")
                                bundle.putStringArray(name, value as Array<String>)
                            }
                            CharSequence::class.java.isAssignableFrom(componentType) -> {
                                @Suppress("UNCHECKED_CAST")
                                bundle.putCharSequenceArray(name, value as Array<CharSequence>)
                            }
                            // Arrays of other Serializable elements are stored whole as one
                            // Serializable value.
                            Serializable::class.java.isAssignableFrom(componentType) -> {
                                bundle.putSerializable(name, value as Serializable)
                            }
                            else -> {
                                // Any other element type fails with its canonical name in the
                                // message.
                                val valueType = componentType.canonicalName
                                throw IllegalArgumentException(
                                    "Illegal value array type $valueType for key \"$name\""
                                )
                            }
                        }
                    }
                    // Last resort. Also we must check this after Array<*> as all arrays are
                    // Serializable.
                    is Serializable -> bundle.putSerializable(name, value)
                    is IBinder -> bundle.putBinder(name, value)
                    is Size -> bundle.putSize(name, value)
                    is SizeF -> bundle.putSizeF(name, value)
                    else -> {
                        // The error names the value's canonical class and the key it was given
                        // under.
                        val valueType = value::class.java.canonicalName
                        throw IllegalArgumentException(
                            "Illegal value type $valueType for key \"$name\""
                        )
                    }
                }
            }
            return bundle
        }

        @JvmStatic
        fun Appender.appendChar(c: Char) {
            // Appends the character as a one-character literal string through chars.
            chars(c.toString())
        }

        /**
         * Builds a placeholder rail of eight identical videos. Each has empty text fields and a
         * thumbnail showing the duration "00:01:08". The header title comes from the rail type.
         */
        @JvmStatic
        fun createPreviewRow(type: RailType?): VideoRail {
            // Uses the default title for the given type, so a null type gives a header with a null
            // title.
            val title = createRailHeader(type)
            val videos = ArrayList<Video2>(8)
            for (i in 0 until 8) {
                val thumb_1 = Thumbnail("", "00:01:08")
                videos.add(
                    Video2(
                        "", "", null, null, thumb_1, null, null, null, "",
                        null, null, null, null, null, null, null
                    )
                )
            }
            return VideoRail("", title, type, videos)
        }

        /**
         * The default title is chosen from the type only when the caller does not pass one. An
         * explicit title, including null, replaces it.
         */
        @JvmStatic
        fun createRailHeader(
            type: RailType? = null,
            title: String? = when (type) {
                RailType.STANDARD -> "Standard Rail"
                RailType.PROMO -> "Promo Rail"
                RailType.LARGE_PROMO -> "Large Promo Rail"
                RailType.VERTICAL -> "Vertical Rail"
                null -> null
            }
        ): VideoRailTitle {
            return VideoRailTitle(title, null)
        }

        /**
         * Parses the given xmlID for button group definitions.
         *
         * @param context A context.
         * @param xmlId XML resource file to parse.
         * @return A map of button group IDs to groups.
         */
        @JvmStatic
        fun parseActionButtonGroups(
            context: Application,
            xmlId: Int
        ): HashMap<String, ActionButtonGroup> {
            // Opens the XML resource and hands it to parseButtonGroups. The four exception types
            // listed are logged and turned into an empty map.
            var parser: XmlResourceParser? = null
            try {
                parser = context.resources.getXml(xmlId)
                // The finally block still runs after this return, so the parser is closed on
                // success too.
                return parseButtonGroups(context, parser)
            } catch (e: IOException) {
                UALog.e(e, "Failed to parse NotificationActionButtonGroups.")
            } catch (e: XmlPullParserException) {
                UALog.e(e, "Failed to parse NotificationActionButtonGroups.")
            } catch (e: Resources.NotFoundException) {
                UALog.e(e, "Failed to parse NotificationActionButtonGroups.")
            } catch (e: NullPointerException) {
                UALog.e(e, "Failed to parse NotificationActionButtonGroups.")
            } finally {
                // The parser stays null if getXml itself throws, which is why the close is
                // guarded.
                parser?.close()
            }
            // Reached only after a caught failure. Any groups parsed before the failure are not
            // returned.
            return HashMap()
        }

        /** Default accessor flags derived from the given declaration flags. */
        @JvmStatic
        fun computeFlags(flags: Int): Int {
            // Rebuilds a class-style flag set from just the visibility, class kind and modality
            // fields of the given flags. mapProperty uses the result as accessor flags when no
            // explicit ones are recorded.
            return Flags.getClassFlags(
                Flags.VISIBILITY.get(flags),
                Flags.CLASS_KIND.get(flags) as ClassKind,
                Flags.MODALITY.get(flags) as Modality
            )
        }

        /** Last value of the progression from [targetValue] to [initialValue] with the given [step]. */
        @JvmStatic
        fun roundToStep(targetValue: Int, initialValue: Int, step: Int): Int {
            // With a positive step, the result is the largest value not above initialValue that is
            // congruent to targetValue modulo step. For target 2, initial 10 and step 3,
            // endPositive is 1, diff is (1 - 2) % 3 = -1, which becomes 2, so the result is 10 - 2
            // = 8, the last value of 2, 5, 8.
            if (step > 0) {
                if (targetValue < initialValue) {
                    val endMod = initialValue % step
                    // Adding the step turns a negative remainder from % into the 0..step-1 range
                    // before the subtraction.
                    val endPositive = if (endMod < 0) endMod + step else endMod
                    val startMod = targetValue % step
                    val diff = (endPositive - (if (startMod < 0) startMod + step else startMod)) % step
                    return initialValue - (if (diff < 0) diff + step else diff)
                }
            } else {
                // Inside this branch the step is at most zero, so the check fails only for a step
                // of exactly zero.
                if (step >= 0) {
                    throw IllegalArgumentException("Step is zero.")
                }
                // With a negative step, the result is the smallest value not below initialValue
                // that is congruent to targetValue. For target 10, initial 2 and step -3:
                // startPositive is 1, diff is (1 - 2) % 3 = -1, which becomes 2, so the result is
                // 2 + 2 = 4, the last value of 10, 7, 4.
                if (targetValue > initialValue) {
                    val negatedStep = -step
                    val startMod = targetValue % negatedStep
                    val startPositive = if (startMod < 0) startMod + negatedStep else startMod
                    val endMod = initialValue % negatedStep
                    val diff = (startPositive - (if (endMod < 0) endMod + negatedStep else endMod)) % negatedStep
                    return (if (diff < 0) diff + negatedStep else diff) + initialValue
                }
            }
            // When the target is already on the far side of initialValue for the step's direction,
            // initialValue is returned unchanged.
            return initialValue
        }

        /**
         * Reads back the token written by putSessionToken. It returns null when the nested bundle
         * is absent or any runtime exception occurs while reading it.
         */
        @JvmStatic
        fun getSessionToken(bundle: Bundle): SessionToken? {
            try {
                // A value under the key that is not a Bundle fails this cast, and the catch below
                // turns that into null.
                val parcelable = bundle.getParcelable<Parcelable>(EXTRA_SESSION_TOKEN) as Bundle?
                if (parcelable != null) {
                    // The nested bundle gets this class's class loader before its entry is read,
                    // so the parcelable inside it can be rebuilt.
                    parcelable.classLoader = SharedUtils::class.java.classLoader
                    val tokenImpl = parcelable.getParcelable<Parcelable>("a")
                    // Anything other than a ParcelImpl in the entry is rejected, and the exception
                    // is caught and turned into null.
                    if (tokenImpl !is ParcelImpl) {
                        throw IllegalArgumentException("Invalid parcel")
                    }
                    return tokenImpl.getVersionedParcel<SessionToken>()
                }
            } catch (e: RuntimeException) {
            }
            return null
        }

        /**
         * Decides whether a member with a special builtin name matches a known special signature.
         * If it does not, the member still counts when it comes from builtins and one of the
         * members it overrides counts, checked recursively.
         */
        @JvmStatic
        fun hasSpecialBuiltinOverride(callableMemberDescriptor: MemberDescriptor): Boolean {
            // Names outside the special set never qualify, whatever their signature or overrides.
            if (SpecialBuiltins.NAMES.contains(callableMemberDescriptor.name)) {
                // A direct match needs both a listed JVM signature and no value parameters.
                // Failing either one leads to the override search below.
                if (!SpecialBuiltins.SIGNATURES.contains(SignatureUtils.computeJvmSignature(callableMemberDescriptor))
                    || !callableMemberDescriptor.valueParameters.isEmpty()
                ) {
                    // Members not from builtins stop here. Only builtin members continue the
                    // search up their overridden chain.
                    if (!BuiltinMethods.isFromBuiltins(callableMemberDescriptor)) {
                        return false
                    }
                    val overridden = callableMemberDescriptor.overriddenDescriptors
                    if (overridden.isEmpty()) {
                        return false
                    }
                    // The search returns on the first overridden member that qualifies, so it is
                    // depth first and stops early.
                    for (c_ in overridden) {
                        if (hasSpecialBuiltinOverride(c_)) {
                            return true
                        }
                    }
                    return false
                }
                return true
            }
            return false
        }

        @JvmStatic
        fun CardRotationBlock.hasAllFlags(): Boolean {
            // True only when both the base and extra flags are set on the block.
            return hasAll(Logger2.BASE_FLAG, Logger2.EXTRA_FLAG)
        }

        @JvmStatic
        fun CardRotationBlock.hasFlag(): Boolean {
            return hasAll(Logger2.BASE_FLAG)
        }

        /**
         * Maps the three length and required errors to localized hint text and throws for any
         * other form state. It must run inside composition because it reads string resources.
         */
        @Composable
        @JvmStatic
        fun FormState.validationMessage(): String {
            return when (this) {
                // The maximum-length hint is formatted with 18 as its argument.
                MaxLengthError -> stringResource(R.string.hint_text_field_max, 18)
                MinLengthError -> stringResource(R.string.hint_text_field_min)
                RequiredError -> stringResource(R.string.hint_text_field_required)
                else -> throw NoWhenBranchMatchedException()
            }
        }

        /**
         * Always throws. The message names the field and the reader's current path.
         */
        @JvmStatic
        fun throwMissingField(jsonReader: JsonReader, fieldName: String?) {
            throw MissingFieldException("Field '$fieldName' " + "is missing or null at path ${jsonReader.path}", null)
        }

        /** Adds [format] as an optional part that prints [onZero] when all of its fields are zero. */
        @JvmStatic
        fun Appender.addNamedFormat(onZero: String, format: Function1<Any?, *>) {
            // Both createEmpty and actualBuilder come from AbstractAppender, so any other Appender
            // is rejected.
            if (this !is AbstractAppender) {
                throw IllegalStateException("impossible")
            }
            val builder = actualBuilder()
            val empty = createEmpty()
            // The format runs against a fresh appender, so its formats are gathered apart from
            // this one's before being wrapped.
            format.invoke(empty)
            val optional = ConcatenatedFormat(empty.actualBuilder().formats)
            // The concatenated part is wrapped in OptionalFormat with onZero and added as a single
            // entry to this appender's builder.
            builder.add(OptionalFormat(onZero, optional))
        }

        /**
         * Walks the XML events, collecting buttons into the current group between a group start
         * tag and its end tag. Each group is stored under its id when it closes with at least one
         * button.
         */
        @JvmStatic
        @Throws(IOException::class, XmlPullParserException::class)
        fun parseButtonGroups(
            context: Application,
            parser: XmlResourceParser
        ): HashMap<String, ActionButtonGroup> {

            val groups = HashMap<String, ActionButtonGroup>()

            // builderKey and builder are set together on a valid group start tag. Until then,
            // builderKey is null and everything but group start tags is skipped.
            var builderKey: String? = null
            var builder: ActionButtonGroupBuilder? = null

            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                val event = parser.eventType
                val name = parser.name

                // Group start tags are checked before the group-state test so that a new group can
                // begin at any point.
                if (event == XmlPullParser.START_TAG && "UrbanAirshipActionButtonGroup" == name) {
                    val groupId = parser.getAttributeValue(null, "id")
                    // A group without an id is logged and skipped. The current group state is left
                    // as it was.
                    if (StringUtils.isEmpty(groupId)) {
                        UALog.e("%s missing id.", "UrbanAirshipActionButtonGroup")
                        continue
                    }

                    // Each valid group start tag gets a fresh builder, replacing any earlier one.
                    builder = ActionButtonGroupBuilder(0)
                    builderKey = groupId
                    continue
                }

                if (StringUtils.isEmpty(builderKey)) {
                    continue
                }

                // Button tags count only while a group is open, because of the builderKey check
                // above.
                if (event == XmlPullParser.START_TAG && "UrbanAirshipActionButton" == name) {
                    val buttonId = parser.getAttributeValue(null, "id")
                    if (StringUtils.isEmpty(buttonId)) {
                        UALog.e("%s missing id.", "UrbanAirshipActionButton")
                        continue
                    }

                    // Reads the label and icon from the styled attributes of this tag. Index 0 is
                    // the label and index 1 is the icon.
                    val a = context.obtainStyledAttributes(
                        Xml.asAttributeSet(parser), ViewAttrs.labelAndIconAttrs
                    )
                    val buttonBuilder = ActionButtonBuilder(0)
                    buttonBuilder.labelId = 0
                    buttonBuilder.iconId = 0
                    buttonBuilder.isForegroundAction = true
                    buttonBuilder.buttonId = buttonId
                    // The foreground attribute defaults to true when it is absent.
                    buttonBuilder.isForegroundAction = parser.getAttributeBooleanValue(null, "foreground", true)
                    buttonBuilder.iconId = a.getResourceId(1, 0)
                    buttonBuilder.description = parser.getAttributeValue(null, "description")
                    val labelRes = a.getResourceId(0, 0)
                    // A label resource id takes precedence. A literal label string is used only
                    // when no resource id is given, and the unused field is cleared in each case.
                    if (labelRes != 0) {
                        buttonBuilder.labelId = labelRes
                        buttonBuilder.label = null
                    } else {
                        val label = a.getString(0)
                        buttonBuilder.labelId = 0
                        buttonBuilder.label = label
                    }

                    // Every button is stored with an empty Bundle for its actions.
                    val actions = Bundle()

                    val entry = ActionButtonEntry(buttonBuilder, actions)
                    // builder is non-null here because builderKey is non-empty only after a group
                    // start tag has also created a builder.
                    builder!!.buttons.add(entry)

                    // The styled attributes are recycled once the label and icon values have been
                    // copied out.
                    a.recycle()
                    continue
                }

                // A group's end tag turns the collected buttons into a group.
                if (event == XmlPullParser.END_TAG && "UrbanAirshipActionButtonGroup" == name) {
                    val group = ActionButtonGroup(builder!!.buttons)
                    // A group with no buttons is logged and not stored.
                    if (ArrayList(group.buttons).isEmpty()) {
                        UALog.e(
                            "%s %s missing action buttons.",
                            "UrbanAirshipActionButtonGroup",
                            builderKey
                        )
                        continue
                    }
                    // A later group with the same id replaces the earlier one in the map.
                    groups[builderKey!!] = group
                }
            }
            return groups
        }

        /**
         * Stores the token in a nested Bundle under "a", wrapped as a ParcelImpl. A null token
         * leaves the bundle untouched.
         */
        @JvmStatic
        fun putSessionToken(bundle: Bundle, token: SessionToken?) {
            if (token == null) {
                return
            }
            val tokenBundle = Bundle()
            tokenBundle.putParcelable("a", ParcelImpl(token))
            bundle.putParcelable(EXTRA_SESSION_TOKEN, tokenBundle)
        }

        /**
         * Looks up a version requirement by index in the context's table. It decodes the version,
         * kind, level, error code and message, then copies them into a holder as Km types.
         */
        @JvmStatic
        fun mapVersionRequirement(id: Int, context: SerializerContext): VersionRequirementHolder {
            val result = VersionRequirementHolder(24, false)
            val nameResolver = context.nameResolver as NameResolver
            // An index outside the table gives null here, which makes the method throw below
            // instead of failing on the lookup.
            val proto = (context.versionRequirements as VersionRequirementTable).requirements
                .getOrNull(id) as VersionRequirement?
            val defaultVersion = Version.DEFAULT

            val info: VersionRequirementHolder? = if (proto == null) {
                null
            } else {
                // Bit 1 marks the short version and bit 2 the full version. When both are present,
                // the full version wins.
                val version: Int? = if ((proto.bitField and 1) == 1) proto.version else null
                val versionFull: Int? = if ((proto.bitField and 2) == 2) proto.versionFull else null
                // The full form packs one byte per component; the short form packs 3, 4 and 7 bits.
                val parsedVersion = if (versionFull != null) {
                    // For example, a full value of 66049 is 0x10201, which decodes as major 1,
                    // minor 2 and patch 1.
                    Version(versionFull and 0xff, versionFull shr 8 and 0xff, versionFull shr 16 and 0xff)
                } else if (version != null) {
                    // For example, a short value of 1323 decodes as major 1323 and 7 = 3, minor
                    // (1323 shr 3) and 15 = 5, and patch 1323 shr 7 = 10, so the version is
                    // 3.5.10.
                    Version(version and 7, version shr 3 and 0xf, version shr 7 and 0x7f)
                } else {
                    defaultVersion
                }
                val level = when (proto.level) {
                    app.util3.VersionLevel.WARNING -> DeprecationLevel.WARNING
                    app.util3.VersionLevel.ERROR -> DeprecationLevel.ERROR
                    app.util3.VersionLevel.HIDDEN -> DeprecationLevel.HIDDEN
                }
                // Bit 8 marks an error code and bit 0x10 a message. Each is null when its bit is
                // clear.
                val errorCode: Int? = if ((proto.bitField and 8) == 8) proto.errorCode else null
                val message = if ((proto.bitField and 0x10) == 16) nameResolver.getString(proto.message) else null
                VersionRequirementHolder(parsedVersion, proto.versionKind, level, errorCode, message)
            }
            if (info == null) {
                throw MetadataException("No VersionRequirement with the given id in the table", 7)
            }

            // A null kind maps to UNKNOWN rather than failing.
            val kind = when (info.second as VersionKind?) {
                VersionKind.LANGUAGE_VERSION -> KmVersionKind.LANGUAGE_VERSION
                VersionKind.COMPILER_VERSION -> KmVersionKind.COMPILER_VERSION
                VersionKind.API_VERSION -> KmVersionKind.API_VERSION
                null -> KmVersionKind.UNKNOWN
            }
            // A null level maps to HIDDEN.
            val level = when (info.third as DeprecationLevel?) {
                DeprecationLevel.WARNING -> KmVersionLevel.WARNING
                DeprecationLevel.ERROR -> KmVersionLevel.ERROR
                DeprecationLevel.HIDDEN -> KmVersionLevel.HIDDEN
                null -> KmVersionLevel.HIDDEN
            }
            // The holder slots are filled in a fixed order: kind, level, error code, message, then
            // the version as a KmVersion.
            result.first = kind
            result.second = level
            result.third = info.fourth as Int?
            result.fourth = info.fifth as String?
            val version = info.first as Version
            result.fifth = KmVersion(version.major, version.minor, version.patch)
            return result
        }

        /**
         * Converts a condition tree by recursively mapping its AND arguments and then its OR
         * arguments into separate lists of the result, preserving proto order.
         */
        @JvmStatic
        fun mapCondition(condition: Condition, context: SerializerContext): ConditionHolder {
            val result = ConditionHolder(20)
            if ((condition.bitField and 4) == 4) {
                val constant = condition.constantValue
                    ?: throw IllegalArgumentException("Required value was null.")
                val constantValue = when (constant) {
                    ConstantValue.TRUE -> true
                    ConstantValue.FALSE -> false
                    ConstantValue.NULL -> null
                }
            }
            val typeTable = context.typeTable as TypeTable
            val bitField = condition.bitField
            // An inline instance type (bit 8) takes precedence over one looked up in the type
            // table by id (bit 0x10).
            val isInstanceType = if ((bitField and 8) == 8) {
                condition.isInstanceType
            } else if ((bitField and 0x10) == 16) {
                typeTable.get(condition.isInstanceTypeId)
            } else {
                null
            }
            if (isInstanceType != null) {
                mapType(isInstanceType, context)
            }
            @Suppress("UNCHECKED_CAST")
            val andArguments = result.andArguments as ArrayList<Any?>
            // Each nested condition is mapped with the same context, so recursion depth follows
            // the depth of the condition tree.
            for (argument in condition.andArgumentList) {
                andArguments.add(mapCondition(argument, context))
            }
            @Suppress("UNCHECKED_CAST")
            val orArguments = result.orArguments as ArrayList<Any?>
            for (argument in condition.orArgumentList) {
                orArguments.add(mapCondition(argument, context))
            }
            return result
        }

        /**
         * Builds a KmProperty from its flags, name and accessor flags. It then adds type
         * parameters, context receiver types, version requirements and, for each extension entry,
         * the property's annotations, all in one context that includes the property's own type
         * parameters.
         */
        @JvmStatic
        fun mapProperty(property: ProtoProperty, context: SerializerContext): KmProperty {
            val flags = property.flags
            val name = (context.nameResolver as NameResolver).getString(property.name)
            // Bit 0x100 marks explicit getter flags and bit 0x200 explicit setter flags. Without
            // them, computeFlags derives the accessor flags from the property flags.
            val getterFlags =
                if ((property.bitField and 0x100) == 256) property.getterFlags else computeFlags(property.flags)
            val setterFlags =
                if ((property.bitField and 0x200) == 512) property.setterFlags else computeFlags(property.flags)
            val kmProperty = KmProperty(flags, getterFlags, setterFlags, name)

            // This context must be built before any types are mapped. Otherwise, type-parameter
            // names used in the property's types would not resolve in mapType.
            val propertyContext = context.withTypeParameters(property.typeParameterList)
            // Type parameters are mapped with the extended context so that their bounds can refer
            // to each other.
            for (typeParameter in property.typeParameterList) {
                kmProperty.typeParameters.add(mapTypeParameter(typeParameter, propertyContext))
            }
            val typeTable = propertyContext.typeTable as TypeTable
            TypeTableUtils.receiverType(property, typeTable)?.let { mapType(it, propertyContext) }
            // Context receiver types are added in proto order.
            for (receiverType in TypeTableUtils.contextReceiverTypes(property, typeTable)) {
                kmProperty.contextReceiverTypes.add(mapType(receiverType, propertyContext))
            }
            if ((property.bitField and 0x80) == 128) {
                mapPropertySetter(property.setterValueParameter, propertyContext)
            }
            mapType(TypeTableUtils.returnType(property, typeTable), propertyContext)
            // Each requirement id is resolved against the table. An unknown id makes
            // mapVersionRequirement throw.
            for (requirementId in property.versionRequirementList) {
                kmProperty.versionRequirements.add(mapVersionRequirement(requirementId, propertyContext))
            }

            // For each extension entry, annotations are copied to the property, its getter, its
            // setter when present, the extension receiver, the backing field and the delegate
            // field.
            for (extension in propertyContext.extensions as List<*>) {
                extension as JvmMetadataExtensions
                ExtensionUtils.getExtension(kmProperty.extensions, JvmPropertyExtension.TYPE) as JvmPropertyExtension
                val nameResolver = propertyContext.nameResolver as NameResolver
                for (annotation in property.annotationList) {
                    kmProperty.annotations.add(AppUiUtils.convertAnnotation(annotation, nameResolver))
                }
                for (annotation in property.getterAnnotationList) {
                    kmProperty.getter.annotations.add(AppUiUtils.convertAnnotation(annotation, nameResolver))
                }
                val setter = kmProperty.setter
                // Setter annotations are added only when the property has a setter.
                if (setter != null) {
                    for (annotation in property.setterAnnotationList) {
                        setter.annotations.add(AppUiUtils.convertAnnotation(annotation, nameResolver))
                    }
                }
                for (annotation in property.extensionReceiverAnnotationList) {
                    kmProperty.extensionReceiverAnnotations.add(AppUiUtils.convertAnnotation(annotation, nameResolver))
                }
                for (annotation in property.backingFieldAnnotationList) {
                    kmProperty.backingFieldAnnotations.add(AppUiUtils.convertAnnotation(annotation, nameResolver))
                }
                for (annotation in property.delegateFieldAnnotationList) {
                    kmProperty.delegateFieldAnnotations.add(AppUiUtils.convertAnnotation(annotation, nameResolver))
                }

                JvmProtoBufUtil.getJvmFieldSignature(property, nameResolver, typeTable, true)
                // Getter, setter, synthetic and delegate method entries are read only when the
                // property signature exists and its matching bit is set: hasGetter, 8, 2 and 0x10
                // in that order.
                val signature = ProtoExtensions.getExtensionOrNull(
                    property,
                    JvmProtoBuf.propertySignature
                ) as JvmPropertySignature?
                val getterSignature =
                    if (signature != null && signature.hasGetter()) signature.getter else null
                val setterSignature =
                    if (signature != null && (signature.bitField and 8) == 8) signature.setter else null
                (property.getExtension(JvmProtoBuf.flags) as Number).toInt()
                if (getterSignature != null) {
                    nameResolver.getString(getterSignature.name)
                    nameResolver.getString(getterSignature.desc)
                }
                if (setterSignature != null) {
                    nameResolver.getString(setterSignature.name)
                    nameResolver.getString(setterSignature.desc)
                }
                val syntheticMethod =
                    if (signature != null && (signature.bitField and 2) == 2) signature.syntheticMethod else null
                if (syntheticMethod != null) {
                    nameResolver.getString(syntheticMethod.name)
                    nameResolver.getString(syntheticMethod.desc)
                }
                val delegateMethod =
                    if (signature != null && (signature.bitField and 0x10) == 16) signature.delegateMethod else null
                if (delegateMethod != null) {
                    nameResolver.getString(delegateMethod.name)
                    nameResolver.getString(delegateMethod.desc)
                }
            }
            return kmProperty
        }
    }
}
