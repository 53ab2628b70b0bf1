/*
 * Groups TalkBack announcement helpers and accessibility label builders with unrelated static
 * utilities: a binary search over newline-separated bytes, ALPN protocol encoding and a default
 * Settings value. The announce methods look up an enabled AccessibilityManager, then post a
 * TYPE_ANNOUNCEMENT event to the main looper after a fixed delay. The instance side implements
 * several callback, store and parser interfaces. The kind given at construction picks the
 * behaviour of onFailure, matches, onResponse and toString. Most other overrides are empty or
 * return null or default values, and instances hold nothing but kind.
 */
package ui.accessibility

import android.app.Application
import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import androidx.fragment.app.FragmentActivity
import bytes.Buffer
import app.io.ByteString
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import datasource.DataSourceInputStream
import dates.OffsetMatcher
import extras.CreationKey
import flags.FeatureFlags
import http.Protocol
import loading.Parser
import media.MediaUtil
import network.ApiCall
import network.ApiCallback
import network.ApiResponse
import org.json.JSONObject
import sessions.SessionData
import settings.Settings
import settings.SettingsParser
import time.TimeProvider
import java.io.BufferedReader
import java.io.EOFException
import java.io.IOException
import java.io.InputStreamReader
import kotlin.math.roundToLong

/**
 * Accessibility Talk back log to trigger talkback in UI
 * **/
class AccessibilityHelper(@JvmField val kind: Int) :
    LogStore, ApiCallback, SettingsParser, CreationKey, Parser, OffsetMatcher {

    /**
     * The owner argument is discarded; only kind is kept.
     */
    constructor(owner: Any?, kind: Int) : this(kind)

    companion object {

        /**
         * Announces [textToAnnounce] through TalkBack after a 500 ms delay.
         */
        @JvmStatic
        fun announceText(context: Context, textToAnnounce: String) {
            // get AccessibilityManager for current instance if it's enabled
            val accessibilityManager = getEnabledAccessibilityManager(context)
            // check if talkback is ON or OFF
            if (accessibilityManager != null && accessibilityManager.isEnabled) {
                // Delay announcement by 500 miliseconds
                Handler(Looper.getMainLooper()).postDelayed({
                    // interrupt runs inside the delayed block, so it cuts off whatever is being
                    // spoken when the announcement fires, not when it was requested.
                    accessibilityManager.interrupt()
                    @Suppress("DEPRECATION")
                    val event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT).apply {
                        // Inside apply, javaClass resolves on the event, so className is the
                        // event's own class name, not the caller's.
                        className = javaClass.name
                        text.add(textToAnnounce)
                    }
                    accessibilityManager.sendAccessibilityEvent(event)
                }, 500)
            }
        }

        // Same sequence as announceText, with a 100 ms delay instead of 500 ms.
        @JvmStatic
        fun announceTextShort(context: Context, textToAnnounce: String) {
            // get AccessibilityManager for current instance if it's enabled
            val accessibilityManager = getEnabledAccessibilityManager(context)
            // check if talkback is ON or OFF
            if (accessibilityManager != null && accessibilityManager.isEnabled) {
                // Delay announcement by 100 miliseconds
                Handler(Looper.getMainLooper()).postDelayed({
                    accessibilityManager.interrupt()
                    @Suppress("DEPRECATION")
                    val event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT).apply {
                        className = javaClass.name
                        text.add(textToAnnounce)
                    }
                    accessibilityManager.sendAccessibilityEvent(event)
                }, 100)
            }
        }

        /**
         * Announces [textToAnnounce] through TalkBack after a 500 ms delay.
         */
        @JvmStatic
        fun announceTextFragment(context: FragmentActivity, textToAnnounce: String) {
            // get AccessibilityManager for current instance if it's enabled
            val accessibilityManager = getEnabledAccessibilityManager(context)
            // check if talkback is ON or OFF
            if (accessibilityManager != null && accessibilityManager.isEnabled) {
                // Delay announcement by 500 miliseconds
                Handler(Looper.getMainLooper()).postDelayed({
                    // The activity serves only as the Context for the manager lookup, so this
                    // matches announceText step for step.
                    accessibilityManager.interrupt()
                    @Suppress("DEPRECATION")
                    val event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT).apply {
                        className = javaClass.name
                        text.add(textToAnnounce)
                    }
                    accessibilityManager.sendAccessibilityEvent(event)
                }, 500)
            }
        }

        /**
         * Checks if accessibility is enabled on an Amazon TV device
         */
        @JvmStatic
        fun isAccessibilityActive(context: Context): Boolean {
            // True only when accessibility is enabled and the device is a TV from the matched
            // manufacturer. logAccessibilityEnabled uses the opposite device condition.
            return (getEnabledAccessibilityManager(context) != null) && isAmazonTv(context)
        }

        @JvmStatic
        fun getEnabledAccessibilityManager(context: Context): AccessibilityManager? {
            // Returns the manager only while it reports enabled, so a non-null result doubles as
            // the enabled check in the helpers below.
            val accessibilityManager =
                context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
            if (accessibilityManager.isEnabled) {
                return accessibilityManager
            }
            return null
        }

        @JvmStatic
        fun isAmazonTv(context: Context): Boolean {
            val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
            // Check if the device is a TV
            val isTV = uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION
            // Check for any specific manufacturer or model string
            // If both checks pass, likely an Amazon TV
            return isTV && Build.MANUFACTURER.equals("Amazon", ignoreCase = true)
        }

        @JvmStatic
        fun logAccessibilityEnabled(context: Context): Boolean {
            // For example, enabled on a phone gives true, while enabled on a matching TV gives
            // false. The result is logged before it is returned.
            val enabled = getEnabledAccessibilityManager(context) != null && !isAmazonTv(context)
            OTLogger.c(4, "otSDKAccessibilityLog", "Accessibility enabled = $enabled")
            return enabled
        }

        /**
         * Joins two labels with a pause separator; null or empty labels are treated as "".
         */
        @JvmStatic
        fun combineLabels(first: String?, second: String?): String {
            // For example, ("Play", "Movie") gives "Play.   Movie" with three spaces after the
            // dot. ("Play", null) gives "Play" with no separator.
            val start = if (first.isNullOrEmpty()) "" else first
            val end = if (second.isNullOrEmpty()) "" else second
            if (start.isNotEmpty() && end.isNotEmpty()) {
                return "$start.   $end"
            }
            return start + end
        }

        /**
         * Fills the first and last letter of [buttonLabel] into the "<X>" and "<Y>" placeholders,
         * prefixed with [selectedText] when all three flags are set.
         */
        @JvmStatic
        fun getAlphabetFilterLabel(
            alphabetFilterAriaLabel: String,
            buttonLabel: String,
            isAccessibilityEnabled: Boolean,
            isSelected: Boolean,
            isFocused: Boolean,
            selectedText: String
        ): String {
            // buttonLabel must be non-empty, since first() and last() throw on an empty string. A
            // one-letter label fills both placeholders: "A" with "<X> to <Y>" gives "A to A".
            // Every occurrence is replaced, case-sensitively.
            val label = alphabetFilterAriaLabel
                .replace("<X>", buttonLabel.first().toString(), false)
                .replace("<Y>", buttonLabel.last().toString(), false)
            if (isAccessibilityEnabled && isSelected && isFocused) {
                return "$selectedText. $label"
            }
            return label
        }

        @JvmStatic
        fun getAriaLabel(
            ariaLabel: String,
            isAccessibilityEnabled: Boolean,
            isSelected: Boolean,
            isFocused: Boolean,
            selectedText: String
        ): String {
            // The selected prefix needs all three flags. For example, with isFocused false,
            // "Movies" comes back unchanged.
            return if (isAccessibilityEnabled && isSelected && isFocused) "$selectedText. $ariaLabel" else ariaLabel
        }

        /**
         * Binary search over newline-separated entries in [bytes] for the domain made of
         * [labels] starting at [labelIndex]; returns the matching entry or null.
         */
        @JvmStatic
        fun binarySearch(bytes: ByteString, labels: Array<ByteString>, labelIndex: Int): String? {
            // low and high are byte offsets, not entry indices. Each round widens mid to the whole
            // entry around it, so bytes must hold sorted entries that each end in a newline.
            var low = 0
            var high = bytes.size()
            while (low < high) {
                var mid = (low + high) / 2
                // Walk back to the newline that ends the previous entry.
                while (mid > -1 && bytes.getByte(mid) != '\n'.code.toByte()) {
                    mid--
                }
                // When the walk reaches -1, the entry is the first one and starts at offset 0.
                val lineStart = mid + 1
                // Starts at 1 because the byte at lineStart belongs to the entry, so the search
                // for the closing newline begins one byte later.
                var lineLength = 1
                while (bytes.getByte(lineStart + lineLength) != '\n'.code.toByte()) {
                    lineLength++
                }
                val lineEnd = lineStart + lineLength
                val entryLength = lineEnd - lineStart

                // The labels are compared as if joined with dots, without building that string.
                // After the last byte of one label, a dot is compared before the next label
                // begins.
                var currentLabelIndex = labelIndex
                var expectDot = false
                var labelByteIndex = 0
                var entryByteIndex = 0
                var compareResult: Int
                while (true) {
                    val labelByte = if (expectDot) {
                        expectDot = false
                        '.'.code
                    } else {
                        // Masking with 0xff makes the comparison unsigned. compareResult is
                        // negative when the searched name sorts before the entry.
                        labels[currentLabelIndex].getByte(labelByteIndex).toInt() and 0xff
                    }
                    compareResult = labelByte - (bytes.getByte(lineStart + entryByteIndex).toInt() and 0xff)
                    if (compareResult != 0) {
                        break
                    }
                    entryByteIndex++
                    labelByteIndex++
                    if (entryByteIndex == entryLength) {
                        // The loop also stops at the end of the last label. In both cases
                        // compareResult is 0, and the leftover lengths below decide.
                        break
                    }
                    if (labels[currentLabelIndex].size() != labelByteIndex) {
                        continue
                    }
                    if (currentLabelIndex == labels.size - 1) {
                        break
                    }
                    // Move on to the next label, which must be preceded by a dot.
                    currentLabelIndex++
                    expectDot = true
                    // -1 lets the increment after the dot comparison land on byte 0 of the new
                    // label.
                    labelByteIndex = -1
                }

                // A positive result means the name sorts after this entry, so the search resumes
                // past its newline. A negative result falls to high = mid and searches before it.
                if (compareResult >= 0) {
                    if (compareResult > 0) {
                        low = lineEnd + 1
                        continue
                    }
                    // On an equal prefix, the remaining byte counts decide. Equal counts return
                    // the entry as UTF-8, more label bytes search later, fewer search earlier.
                    // Example: labels "b","a" against entry "b.a" match b, dot and a, leaving 0
                    // and 0, so "b.a" is returned.
                    val entryBytesLeft = entryLength - entryByteIndex
                    var labelBytesLeft = labels[currentLabelIndex].size() - labelByteIndex
                    for (i in currentLabelIndex + 1 until labels.size) {
                        labelBytesLeft += labels[i].size()
                    }
                    if (labelBytesLeft >= entryBytesLeft) {
                        if (labelBytesLeft <= entryBytesLeft) {
                            return bytes.substring(lineStart, entryLength + lineStart).string(Charsets.UTF_8)
                        }
                        low = lineEnd + 1
                        continue
                    }
                }
                high = mid
            }
            return null
        }

        /**
         * Names of the given protocols usable for ALPN; HTTP/1.0 is left out.
         */
        @JvmStatic
        fun alpnProtocolNames(protocols: List<Protocol>): List<String> {
            // Keeps the order of the rest: [HTTP_1_0, HTTP_2, HTTP_1_1] yields the names of HTTP_2
            // then HTTP_1_1.
            return protocols.filter { it != Protocol.HTTP_1_0 }.map { it.protocol }
        }

        /**
         * Writes each ALPN protocol name prefixed by its length byte.
         */
        @JvmStatic
        @Throws(EOFException::class)
        fun concatLengthPrefixed(protocols: List<Protocol>): ByteArray {
            val result = Buffer()
            for (protocol in alpnProtocolNames(protocols)) {
                // Each name gets a single length byte holding its character count, which equals
                // its byte count for ASCII names. An 8-character name becomes the byte 8 followed
                // by 8 bytes.
                result.writeByte(protocol.length)
                result.writeUtf8(protocol)
            }
            // Reading exactly result.size drains the whole buffer into the array.
            return result.readByteArray(result.size)
        }

        /**
         * Default settings that expire one hour from now.
         */
        @JvmStatic
        fun defaultSettings(timeProvider: TimeProvider): Settings {
            // Every value is fixed except the expiry, which comes from System.currentTimeMillis at
            // call time.
            val sessionData = SessionData(8, 3)
            val featureFlags = FeatureFlags(true, false, false)
            val expiresAt = System.currentTimeMillis() + 3600000
            return Settings(expiresAt, sessionData, featureFlags, 10.0, 1.2, 60)
        }
    }

    private fun ignoreFailure(call: ApiCall, t: Throwable) {}

    private fun ignoreResponse(call: ApiCall, response: ApiResponse) {}

    override fun onFailure(call: ApiCall, t: Throwable) {
        when (kind) {
            1 -> {}
            else -> t.localizedMessage
        }
    }

    /**
     * As a log store, this class keeps nothing: writes are dropped, close and delete do nothing,
     * and both getters return null.
     */
    override fun closeLogFile() {}

    /**
     * The JSON is not read, so every call yields a fresh defaultSettings with a newly computed
     * expiry.
     */
    override fun buildFromJson(timeProvider: TimeProvider, json: JSONObject): Settings {
        return defaultSettings(timeProvider)
    }

    override fun getLogAsString(): String? = null

    override fun getLogAsBytes(): ByteArray? = null

    override fun deleteLogFile() {}

    override fun writeToLog(timestamp: Long, message: String) {}

    @Throws(IOException::class)
    override fun parse(uri: Uri, inputStream: DataSourceInputStream): Any {
        // Only the first line of the stream is read and handed to MediaUtil.parseXsDateTime.
        return MediaUtil.parseXsDateTime(BufferedReader(InputStreamReader(inputStream)).readLine())
    }

    override fun matches(minutes: Long): Boolean {
        // Kind 27 matches only -1 after conversion to Int, and kind 28 matches -10080 through
        // -20159 inclusive. Other kinds truncate Long division by 525600 toward zero before
        // rounding, so -1051200 gives -2 and matches, while -1000000 gives -1 and does not.
        return when (kind) {
            27 -> minutes.toInt() == -1
            28 -> minutes <= -10080L && minutes >= -20159L
            else -> (minutes / 525600).toFloat().roundToLong() < -1L
        }
    }

    override fun onResponse(call: ApiCall, response: ApiResponse) {
        when (kind) {
            1 -> {}
            else -> {
                val body = response.body as Void?
            }
        }
    }

    override fun toString(): String {
        return when (kind) {
            // The identity hash is printed in hex, so a hashCode of 255 gives
            // CreationExtras.Key@ff<Application>. Other kinds use the default Object text.
            8 -> "CreationExtras.Key@" + hashCode().toString(16) + "<" + Application::class.simpleName + ">"
            else -> super.toString()
        }
    }
}
