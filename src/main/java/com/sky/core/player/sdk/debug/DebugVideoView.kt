/*
 * A debug overlay that samples a set of performance collectors once a second, turns each
 * collector's rolling history into chart series, and pushes them into child ChartViews matched by
 * tag. startSampling builds the collectors and registers them and the InfoView children with the
 * provider. It then starts a ticker whose loop runs collectData, prepareData and redraw in that
 * order on the main dispatcher. stopSampling undoes this and empties the shared maps. On an
 * orientation change the layout is re-inflated, with InfoView state and listener registrations
 * moved onto the new views.
 */
package com.sky.core.player.sdk.debug

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.sky.core.player.sdk.R
import com.sky.core.player.sdk.common.PlayerState
import com.sky.core.player.sdk.debug.chart.ChartData
import com.sky.core.player.sdk.debug.chart.ChartView
import com.sky.core.player.sdk.debug.stats.AllocationDataCollector
import com.sky.core.player.sdk.debug.stats.BufferHealthDataCollector
import com.sky.core.player.sdk.debug.stats.CpuDataCollector
import com.sky.core.player.sdk.debug.stats.Data
import com.sky.core.player.sdk.debug.stats.DataCollector
import com.sky.core.player.sdk.debug.stats.MemoryDataCollector
import com.sky.core.player.sdk.debug.stats.NetworkDataCollector
import com.sky.core.player.sdk.debug.stats.SignalDataCollector
import com.sky.core.player.sdk.debug.transform.AllocationDataTransformer
import com.sky.core.player.sdk.debug.transform.BufferHealthDataTransformer
import com.sky.core.player.sdk.debug.transform.CpuDataTransformer
import com.sky.core.player.sdk.debug.transform.DataTransformer
import com.sky.core.player.sdk.debug.transform.MemoryDataTransformer
import com.sky.core.player.sdk.debug.transform.NetworkDataTransformer
import com.sky.core.player.sdk.debug.transform.SignalDataTransformer
import com.sky.core.player.sdk.debug.util.FixedSizeStack
import com.sky.core.player.sdk.debug.view.InfoView

import java.util.Stack

import kotlin.properties.Delegates

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.ticker
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@SuppressLint("ViewConstructor")
class DebugVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes),
    VideoDebugEventListener {

    /**
     * Runs the ticker, the sampling loop and the per-collector async calls; onDetachedFromWindow
     * cancels only its children, so the scope can be reused by a later startSampling.
     */
    private val asyncCoroutineScope = CoroutineScope(Dispatchers.IO)
    private var tickerChannel: ReceiveChannel<Unit>? = null
    /**
     * Empty until reset assigns it; each key is both a data source and, through tag(), the key
     * into charData.
     */
    private var collectors: Map<DataCollector<*>, DataTransformer<*>> = emptyMap()
    /**
     * One 60-slot history per collector; a null entry means the collector was unsupported on that
     * tick or the slot was never filled.
     */
    private val samples = mutableMapOf<DataCollector<*>, FixedSizeStack<Data?>>()
    /**
     * Series keyed by collector tag, which redraw matches against a ChartView's view tag.
     */
    private var charData: MutableMap<String, List<ChartData>> = mutableMapOf()
    private var lastOrientation = 0

    internal var videoDebugEventProvider: VideoDebugEventProvider? = null

    init {
        inflateAndComputeInsets()
        lastOrientation = resources.configuration.orientation
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Only an orientation change triggers a rebuild; other configuration changes just update
        // lastOrientation.
        if (newConfig.orientation != lastOrientation) {
            // Saved before removeAllViews, because the InfoViews holding the state are gone
            // afterwards.
            val state = saveState()
            // The old InfoViews are unregistered so the provider stops calling views that are
            // about to be removed.
            videoDebugEventProvider?.let { provider ->
                iterate<InfoView> { view -> provider.unregisterVideoDebugEventListener(view) }
            }
            removeAllViews()
            // Re-inflation calls redraw with the current charData, so the new charts show the
            // latest series without waiting for a tick.
            inflateAndComputeInsets()
            restoreState(state)
            videoDebugEventProvider?.let { provider ->
                iterate<InfoView> { view -> provider.registerVideoDebugEventListener(view) }
            }
        }

        lastOrientation = newConfig.orientation
    }

    override fun onDetachedFromWindow() {
        stopSampling()
        asyncCoroutineScope.coroutineContext.cancelChildren()
        super.onDetachedFromWindow()
    }

    override fun onLiveEdgeDeltaChanged(deltaMs: Long) {
        iterate<InfoView> { view -> view.onLiveEdgeDeltaChanged(deltaMs) }
    }

    private fun inflateAndComputeInsets() {
        LayoutInflater.from(context).inflate(R.layout.debug_video_view, this)
        // The inflated children must exist before redraw can find ChartViews by tag.
        redraw()
    }

    private suspend fun collectData() {
        // Every collector is queried concurrently on the IO scope; the results are pushed into
        // samples only after awaitAll returns, on the caller's thread.
        collectors.map {
            asyncCoroutineScope.async {
                val data = if (it.key.isSupported()) {
                    it.key.collect()
                } else {
                    null
                }
                Pair(it.key, data)
            }
        }.awaitAll().forEach {
            // The safe call drops a result whose collector no longer has a history.
            samples[it.first]?.push(it.second)
        }
    }

    private fun prepareData() {
        charData.clear()
        // Iterates a snapshot of samples; if a collector has no transformer, its tag gets an empty
        // series.
        samples.toMap().forEach {
            @Suppress("UNCHECKED_CAST")
            charData[it.key.tag()] = (collectors[it.key] as DataTransformer<Data>?)?.transform(it.value) ?: emptyList()
        }
    }

    private fun redraw() {
        // A series whose tag matches no ChartView in the layout is skipped.
        charData.toMap().forEach {
            findViewWithTag<ChartView>(it.key)?.let { chartView ->
                chartView.update(it.value)
                // This runs on the main thread, and postInvalidate may also be called from it.
                chartView.postInvalidate()
            }
        }
    }

    // Depth-first walk over the descendants; matching views are not descended into
    private inline fun <reified T : View> iterate(action: (child: T) -> Unit) {
        // Children are pushed in index order and popped last-first, so the last child is visited
        // first.
        Stack<View>().apply {
            addAll((0 until childCount).map { getChildAt(it) })
        }.let { stack ->
            while (stack.isNotEmpty()) {
                stack.pop().let { child ->
                    if (child is T) {
                        action(child)
                    } else if (child is ViewGroup) {
                        stack.addAll((0 until child.childCount).map { child.getChildAt(it) })
                    }
                }
            }
        }
    }

    private fun reset() {
        // This must run before sampling reads collectors, which stay empty until they are
        // assigned here.
        collectors = mapOf(
            // SystemInfo
            CpuDataCollector() to CpuDataTransformer(),
            MemoryDataCollector(context.applicationContext) to MemoryDataTransformer(),
            AllocationDataCollector() to AllocationDataTransformer(),
            // Network
            NetworkDataCollector() to NetworkDataTransformer(),
            SignalDataCollector(context.applicationContext) to SignalDataTransformer(),
            // Buffers
            BufferHealthDataCollector(1000L) to BufferHealthDataTransformer(),
        )

        // Listeners are registered only if a provider was set before sampling starts; a provider
        // set later gets no registrations until the next start.
        videoDebugEventProvider?.let { provider ->
            collectors.keys.forEach { collector ->
                provider.registerVideoDebugEventListener(collector)
            }
            iterate<InfoView> { child ->
                provider.registerVideoDebugEventListener(child)
            }
        }

        // Each history is filled with 60 nulls, so the charts get a full-width series from the
        // first tick onward.
        collectors.forEach { collector ->
            samples[collector.key] = FixedSizeStack<Data?>(60)
                .apply {
                    repeat(60) {
                        add(null)
                    }
                }
        }

        // Builds initial series from the all-null histories so charData is populated before the
        // first tick.
        prepareData()
    }

    /**
     * Views are matched by id in the freshly inflated layout; ids that no longer exist are
     * skipped.
     */
    private fun restoreState(state: List<Pair<Int, Parcelable>>) {
        state.forEach {
            findViewById<InfoView>(it.first)?.onRestoreInstanceStateInternal(it.second)
        }
    }

    private fun saveState(): MutableList<Pair<Int, Parcelable>> {
        return mutableListOf<Pair<Int, Parcelable>>().apply {
            Stack<View>().apply {
                addAll((0 until childCount).map { getChildAt(it) })
            }.let { stack ->
                while (stack.isNotEmpty()) {
                    stack.pop().let { view ->
                        if (view is InfoView) {
                            // Views without an id are skipped because restoreState can only find
                            // them again by id.
                            if (view.isSaveEnabled && view.id != View.NO_ID) {
                                view.onSaveInstanceStateInternal()?.let {
                                    add(Pair(view.id, it))
                                }
                            }
                        } else if (view is ViewGroup) {
                            stack.addAll((0 until view.childCount).map { view.getChildAt(it) })
                        }
                    }
                }
            }
        }
    }

    // Internal Management of the debug view is detached from the public API
    internal fun startSampling() {
        // A repeated start is a no-op while a ticker is active.
        if (tickerChannel != null) {
            return
        }
        reset()
        // Ticks every 1000 ms; the ticker's default initial delay equals the period, so the first
        // sample arrives after one second.
        tickerChannel = ticker(
            1000L,
            context = asyncCoroutineScope.coroutineContext
        )
        with(asyncCoroutineScope) {
            launch {
                // Coroutine cancellation is cooperative. A coroutine code has to cooperate to be cancellable.
                // The iteration over channel can be cancelled if coroutine is cooperative. for (e in channel) { ... }
                for (unit in tickerChannel!!) {
                    // The whole pass runs on the main thread, so samples and charData are only
                    // changed there, while collectData still fans the collect calls out to IO.
                    withContext(Dispatchers.Main) {
                        collectData()
                        prepareData()
                        redraw()
                    }
                }
            }
        }
    }

    internal fun stopSampling() {
        // Cancelling the channel ends the for loop in the sampling coroutine; clearing the
        // reference lets startSampling run again.
        tickerChannel?.cancel()
        tickerChannel = null

        videoDebugEventProvider?.apply {
            collectors.keys.forEach { collector ->
                unregisterVideoDebugEventListener(collector)
            }
            iterate<InfoView> { view ->
                unregisterVideoDebugEventListener(view)
            }
        }
        // Charts are cleared explicitly because emptying charData does not change what the views
        // already hold.
        iterate<ChartView> { view ->
            view.clear()
        }
        // A later startSampling then builds fresh collectors and histories through reset.
        collectors = emptyMap()
        samples.clear()
        charData.clear()
    }

    companion object
}
