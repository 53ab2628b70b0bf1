/*
 * Renders one of several Compose pieces or runs a delimiter search, chosen by the integer kind,
 * with value and flag read differently for each kind. Kind 3 is handled directly in invoke as a
 * text search. Every other kind runs the composable content lambda, passing the Composer and
 * changed flags that invoke receives. The value is cast to the type each branch expects, so a kind
 * paired with a value of the wrong type fails with a ClassCastException at call time.
 */
package app.compose.lambda

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.brand.BrandArt
import app.listen.ListenHeaderContent
import app.theme.themeColors
import app.ui.component.AsyncImageOrDrawable
import app.ui.header.secondaryHeader
import app.ui.loading.LoadingOverlay

@Suppress("UNCHECKED_CAST")
class ComposeContent(
    val value: Any?,
    val flag: Boolean,
    val kind: Int,
) : (Any?, Any?) -> Any? {

    /**
     * Takes the same three values with flag first and fills the same fields, so only the argument
     * order differs.
     */
    constructor(flag: Boolean, value: Any?, kind: Int) : this(value, flag, kind)

    /**
     * Each branch casts value to its own type, and kind 3 falls into the else branch here but is
     * never rendered, because invoke handles it separately.
     */
    private val content: @Composable () -> Unit = {
        when (kind) {
            // The settings header takes its bottom padding from the SettingsLayout value, and flag
            // controls whether its divider shows.
            0 -> secondaryHeader(
                modifier = Modifier.testTag("settings_header")
                    .padding(bottom = (value as SettingsLayout).headerBottomPadding),
                content = SettingsHeaderContent.title,
                showDivider = flag,
            )

            // The overlay shows while the state reads true or while flag is set, so either source
            // alone is enough to keep it visible.
            1 -> if ((value as State<Boolean>).value || flag) {
                LoadingOverlay(null, null)
            }

            // Here flag is the checked state and value is the change callback, so the switch only
            // moves when that callback leads to a new flag.
            2 -> Switch(
                checked = flag,
                onCheckedChange = value as (Boolean) -> Unit,
                colors = SwitchDefaults.colors(
                    checkedTrackColor = themeColors().accent,
                    uncheckedTrackColor = themeColors().muted,
                    checkedThumbColor = themeColors().thumb,
                    uncheckedThumbColor = themeColors().thumb,
                    checkedBorderColor = themeColors().accent,
                    uncheckedBorderColor = themeColors().muted,
                ),
            )

            4 -> {
                // With flag set, the image fills the height with no outer padding; otherwise it
                // gets 40.dp on every side before the artwork's own logo padding is added.
                val modifier = Modifier.fillMaxHeight().padding((if (flag) 0 else 40).dp)
                val brandArt = value as BrandArt
                AsyncImageOrDrawable(
                    modifier = modifier.padding(brandArt.logoPadding),
                    image = brandArt.logoRes,
                    contentDescription = "provider artwork",
                    cornerRadius = 0.0f,
                    contentScale = ContentScale.Fit,
                )
            }

            else -> if ((value as MutableState<Boolean>).value) {
                // The listen header is drawn only while the mutable state holds true, and flag
                // decides its divider.
                secondaryHeader(
                    modifier = Modifier.testTag("listen-header-id"),
                    content = ListenHeaderContent.title,
                    showDivider = flag,
                )
            }
        }
    }

    override fun invoke(first: Any?, second: Any?): Any? = when (kind) {
        // Kind 3 returns the position and length of the next delimiter, or null when none is
        // found. For example, with "a,b;c", start 0, delimiters [",", ";"] and flag false, index 0
        // matches nothing and index 1 matches ",", giving (1, 1).
        3 -> {
            // Finds the next delimiter at or after the start index, as (index, delimiter length)
            val sequence = first as CharSequence
            val startIndex = second as Int
            val delimiters = value as List<String>
            // When case matters (flag false) and there is exactly one delimiter, a plain indexOf
            // search is enough.
            val match: Pair<Int, String>? = if (!flag && delimiters.size == 1) {
                val delimiter = delimiters.single()
                val index = sequence.indexOf(delimiter, startIndex)
                if (index >= 0) Pair(index, delimiter) else null
            } else {
                // A negative start is raised to 0, and the range includes the length itself, so
                // only an empty delimiter can match at the very end.
                val indices = startIndex.coerceAtLeast(0)..sequence.length
                var found: Pair<Int, String>? = null
                if (sequence is String) {
                    for (index in indices) {
                        // At each index the first delimiter in list order wins, so a shorter entry
                        // listed first takes the match over a longer one. A delimiter that would
                        // run past the end does not match.
                        val delimiter = delimiters.firstOrNull {
                            it.regionMatches(0, sequence, index, it.length, flag)
                        }
                        if (delimiter != null) {
                            found = Pair(index, delimiter)
                            break
                        }
                    }
                } else {
                    for (index in indices) {
                        val delimiter = delimiters.firstOrNull {
                            it.regionMatches(0, sequence, index, it.length, flag)
                        }
                        if (delimiter != null) {
                            found = Pair(index, delimiter)
                            break
                        }
                    }
                }
                found
            }
            // Only the delimiter's length is returned, not the delimiter itself.
            match?.let { Pair(it.first, it.second.length) }
        }

        else -> {
            // Composable kinds are invoked with the composer and the changed flags
            (content as (Composer, Int) -> Unit).invoke(first as Composer, second as Int)
            Unit
        }
    }
}
