/*
 * Holds one object and an integer selector, and on each invocation runs the action picked by that
 * selector on the object, returning its result or Unit. Each branch casts the object to the type
 * it expects, so the selector must match the object's real type or the cast throws
 * ClassCastException. The branches share no state: some check or measure data, some build flows,
 * contexts, pipelines or preference stores, some only format log text, and two only release
 * something. Nothing is cached, so every call runs its branch again.
 */
package app.internal

import android.content.Context
import android.os.Bundle
import app.analytics.AnalyticsConfig
import app.bytes.MemoryBuffer
import app.bytes.Sinks
import app.chain.ChainNode
import app.channels.ChannelPayload
import app.channels.ChannelRegistry
import app.combine.CombinedFlow
import app.component.LazyComponent
import app.context.ContextMath
import app.coroutines.ContextName
import app.coroutines.ExceptionHandlerKey
import app.coroutines.ResourceHandle
import app.coroutines.RootJob
import app.dispatching.EventPipeline
import app.errors.Errors
import app.events.EventStorage
import app.files.ActiveFileRegistry
import app.flows.FlowOps
import app.flows.SharingPolicies
import app.handlers.ExceptionHandlerElement
import app.http.HttpEngineHolder
import app.locator.LayoutBoundsReader
import app.owner.ChainOwner
import app.pipeline.RootChainNode
import app.prefs.IterateStoreConfig
import app.reflect.ClassAvailability
import app.results.ResolvedEntry
import app.session.SessionTracker
import app.state.CombineTransform
import app.state.CombinedStateSource
import app.state.LatestTransform
import app.storage.PreferencesFileProducer
import app.storageadapter.EventStorageAdapter
import app.survey.SurveyHostFragment
import app.timeline.PipelineHost
import app.tracking.FragmentTracking
import app.upload.CountingSink
import app.upload.UploadBody
import com.amplitude.android.internal.locators.ComposeViewTargetLocator
import com.iteratehq.iterate.model.Survey
import com.lansano.otpublishers.headless.UI.fragment.F_2
import com.lansano.otpublishers.headless.UI.fragment.k_2
import com.lansano.otpublishers.headless.UI.fragment.w_2
import java.io.File
import kotlin.jvm.internal.G

/**
 * Thin dispatch wrapper around a single object.
 */
class SupplierSwitch(
    private val _switchObject: Any?,
    private val _switchValue: Int
) : () -> Any? {
    override fun invoke(): Any? {
        // Any selector outside 0 through 0x14, negatives included, falls through to the else
        // branch, which disposes the object as a ResourceHandle.
        when (_switchValue) {
            0x0 -> {
                val file = (_switchObject as PreferencesFileProducer).invoke() as File
                // The extension is the text after the last dot. "app.preferences_pb" passes, while
                // "app.pb" or a name with no dot throws.
                if (file.extension != "preferences_pb") {
                    throw IllegalStateException(
                        "File extension for file: $file does not match required extension for Preferences file: preferences_pb"
                    )
                }
                return file.absoluteFile
            }
            0x1 -> {
                // Measures the body's encoded size by writing it into an in-memory buffer through
                // a counting sink.
                val buffer = MemoryBuffer()
                val countingSink = CountingSink(buffer, 0)
                val bufferedSink = Sinks.buffered(countingSink)
                val body = _switchObject as UploadBody
                body.writeTo(bufferedSink)
                // The count must be read only after this flush, because bytes still held in the
                // buffered sink have not yet reached the counter.
                bufferedSink.flush()
                val byteCount = countingSink.bytesWritten
                // The byte count is returned only when body.uploads holds no values after writing.
                // Any remaining entry makes this throw the error built from the iterator.
                val iterator = body.uploads.values.iterator()
                if (iterator.hasNext()) {
                    throw Errors.unexpectedEntry(iterator)
                }
                return byteCount
            }
            0x2 -> {
                // Delegates directly to the wrapped function and returns its result unchanged,
                // which may be null.
                return (_switchObject as Function0<*>).invoke()
            }
            0x3 -> {
                val result = G()
                val stateSource = _switchObject as CombinedStateSource
                val source = stateSource.source
                // Combines the source flow with the state through this transform, chains the
                // latest-value transform over the result, and shares it in the source's scope
                // under the whileActive policy.
                val transform = CombineTransform(3, 0, null)
                val state = stateSource.state
                val latest = FlowOps.chainLatest(
                    CombinedFlow(source, state, transform, 2),
                    LatestTransform(null, stateSource, result)
                )
                val started = SharingPolicies.whileActive(2, 100L)
                return FlowOps.share(latest, stateSource.scope, started)
            }
            0x4 -> {
                val logger = (_switchObject as ComposeViewTargetLocator).a
                return LayoutBoundsReader(logger)
            }
            0x5 -> {
                val config = _switchObject as IterateStoreConfig
                // The preference file name depends only on config.encrypted. The context is cast,
                // so config.context must be an Android Context.
                return (config.context as Context)
                    .getSharedPreferences(
                        if (config.encrypted) {
                            "EncryptedIterateSharedPrefs"
                        } else {
                            "PlainIterateSharedPrefs"
                        },
                        0x0
                    )
            }
            0x6 -> {
                // Starts from a new root job and exception handler on every call, then adds the
                // holder's dispatcher and a fixed context name.
                val rootJob = RootJob(null)
                val handlerKey = ExceptionHandlerKey.instance
                return ContextMath.combine(rootJob, ExceptionHandlerElement(handlerKey, 3))
                    .plus((_switchObject as HttpEngineHolder).dispatcher)
                    .plus(ContextName("ktor-okhttp-context"))
            }
            0x7 -> {
                return (_switchObject as LazyComponent).resolve()
            }
            0x8 -> {
                // Returns ClassAvailability's answer for the fragment activity class name, passing
                // the logger from the tracking config, which must be an AnalyticsConfig.
                return ClassAvailability.isAvailable(
                    "androidx.fragment.app.FragmentActivity",
                    ((_switchObject as FragmentTracking).config as AnalyticsConfig).loggerProvider()
                )
            }
            0x9 -> {
                // A new root node starts every chain, so repeated calls never link the owner's
                // chain into an earlier result.
                val head: ChainNode = RootChainNode()
                val tail = (_switchObject as ChainOwner).chainTail()
                // Walk to the last node of the new chain and attach the owner's chain there.
                var current = head
                while (true) {
                    val next = current.next as ChainNode?
                    if (next == null) {
                        break
                    }
                    current = next
                }
                // After the loop, current is the node with no next. For a lone root node that is
                // head itself, so the tail follows the root directly.
                current.next = tail
                return head
            }
            0xA -> {
                return (_switchObject as ResolvedEntry).result
            }
            0xB -> {
                val storage = _switchObject as EventStorage
                return EventStorageAdapter(storage)
            }
            0xC -> {
                // Ends in NullPointerException when the fragment has no arguments or the bundle
                // holds nothing under "survey".
                val arguments: Bundle? = (_switchObject as SurveyHostFragment).arguments
                val parcelable: Survey? = if (arguments != null) {
                    arguments.getParcelable<Survey>("survey")
                } else {
                    null
                }
                return parcelable!!
            }
            0xD -> {
                val host = _switchObject as PipelineHost
                val storage = host.storage
                val config = host.config
                val settings = config.settings
                val scope = host.scope
                val dispatcher = config.dispatcher
                // The snapshot is read once, here, and the pipeline receives that value rather
                // than the holder it came from.
                val snapshot = storage.snapshot.get()
                val logger = storage.logger
                return EventPipeline(storage, host, settings, scope, dispatcher, logger, snapshot)
            }
            0xE -> {
                return (_switchObject as k_2).c
            }
            0xF -> {
                return (_switchObject as w_2).c
            }
            0x10 -> {
                return (_switchObject as F_2).c
            }
            0x11 -> {
                // Only builds log text. String concatenation renders a null session as "null".
                return "New session: " + (_switchObject as SessionTracker).currentSession
            }
            0x12 -> {
                return (_switchObject as ChannelRegistry).state.current()
            }
            0x13 -> {
                return "Creating channel with payload: " + (_switchObject as ChannelPayload)
            }
            0x14 -> {
                val lock = ActiveFileRegistry.lock
                val file = _switchObject as File
                // Removal is keyed by absolute path and runs under the registry's lock, so it is
                // serialized with any other code that synchronizes on that same lock.
                synchronized(lock) {
                    ActiveFileRegistry.activeFiles.remove(file.absolutePath)
                }
                return Unit
            }
            else -> {
                (_switchObject as ResourceHandle).dispose()
                return Unit
            }
        }
    }
}
