/*
 * Packs one of five single-argument actions behind Function1, and the mode picks the branch in
 * invoke, which casts the three untyped values and uses the flag. The branches fill a lazy list,
 * attach a lifecycle observer, fill a client config builder or forward a draw scope. Any other
 * mode takes a Throwable from a task, records a stop reason and ends an async trace section.
 */
package app.ui.dispatch

import android.os.Build
import android.os.Trace
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.text.selection.AndroidSelectionHandles_androidKt
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.lifecycle.LifecycleOwner
import app.client.ClientConfigBuilder
import app.effects.EffectLifecycleObserver
import app.effects.EffectState
import app.effects.FlowCollectorWithResult
import app.services.ServiceHandle
import app.tracing.AsyncTraceApi29
import app.work.StoppedException
import app.work.TaskParams
import app.work.runner.TaskRunner
import java.net.URI

class ScopedAction private constructor(
    private val mode: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val flag: Boolean,
) : Function1<Any?, Any?> {

    /**
     * The two public constructors only reorder arguments; they differ in where flag sits.
     */
    constructor(first: Any?, second: Any?, third: Any?, flag: Boolean, mode: Int) :
        this(mode, first, second, third, flag)

    constructor(first: Any?, flag: Boolean, second: Any?, third: Any?, mode: Int) :
        this(mode, first, second, third, flag)

    override fun invoke(input: Any?): Any? = when (mode) {
        0 -> {
            val scope = input as LazyListScope
            val list = first as List<*>
            // Emits one item per list element with no key; ListIndexer mode 0 returns null for
            // every index, so all items share one null content type.
            scope.items(
                list.size,
                null,
                ListIndexer(list, 0),
                composableLambdaInstance(
                    2039820996,
                    true,
                    ContentUpdateLambda(list, flag, second as ProviderListConfig, third as Function1<*, *>),
                ),
            )
            Unit
        }
        1 -> {
            // The observer is added to the owner's lifecycle before FlowCollectorWithResult is
            // built around the same owner and observer; input is not read here.
            val observer = EffectLifecycleObserver(third as EffectState, second as ServiceHandle, flag)
            val owner = first as LifecycleOwner
            owner.lifecycle.addObserver(observer)
            FlowCollectorWithResult(owner, observer, 0)
        }
        2 -> {
            val builder = input as ClientConfigBuilder
            builder.clientSecret = first as String
            builder.clientId = second as String
            // Only scheme and host are kept for baseUrl, so any port, path or query in the string
            // is dropped; a malformed string makes URI throw.
            val uri = URI(third as String)
            builder.baseUrl = "${uri.scheme}://${uri.host}"
            builder.brand = "acmetv"
            builder.scope = "read_write"
            // One flag drives both settings in opposite directions: logging on means session
            // encryption off.
            builder.enableLogging = flag
            builder.encryptSession = !flag
            Unit
        }
        3 -> {
            val scope = input as ContentDrawScope
            val bitmap = second as ImageBitmap
            AndroidSelectionHandles_androidKt.e(first as Function0<*>, flag, bitmap, third as ColorFilter, scope)
        }
        else -> {
            val error = input as Throwable
            // compareAndSet stores the reason only while stopReason still holds -256, so once a
            // reason is stored, later stops leave it in place.
            if (error is StoppedException) {
                (first as TaskRunner).stopReason.compareAndSet(-256, error.reason)
            }
            if (flag) {
                val label = second as String?
                if (label != null) {
                    val params = third as TaskParams
                    val hashCode = params.id.hashCode()
                    // The task id's hashCode is the section cookie. From API 29 the public call is
                    // used. Below that, Trace.asyncTraceEnd(long, String, int) is found by
                    // reflection, kept in c_2.f and reused on later calls, and any exception from
                    // the lookup or the call goes to c_2.m instead of escaping.
                    if (Build.VERSION.SDK_INT >= 29) {
                        AsyncTraceApi29.endAsyncSection(hashCode, com.bumptech.glide.c_2.w(label))
                    } else {
                        val truncatedLabel = com.bumptech.glide.c_2.w(label)
                        try {
                            if (com.bumptech.glide.c_2.f == null) {
                                val parameterTypes = arrayOf<Class<*>>(java.lang.Long.TYPE, String::class.java, Integer.TYPE)
                                com.bumptech.glide.c_2.f = Trace::class.java.getMethod("asyncTraceEnd", *parameterTypes)
                            }
                            com.bumptech.glide.c_2.f.invoke(null, com.bumptech.glide.c_2.c, truncatedLabel, hashCode)
                        } catch (e: Exception) {
                            com.bumptech.glide.c_2.m("asyncTraceEnd", e)
                        }
                    }
                }
            }
            Unit
        }
    }
}
