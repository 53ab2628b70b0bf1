/*
 * Collects stateless helpers: integer-to-name lookup tables, string concatenation, shortcuts for
 * Compose vector paths, a ViewModel lookup that also closes composer groups, and small map
 * wrappers. None keeps state between calls. The path helpers either start a new builder or extend
 * the one passed in, keeping whatever nodes it already holds.
 */
package app.util

import android.util.Log
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.navigation.NavEntry
import javax.inject.Provider
import java.util.Collections
import java.util.HashMap
import kotlin.jvm.internal.Intrinsics

/**
 * General utility functions that don't fit a specific category.
 */
object MiscUtils {

    /**
     * Codes 1 through 10 map to token names. Any other value, 0 included, returns the four-letter
     * string "null", not a null reference.
     */
    @JvmStatic
    fun jsonTokenName(i: Int): String = when (i) {
        0x01 -> "BEGIN_ARRAY"
        0x02 -> "END_ARRAY"
        0x03 -> "BEGIN_OBJECT"
        0x04 -> "END_OBJECT"
        0x05 -> "NAME"
        0x06 -> "STRING"
        0x07 -> "NUMBER"
        0x08 -> "BOOLEAN"
        0x09 -> "NULL"
        0x0A -> "END_DOCUMENT"
        else -> "null"
    }

    /**
     * Appends a, b and c in that order. The result stays in sb, and nothing is returned.
     */
    @JvmStatic
    fun appendAll(sb: StringBuilder, a: String, b: String, c: String) {
        sb.append(a).append(b).append(c)
    }

    /**
     * Returns the whole contents of sb, including text already in it. EntryFormatter relies on
     * this to keep its two leading spaces.
     */
    @JvmStatic
    fun appendAllAndGet(sb: StringBuilder, a: String, b: String, c: String): String {
        sb.append(a).append(b).append(c)
        return sb.toString()
    }

    /**
     * The char is appended last even though it is the first parameter, so ('!', "ab", "cd") gives
     * "abcd!".
     */
    @JvmStatic
    fun concatWithChar(ch: Char, prefix: String, suffix: String): String =
        StringBuilder(prefix).append(suffix).append(ch).toString()

    /**
     * Uses the same mapping as jsonTokenName: codes 1 through 10 are named, and everything else
     * gives the string "null".
     */
    @JvmStatic
    fun jsonTokenLabel(i: Int): String = when (i) {
        0x01 -> "BEGIN_ARRAY"
        0x02 -> "END_ARRAY"
        0x03 -> "BEGIN_OBJECT"
        0x04 -> "END_OBJECT"
        0x05 -> "NAME"
        0x06 -> "STRING"
        0x07 -> "NUMBER"
        0x08 -> "BOOLEAN"
        0x09 -> "NULL"
        0x0A -> "END_DOCUMENT"
        else -> "null"
    }

    // Unboxes the value, then null-checks both arguments, reporting them under key and label.
    @JvmStatic
    fun requireIntValue(value: Int?, scope: AnimatedContentScope?, key: String, obj: NavEntry?, label: String): Int {
        // The !! runs first, so a null value throws NullPointerException before either parameter
        // is checked.
        val intValue = value!!
        Intrinsics.checkNotNullParameter(scope, key)
        Intrinsics.checkNotNullParameter(obj, label)
        return intValue
    }

    /**
     * Codes 1 and 2 give false, and 3 and 4 give true. Any other value throws NullPointerException
     * instead of returning a default.
     */
    @JvmStatic
    fun isObjectToken(i: Int): Boolean = when (i) {
        0x01, 0x02 -> false
        0x03, 0x04 -> true
        else -> throw NullPointerException()
    }

    /**
     * Only codes 1 and 2 are mapped. Any other value throws NullPointerException.
     */
    @JvmStatic
    fun httpMethodName(i: Int): String = when (i) {
        0x01 -> "post"
        0x02 -> "get"
        else -> throw NullPointerException()
    }

    @JvmStatic
    fun permissionStatusName(i: Int): String = when (i) {
        0x01 -> "not_answered"
        0x02 -> "granted"
        0x03 -> "declined"
        else -> throw NullPointerException()
    }

    /**
     * Priorities fall by 10 per code: 1 gives 40 and 5 gives 0. Other codes throw.
     */
    @JvmStatic
    fun levelToPriority(i: Int): Int = when (i) {
        0x01 -> 40
        0x02 -> 30
        0x03 -> 20
        0x04 -> 10
        0x05 -> 0
        else -> throw NullPointerException()
    }

    /**
     * This table has eleven codes, with permission_error at 8. From 8 on, the two ten-code tables
     * below are shifted by one, so 9 is not_gathered here but no_data there.
     */
    @JvmStatic
    fun errorCodeName(i: Int): String = when (i) {
        0x01 -> "service_disconnected"
        0x02 -> "ok"
        0x03 -> "service_unavailable"
        0x04 -> "feature_not_supported"
        0x05 -> "developer_error"
        0x06 -> "timed_out"
        0x07 -> "missing_dependency"
        0x08 -> "permission_error"
        0x09 -> "not_gathered"
        0x0A -> "no_data"
        0x0B -> "other"
        else -> throw NullPointerException()
    }

    /**
     * Codes 1 through 10 are mapped exactly as in fallbackErrorCodeName, and any other code throws
     * NullPointerException.
     */
    @JvmStatic
    fun legacyErrorCodeName(i: Int): String = when (i) {
        0x01 -> "service_disconnected"
        0x02 -> "ok"
        0x03 -> "service_unavailable"
        0x04 -> "feature_not_supported"
        0x05 -> "developer_error"
        0x06 -> "timed_out"
        0x07 -> "missing_dependency"
        0x08 -> "not_gathered"
        0x09 -> "no_data"
        0x0A -> "other"
        else -> throw NullPointerException()
    }

    /**
     * Matches jsonTokenName up to 7. From 8 on, LONG is inserted, so BOOLEAN moves to 9 and
     * END_DOCUMENT to 11, and 12 is ANY. Unknown codes give the string "null".
     */
    @JvmStatic
    fun jsonTokenOrAnyName(i: Int): String = when (i) {
        0x01 -> "BEGIN_ARRAY"
        0x02 -> "END_ARRAY"
        0x03 -> "BEGIN_OBJECT"
        0x04 -> "END_OBJECT"
        0x05 -> "NAME"
        0x06 -> "STRING"
        0x07 -> "NUMBER"
        0x08 -> "LONG"
        0x09 -> "BOOLEAN"
        0x0A -> "NULL"
        0x0B -> "END_DOCUMENT"
        0x0C -> "ANY"
        else -> "null"
    }

    /**
     * Uses the same ten names as legacyErrorCodeName, without permission_error. Any other code
     * throws.
     */
    @JvmStatic
    fun fallbackErrorCodeName(i: Int): String = when (i) {
        0x01 -> "service_disconnected"
        0x02 -> "ok"
        0x03 -> "service_unavailable"
        0x04 -> "feature_not_supported"
        0x05 -> "developer_error"
        0x06 -> "timed_out"
        0x07 -> "missing_dependency"
        0x08 -> "not_gathered"
        0x09 -> "no_data"
        0x0A -> "other"
        else -> throw NullPointerException()
    }

    /**
     * Returns a mutable HashMap holding the one pair, so callers may add further entries.
     */
    @JvmStatic
    fun singletonMap(key: Class<*>, value: Provider<*>): HashMap<Class<*>, Provider<*>> {
        val map = HashMap<Class<*>, Provider<*>>()
        map[key] = value
        return map
    }

    /**
     * The value is appended right after msg with no separator, so msg "count=" with value 5 logs
     * "count=5".
     */
    @JvmStatic
    fun logDebugWithValue(value: Int, msg: String, tag: String) {
        Log.d(tag, msg + value)
    }

    @JvmStatic
    fun newPathStartingAt(x: Float, y: Float): PathBuilder {
        val builder = PathBuilder()
        builder.moveTo(x, y)
        return builder
    }

    /**
     * The line is relative to the start point, so starting at (1, 1) with dx 2 and dy 0 it ends at
     * (3, 1).
     */
    @JvmStatic
    fun newPathWithLine(x1: Float, y1: Float, dx: Float, dy: Float): PathBuilder {
        val path = PathBuilder()
        path.moveTo(x1, y1)
        path.lineToRelative(dx, dy)
        return path
    }

    /**
     * Both endpoints are absolute, unlike newPathWithLine, where the second point is an offset.
     */
    @JvmStatic
    fun newLinePath(x1: Float, y1: Float, x2: Float, y2: Float): PathBuilder {
        val path = PathBuilder()
        path.moveTo(x1, y1)
        path.lineTo(x2, y2)
        return path
    }

    /**
     * Starts a new subpath at (x, y), then moves dx horizontally and dy vertically. From (0, 0)
     * with dx 4 and dy 3 it reaches (4, 3).
     */
    @JvmStatic
    fun appendHorizontalVerticalPath(builder: PathBuilder, x: Float, y: Float, dx: Float, dy: Float) {
        builder.moveTo(x, y)
        builder.horizontalLineToRelative(dx)
        builder.verticalLineToRelative(dy)
    }

    /**
     * Draws a line to an absolute point, then a relative vertical segment, then closes back to the
     * start of the current subpath.
     */
    @JvmStatic
    fun closeVerticalPath(builder: PathBuilder, x: Float, y: Float, dy: Float) {
        builder.lineTo(x, y)
        builder.verticalLineToRelative(dy)
        builder.close()
    }

    /**
     * The returned list holds every node in the builder, including those added before this call.
     */
    @JvmStatic
    fun closedPathNodes(path: PathBuilder, x: Float, y: Float, x2: Float, y2: Float): List<PathNode> {
        path.lineTo(x, y)
        path.lineTo(x2, y2)
        path.close()
        return path.nodes
    }

    /**
     * Both segments are relative, and the second is measured from the end of the first. From (0,
     * 0), (1, 0) and then (0, 1) end at (1, 1) before the path is closed.
     */
    @JvmStatic
    fun closedLinePathNodes(builder: PathBuilder, x1: Float, y1: Float, dx: Float, dy: Float): List<PathNode> {
        builder.lineToRelative(x1, y1)
        builder.lineToRelative(dx, dy)
        builder.close()
        return builder.nodes
    }

    /**
     * Under the PathBuilder API, the first pair is the curve's second control point and the second
     * pair is its end point, both relative. The first control point mirrors the previous curve's
     * second control point.
     */
    @JvmStatic
    fun closedCurvePathNodes(builder: PathBuilder, dx: Float, dy: Float, ctrlX: Float, ctrlY: Float): List<PathNode> {
        builder.reflectiveCurveToRelative(dx, dy, ctrlX, ctrlY)
        builder.close()
        return builder.nodes
    }

    /**
     * Fetches the ViewModel from the owner's store, or creates it through the given factory and
     * extras. It then ends two replaceable groups, so the caller must have opened both or the
     * composer's group nesting is left unbalanced.
     */
    @JvmStatic
    fun createViewModel(
        contract: Class<*>,
        viewModelStoreOwner: ViewModelStoreOwner,
        key: ViewModelProvider.Factory,
        creationExtras: CreationExtras,
        composer: Composer
    ): ViewModel {
        @Suppress("UNCHECKED_CAST")
        val viewModel = ViewModelProvider(viewModelStoreOwner.viewModelStore, key, creationExtras).get(contract as Class<ViewModel>)
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        return viewModel
    }

    /**
     * The map is copied first, so later changes to the argument never show through the returned
     * read-only view.
     */
    @JvmStatic
    fun unmodifiableCopy(map: HashMap<Any?, Any?>): Map<Any?, Any?> =
        Collections.unmodifiableMap(HashMap(map))
}
