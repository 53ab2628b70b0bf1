/*
 * Exposes methods to page JavaScript so a page can report that its content is ready and how tall
 * it is, forwarding both to the callbacks passed in at construction. Every height report reaches
 * the height callback with true as its second argument. postMessage routes plain-string, JSON or
 * numeric messages into the same two callbacks.
 */
package app.webview

import android.webkit.JavascriptInterface
import org.json.JSONObject

class JavascriptBridge(
    private val callback: (contentHeightPx: Float, isFromJS: Boolean) -> Unit,
    private val kind: () -> Unit,
) {
    
    /**
     * Вызывается JS через AndroidBridge.onContentReady()
     */
    @JavascriptInterface
    fun onContentReady() {
        kind()
    }
    
    /**
     * Вызывается JS через AndroidBridge.onHeightChanged(height)
     */
    @JavascriptInterface
    fun onHeightChanged(contentHeightPx: Float) {
        // No validation here: zero, negative or NaN heights reach the callback, unlike the
        // postMessage path, which drops them.
        callback(contentHeightPx, true)
    }
    
    /**
     * Fallback: postMessage как строка
     */
    @JavascriptInterface
    fun postMessage(message: String?) {
        // Null, empty or whitespace-only messages are dropped without any callback.
        if (message.isNullOrBlank()) return

        // JS может прислать "contentReady" простой строкой
        if (message.equals("contentReady", ignoreCase = true)) {
            onContentReady()
            return
        }

        // One JSON message can trigger up to three callbacks: for
        // {"type":"contentReady","height":200,"payload":{"height":300}} the ready callback runs,
        // then the height callback with 200 and again with 300. A plain 420 is not a JSON object,
        // so parsing fails and the fallback reports 420. runCatching also catches exceptions
        // thrown by the callbacks, in which case the fallback runs on the raw string.
        runCatching {
            val json = JSONObject(message)
            val type = json.optString("type")

            if (type.equals("contentReady", ignoreCase = true)) {
                onContentReady()
            }

            // optDouble yields NaN when the key is missing or not numeric, and the NaN check then
            // skips the callback.
            val height = json.optDouble("height", Double.NaN).toFloat()
            if (!height.isNaN() && height > 0f) {
                callback(height, true)
            }

            val payload = json.optJSONObject("payload")
            payload?.let {
                val payloadHeight = it.optDouble("height", Double.NaN).toFloat()
                if (!payloadHeight.isNaN() && payloadHeight > 0f) {
                    callback(payloadHeight, true)
                }
            }
        }.onFailure {
            // Не JSON: пробуем прочитать строку как число
            message.toFloatOrNull()?.takeIf { it > 0f }?.let { height ->
                callback(height, true)
            }
        }
    }
}
