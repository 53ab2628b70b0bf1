/*
 * Implements several small platform callbacks along with helpers that build ByteString values and
 * total subscription prices. collectSignals hands a fresh TaskSource to a BackgroundRunnable on
 * the caller's executor and returns that source's task without waiting. The lifecycle methods
 * start a listener at once and keep no registry, the version lookups forward to ModuleLoader, and
 * apply turns the first work entry into its info. The companion decodes base-64 and hex, encodes
 * UTF-8 text, copies an array prefix and sums the priced phases of an offer.
 */
package app.signals

import com.google.ads.interactivemedia.pal.PlatformSignalCollector
import com.google.android.gms.tasks.Task
import io.ByteBounds
import app.io.ByteString
import java.util.concurrent.ExecutorService
import android.content.Context
import billing.RecurrenceMode
import billing.SubscriptionOffer
import codec.HexDigits
import functions.Transformer
import lifecycle.BackgroundRunnable
import lifecycle.LifecycleListener
import lifecycle.LifecycleSource
import modules.ModuleLoader
import modules.VersionLookup
import tasks.TaskSource
import work.WorkEntry
import kotlin.math.max

class SignalCollector : SignalSource, VersionLookup, LifecycleSource, PlatformSignalCollector, Transformer {
    override fun collectSignals(contextProvider: Context, executor: ExecutorService): com.google.android.gms.tasks.Task<String> {
        // The runnable and the returned task share this one source, so whatever the runnable sets
        // on it is what the caller's task sees.
        val taskCompletionSource = TaskSource()
        executor.execute(BackgroundRunnable(2, taskCompletionSource, false, contextProvider))
        return taskCompletionSource.task
    }
    /**
     * A listener is started the moment it is added and no reference is kept, which is why
     * removeListener has nothing to undo.
     */
    override fun addListener(listener: LifecycleListener): Unit {listener.onStart()}
    override fun removeListener(listener: LifecycleListener): Unit {}
    override fun remoteVersion(contextProvider: Context, key: String, default: Boolean): Int {return ModuleLoader.getRemoteVersion(contextProvider, key, default)}
    override fun localVersion(contextProvider: Context, key: String): Int {return ModuleLoader.getLocalVersion(contextProvider, key)}
    override fun apply(o: Any?): Any? {
        val list = o as List<*>?
        if (list != null && list.size > 0) {
            // Only the first WorkEntry is converted; a null or empty list yields null and any
            // later entries are ignored.
            return (list[0] as WorkEntry).toInfo()
        }
        return null
    }
    companion object {
        @JvmStatic
        fun String.decodeBase64(): ByteString? {
            // Trailing padding and whitespace are trimmed before decoding, e.g. "abc=\n" leaves
            // limit 3.
            var limit = length
            while (limit > 0) {
                val c = this[limit - 1]
                if (c != '=' && c != '\n' && c != '\r' && c != ' ' && c != '\t') {
                    break
                }
                limit--
            }
            // The output is sized from the trimmed length, so 4 characters give 3 bytes and 3 give
            // 2 (18 bits / 8). Whitespace inside the input makes this too large, and the extra is
            // trimmed at the end.
            val size = (limit * 6L / 8L).toInt()
            var result: ByteArray? = ByteArray(size)
            var index = 0
            var word = 0
            var pos = 0
            for (i in 0 until limit) {
                val c = this[i]
                // Subtracting 'G' maps 'a' to 26. Both the standard (+ /) and URL-safe (- _)
                // alphabets are accepted, and whitespace is skipped without advancing index.
                val bits = when (c) {
                    in 'A'..'Z' -> c - 'A'
                    in 'a'..'z' -> c - 'G'
                    in '0'..'9' -> c - '0' + 52
                    '+', '-' -> 62
                    '/', '_' -> 63
                    '\n', '\r', ' ', '\t' -> continue
                    else -> {
                        // Invalid base-64 character.
                        return null
                    }
                }
                // Each character shifts 6 more bits into word, and after every fourth one the low
                // 24 bits hold three bytes, written high to low. Older bits above those 24 are
                // dropped by toByte, so word never needs resetting.
                word = (word shl 6) or bits
                index += 1
                if (index % 4 == 0) {
                    result!![pos++] = (word shr 16).toByte()
                    result!![pos++] = (word shr 8).toByte()
                    result!![pos++] = word.toByte()
                }
            }
            // index counts only alphabet characters, so the 0 to 3 characters left after the last
            // full group of four decide the tail.
            val lastWordChars = index % 4
            when (lastWordChars) {
                1 -> {
                    // A single trailing character isn't a valid base-64 encoding.
                    return null
                }
                // With two characters word holds 12 bits; shl 12 lifts them to bits 12–23, and shr
                // 16 keeps the top 8 as the byte.
                2 -> {
                    // Two trailing Base64-digits encode just one byte, ignore the last 4 bits.
                    result!![pos++] = (word shl 12 shr 16).toByte()
                }
                // Three characters hold 18 bits, and one more 6-bit shift aligns them as a 24-bit
                // group whose top two bytes are written.
                3 -> {
                    // Three trailing Base64-digits encode just two bytes, ignore the last 2 bits.
                    word = word shl 6
                    result!![pos++] = (word shr 16).toByte()
                    result!![pos++] = (word shr 8).toByte()
                }
                else -> { /* No extra bytes. */ }
            }
            // When interior whitespace left the array longer than the bytes written, a copy of
            // exactly pos bytes is wrapped instead.
            if (pos == result!!.size) return ByteString(result) else return result.copyOf(pos)?.let { ByteString(it) }
        }
        @JvmStatic
        fun String.decodeHex(): ByteString {
            // Odd-length input fails with IllegalArgumentException before any decoding. Each pair
            // is read as high nibble then low, e.g. "4f" gives 0x4F.
            require(length % 2 == 0) { "Unexpected hex string: $this" }
            val result = kotlin.ByteArray(length / 2)
            for (i in result.indices) {
                val d1 = HexDigits.decodeDigit(this[i * 2]) shl 4
                val d2 = HexDigits.decodeDigit(this[i * 2 + 1])
                result[i] = (d1 + d2).toByte()
            }
            return ByteString(result)
        }
        @JvmStatic
        fun encodeUtf8(text: String): ByteString {
            // The source text is stored as utf8 on the new ByteString alongside its encoded bytes.
            return text.toByteArray(charset("UTF-8")).let { bytes -> ByteString(bytes).apply { this.utf8 = text } }
        }
        @JvmStatic
        fun ofBytes(byteCount: Int, data: ByteArray): ByteString {
            var count = byteCount
            // -1234567890 stands for "the whole array".
            if (count == -1234567890) {
                count = data.size
            }
            ByteBounds.checkOffsetAndCount(data.size, 0, count)
            // Only the first count bytes are copied, so later changes to data don't reach the
            // returned ByteString.
            return ByteString(data.copyOfRange(0, count))
        }
        @JvmStatic
        fun sumNonRecurring(offer: SubscriptionOffer): Long {
            // Phases that recur indefinitely are left out, and each remaining phase counts at
            // least one cycle. For example, 990000 micros over 3 cycles adds 2970000, and a cycle
            // count of 0 still adds 990000 once.
            return offer.pricingPhases.filter {
                it.recurrenceMode != RecurrenceMode.INFINITE_RECURRING
            }.sumOf { phase -> phase.priceAmountMicros * max(phase.billingCycleCount, 1) }
        }
    }
}
