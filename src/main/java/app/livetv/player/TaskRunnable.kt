/*
 * Carries up to five untyped arguments and a methodId that picks which unrelated action run()
 * performs. Each branch casts the slots to the types it expects, so a caller must fill them in
 * that branch's order or run() throws on a cast. Branch 0 binds the live TV player and starts
 * playback when nothing is loaded. Branch 1 forwards to a text helper. Branch 2 parses IAB data
 * and may post a callback. Branch 3 runs a signal task with a listener. Any other id runs a block,
 * with optional tracing, and reports its outcome to two receivers.
 */
package app.livetv.player

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Trace
import android.widget.FrameLayout
import androidx.compose.foundation.text.BasicText_androidKt
import androidx.compose.runtime.State
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.lifecycle.N_2
import androidx.lifecycle.viewModelScope
import app.concurrent.InlineExecutor
import app.config.AppConfig
import app.consent.ConsentManager
import app.consent6.ConsentRequestHandler
import app.future.ResultCompleter
import app.network.Response
import app.player.MediaType2
import app.signals.SignalResult
import app.signals.SignalTask
import app.task.DispatchRunnable
import app.work.OperationFailure
import app.work.WorkOperation
import com.google.android.gms.internal.measurement.z0_2
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import com.lansano.otpublishers.headless.Public.OTCallback
import com.lansano.otpublishers.headless.Public.Response.OTResponse
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean

/**
 * All five slots are Any?, so their meaning comes only from methodId. The same slot can hold a
 * view model in one branch and a String in another.
 */
class TaskRunnable(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val methodId: Int,
) : Runnable {
    override fun run() {
        when (methodId) {
            0 -> {
                // Slot order for branch 0 is view model, video container, context, activity, then
                // a State holding the stream URL.
                val _this = first as LiveTvPlayerViewModel
                val _videoContainer = second as FrameLayout
                val _context = third as Context
                val _activity = fourth as Activity
                _this.playerManager.bindPlayer(MediaType2.LIVE_TV, _videoContainer, _context, _activity, isSecondaryMonitor = false)
                val existing = _this.playerManager.getOrCreateHolder(MediaType2.LIVE_TV)
                // Start playback only when nothing is loaded yet
                if (existing.currentVideoId == null && existing.currentStreamingUrl == null) {
                    // The State is read when run() executes, not when the runnable is built. A
                    // null URL is passed on as is.
                    val streamUrl = (fifth as State<*>).value as String?
                    _this.viewModelScope.launch {
                        // Launching in viewModelScope ties playback start-up to the view model's
                        // lifetime, so clearing the view model cancels it.
                        PlayLiveTvCoroutine(streamUrl, _this, _context, _activity, isSecondaryMonitor = false)
                    }
                }
            }
            // Branch 1 only forwards its five slots, in order, to BasicText_androidKt.c. Nothing
            // is returned from run().
            1 -> BasicText_androidKt.c(
                first as TextStyle,
                second as LayoutDirection,
                third as String,
                fourth as Density,
                fifth as FontFamily.Resolver
            )
            2 -> {
                val `this$0` = first as ConsentManager
                OTLogger.c(4, "NetworkRequestHandler", "Parsing IAB data in BG thread.")
                // The request handler must be this exact type; its field a supplies the context
                // used for both parsing and the later sync.
                val requestHandler = `this$0`.requestHandler as com.lansano.otpublishers.headless.Internal.Network.f_2
                val applicationContext = requestHandler.a
                // The response body is cast to String. A body of another type throws here, before
                // any callback step runs.
                AppConfig(applicationContext, 3, false).parseIabData(applicationContext, (second as Response).body as String)
                val callback = third as OTCallback?
                if (callback != null) {
                    OTLogger.c(3, "NetworkRequestHandler", "Parsing IAB data complete, sending app callback.")
                    val context = requestHandler.a
                    // The sync and profile calls run on this thread before the completion is
                    // posted, so they are queued ahead of the callback.
                    ConsentRequestHandler(context, 2).sync()
                    com.lansano.otpublishers.headless.Internal.profile.a_2(context).b()
                    // The callback and the optional response are wrapped and posted to the Handler
                    // in fourth, so the callback runs on that handler's thread rather than here.
                    val completion = com.lansano.otpublishers.headless.Internal.Network.c_2(callback, fifth as OTResponse?, 1)
                    (fourth as Handler).post(completion)
                }
            }
            3 -> {
                // Slot order for branch 3 is the measurement object, the task, a flag, the result,
                // then a second flag. The three flag and result slots feed the listener attached
                // to the task's run() result.
                val measurement = first as z0_2
                (second as SignalTask).run()
                    .addListener(
                        DispatchRunnable(measurement, third as AtomicBoolean, fourth as SignalResult, fifth as AtomicBoolean, 7),
                        InlineExecutor.INSTANCE
                    )
            }
            else -> {
                // Every id other than 0 to 3 lands here, including negative ones, so such ids must
                // carry a label, block, receiver and completer.
                val label = second as String
                val block = third as () -> Unit
                val liveData = fourth as N_2
                val completer = fifth as ResultCompleter
                // Read once, so the begin and end of the trace section always agree and stay
                // paired.
                val traceEnabled = com.bumptech.glide.c_2.p()
                try {
                    if (traceEnabled)
                        Trace.beginSection(com.bumptech.glide.c_2.w(label))
                    try {
                        // Catching Throwable turns errors as well as exceptions from the block
                        // into a reported failure; nothing is rethrown.
                        block()
                        val success = WorkOperation.SUCCESS
                        // Success goes to liveData first. If that call throws, the catch reports a
                        // failure to both liveData and the completer instead of completing.
                        liveData.i(success)
                        completer.complete(success)
                    } catch (error: Throwable) {
                        liveData.i(OperationFailure(error))
                        completer.fail(error)
                    }
                } finally {
                    // The finally block closes the section even if the failure reporting itself
                    // throws.
                    if (traceEnabled)
                        Trace.endSection()
                }
            }
        }
    }
}
