/*
 * Collects helpers around an abstract kotlinx.serialization encoder that routes each primitive
 * write it defines to encodeValue and calls the abstract encodeElement before every element value
 * it writes. The companion holds stateless helpers: conversions of loose JSON-like values into the
 * jsonvalue StoreEditor and ArrayEditor types, coercion of Any? to Boolean, Int, Long, Double or
 * String with a fallback, range and list utilities, a Compose typography builder, color
 * interpolation and channel construction. The only shared mutable state is three companion fields
 * that cache whether View transition alpha and the View mViewFlags field can be reached. Those
 * fields are written the first time the view helpers run and are read on every later call. The
 * file-level suppression lets the code reach the standard library's internal ListBuilder.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package app.cache

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.Executable.Variables
import com.apollographql.apollo.api.NullableAdapter
import com.apollographql.apollo.api.PresentAdapter
import app.designsystem.theme.AppFonts
import app.designsystem.theme.AppTypography
import app.designsystem.theme.BeaconTheme
import app.designsystem.theme.TypographyTokens
import app.layout.ExploreSectionsLayoutSpec
import app.model.AmaStatus
import jsonvalue.ArrayAccessor
import jsonvalue.ArrayEditor
import jsonvalue.StoreAccessor
import jsonvalue.StoreEditor
import jsonvalue.StoreScalar
import kotlin.collections.builders.ListBuilder

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.util.Log
import android.view.View
import android.widget.TextView

import io.ktor.util.StringValues
import io.ktor.util.StringValuesBuilder

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.lang.reflect.Field
import java.util.Collections
import java.util.regex.Pattern

import kotlin.time.Clock
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.ExperimentalTime

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerializationException
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Encoder

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

@OptIn(ExperimentalSerializationApi::class)
abstract class ValueUtils : Encoder, CompositeEncoder {

    /**
     * Writes transitionAlpha while the shared useTransitionAlpha flag is set. The first
     * NoSuchMethodError clears that flag for every later call in the process, both here and in
     * getTransitionAlphaCompat, and this call then falls through to plain alpha. Once the flag is
     * false, only the plain alpha path is taken.
     */
    fun setTransitionAlphaCompat(view: View, alpha: Float) {
        if (useTransitionAlpha) {
            try {
                view.transitionAlpha = alpha
                // A successful transitionAlpha write returns here, so plain alpha is not also
                // changed.
                return
            } catch (e: NoSuchMethodError) {
                useTransitionAlpha = false
            }
        }
        view.alpha = alpha
    }

    /**
     * Overwrites the View's private mViewFlags through reflection. The field lookup happens at
     * most once per process and is guarded by viewFlagsFieldFetched. Its result, possibly null, is
     * cached in viewFlagsField for all later calls. When the field cannot be found or written, the
     * view is left unchanged and no error reaches the caller.
     */
    fun setViewFlags(flags: Int, view: View) {
        if (!viewFlagsFieldFetched) {
            try {
                val field = View::class.java.getDeclaredField("mViewFlags")
                viewFlagsField = field
                field.isAccessible = true
            } catch (e: NoSuchFieldException) {
                Log.i("ViewUtilsApi19", "fetchViewFlagsField: ")
            }
            // Set even when the lookup failed, so a missing field is not searched for again on
            // each call.
            viewFlagsFieldFetched = true
        }
        val field = viewFlagsField
        if (field != null) {
            try {
                val current = field.getInt(view)
                // Clears the 0xc bits of the current value and ORs in flags, so all other existing
                // bits survive. For example, current 0b1111 with flags 0b0100 gives 0b0011 or
                // 0b0100 = 0b0111. Bits of flags outside 0xc are set as well, because flags itself
                // is not masked.
                viewFlagsField!!.setInt(view, flags or (current and 0xc.inv()))
            } catch (e: IllegalAccessException) {
                // The flags stay unchanged when the field cannot be written.
            }
        }
    }

    /**
     * Returns this same encoder for nested structures, so class, list and map contents are all
     * written through one instance. Nesting is only visible to a subclass through the
     * encodeElement calls that precede each element.
     */
    override fun beginStructure(descriptor: SerialDescriptor): CompositeEncoder {
        return this
    }

    /**
     * Nothing is closed here because beginStructure opened no separate encoder.
     */
    override fun endStructure(descriptor: SerialDescriptor) {
    }

    /**
     * Each Element method here follows the same two steps. First encodeElement reports which
     * descriptor slot is being written, then the plain value method runs and ends in encodeValue.
     * A subclass can rely on that order to pair a position with the value that follows it.
     */
    override fun encodeBooleanElement(descriptor: SerialDescriptor, index: Int, value: Boolean) {
        encodeElement(descriptor, index)
        encodeBoolean(value)
    }

    /**
     * Boxes the double and forwards it to encodeValue. With the base encodeValue this throws
     * SerializationException.
     */
    override fun encodeDouble(value: Double) {
        encodeValue(value)
    }

    override fun encodeDoubleElement(descriptor: SerialDescriptor, index: Int, value: Double) {
        encodeElement(descriptor, index)
        encodeDouble(value)
    }

    override fun encodeByte(value: Byte) {
        encodeValue(value)
    }

    /**
     * Called before every element value with the descriptor and element index. A subclass uses it
     * to record or emit the key or position of the value that is written next.
     */
    abstract fun encodeElement(descriptor: SerialDescriptor, index: Int)

    /**
     * When the serializer already accepts null, because its descriptor is nullable, it receives
     * the value unchanged, including null. Otherwise a null value becomes encodeNull and a
     * non-null value goes to the non-null serializer. In every path, encodeElement runs exactly
     * once before anything is written.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : Any> encodeNullableSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        serializer: SerializationStrategy<T>,
        value: T?
    ) {
        encodeElement(descriptor, index)
        if (serializer.descriptor.isNullable) {
            // The unchecked cast only widens the type parameter to T?, which the nullable
            // descriptor already declares the serializer can handle.
            encodeSerializableValue(serializer as SerializationStrategy<T?>, value)
            return
        }
        if (value == null) {
            encodeNull()
            return
        }
        encodeSerializableValue(serializer, value)
    }

    /**
     * Positions the element and then returns an encoder for the element's own descriptor. Because
     * encodeInline returns this, the inline value is written through this encoder like its
     * underlying value.
     */
    override fun encodeInlineElement(descriptor: SerialDescriptor, index: Int): Encoder {
        encodeElement(descriptor, index)
        return encodeInline(descriptor.getElementDescriptor(index))
    }

    /**
     * Left abstract so each subclass decides how a whole serializable value is written. The
     * element variants here call it only after encodeElement.
     */
    abstract override fun <T> encodeSerializableValue(serializer: SerializationStrategy<T>, value: T)

    override fun encodeIntElement(descriptor: SerialDescriptor, index: Int, value: Int) {
        encodeElement(descriptor, index)
        encodeInt(value)
    }

    /**
     * Inline value classes are encoded as their underlying value through this same encoder, with
     * no wrapper around them.
     */
    override fun encodeInline(descriptor: SerialDescriptor): Encoder {
        return this
    }

    override fun encodeLongElement(descriptor: SerialDescriptor, index: Int, value: Long) {
        encodeElement(descriptor, index)
        encodeLong(value)
    }

    /**
     * Always true, so properties equal to their declared default are written instead of being
     * skipped.
     */
    override fun shouldEncodeElementDefault(descriptor: SerialDescriptor, index: Int): Boolean {
        return true
    }

    /**
     * Writes a non-nullable nested value at the given element slot, again calling encodeElement
     * first.
     */
    override fun <T> encodeSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        serializer: SerializationStrategy<T>,
        value: T
    ) {
        encodeElement(descriptor, index)
        encodeSerializableValue(serializer, value)
    }

    override fun encodeLong(value: Long) {
        encodeValue(value)
    }

    override fun encodeStringElement(descriptor: SerialDescriptor, index: Int, value: String) {
        encodeElement(descriptor, index)
        encodeString(value)
    }

    /**
     * Enums are written as their ordinal index within enumDescriptor, not by name. For example,
     * the third entry goes out as the Int 2, so reordering enum entries changes the encoded
     * output.
     */
    override fun encodeEnum(enumDescriptor: SerialDescriptor, index: Int) {
        encodeValue(index)
    }

    /**
     * Default sink for the primitive and enum writes defined here. It always throws
     * SerializationException naming the value's class and the encoder class. A subclass that
     * supports any primitive therefore has to override it.
     */
    open fun encodeValue(value: Any) {
        throw SerializationException("Non-serializable ${value::class} is not supported by ${this::class} encoder")
    }

    /**
     * Short, Boolean, Float, Char, Int and String writes all take this same boxed path to
     * encodeValue, with no special case for any type.
     */
    override fun encodeShort(value: Short) {
        encodeValue(value)
    }

    override fun encodeBoolean(value: Boolean) {
        encodeValue(value)
    }

    override fun encodeFloat(value: Float) {
        encodeValue(value)
    }

    override fun encodeChar(value: Char) {
        encodeValue(value)
    }

    override fun encodeInt(value: Int) {
        encodeValue(value)
    }

    /**
     * Reads transitionAlpha under the same fallback rule as setTransitionAlphaCompat and shares
     * its flag. A failure in either method switches both to plain alpha.
     */
    fun getTransitionAlphaCompat(view: View): Float {
        if (useTransitionAlpha) {
            try {
                return view.transitionAlpha
            } catch (e: NoSuchMethodError) {
                useTransitionAlpha = false
            }
        }
        return view.alpha
    }

    override fun encodeString(value: String) {
        encodeValue(value)
    }

    companion object {
        /**
         * Shared by both transition-alpha helpers. It starts true and is only ever set to false,
         * after the first NoSuchMethodError.
         */
        @JvmField
        var useTransitionAlpha = true

        /**
         * Cached reflective handle on View.mViewFlags, made accessible once. It stays null when
         * the lookup failed or has not run yet.
         */
        @JvmField
        var viewFlagsField: Field? = null

        /**
         * Records that the lookup for viewFlagsField has been attempted, whatever its outcome.
         */
        @JvmField
        var viewFlagsFieldFetched = false

        /**
         * Returns a new mutable ArrayList holding the arguments in order. Constructing the
         * ArrayList from the collection copies the array contents, so later changes to the vararg
         * array do not show. No arguments give an empty list.
         */
        @JvmStatic
        fun newArrayListOf(vararg elements: Any?): ArrayList<Any?> {
            if (elements.isEmpty()) {
                return ArrayList()
            }
            return ArrayList(elements.asList())
        }

        @JvmStatic
        fun toBooleanOrDefault(value: Any?, defaultValue: Boolean?): Boolean? {
            var result: Boolean? = null
            if (value is Boolean) {
                result = value
            } else {
                // matched records whether a String was recognised. An unrecognised String skips
                // the Number branch and ends as null.
                var matched = false
                if (value is String) {
                    if (true.toString().equals(value, ignoreCase = true) || 1.toString().equals(value, ignoreCase = true)) {
                        result = true
                        matched = true
                    } else if (false.toString().equals(value, ignoreCase = true) || 0.toString().equals(value, ignoreCase = true)) {
                        result = false
                        matched = true
                    }
                }
                if (!matched) {
                    if (value is Number) {
                        result = if (1 == value.toInt()) {
                            true
                        } else if (value.toInt() == 0) {
                            false
                        } else {
                            null
                        }
                    } else {
                        result = null
                    }
                }
            }
            // A null result means the value was not recognised, and only then is the default
            // returned. A recognised false is returned as false, not replaced by the default.
            if (result != null) {
                return result
            }
            return defaultValue
        }

        @JvmStatic
        fun toDoubleOrDefault(defaultValue: Double?, value: Any?): Double? {
            val result: Double? = if (value is Double) {
                value
            } else if (value is Number) {
                value.toDouble()
            } else if (value is String) {
                try {
                    java.lang.Double.parseDouble(value)
                } catch (e: Throwable) {
                    null
                }
            } else {
                null
            }
            if (result != null) {
                return result
            }
            return defaultValue
        }

        @JvmStatic
        fun toIntOrDefault(value: Any?, defaultValue: Int?): Int? {
            val result: Int? = if (value is Number) {
                value.toInt()
            } else if (value is String) {
                try {
                    Integer.parseInt(value)
                } catch (e: Throwable) {
                    null
                }
            } else {
                null
            }
            if (result != null) {
                return result
            }
            return defaultValue
        }

        @JvmStatic
        fun toArrayAccessor(value: Any?): ArrayAccessor? {
            if (value == null) {
                return null
            }
            if (value is ArrayAccessor) {
                return value
            }
            if (value is JSONArray) {
                return ArrayEditor(value)
            }
            try {
                if (value is Collection<*>) {
                    val array = JSONArray(value)
                    return ArrayEditor(array)
                }
                if (value is String) {
                    val array = JSONArray(value)
                    return ArrayEditor(array)
                }
                // Reflection reads each slot, so primitive arrays such as IntArray work as well as
                // object arrays. An array of length 0 gives an empty accessor.
                if (value.javaClass.isArray) {
                    val array = JSONArray()
                    val length = java.lang.reflect.Array.getLength(value)
                    for (i in 0 until length) {
                        array.put(java.lang.reflect.Array.get(value, i))
                    }
                    return ArrayEditor(array)
                }
            } catch (e: Throwable) {
                // Values that cannot be converted yield null.
            }
            return null
        }

        @JvmStatic
        fun toArrayAccessor(value: Any?, createIfMissing: Boolean): ArrayAccessor? {
            val accessor = toArrayAccessor(value)
            return if (accessor == null && createIfMissing) ArrayEditor.create() else accessor
        }

        @JvmStatic
        fun toStoreAccessor(value: Any?): StoreAccessor? {
            if (value != null) {
                if (value is StoreAccessor) {
                    return value
                }
                if (value is JSONObject) {
                    return StoreEditor(value)
                }
                try {
                    if (value is String) {
                        val json = JSONObject(value)
                        return StoreEditor(json)
                    }
                    if (value is Map<*, *>) {
                        val json = JSONObject(value)
                        return StoreEditor(json)
                    }
                    if (value is Bundle) {
                        // A Bundle is flattened first so that nested Bundles become nested maps,
                        // which the JSONObject constructor can take.
                        val map = bundleToMap(value)
                        val json = JSONObject(map as Map<*, *>)
                        return StoreEditor(json)
                    }
                } catch (e: Throwable) {
                    // Values that cannot be converted yield null.
                }
            }
            return null
        }

        @JvmStatic
        fun appendAll(target: StringValuesBuilder, builder: StringValuesBuilder) {
            for (entry in builder.entries()) {
                target.appendAll(entry.key, entry.value)
            }
        }

        @JvmStatic
        fun toLongOrDefault(value: Any?, defaultValue: Long?): Long? {
            val result: Long? = if (value is Number) {
                value.toLong()
            } else if (value is String) {
                try {
                    java.lang.Long.parseLong(value)
                } catch (e: Throwable) {
                    null
                }
            } else {
                null
            }
            if (result != null) {
                return result
            }
            return defaultValue
        }

        @JvmStatic
        fun arrayListOfElements(vararg elements: Any?): ArrayList<Any?> {
            if (elements.isEmpty()) {
                return ArrayList()
            }
            return ArrayList(elements.asList())
        }

        @JvmStatic
        fun toStringOrDefault(value: Any?, defaultValue: String?): String? {
            val result: String? = if (value is String) {
                value
            } else if (value !is StoreAccessor && value !is ArrayAccessor) {
                null
            } else {
                value.toString()
            }
            if (result != null) {
                return result
            }
            return defaultValue
        }

        @JvmStatic
        fun <T> binarySearchBy(list: List<T>, comparison: (T) -> Int, toIndex: Int): Int {
            rangeCheck(list.size, toIndex)
            var high = toIndex - 1
            var low = 0
            while (low <= high) {
                // ushr keeps the midpoint correct even if low + high overflows Int, because the
                // sum is read as unsigned.
                val mid = (low + high) ushr 1
                val cmp = comparison(list[mid])
                if (cmp < 0) {
                    low = mid + 1
                    continue
                }
                if (cmp <= 0) {
                    return mid
                }
                high = mid - 1
            }
            // At this point low is the insertion point. For example, searching for 5 in [1, 3, 7]
            // ends with low = 2, so -3 is returned, and a caller recovers the position as -result
            // - 1.
            low++
            return -low
        }

        @JvmStatic
        fun parseUri(value: String?): Uri? {
            if (value != null) {
                try {
                    return Uri.parse(value)
                } catch (e: Exception) {
                    return null
                }
            }
            return null
        }

        @JvmStatic
        fun <T : Comparable<T>> binarySearch(list: List<T?>, element: T?): Int {
            val size = list.size
            rangeCheck(list.size, size)
            var high = size - 1
            var low = 0
            while (low <= high) {
                val mid = (low + high) ushr 1
                val cmp = compareValues(list[mid], element)
                if (cmp < 0) {
                    low = mid + 1
                    continue
                }
                if (cmp <= 0) {
                    return mid
                }
                high = mid - 1
            }
            low++
            return -low
        }

        @JvmStatic
        fun optimizeReadOnlyList(list: List<Any?>): List<Any?> {
            val size = list.size
            if (size != 0) {
                if (size != 1) {
                    return list
                }
                return singletonList2(list[0])
            }
            return emptyList()
        }

        @JvmStatic
        fun build(builder: ListBuilder<Any?>): List<Any?> {
            return builder.build()
        }

        @JvmStatic
        fun rangeCheck(size: Int, toIndex: Int) {
            if (toIndex < 0) {
                throw IllegalArgumentException("fromIndex (0) is greater than toIndex ($toIndex).")
            }
            if (toIndex > size) {
                throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
            }
        }

        @JvmStatic
        fun createTypography(tokens: TypographyTokens): AppTypography {
            // Headline large block, positions 0 to 11, in this order: bold, bold italic, bold alt,
            // semibold, medium, medium italic, medium alt, regular, regular italic, regular alt,
            // light, light italic. The alt styles use accentFontFamily instead of
            // headlineFontFamily. Size, letter spacing and line height are shared within the
            // block.
            val style = TextStyle(fontSize = tokens.headlineLargeSize, fontWeight = tokens.boldWeight, fontFamily = tokens.headlineFontFamily, letterSpacing = tokens.headlineLargeLetterSpacing, lineHeight = tokens.headlineLargeLineHeight)
            // The italic weight token is applied regardless of family. Only the font style depends
            // on the family, so outside the two AppFonts families this style stays upright.
            val style1 = toItalic(TextStyle(fontSize = tokens.headlineLargeSize, fontWeight = tokens.boldItalicWeight, fontFamily = tokens.headlineFontFamily, letterSpacing = tokens.headlineLargeLetterSpacing, lineHeight = tokens.headlineLargeLineHeight))
            val style2 = TextStyle(fontSize = tokens.headlineLargeSize, fontWeight = tokens.boldAltWeight, fontFamily = tokens.accentFontFamily, letterSpacing = tokens.headlineLargeLetterSpacing, lineHeight = tokens.headlineLargeLineHeight)
            val style3 = TextStyle(fontSize = tokens.headlineLargeSize, fontWeight = tokens.semiBoldWeight, fontFamily = tokens.headlineFontFamily, letterSpacing = tokens.headlineLargeLetterSpacing, lineHeight = tokens.headlineLargeLineHeight)
            val style4 = TextStyle(fontSize = tokens.headlineLargeSize, fontWeight = tokens.mediumWeight, fontFamily = tokens.headlineFontFamily, letterSpacing = tokens.headlineLargeLetterSpacing, lineHeight = tokens.headlineLargeLineHeight)
            val style5 = toItalic(TextStyle(fontSize = tokens.headlineLargeSize, fontWeight = tokens.mediumItalicWeight, fontFamily = tokens.headlineFontFamily, letterSpacing = tokens.headlineLargeLetterSpacing, lineHeight = tokens.headlineLargeLineHeight))
            val style6 = TextStyle(fontSize = tokens.headlineLargeSize, fontWeight = tokens.mediumAltWeight, fontFamily = tokens.accentFontFamily, letterSpacing = tokens.headlineLargeLetterSpacing, lineHeight = tokens.headlineLargeLineHeight)
            val style7 = TextStyle(fontSize = tokens.headlineLargeSize, fontWeight = tokens.regularWeight, fontFamily = tokens.headlineFontFamily, letterSpacing = tokens.headlineLargeLetterSpacing, lineHeight = tokens.headlineLargeLineHeight)
            val style8 = toItalic(TextStyle(fontSize = tokens.headlineLargeSize, fontWeight = tokens.regularItalicWeight, fontFamily = tokens.headlineFontFamily, letterSpacing = tokens.headlineLargeLetterSpacing, lineHeight = tokens.headlineLargeLineHeight))
            val style9 = TextStyle(fontSize = tokens.headlineLargeSize, fontWeight = tokens.regularAltWeight, fontFamily = tokens.accentFontFamily, letterSpacing = tokens.headlineLargeLetterSpacing, lineHeight = tokens.headlineLargeLineHeight)
            val style10 = TextStyle(fontSize = tokens.headlineLargeSize, fontWeight = tokens.lightWeight, fontFamily = tokens.headlineFontFamily, letterSpacing = tokens.headlineLargeLetterSpacing, lineHeight = tokens.headlineLargeLineHeight)
            val style11 = toItalic(TextStyle(fontSize = tokens.headlineLargeSize, fontWeight = tokens.lightItalicWeight, fontFamily = tokens.headlineFontFamily, letterSpacing = tokens.headlineLargeLetterSpacing, lineHeight = tokens.headlineLargeLineHeight))
            // Headline medium block, positions 12 to 23, in the same order as the large block.
            val style12 = TextStyle(fontSize = tokens.headlineMediumSize, fontWeight = tokens.boldWeight, fontFamily = tokens.headlineFontFamily, letterSpacing = tokens.headlineMediumLetterSpacing, lineHeight = tokens.headlineMediumLineHeight)
            val style13 = toItalic(TextStyle(fontSize = tokens.headlineMediumSize, fontWeight = tokens.boldItalicWeight, fontFamily = tokens.headlineFontFamily, letterSpacing = tokens.headlineMediumLetterSpacing, lineHeight = tokens.headlineMediumLineHeight))
            val style14 = TextStyle(fontSize = tokens.headlineMediumSize, fontWeight = tokens.boldAltWeight, fontFamily = tokens.accentFontFamily, letterSpacing = tokens.headlineMediumLetterSpacing, lineHeight = tokens.headlineMediumLineHeight)
            val style15 = TextStyle(fontSize = tokens.headlineMediumSize, fontWeight = tokens.semiBoldWeight, fontFamily = tokens.headlineFontFamily, letterSpacing = tokens.headlineMediumLetterSpacing, lineHeight = tokens.headlineMediumLineHeight)
            val style16 = TextStyle(fontSize = tokens.headlineMediumSize, fontWeight = tokens.mediumWeight, fontFamily = tokens.headlineFontFamily, letterSpacing = tokens.headlineMediumLetterSpacing, lineHeight = tokens.headlineMediumLineHeight)
            val style17 = toItalic(TextStyle(fontSize = tokens.headlineMediumSize, fontWeight = tokens.mediumItalicWeight, fontFamily = tokens.headlineFontFamily, letterSpacing = tokens.headlineMediumLetterSpacing, lineHeight = tokens.headlineMediumLineHeight))
            val style18 = TextStyle(fontSize = tokens.headlineMediumSize, fontWeight = tokens.mediumAltWeight, fontFamily = tokens.accentFontFamily, letterSpacing = tokens.headlineMediumLetterSpacing, lineHeight = tokens.headlineMediumLineHeight)
            val style19 = TextStyle(fontSize = tokens.headlineMediumSize, fontWeight = tokens.regularWeight, fontFamily = tokens.headlineFontFamily, letterSpacing = tokens.headlineMediumLetterSpacing, lineHeight = tokens.headlineMediumLineHeight)
            val style20 = toItalic(TextStyle(fontSize = tokens.headlineMediumSize, fontWeight = tokens.regularItalicWeight, fontFamily = tokens.headlineFontFamily, letterSpacing = tokens.headlineMediumLetterSpacing, lineHeight = tokens.headlineMediumLineHeight))
            val style21 = TextStyle(fontSize = tokens.headlineMediumSize, fontWeight = tokens.regularAltWeight, fontFamily = tokens.accentFontFamily, letterSpacing = tokens.headlineMediumLetterSpacing, lineHeight = tokens.headlineMediumLineHeight)
            val style22 = TextStyle(fontSize = tokens.headlineMediumSize, fontWeight = tokens.lightWeight, fontFamily = tokens.headlineFontFamily, letterSpacing = tokens.headlineMediumLetterSpacing, lineHeight = tokens.headlineMediumLineHeight)
            val style23 = toItalic(TextStyle(fontSize = tokens.headlineMediumSize, fontWeight = tokens.lightItalicWeight, fontFamily = tokens.headlineFontFamily, letterSpacing = tokens.headlineMediumLetterSpacing, lineHeight = tokens.headlineMediumLineHeight))
            // Headline small block, positions 24 to 35, in the same order.
            val style24 = TextStyle(fontSize = tokens.headlineSmallSize, fontWeight = tokens.boldWeight, fontFamily = tokens.headlineFontFamily, letterSpacing = tokens.headlineSmallLetterSpacing, lineHeight = tokens.headlineSmallLineHeight)
            val style25 = toItalic(TextStyle(fontSize = tokens.headlineSmallSize, fontWeight = tokens.boldItalicWeight, fontFamily = tokens.headlineFontFamily, letterSpacing = tokens.headlineSmallLetterSpacing, lineHeight = tokens.headlineSmallLineHeight))
            val style26 = TextStyle(fontSize = tokens.headlineSmallSize, fontWeight = tokens.boldAltWeight, fontFamily = tokens.accentFontFamily, letterSpacing = tokens.headlineSmallLetterSpacing, lineHeight = tokens.headlineSmallLineHeight)
            val style27 = TextStyle(fontSize = tokens.headlineSmallSize, fontWeight = tokens.semiBoldWeight, fontFamily = tokens.headlineFontFamily, letterSpacing = tokens.headlineSmallLetterSpacing, lineHeight = tokens.headlineSmallLineHeight)
            val style28 = TextStyle(fontSize = tokens.headlineSmallSize, fontWeight = tokens.mediumWeight, fontFamily = tokens.headlineFontFamily, letterSpacing = tokens.headlineSmallLetterSpacing, lineHeight = tokens.headlineSmallLineHeight)
            val style29 = toItalic(TextStyle(fontSize = tokens.headlineSmallSize, fontWeight = tokens.mediumItalicWeight, fontFamily = tokens.headlineFontFamily, letterSpacing = tokens.headlineSmallLetterSpacing, lineHeight = tokens.headlineSmallLineHeight))
            val style30 = TextStyle(fontSize = tokens.headlineSmallSize, fontWeight = tokens.mediumAltWeight, fontFamily = tokens.accentFontFamily, letterSpacing = tokens.headlineSmallLetterSpacing, lineHeight = tokens.headlineSmallLineHeight)
            val style31 = TextStyle(fontSize = tokens.headlineSmallSize, fontWeight = tokens.regularWeight, fontFamily = tokens.headlineFontFamily, letterSpacing = tokens.headlineSmallLetterSpacing, lineHeight = tokens.headlineSmallLineHeight)
            val style32 = toItalic(TextStyle(fontSize = tokens.headlineSmallSize, fontWeight = tokens.regularItalicWeight, fontFamily = tokens.headlineFontFamily, letterSpacing = tokens.headlineSmallLetterSpacing, lineHeight = tokens.headlineSmallLineHeight))
            val style33 = TextStyle(fontSize = tokens.headlineSmallSize, fontWeight = tokens.regularAltWeight, fontFamily = tokens.accentFontFamily, letterSpacing = tokens.headlineSmallLetterSpacing, lineHeight = tokens.headlineSmallLineHeight)
            val style34 = TextStyle(fontSize = tokens.headlineSmallSize, fontWeight = tokens.lightWeight, fontFamily = tokens.headlineFontFamily, letterSpacing = tokens.headlineSmallLetterSpacing, lineHeight = tokens.headlineSmallLineHeight)
            val style35 = toItalic(TextStyle(fontSize = tokens.headlineSmallSize, fontWeight = tokens.lightItalicWeight, fontFamily = tokens.headlineFontFamily, letterSpacing = tokens.headlineSmallLetterSpacing, lineHeight = tokens.headlineSmallLineHeight))
            // Title large block, positions 36 to 47. Titles reuse headlineFontFamily and the
            // headline weight tokens, with their own size, spacing and line height.
            val style36 = TextStyle(fontSize = tokens.titleLargeSize, fontWeight = tokens.boldWeight, fontFamily = tokens.headlineFontFamily, letterSpacing = tokens.titleLargeLetterSpacing, lineHeight = tokens.titleLargeLineHeight)
            val style37 = toItalic(TextStyle(fontSize = tokens.titleLargeSize, fontWeight = tokens.boldItalicWeight, fontFamily = tokens.headlineFontFamily, letterSpacing = tokens.titleLargeLetterSpacing, lineHeight = tokens.titleLargeLineHeight))
            val style38 = TextStyle(fontSize = tokens.titleLargeSize, fontWeight = tokens.boldAltWeight, fontFamily = tokens.accentFontFamily, letterSpacing = tokens.titleLargeLetterSpacing, lineHeight = tokens.titleLargeLineHeight)
            val style39 = TextStyle(fontSize = tokens.titleLargeSize, fontWeight = tokens.semiBoldWeight, fontFamily = tokens.headlineFontFamily, letterSpacing = tokens.titleLargeLetterSpacing, lineHeight = tokens.titleLargeLineHeight)
            val style40 = TextStyle(fontSize = tokens.titleLargeSize, fontWeight = tokens.mediumWeight, fontFamily = tokens.headlineFontFamily, letterSpacing = tokens.titleLargeLetterSpacing, lineHeight = tokens.titleLargeLineHeight)
            val style41 = toItalic(TextStyle(fontSize = tokens.titleLargeSize, fontWeight = tokens.mediumItalicWeight, fontFamily = tokens.headlineFontFamily, letterSpacing = tokens.titleLargeLetterSpacing, lineHeight = tokens.titleLargeLineHeight))
            val style42 = TextStyle(fontSize = tokens.titleLargeSize, fontWeight = tokens.mediumAltWeight, fontFamily = tokens.accentFontFamily, letterSpacing = tokens.titleLargeLetterSpacing, lineHeight = tokens.titleLargeLineHeight)
            val style43 = TextStyle(fontSize = tokens.titleLargeSize, fontWeight = tokens.regularWeight, fontFamily = tokens.headlineFontFamily, letterSpacing = tokens.titleLargeLetterSpacing, lineHeight = tokens.titleLargeLineHeight)
            val style44 = toItalic(TextStyle(fontSize = tokens.titleLargeSize, fontWeight = tokens.regularItalicWeight, fontFamily = tokens.headlineFontFamily, letterSpacing = tokens.titleLargeLetterSpacing, lineHeight = tokens.titleLargeLineHeight))
            val style45 = TextStyle(fontSize = tokens.titleLargeSize, fontWeight = tokens.regularAltWeight, fontFamily = tokens.accentFontFamily, letterSpacing = tokens.titleLargeLetterSpacing, lineHeight = tokens.titleLargeLineHeight)
            val style46 = TextStyle(fontSize = tokens.titleLargeSize, fontWeight = tokens.lightWeight, fontFamily = tokens.headlineFontFamily, letterSpacing = tokens.titleLargeLetterSpacing, lineHeight = tokens.titleLargeLineHeight)
            val style47 = toItalic(TextStyle(fontSize = tokens.titleLargeSize, fontWeight = tokens.lightItalicWeight, fontFamily = tokens.headlineFontFamily, letterSpacing = tokens.titleLargeLetterSpacing, lineHeight = tokens.titleLargeLineHeight))
            // Title medium block, positions 48 to 59, in the same twelve-style order.
            val style48 = TextStyle(fontSize = tokens.titleMediumSize, fontWeight = tokens.boldWeight, fontFamily = tokens.headlineFontFamily, letterSpacing = tokens.titleMediumLetterSpacing, lineHeight = tokens.titleMediumLineHeight)
            val style49 = toItalic(TextStyle(fontSize = tokens.titleMediumSize, fontWeight = tokens.boldItalicWeight, fontFamily = tokens.headlineFontFamily, letterSpacing = tokens.titleMediumLetterSpacing, lineHeight = tokens.titleMediumLineHeight))
            val style50 = TextStyle(fontSize = tokens.titleMediumSize, fontWeight = tokens.boldAltWeight, fontFamily = tokens.accentFontFamily, letterSpacing = tokens.titleMediumLetterSpacing, lineHeight = tokens.titleMediumLineHeight)
            val style51 = TextStyle(fontSize = tokens.titleMediumSize, fontWeight = tokens.semiBoldWeight, fontFamily = tokens.headlineFontFamily, letterSpacing = tokens.titleMediumLetterSpacing, lineHeight = tokens.titleMediumLineHeight)
            val style52 = TextStyle(fontSize = tokens.titleMediumSize, fontWeight = tokens.mediumWeight, fontFamily = tokens.headlineFontFamily, letterSpacing = tokens.titleMediumLetterSpacing, lineHeight = tokens.titleMediumLineHeight)
            val style53 = toItalic(TextStyle(fontSize = tokens.titleMediumSize, fontWeight = tokens.mediumItalicWeight, fontFamily = tokens.headlineFontFamily, letterSpacing = tokens.titleMediumLetterSpacing, lineHeight = tokens.titleMediumLineHeight))
            val style54 = TextStyle(fontSize = tokens.titleMediumSize, fontWeight = tokens.mediumAltWeight, fontFamily = tokens.accentFontFamily, letterSpacing = tokens.titleMediumLetterSpacing, lineHeight = tokens.titleMediumLineHeight)
            val style55 = TextStyle(fontSize = tokens.titleMediumSize, fontWeight = tokens.regularWeight, fontFamily = tokens.headlineFontFamily, letterSpacing = tokens.titleMediumLetterSpacing, lineHeight = tokens.titleMediumLineHeight)
            val style56 = toItalic(TextStyle(fontSize = tokens.titleMediumSize, fontWeight = tokens.regularItalicWeight, fontFamily = tokens.headlineFontFamily, letterSpacing = tokens.titleMediumLetterSpacing, lineHeight = tokens.titleMediumLineHeight))
            val style57 = TextStyle(fontSize = tokens.titleMediumSize, fontWeight = tokens.regularAltWeight, fontFamily = tokens.accentFontFamily, letterSpacing = tokens.titleMediumLetterSpacing, lineHeight = tokens.titleMediumLineHeight)
            val style58 = TextStyle(fontSize = tokens.titleMediumSize, fontWeight = tokens.lightWeight, fontFamily = tokens.headlineFontFamily, letterSpacing = tokens.titleMediumLetterSpacing, lineHeight = tokens.titleMediumLineHeight)
            val style59 = toItalic(TextStyle(fontSize = tokens.titleMediumSize, fontWeight = tokens.lightItalicWeight, fontFamily = tokens.headlineFontFamily, letterSpacing = tokens.titleMediumLetterSpacing, lineHeight = tokens.titleMediumLineHeight))
            // Body large block, positions 60 to 65: bold, bold alt, medium, medium alt, regular,
            // regular alt. It has no italic or light variants, and the alt styles switch to
            // bodyAltFontFamily.
            val style60 = TextStyle(fontSize = tokens.bodyLargeSize, fontWeight = tokens.bodyBoldWeight, fontFamily = tokens.bodyFontFamily, letterSpacing = tokens.bodyLargeLetterSpacing, lineHeight = tokens.bodyLargeLineHeight)
            val style61 = TextStyle(fontSize = tokens.bodyLargeSize, fontWeight = tokens.bodyBoldAltWeight, fontFamily = tokens.bodyAltFontFamily, letterSpacing = tokens.bodyLargeLetterSpacing, lineHeight = tokens.bodyLargeLineHeight)
            val style62 = TextStyle(fontSize = tokens.bodyLargeSize, fontWeight = tokens.bodyMediumWeight, fontFamily = tokens.bodyFontFamily, letterSpacing = tokens.bodyLargeLetterSpacing, lineHeight = tokens.bodyLargeLineHeight)
            val style63 = TextStyle(fontSize = tokens.bodyLargeSize, fontWeight = tokens.bodyMediumAltWeight, fontFamily = tokens.bodyAltFontFamily, letterSpacing = tokens.bodyLargeLetterSpacing, lineHeight = tokens.bodyLargeLineHeight)
            val style64 = TextStyle(fontSize = tokens.bodyLargeSize, fontWeight = tokens.bodyRegularWeight, fontFamily = tokens.bodyFontFamily, letterSpacing = tokens.bodyLargeLetterSpacing, lineHeight = tokens.bodyLargeLineHeight)
            val style65 = TextStyle(fontSize = tokens.bodyLargeSize, fontWeight = tokens.bodyRegularAltWeight, fontFamily = tokens.bodyAltFontFamily, letterSpacing = tokens.bodyLargeLetterSpacing, lineHeight = tokens.bodyLargeLineHeight)
            // Body medium block, positions 66 to 71, in the body order.
            val style66 = TextStyle(fontSize = tokens.bodyMediumSize, fontWeight = tokens.bodyBoldWeight, fontFamily = tokens.bodyFontFamily, letterSpacing = tokens.bodyMediumLetterSpacing, lineHeight = tokens.bodyMediumLineHeight)
            val style67 = TextStyle(fontSize = tokens.bodyMediumSize, fontWeight = tokens.bodyBoldAltWeight, fontFamily = tokens.bodyAltFontFamily, letterSpacing = tokens.bodyMediumLetterSpacing, lineHeight = tokens.bodyMediumLineHeight)
            val style68 = TextStyle(fontSize = tokens.bodyMediumSize, fontWeight = tokens.bodyMediumWeight, fontFamily = tokens.bodyFontFamily, letterSpacing = tokens.bodyMediumLetterSpacing, lineHeight = tokens.bodyMediumLineHeight)
            val style69 = TextStyle(fontSize = tokens.bodyMediumSize, fontWeight = tokens.bodyMediumAltWeight, fontFamily = tokens.bodyAltFontFamily, letterSpacing = tokens.bodyMediumLetterSpacing, lineHeight = tokens.bodyMediumLineHeight)
            val style70 = TextStyle(fontSize = tokens.bodyMediumSize, fontWeight = tokens.bodyRegularWeight, fontFamily = tokens.bodyFontFamily, letterSpacing = tokens.bodyMediumLetterSpacing, lineHeight = tokens.bodyMediumLineHeight)
            val style71 = TextStyle(fontSize = tokens.bodyMediumSize, fontWeight = tokens.bodyRegularAltWeight, fontFamily = tokens.bodyAltFontFamily, letterSpacing = tokens.bodyMediumLetterSpacing, lineHeight = tokens.bodyMediumLineHeight)
            // Body small block, positions 72 to 77.
            val style72 = TextStyle(fontSize = tokens.bodySmallSize, fontWeight = tokens.bodyBoldWeight, fontFamily = tokens.bodyFontFamily, letterSpacing = tokens.bodySmallLetterSpacing, lineHeight = tokens.bodySmallLineHeight)
            val style73 = TextStyle(fontSize = tokens.bodySmallSize, fontWeight = tokens.bodyBoldAltWeight, fontFamily = tokens.bodyAltFontFamily, letterSpacing = tokens.bodySmallLetterSpacing, lineHeight = tokens.bodySmallLineHeight)
            val style74 = TextStyle(fontSize = tokens.bodySmallSize, fontWeight = tokens.bodyMediumWeight, fontFamily = tokens.bodyFontFamily, letterSpacing = tokens.bodySmallLetterSpacing, lineHeight = tokens.bodySmallLineHeight)
            val style75 = TextStyle(fontSize = tokens.bodySmallSize, fontWeight = tokens.bodyMediumAltWeight, fontFamily = tokens.bodyAltFontFamily, letterSpacing = tokens.bodySmallLetterSpacing, lineHeight = tokens.bodySmallLineHeight)
            val style76 = TextStyle(fontSize = tokens.bodySmallSize, fontWeight = tokens.bodyRegularWeight, fontFamily = tokens.bodyFontFamily, letterSpacing = tokens.bodySmallLetterSpacing, lineHeight = tokens.bodySmallLineHeight)
            val style77 = TextStyle(fontSize = tokens.bodySmallSize, fontWeight = tokens.bodyRegularAltWeight, fontFamily = tokens.bodyAltFontFamily, letterSpacing = tokens.bodySmallLetterSpacing, lineHeight = tokens.bodySmallLineHeight)
            // Body x-small block, positions 78 to 83.
            val style78 = TextStyle(fontSize = tokens.bodyXSmallSize, fontWeight = tokens.bodyBoldWeight, fontFamily = tokens.bodyFontFamily, letterSpacing = tokens.bodyXSmallLetterSpacing, lineHeight = tokens.bodyXSmallLineHeight)
            val style79 = TextStyle(fontSize = tokens.bodyXSmallSize, fontWeight = tokens.bodyBoldAltWeight, fontFamily = tokens.bodyAltFontFamily, letterSpacing = tokens.bodyXSmallLetterSpacing, lineHeight = tokens.bodyXSmallLineHeight)
            val style80 = TextStyle(fontSize = tokens.bodyXSmallSize, fontWeight = tokens.bodyMediumWeight, fontFamily = tokens.bodyFontFamily, letterSpacing = tokens.bodyXSmallLetterSpacing, lineHeight = tokens.bodyXSmallLineHeight)
            val style81 = TextStyle(fontSize = tokens.bodyXSmallSize, fontWeight = tokens.bodyMediumAltWeight, fontFamily = tokens.bodyAltFontFamily, letterSpacing = tokens.bodyXSmallLetterSpacing, lineHeight = tokens.bodyXSmallLineHeight)
            val style82 = TextStyle(fontSize = tokens.bodyXSmallSize, fontWeight = tokens.bodyRegularWeight, fontFamily = tokens.bodyFontFamily, letterSpacing = tokens.bodyXSmallLetterSpacing, lineHeight = tokens.bodyXSmallLineHeight)
            val style83 = TextStyle(fontSize = tokens.bodyXSmallSize, fontWeight = tokens.bodyRegularAltWeight, fontFamily = tokens.bodyAltFontFamily, letterSpacing = tokens.bodyXSmallLetterSpacing, lineHeight = tokens.bodyXSmallLineHeight)
            // Body xx-small block, positions 84 to 89.
            val style84 = TextStyle(fontSize = tokens.bodyXxSmallSize, fontWeight = tokens.bodyBoldWeight, fontFamily = tokens.bodyFontFamily, letterSpacing = tokens.bodyXxSmallLetterSpacing, lineHeight = tokens.bodyXxSmallLineHeight)
            val style85 = TextStyle(fontSize = tokens.bodyXxSmallSize, fontWeight = tokens.bodyBoldAltWeight, fontFamily = tokens.bodyAltFontFamily, letterSpacing = tokens.bodyXxSmallLetterSpacing, lineHeight = tokens.bodyXxSmallLineHeight)
            val style86 = TextStyle(fontSize = tokens.bodyXxSmallSize, fontWeight = tokens.bodyMediumWeight, fontFamily = tokens.bodyFontFamily, letterSpacing = tokens.bodyXxSmallLetterSpacing, lineHeight = tokens.bodyXxSmallLineHeight)
            val style87 = TextStyle(fontSize = tokens.bodyXxSmallSize, fontWeight = tokens.bodyMediumAltWeight, fontFamily = tokens.bodyAltFontFamily, letterSpacing = tokens.bodyXxSmallLetterSpacing, lineHeight = tokens.bodyXxSmallLineHeight)
            val style88 = TextStyle(fontSize = tokens.bodyXxSmallSize, fontWeight = tokens.bodyRegularWeight, fontFamily = tokens.bodyFontFamily, letterSpacing = tokens.bodyXxSmallLetterSpacing, lineHeight = tokens.bodyXxSmallLineHeight)
            val style89 = TextStyle(fontSize = tokens.bodyXxSmallSize, fontWeight = tokens.bodyRegularAltWeight, fontFamily = tokens.bodyAltFontFamily, letterSpacing = tokens.bodyXxSmallLetterSpacing, lineHeight = tokens.bodyXxSmallLineHeight)
            // Caption block, positions 90 to 95, in the body weight order. letterSpacing is not
            // passed, so these styles keep TextStyle's unspecified spacing.
            val style90 = TextStyle(fontSize = tokens.captionSize, fontWeight = tokens.bodyBoldWeight, fontFamily = tokens.bodyFontFamily, lineHeight = tokens.captionLineHeight)
            val style91 = TextStyle(fontSize = tokens.captionSize, fontWeight = tokens.bodyBoldAltWeight, fontFamily = tokens.bodyAltFontFamily, lineHeight = tokens.captionLineHeight)
            val style92 = TextStyle(fontSize = tokens.captionSize, fontWeight = tokens.bodyMediumWeight, fontFamily = tokens.bodyFontFamily, lineHeight = tokens.captionLineHeight)
            val style93 = TextStyle(fontSize = tokens.captionSize, fontWeight = tokens.bodyMediumAltWeight, fontFamily = tokens.bodyAltFontFamily, lineHeight = tokens.captionLineHeight)
            val style94 = TextStyle(fontSize = tokens.captionSize, fontWeight = tokens.bodyRegularWeight, fontFamily = tokens.bodyFontFamily, lineHeight = tokens.captionLineHeight)
            val style95 = TextStyle(fontSize = tokens.captionSize, fontWeight = tokens.bodyRegularAltWeight, fontFamily = tokens.bodyAltFontFamily, lineHeight = tokens.captionLineHeight)
            // Label large block, positions 96 to 101. Plain weights use labelFontFamily and the
            // alt weights use accentFontFamily.
            val style96 = TextStyle(fontSize = tokens.labelLargeSize, fontWeight = tokens.labelBoldWeight, fontFamily = tokens.labelFontFamily, letterSpacing = tokens.labelLargeLetterSpacing, lineHeight = tokens.labelLargeLineHeight)
            val style97 = TextStyle(fontSize = tokens.labelLargeSize, fontWeight = tokens.labelBoldAltWeight, fontFamily = tokens.accentFontFamily, letterSpacing = tokens.labelLargeLetterSpacing, lineHeight = tokens.labelLargeLineHeight)
            val style98 = TextStyle(fontSize = tokens.labelLargeSize, fontWeight = tokens.labelMediumWeight, fontFamily = tokens.labelFontFamily, letterSpacing = tokens.labelLargeLetterSpacing, lineHeight = tokens.labelLargeLineHeight)
            val style99 = TextStyle(fontSize = tokens.labelLargeSize, fontWeight = tokens.labelMediumAltWeight, fontFamily = tokens.accentFontFamily, letterSpacing = tokens.labelLargeLetterSpacing, lineHeight = tokens.labelLargeLineHeight)
            val style100 = TextStyle(fontSize = tokens.labelLargeSize, fontWeight = tokens.labelRegularWeight, fontFamily = tokens.labelFontFamily, letterSpacing = tokens.labelLargeLetterSpacing, lineHeight = tokens.labelLargeLineHeight)
            val style101 = TextStyle(fontSize = tokens.labelLargeSize, fontWeight = tokens.labelRegularAltWeight, fontFamily = tokens.accentFontFamily, letterSpacing = tokens.labelLargeLetterSpacing, lineHeight = tokens.labelLargeLineHeight)
            // Label medium block, positions 102 to 107.
            val style102 = TextStyle(fontSize = tokens.labelMediumSize, fontWeight = tokens.labelBoldWeight, fontFamily = tokens.labelFontFamily, letterSpacing = tokens.labelMediumLetterSpacing, lineHeight = tokens.labelMediumLineHeight)
            val style103 = TextStyle(fontSize = tokens.labelMediumSize, fontWeight = tokens.labelBoldAltWeight, fontFamily = tokens.accentFontFamily, letterSpacing = tokens.labelMediumLetterSpacing, lineHeight = tokens.labelMediumLineHeight)
            val style104 = TextStyle(fontSize = tokens.labelMediumSize, fontWeight = tokens.labelMediumWeight, fontFamily = tokens.labelFontFamily, letterSpacing = tokens.labelMediumLetterSpacing, lineHeight = tokens.labelMediumLineHeight)
            val style105 = TextStyle(fontSize = tokens.labelMediumSize, fontWeight = tokens.labelMediumAltWeight, fontFamily = tokens.accentFontFamily, letterSpacing = tokens.labelMediumLetterSpacing, lineHeight = tokens.labelMediumLineHeight)
            val style106 = TextStyle(fontSize = tokens.labelMediumSize, fontWeight = tokens.labelRegularWeight, fontFamily = tokens.labelFontFamily, letterSpacing = tokens.labelMediumLetterSpacing, lineHeight = tokens.labelMediumLineHeight)
            val style107 = TextStyle(fontSize = tokens.labelMediumSize, fontWeight = tokens.labelRegularAltWeight, fontFamily = tokens.accentFontFamily, letterSpacing = tokens.labelMediumLetterSpacing, lineHeight = tokens.labelMediumLineHeight)
            // Label small block, positions 108 to 113.
            val style108 = TextStyle(fontSize = tokens.labelSmallSize, fontWeight = tokens.labelBoldWeight, fontFamily = tokens.labelFontFamily, letterSpacing = tokens.labelSmallLetterSpacing, lineHeight = tokens.labelSmallLineHeight)
            val style109 = TextStyle(fontSize = tokens.labelSmallSize, fontWeight = tokens.labelBoldAltWeight, fontFamily = tokens.accentFontFamily, letterSpacing = tokens.labelSmallLetterSpacing, lineHeight = tokens.labelSmallLineHeight)
            val style110 = TextStyle(fontSize = tokens.labelSmallSize, fontWeight = tokens.labelMediumWeight, fontFamily = tokens.labelFontFamily, letterSpacing = tokens.labelSmallLetterSpacing, lineHeight = tokens.labelSmallLineHeight)
            val style111 = TextStyle(fontSize = tokens.labelSmallSize, fontWeight = tokens.labelMediumAltWeight, fontFamily = tokens.accentFontFamily, letterSpacing = tokens.labelSmallLetterSpacing, lineHeight = tokens.labelSmallLineHeight)
            val style112 = TextStyle(fontSize = tokens.labelSmallSize, fontWeight = tokens.labelRegularWeight, fontFamily = tokens.labelFontFamily, letterSpacing = tokens.labelSmallLetterSpacing, lineHeight = tokens.labelSmallLineHeight)
            val style113 = TextStyle(fontSize = tokens.labelSmallSize, fontWeight = tokens.labelRegularAltWeight, fontFamily = tokens.accentFontFamily, letterSpacing = tokens.labelSmallLetterSpacing, lineHeight = tokens.labelSmallLineHeight)
            // Label x-small block, positions 114 to 119.
            val style114 = TextStyle(fontSize = tokens.labelXSmallSize, fontWeight = tokens.labelBoldWeight, fontFamily = tokens.labelFontFamily, letterSpacing = tokens.labelXSmallLetterSpacing, lineHeight = tokens.labelXSmallLineHeight)
            val style115 = TextStyle(fontSize = tokens.labelXSmallSize, fontWeight = tokens.labelBoldAltWeight, fontFamily = tokens.accentFontFamily, letterSpacing = tokens.labelXSmallLetterSpacing, lineHeight = tokens.labelXSmallLineHeight)
            val style116 = TextStyle(fontSize = tokens.labelXSmallSize, fontWeight = tokens.labelMediumWeight, fontFamily = tokens.labelFontFamily, letterSpacing = tokens.labelXSmallLetterSpacing, lineHeight = tokens.labelXSmallLineHeight)
            val style117 = TextStyle(fontSize = tokens.labelXSmallSize, fontWeight = tokens.labelMediumAltWeight, fontFamily = tokens.accentFontFamily, letterSpacing = tokens.labelXSmallLetterSpacing, lineHeight = tokens.labelXSmallLineHeight)
            val style118 = TextStyle(fontSize = tokens.labelXSmallSize, fontWeight = tokens.labelRegularWeight, fontFamily = tokens.labelFontFamily, letterSpacing = tokens.labelXSmallLetterSpacing, lineHeight = tokens.labelXSmallLineHeight)
            val style119 = TextStyle(fontSize = tokens.labelXSmallSize, fontWeight = tokens.labelRegularAltWeight, fontFamily = tokens.accentFontFamily, letterSpacing = tokens.labelXSmallLetterSpacing, lineHeight = tokens.labelXSmallLineHeight)
            // Number blocks, three styles per size in bold, medium, regular order, all in
            // numberFontFamily. Large is 120 to 122, medium 123 to 125 and small 126 to 128.
            val style120 = TextStyle(fontSize = tokens.numberLargeSize, fontWeight = tokens.numberBoldWeight, fontFamily = tokens.numberFontFamily, letterSpacing = tokens.numberLargeLetterSpacing, lineHeight = tokens.numberLargeLineHeight)
            val style121 = TextStyle(fontSize = tokens.numberLargeSize, fontWeight = tokens.numberMediumWeight, fontFamily = tokens.numberFontFamily, letterSpacing = tokens.numberLargeLetterSpacing, lineHeight = tokens.numberLargeLineHeight)
            val style122 = TextStyle(fontSize = tokens.numberLargeSize, fontWeight = tokens.numberRegularWeight, fontFamily = tokens.numberFontFamily, letterSpacing = tokens.numberLargeLetterSpacing, lineHeight = tokens.numberLargeLineHeight)
            val style123 = TextStyle(fontSize = tokens.numberMediumSize, fontWeight = tokens.numberBoldWeight, fontFamily = tokens.numberFontFamily, letterSpacing = tokens.numberMediumLetterSpacing, lineHeight = tokens.numberMediumLineHeight)
            val style124 = TextStyle(fontSize = tokens.numberMediumSize, fontWeight = tokens.numberMediumWeight, fontFamily = tokens.numberFontFamily, letterSpacing = tokens.numberMediumLetterSpacing, lineHeight = tokens.numberMediumLineHeight)
            val style125 = TextStyle(fontSize = tokens.numberMediumSize, fontWeight = tokens.numberRegularWeight, fontFamily = tokens.numberFontFamily, letterSpacing = tokens.numberMediumLetterSpacing, lineHeight = tokens.numberMediumLineHeight)
            val style126 = TextStyle(fontSize = tokens.numberSmallSize, fontWeight = tokens.numberBoldWeight, fontFamily = tokens.numberFontFamily, letterSpacing = tokens.numberSmallLetterSpacing, lineHeight = tokens.numberSmallLineHeight)
            val style127 = TextStyle(fontSize = tokens.numberSmallSize, fontWeight = tokens.numberMediumWeight, fontFamily = tokens.numberFontFamily, letterSpacing = tokens.numberSmallLetterSpacing, lineHeight = tokens.numberSmallLineHeight)
            val style128 = TextStyle(fontSize = tokens.numberSmallSize, fontWeight = tokens.numberRegularWeight, fontFamily = tokens.numberFontFamily, letterSpacing = tokens.numberSmallLetterSpacing, lineHeight = tokens.numberSmallLineHeight)
            // The argument order must match AppTypography's parameter order exactly, because every
            // style here has the same type and a swap would not fail to compile.
            return AppTypography(
                style, style1, style2, style3, style4, style5, style6, style7, style8, style9, style10,
                style11, style12, style13, style14, style15, style16, style17, style18, style19, style20, style21,
                style22, style23, style24, style25, style26, style27, style28, style29, style30, style31, style32,
                style33, style34, style35, style36, style37, style38, style39, style40, style41, style42, style43,
                style44, style45, style46, style47, style48, style49, style50, style51, style52, style53, style54,
                style55, style56, style57, style58, style59, style60, style61, style62, style63, style64, style65,
                style66, style67, style68, style69, style70, style71, style72, style73, style74, style75, style76,
                style77, style78, style79, style80, style81, style82, style83, style84, style85, style86, style87,
                style88, style89, style90, style91, style92, style93, style94, style95, style96, style97, style98,
                style99, style100, style101, style102, style103, style104, style105, style106, style107, style108,
                style109, style110, style111, style112, style113, style114, style115, style116, style117, style118,
                style119, style120, style121, style122, style123, style124, style125, style126, style127, style128
            )
        }

        @JvmStatic
        fun bundleToMap(bundle: Bundle): HashMap<String, Any?> {
            val map = HashMap<String, Any?>()
            for (key in bundle.keySet()) {
                val value = bundle.get(key)
                if (value is Bundle) {
                    map.put(key, bundleToMap(value))
                    continue
                }
                map.put(key, value)
            }
            return map
        }

        @JvmStatic
        fun resolveVariables(value: Any?, variables: Variables): Any? {
            if (value == null) {
                return null
            }
            if (value is CompiledVariable) {
                return variables.valueMap.get(value.name)
            }
            if (value is Map<*, *>) {
                val resolved = LinkedHashMap<Any?, Any?>()
                for (entry in value.entries) {
                    resolved.put(entry.key, resolveVariables(entry.value, variables))
                }
                val pairs = resolved.toList()
                // Entries are sorted by key, so the output order does not depend on the input
                // map's order. The cast requires every key to be a String; any other key type
                // throws ClassCastException.
                return pairs.sortedWith(compareBy { it.first as String }).toMap()
            }
            if (value is List<*>) {
                val iterable: Iterable<*> = value
                // The copy is pre-sized to the list's size before items are resolved.
                val list = ArrayList<Any?>(if (iterable is Collection<*>) iterable.size else 10)
                for (item in iterable) {
                    list.add(resolveVariables(item, variables))
                }
                return list
            }
            return value
        }

        @JvmStatic
        fun reverseRange(range: IntRange): IntProgression {
            val step = -range.step
            return IntProgression.fromClosedRange(range.last, range.first, step)
        }

        @JvmStatic
        fun capitalize(value: String): String {
            if (value.length == 0) {
                return value
            }
            var result = value
            val first = result[0]
            if ('a' <= first && first < '{') {
                val length = result.length
                result = StringBuilder(length).append(Character.toUpperCase(first)).append(result, 1, result.length).toString()
            }
            return result
        }

        @JvmStatic
        fun coerceDoubleIn(value: Double, minimumValue: Double, maximumValue: Double): Double {
            if (minimumValue > maximumValue) {
                throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
            }
            if (value < minimumValue) {
                return minimumValue
            }
            if (value > maximumValue) {
                return maximumValue
            }
            return value
        }

        @JvmStatic
        fun coerceFloatIn(value: Float, minimumValue: Float, maximumValue: Float): Float {
            if (minimumValue > maximumValue) {
                throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
            }
            if (value < minimumValue) {
                return minimumValue
            }
            if (value > maximumValue) {
                return maximumValue
            }
            return value
        }

        @JvmStatic
        fun stepRange(range: IntRange, step: Int): IntProgression {
            val isPositive = step > 0
            val boxedStep: Int? = step
            if (!isPositive) {
                throw IllegalArgumentException("Step must be positive, was: $boxedStep.")
            }
            val signedStep = if (range.step <= 0) -step else step
            return IntProgression.fromClosedRange(range.first, range.last, signedStep)
        }

        @JvmStatic
        fun coerceIntIn(value: Int, minimumValue: Int, maximumValue: Int): Int {
            if (minimumValue > maximumValue) {
                throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
            }
            if (value < minimumValue) {
                return minimumValue
            }
            if (value > maximumValue) {
                return maximumValue
            }
            return value
        }

        @JvmStatic
        fun toArrayEditor(values: Array<String?>): ArrayEditor {
            val editor = ArrayEditor.create()
            for (value in values) {
                if (value != null) {
                    editor.add(value)
                }
            }
            return editor
        }

        @JvmStatic
        fun coerceLongIn(value: Long, minimumValue: Long, maximumValue: Long): Long {
            if (minimumValue > maximumValue) {
                throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
            }
            if (value < minimumValue) {
                return minimumValue
            }
            if (value > maximumValue) {
                return maximumValue
            }
            return value
        }

        @JvmStatic
        fun copyListSynchronized(list: List<Any?>): ArrayList<Any?> {
            synchronized(list) {
                return ArrayList(list)
            }
        }

        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun coerceLongInRange(value: Long, range: LongRange): Long {
            if ((range as Any) is ClosedFloatingPointRange<*>) {
                return (coerceInRange(value, (range as Any) as ClosedFloatingPointRange<Long>) as Number).toLong()
            }
            if (range.isEmpty()) {
                throw IllegalArgumentException("Cannot coerce value to an empty range: $range.")
            }
            val start = range.first
            if (value < start) {
                return start
            }
            val end = range.last
            return if (value > end) end else value
        }

        @JvmStatic
        fun throwCountOverflow() {
            throw ArithmeticException("Count overflow has happened.")
        }

        @JvmStatic
        fun <T : Comparable<T>> coerceInRange(value: T, range: ClosedFloatingPointRange<T>): T {
            if (range.isEmpty()) {
                throw IllegalArgumentException("Cannot coerce value to an empty range: $range.")
            }
            // The pair of checks means strictly less than start. A value equal to start falls
            // through and is returned as is, so -0.0 against a start of 0.0 stays -0.0, because
            // both comparisons hold.
            if (range.lessThanOrEquals(value, range.start) && !range.lessThanOrEquals(range.start, value)) {
                return range.start
            }
            return if (range.lessThanOrEquals(range.endInclusive, value) && !range.lessThanOrEquals(value, range.endInclusive)) range.endInclusive else value
        }

        @JvmStatic
        fun throwIndexOverflow() {
            throw ArithmeticException("Index overflow has happened.")
        }

        @JvmStatic
        fun coerceNullableIn(value: Int?, minimumValue: Int?, maximumValue: Int?): Comparable<Int>? {
            if (minimumValue != null && maximumValue != null) {
                if (minimumValue.compareTo(maximumValue) > 0) {
                    throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
                }
                if (value!!.compareTo(minimumValue) < 0) {
                    return minimumValue
                }
                if (value.compareTo(maximumValue) > 0) {
                    return maximumValue
                }
            } else {
                if (minimumValue != null && value!!.compareTo(minimumValue) < 0) {
                    return minimumValue
                }
                if (maximumValue != null && value!!.compareTo(maximumValue) > 0) {
                    return maximumValue
                }
            }
            return value
        }

        @JvmStatic
        fun toLowerCaseAscii(value: String): String {
            val builder = StringBuilder(value.length)
            val length = value.length
            for (i in 0 until length) {
                var c = value[i]
                if ('A' <= c && c < '[') {
                    c = Character.toLowerCase(c)
                }
                builder.append(c)
            }
            return builder.toString()
        }

        @JvmStatic
        fun toMap(values: StringValues): LinkedHashMap<String, List<String>> {
            val entries = values.entries()
            val map = LinkedHashMap<String, List<String>>()
            for (entry in entries) {
                map.put(entry.key, entry.value.toList())
            }
            return map
        }

        @JvmStatic
        fun createListBuilder(): ListBuilder<Any?> {
            return ListBuilder(10)
        }

        @JvmStatic
        fun rangeUntil(start: Int, endExclusive: Int): IntRange {
            if (endExclusive <= Int.MIN_VALUE) {
                return IntRange.EMPTY
            }
            return IntRange(start, endExclusive - 1)
        }

        @Composable
        @JvmStatic
        fun createMobileExploreSectionsSpec(): ExploreSectionsLayoutSpec {
            return ExploreSectionsLayoutSpec()
        }

        @JvmStatic
        fun unwrapJson(value: Any?): Any? {
            if (value is StoreAccessor) {
                val editor = value as StoreEditor
                return synchronized(editor) {
                    editor.jsonObject
                }
            }
            if (value is ArrayAccessor) {
                val editor = value as ArrayEditor
                return synchronized(editor) {
                    editor.jsonArray
                }
            }
            return value
        }

        @JvmStatic
        fun applyTextSize(view: TextView, size: String?) {
            if (size != null && size.length != 0) {
                view.textSize = java.lang.Float.parseFloat(size)
            }
        }

        @JvmStatic
        fun wrapJson(value: Any?): Any? {
            if (value is JSONObject) {
                return StoreEditor(value)
            }
            if (value is JSONArray) {
                return ArrayEditor(value)
            }
            return value
        }

        @JvmStatic
        fun readRawText(context: Context, name: String, offset: Long, length: Int): String {
            var remaining = length
            val resources = context.applicationContext.resources
            val stream = resources.openRawResource(
                resources.getIdentifier(name, "raw", resources.getResourcePackageName(2131886087))
            )
            val buffer = ByteArray(1024)
            val output = ByteArrayOutputStream()
            try {
                stream.skip(offset)
                // A non-positive length means no limit, so Int.MAX_VALUE is used to read to the
                // end of the stream.
                if (remaining <= 0) {
                    remaining = Int.MAX_VALUE
                }
                while (remaining > 0) {
                    // Each read asks for no more than the remaining count or the buffer size. For
                    // example, length 1500 reads 1024 and then 476 bytes, stopping early when read
                    // returns -1 at end of stream.
                    val read = stream.read(buffer, 0, Math.min(remaining, 1024))
                    if (read == -1) {
                        break
                    }
                    output.write(buffer, 0, read)
                    remaining -= read
                }
                stream.close()
            } catch (e: IOException) {
                throw RuntimeException("Failed to read license or metadata text.", e)
            }
            try {
                return output.toString("UTF-8")
            } catch (e: UnsupportedEncodingException) {
                throw RuntimeException("Unsupported encoding UTF8. This should always be supported.", e)
            }
        }

        @JvmStatic
        fun evaluateArgb(fraction: Float, startValue: Int, endValue: Int): Int {
            if (startValue == endValue) {
                return startValue
            }
            // shr followed by and 0xff extracts a single byte even though shr copies the sign bit
            // for colors whose top byte is 0x80 or above.
            val startA = ((startValue shr 24) and 0xff) / 255.0f
            val startR = srgbToLinear(((startValue shr 16) and 0xff) / 255.0f)
            val startG = srgbToLinear(((startValue shr 8) and 0xff) / 255.0f)
            val startB = srgbToLinear((startValue and 0xff) / 255.0f)
            val endR = srgbToLinear(((endValue shr 16) and 0xff) / 255.0f)
            val endG = srgbToLinear(((endValue shr 8) and 0xff) / 255.0f)
            val endB = srgbToLinear((endValue and 0xff) / 255.0f)
            val a = (((endValue shr 24) and 0xff) / 255.0f - startA) * fraction + startA
            val r = (endR - startR) * fraction + startR
            val g = (endG - startG) * fraction + startG
            val b = (endB - startB) * fraction + startB
            val red = linearToSrgb(r) * 255.0f
            val green = linearToSrgb(g) * 255.0f
            val blue = linearToSrgb(b) * 255.0f
            // Each channel is rounded to the nearest integer and shifted into its byte, alpha at
            // 24, red at 16, green at 8 and blue at 0.
            val alphaBits = Math.round(a * 255.0f) shl 24
            val colorBits = (Math.round(red) shl 16) or alphaBits or (Math.round(green) shl 8)
            return Math.round(blue) or colorBits
        }

        @JvmStatic
        fun toItalic(style: TextStyle): TextStyle {
            val fontFamily = style.fontFamily
            if (fontFamily == AppFonts.primaryFamily) {
                return style.copy(fontStyle = FontStyle.Italic)
            }
            if (fontFamily == AppFonts.secondaryFamily) {
                return style.copy(fontStyle = FontStyle.Italic)
            }
            return style
        }

        @JvmStatic
        fun firstNonNull(first: String?, second: String?, vararg others: String?): String? {
            if (first != null) {
                return first
            }
            if (second != null) {
                return second
            }
            for (value in others) {
                if (value != null) {
                    return value
                }
            }
            return null
        }

        @JvmStatic
        fun indicesOf(collection: Collection<*>): IntRange {
            return IntRange(0, collection.size - 1)
        }

        @JvmStatic
        fun lastIndexOf(list: List<*>): Int {
            return list.size - 1
        }

        @OptIn(ExperimentalTime::class)
        @JvmStatic
        fun formatUtcTimeAfter(offset: Duration): String {
            val instant = Clock.System.now().plus(offset)
            return instant.toLocalDateTime(TimeZone.UTC).toString().substringBefore('.')
        }

        @JvmStatic
        fun <T : Any> nullable(adapter: Adapter<T>): NullableAdapter<T> {
            return NullableAdapter(adapter)
        }

        @JvmStatic
        fun insetsTypeIndex(type: Int): Int {
            if (type != 1) {
                if (type != 2) {
                    if (type != 4) {
                        if (type != 8) {
                            if (type != 16) {
                                if (type != 32) {
                                    if (type != 64) {
                                        if (type != 128) {
                                            if (type != 256) {
                                                if (type != 512) {
                                                    throw IllegalArgumentException("type needs to be >= FIRST and <= LAST, type=$type")
                                                }
                                                return 9
                                            }
                                            return 8
                                        }
                                        return 7
                                    }
                                    return 6
                                }
                                return 5
                            }
                            return 4
                        }
                        return 3
                    }
                    return 2
                }
                return 1
            }
            return 0
        }

        @JvmStatic
        fun <T> optional(adapter: Adapter<T>): PresentAdapter<T> {
            return PresentAdapter(adapter)
        }

        @JvmStatic
        fun valuesEqual(first: Any?, second: Any?): Boolean {
            if (first !== null && first === second) {
                return true
            }
            if (first is String && second is String) {
                return first == second
            }
            if (first is Boolean && second is Boolean) {
                return first == second
            }
            if (first is Int && second is Int) {
                return first == second
            }
            if (first is Long && second is Long) {
                return first == second
            }
            if (first is Float && second is Float) {
                return Math.abs(first - second) < 0.0001
            }
            if (first is Double && second is Double) {
                return Math.abs(first - second) < 1e-06
            }
            if (first is StoreAccessor && second is StoreAccessor) {
                return first == second
            }
            if (first is ArrayAccessor && second is ArrayAccessor) {
                return first == second
            }
            if (first is StoreScalar && second is StoreScalar) {
                return first == second
            }
            // Mixed numeric types land here and are compared as doubles within 0.0001. For
            // example, Int 1 and Long 1 are equal, and so are Int 2 and Double 2.00001. A Number
            // paired with a String never matches.
            return first is Number && second is Number &&
                Math.abs(first.toDouble() - second.toDouble()) < 0.0001
        }

        @Composable
        @JvmStatic
        fun BeaconOnboardingNotificationComponents() {
            BeaconTheme.ProvideBeaconTheme(true) {
            }
        }

        @JvmStatic
        fun isAsciiUpperCaseAt(index: Int, value: String): Boolean {
            val c = value[index]
            return 'A' <= c && c < '['
        }

        @JvmStatic
        fun createChannel(requestedCapacity: Int, defaultsMask: Int, requestedOverflow: BufferOverflow): Channel<Any?> {
            var capacity: Int = requestedCapacity
            var onBufferOverflow: BufferOverflow = requestedOverflow
            if ((defaultsMask and 1) != 0) {
                capacity = 0
            }
            if ((defaultsMask and 2) != 0) {
                onBufferOverflow = BufferOverflow.SUSPEND
            }
            // BUFFERED with a non-suspending policy becomes a one-slot buffer that drops according
            // to that policy.
            if (capacity == -2) {
                if (onBufferOverflow == BufferOverflow.SUSPEND) {
                    return Channel(Channel.BUFFERED)
                }
                return Channel(1, onBufferOverflow)
            } else if (capacity == -1) {
                // Conflation already keeps only the newest value, so CONFLATED accepts only
                // SUSPEND and is built as one slot with DROP_OLDEST. For example, (-1, 0,
                // DROP_LATEST) throws.
                if (onBufferOverflow != BufferOverflow.SUSPEND) {
                    throw IllegalArgumentException(
                        "CONFLATED capacity cannot be used with non-default onBufferOverflow"
                    )
                }
                onBufferOverflow = BufferOverflow.DROP_OLDEST
                return Channel(1, onBufferOverflow)
            } else if (capacity == 0) {
                // A rendezvous channel has no buffer to drop from, so a dropping policy turns it
                // into a one-slot buffer. For example, (0, 0, DROP_OLDEST) gives Channel(1,
                // DROP_OLDEST).
                if (onBufferOverflow == BufferOverflow.SUSPEND) {
                    return Channel(0)
                }
                return Channel(1, onBufferOverflow)
            } else if (capacity != Int.MAX_VALUE) {
                // For example, (5, 2, DROP_OLDEST) has bit 2 set, which resets the policy to
                // SUSPEND and gives Channel(5).
                if (onBufferOverflow == BufferOverflow.SUSPEND) {
                    return Channel(capacity)
                }
                return Channel(capacity, onBufferOverflow)
            } else {
                // An unlimited channel never overflows, so the overflow policy is not passed.
                return Channel(Int.MAX_VALUE)
            }
        }

        @JvmStatic
        fun isValidUri(uri: Uri?): Boolean {
            return uri != null && Uri.EMPTY != uri
        }

        @JvmStatic
        fun srgbToLinear(value: Float): Float {
            if (value <= 0.04045f) {
                return value / 12.92f
            }
            return Math.pow(((value + 0.055f) / 1.055f).toDouble(), 2.4000000953674316).toFloat()
        }

        @JvmStatic
        fun toStringArray(array: ArrayAccessor): Array<String> {
            val list = ArrayList<String>()
            var i = 0
            while (true) {
                val editor = array as ArrayEditor
                if (i >= editor.length()) {
                    return list.toTypedArray()
                }
                val value = editor.getString(i)
                if (value != null) {
                    list.add(value)
                }
                i++
            }
        }

        @JvmStatic
        fun linearToSrgb(value: Float): Float {
            if (value <= 0.0031308f) {
                return value * 12.92f
            }
            return (Math.pow(value.toDouble(), 0.4166666567325592) * 1.0549999475479126 - 0.054999999701976776).toFloat()
        }

        @JvmStatic
        fun singletonList2(element: Any?): List<Any?> {
            return Collections.singletonList(element)
        }

        @JvmStatic
        fun listOf(vararg elements: Any?): List<Any?> {
            if (elements.size > 0) {
                return elements.asList()
            }
            return emptyList()
        }

        @JvmStatic
        fun singletonOrEmptyList(element: Any?): List<Any?> {
            if (element != null) {
                return singletonList2(element)
            }
            return emptyList()
        }
    }
}
