/*
 * Copies bytes from an s_2 into a producer channel on BackgroundScope, reporting progress as it
 * goes, and unwraps CancellationException chains.
 */
package app.copy

import app.consent.util.CmpPreferenceUtils
import app.coroutines.BackgroundScope
import app.pool.BufferPools
import app.transform.SettingsTransformV3
import io.ktor.utils.io.p_2
import io.ktor.utils.io.s_2

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext

public val smallBufferPool: SettingsTransformV3 = SettingsTransformV3(7)
public val mediumBufferPool: SettingsTransformV3 = SettingsTransformV3(7)
public val largeBufferPool: SettingsTransformV3 = SettingsTransformV3(7)
public val tinyBufferPool: SettingsTransformV3 = SettingsTransformV3(7)
public val hugeBufferPool: SettingsTransformV3 = SettingsTransformV3(7)

/**
 * One buffer is borrowed from BufferPools.byteArrays and recycled exactly once, on either the
 * normal or the throwing path. Each pass calls v with the whole buffer, passes the returned size
 * to Q, and reports the running total. A null limit is reported as -1.
 */
public fun s_2.copyAsync(
    context: CoroutineContext,
    limit: Long?,
    progress: suspend (copiedSoFar: Long, bytesTotal: Long) -> Unit
): p_2 = CmpPreferenceUtils.produceByteChannel(BackgroundScope, context, true) {
    val limit = limit ?: -1L
    var copied = 0L
    val bufferPool = BufferPools.byteArrays

    bufferPool.borrow().let { buffer ->
        try {
            while (!this@copyAsync.p()) {
                val size = this@copyAsync.v(buffer, 0, buffer.size)
                this.a.Q(buffer, size)
                copied += size
                progress(copied, limit)
            }

            val cause = this@copyAsync.o()
            this.a.i(cause)
            // A source that ends without a cause and yields nothing still gets one progress(0,
            // limit) call.
            if (cause == null && copied == 0L) {
                progress(copied, limit)
            }
        } catch (cause: Throwable) {
            bufferPool.recycle(buffer)
            throw cause
        }

        bufferPool.recycle(buffer)
    }
}.b

/**
 * The method walks down the causes while they are CancellationExceptions. For a
 * CancellationException wrapping an IOException, it returns the IOException. A chain that ends in
 * null, or a cause that points back to itself, returns the receiver instead.
 */
public fun Throwable.unwrapCancellation(): Throwable {
    var cause: Throwable? = this
    while (cause is CancellationException) {
        if (cause == cause.cause) return this
        cause = cause.cause
    }
    return cause ?: this
}
