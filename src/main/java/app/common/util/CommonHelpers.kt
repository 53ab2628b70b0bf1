/*
 * Stateless helpers that map small integer codes to fixed strings, assemble text with
 * StringBuilder, read nested values from org.json objects, write nullable values into a Parcel and
 * wrap Compose calls in replace groups. Helpers that take a StringBuilder append to it in place,
 * so the caller's builder keeps the added text.
 */
@file:JvmName("CommonHelpers")

package app.common.util

import android.net.Uri
import android.os.Parcel
import android.util.Log
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import org.json.JSONException
import org.json.JSONObject
import text.CommentTextFormatter
import java.util.Arrays

/**
 * Maps 1 through 17 to "a" through "q"; 0, negatives and anything above 17 throw
 * NullPointerException.
 */
fun letterForIndex(index: Int): String = when (index) {
    1 -> "a"
    2 -> "b"
    3 -> "c"
    4 -> "d"
    5 -> "e"
    6 -> "f"
    7 -> "g"
    8 -> "h"
    9 -> "i"
    10 -> "j"
    11 -> "k"
    12 -> "l"
    13 -> "m"
    14 -> "n"
    15 -> "o"
    16 -> "p"
    17 -> "q"
    else -> throw NullPointerException()
}

/**
 * Opens and immediately closes an empty replace group under key, then returns the exception for
 * the caller to throw.
 */
fun unmatchedBranchInGroup(composer: Composer, key: Int): NoWhenBranchMatchedException {
    composer.startReplaceGroup(key)
    composer.endReplaceGroup()
    return NoWhenBranchMatchedException()
}

/**
 * Arrays.copyOf keeps the first quality arguments and pads with nulls when quality exceeds the
 * array size, so quality 2 formats with objArr[0] and objArr[1] only.
 */
fun formatTestTag(objArr: Array<Any?>, quality: Int, format: String, modifier: Modifier): Modifier {
    val result = String.format(format, *Arrays.copyOf(objArr, quality))
    return modifier.testTag(result)
}

fun newIllegalState(
    jsonReader: JsonReader,
    str: String,
    customScalarAdapters: CustomScalarAdapters,
    responseName: String,
    message: String
): IllegalStateException = IllegalStateException(message)

/**
 * Counts from the end: offset 1 returns the last element, so size 3 gives index 2; offset 0 or
 * above the size throws IndexOutOfBoundsException.
 */
fun getFromEnd(arrayList: ArrayList<*>, offset: Int): Any? = arrayList[arrayList.size - offset]

fun prefixUri(uri: Uri, prefix: String): String = StringBuilder(prefix).append(uri).toString()

/**
 * The string lookup runs inside a replace group keyed by key; the start and end calls must stay
 * paired around it.
 */
@Composable
fun stringResourceInGroup(composer: Composer, key: Int, id: Int): String {
    composer.startReplaceGroup(key)
    val text = stringResource(id)
    composer.endReplaceGroup()
    return text
}

fun concatFour(first: String, second: String, third: String, fourth: String): String =
    first + second + third + fourth

fun concatFive(first: String, second: String, third: String, fourth: String, fifth: String): String =
    StringBuilder(first).append(second).append(third).append(fourth).append(fifth).toString()

/**
 * Throws JSONException if first, second or key is missing or of the wrong type; the found string
 * then goes through CommentTextFormatter.format.
 */
@Throws(JSONException::class)
fun getNestedString(first: String, second: String, key: String, json: JSONObject): String =
    CommentTextFormatter.format(json.getJSONObject(first).getJSONObject(second).getString(key))

fun appendListAndString(suffix: String, builder: StringBuilder, list: ArrayList<*>): String {
    builder.append(list)
    builder.append(suffix)
    return builder.toString()
}

fun appendBooleanAndString(builder: StringBuilder, value: Boolean, suffix: String): String {
    builder.append(value)
    builder.append(suffix)
    return builder.toString()
}

@Throws(JSONException::class)
fun getDeepString(json: JSONObject, first: String, second: String, third: String, key: String): String =
    json.getJSONObject(first).getJSONObject(second).getJSONObject(third).getString(key)

fun builderWithInt(value: Int, prefix: String, suffix: String): StringBuilder =
    StringBuilder(prefix).append(value).append(suffix)

fun builderOf(first: String, second: String, third: String): StringBuilder =
    StringBuilder(first).append(second).append(third)

/**
 * Throws only when flag is 0; any other value passes.
 */
fun requireFlag(flag: Int, name: String) {
    if (flag == 0) {
        throw NullPointerException("Parameter specified as non-null is null: parameter $name")
    }
}

/**
 * Writes i and then 1 or 0, so a reader must take two ints in that order; a null boolean throws at
 * the !! after i is already written.
 */
fun Parcel.writeBooleanValue(i: Int, boolean: Boolean?) {
    writeInt(i)
    writeInt(if (boolean!!) 1 else 0)
}

fun Parcel.writeIntegerValue(i: Int, integer: Int?) {
    writeInt(i)
    writeInt(integer!!)
}

/**
 * A null message is appended as the text "null"; the result is logged at debug level under tag.
 */
fun logException(e: Exception, builder: StringBuilder, tag: String) {
    builder.append(e.message)
    Log.d(tag, builder.toString())
    e.printStackTrace()
}

fun appendWithLong(builder: StringBuilder, prefix: String, value: Long, suffix: String) {
    builder.append(prefix)
    builder.append(value)
    builder.append(suffix)
}

fun requireNotNull(flag: Int, message: String) {
    if (flag == 0) {
        throw NullPointerException(message + " must not be null")
    }
}

/**
 * Unknown stages give the four-letter string "null", not a null reference.
 */
fun getStage(stage: Int): String = when (stage) {
    1 -> "INITIALIZE"
    2 -> "RESOURCE_CACHE"
    3 -> "DATA_CACHE"
    4 -> "SOURCE"
    5 -> "ENCODE"
    6 -> "FINISHED"
    else -> "null"
}

/**
 * As in getStage, unmatched kinds return the string "null".
 */
fun getCallableKind(kind: Int): String = when (kind) {
    1 -> "DECLARATION"
    2 -> "FAKE_OVERRIDE"
    3 -> "DELEGATION"
    4 -> "SYNTHESIZED"
    else -> "null"
}
