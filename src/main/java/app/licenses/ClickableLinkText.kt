/*
 * Renders text in which every http or https URL becomes an underlined link that opens through the
 * platform UriHandler. An annotated string is built from the regex matches, with each URL tagged
 * by a "URL" annotation. BasicText writes its layout into the remembered state, and LinkTapHandler
 * reads that state to turn a tap position into a character offset and then the annotation there.
 */
package app.licenses

import androidx.compose.foundation.text.BasicText
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import designsystem.icons.AppColors
import designsystem.icons.primaryFontFamily
import java.util.regex.Pattern

@Composable
fun ClickableLinkText(
    text: String,
    modifier: Modifier,
    style: TextStyle = MaterialTheme.typography.titleSmall,
    color: Color = AppColors.link
) {
    val uriHandler = LocalUriHandler.current
    val pattern = Pattern.compile("https?://\\S+", Pattern.CASE_INSENSITIVE)
    val matcher = pattern.matcher(text)
    // The text's layout, remembered across recompositions: onTextLayout writes it and the tap handler
    // maps a tap to a character with it.
    val selectedUrl = remember { mutableStateOf<TextLayoutResult?>(null) }

    // Each URL is tagged with a "URL" annotation and drawn underlined.
    val annotatedText = buildAnnotatedString {
        var lastIndex = 0
        while (matcher.find()) {
            val start = matcher.start()
            val end = matcher.end()
            val url = text.substring(start, end)
            append(text.substring(lastIndex, start))
            pushStringAnnotation("URL", url)
            withStyle(SpanStyle(color = color, fontFamily = primaryFontFamily, textDecoration = TextDecoration.Underline)) {
                append(url)
            }
            // withStyle closes its own style, so this pop ends the "URL" annotation opened above.
            pop()
            lastIndex = end
        }
        if (lastIndex < text.length) append(text.substring(lastIndex))
    }

    BasicText(
        text = annotatedText,
        modifier = modifier.fillMaxWidth().pointerInput(annotatedText, remember(annotatedText, uriHandler) { LinkTapHandler(annotatedText, selectedUrl, uriHandler) }),
        onTextLayout = { selectedUrl.value = it },
        style = style
    )
}
