package app.licenses

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.text.AnnotatedString
import com.talrebex.vlauthentication.presentation.screens.CapturingSwitchFunction

/**
 * Tap detector for ClickableLinkText: each tap goes to CapturingSwitchFunction with typeOf 2,
 * together with the text and the shared selectedUrl state.
 */
internal class LinkTapHandler(
    private val text: AnnotatedString,
    private val selectedUrl: MutableState<String?>,
    private val uriHandler: UriHandler
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        detectTapGestures(
            onTap = CapturingSwitchFunction(
                text,
                selectedUrl,
                uriHandler,
                typeOf = 2
            )
        )
    }
}
