package app.licenses

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult

/**
 * Tap detector for ClickableLinkText: a tap is mapped to a character index through the text's
 * layout (selectedUrl) and opens the first URL annotation covering it. Before the first text
 * layout the tap is ignored.
 */
internal class LinkTapHandler(
    private val text: AnnotatedString,
    private val selectedUrl: MutableState<TextLayoutResult?>,
    private val uriHandler: UriHandler
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        detectTapGestures(
            onTap = { offset ->
                val layout = selectedUrl.value
                if (layout != null) {
                    val position = layout.getOffsetForPosition(offset)
                    text.getStringAnnotations("URL", position, position).firstOrNull()?.let { uriHandler.openUri(it.item) }
                }
            }
        )
    }
}
