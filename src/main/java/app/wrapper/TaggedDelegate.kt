/*
 * Implements many unrelated callback, loader, reader and adapter interfaces in one class, each
 * working on the single delegate object. Only onFailure, onResponse and build branch on kind.
 * Every other method casts delegate to the type it needs, so calling it on an instance built for
 * another role throws ClassCastException. The typed constructors fix kind and delegate together,
 * and some set up the delegate first: the kind-only constructor makes an empty pool, a cache or a
 * shared object, and the ByteBuffer constructor sets byte order. The header-reading methods
 * consume the buffer sequentially, so their calls share and advance one read position.
 */
package app.wrapper

import android.app.Notification
import android.content.Intent
import android.content.res.AssetFileDescriptor
import android.content.res.AssetManager
import android.content.res.Resources
import android.net.Uri
import android.os.Handler
import android.os.ParcelFileDescriptor
import android.support.v4.media.session.x_2
import android.view.MenuItem
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import actionbar.ToolbarActionHost
import analytics.PlayerIdentity
import audio.AudioRenderer
import audio.EventRunnable
import billing.BillingRepository
import binding.BindingProvider
import cache.LinkedCache
import com.android.billingclient.api.ProxyBillingActivityV2
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.data.j_2
import com.google.android.gms.internal.play_billing.o0_2
import component.ComponentContainer
import component.ComponentFactory
import component.DelegatingFactory
import composite.CompositeComponent
import consumer.ItemConsumer
import content.ContentItem
import core.CoreDependency
import deps.DependencyHolder
import feed.FeedManager
import gif.HeaderParser
import graphql.CustomScalarAdapters
import graphql.JsonAdapter
import imageheader.EndOfFileException
import imageheader.HeaderReader
import java.io.IOException
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.channels.FileChannel
import java.util.ArrayDeque
import java.util.ArrayList
import json.JsonReader
import json.JsonWriter
import kotlin.math.min
import listing.ItemListing
import loader.AssetResourceLoader
import loader.FetcherFactory
import loader.Loader
import loader.LoaderFactory
import loader.MultiLoaderFactory
import loading.ErrorReporter
import mediautil.MediaClock
import mediautil.MediaLog
import menu.MenuCallback
import menu.MenuModel
import org.chromium.net.UploadDataProviders
import outcome.OutcomeListener
import payload.PayloadEnvelope
import pending.PendingUpdate
import provided.ProvidedService
import remote.RemoteCall
import remote.RemoteResponse
import remote.ResponseCallback
import repository.DataRepository
import result.ActivityOutcome
import result.ResultCallback
import shared.LoadableStream
import shared.SharedObject
import source.InstanceSource
import state.RequestState
import urlloader.UrlModelLoader

// One class serving many roles; [kind] selects the behaviour and [delegate] holds the backing object
class TaggedDelegate(
    var delegate: Any?,
    val kind: Int
) : InstanceSource, ResponseCallback, ErrorReporter, ResultCallback, LoaderFactory, FetcherFactory, HeaderReader,
    UploadDataProviders.FileChannelProvider, JsonAdapter, BindingProvider, MenuCallback, ComponentFactory {

    // --- CONSTRUCTORS ---

    constructor(kind: Int) : this(null, kind) {
        // Some kinds create their own backing object
        when (kind) {
            // The primary constructor has already run with a null delegate. Only kinds 15, 16 and
            // 27 get an object here; any other kind keeps delegate null until it is assigned.
            15 -> delegate = SharedObject(7)
            16 -> delegate = LinkedCache(5, 1.0f, false)
            // Kind 27 starts with an empty deque, which release() fills with cleared parsers.
            27 -> delegate = ArrayDeque<Any>(0)
        }
    }

    /**
     * copyOf copies only the array: the renderers in it are the caller's objects, so the loop
     * below changes them too. This constructor uses kind 0.
     */
    constructor(delegate: Array<RendererBase>) : this(delegate.copyOf() as Any, 0) {
        // Give every renderer its index, an unset player id and the default clock
        @Suppress("UNCHECKED_CAST")
        val arr = this.delegate as Array<RendererBase>
        for (i in arr.indices) {
            val renderer = arr[i]
            val unsetId = PlayerIdentity.UNSET
            val clock = MediaClock.DEFAULT
            // Each index is the renderer's position in the array, so the second renderer gets 1.
            renderer.index = i
            renderer.playerId = unsetId
            renderer.clock = clock
        }
    }

    /**
     * Each typed overload fixes the kind that goes with its delegate type.
     */
    constructor(delegate: DataRepository) : this(delegate, 22)
    constructor(delegate: BillingRepository) : this(delegate, 25)
    constructor(delegate: JsonAdapter) : this(delegate, 20)

    constructor(delegate: Notification) : this(delegate, 17)

    // The buffer is read as big-endian
    constructor(delegate: ByteBuffer) : this(delegate, 18) {
        // order() changes the caller's buffer itself. getUInt16 builds its value from single
        // bytes, so its result doesn't depend on this setting.
        delegate.order(ByteOrder.BIG_ENDIAN)
    }

    // --- INTERFACE IMPLEMENTATIONS (DELEGATING BASED ON KIND) ---

    // FetcherFactory
    override fun buildFetcher(manager: AssetManager?, path: String?): DataFetcher<*> {
        // Uses neither kind nor delegate; every instance builds the same kind of fetcher.
        return j_2(manager, path, 1)
    }

    // ResponseCallback
    override fun onFailure(call: RemoteCall?, error: Throwable?) {
        // A null error throws NullPointerException before any branch runs.
        val t = error!!
        // Kinds 2 and 3 only read the message. Every other kind reports a fixed RequestState(4,
        // false) to an OutcomeListener delegate, whatever the error was.
        when (kind) {
            2 -> t.localizedMessage
            3 -> t.localizedMessage
            else -> {
                t.localizedMessage
                (delegate as OutcomeListener).onError(RequestState(4, false))
            }
        }
    }

    override fun onResponse(call: RemoteCall?, response: RemoteResponse?) {
        // Kind 2 applies its pending update without looking at the response. A null response only
        // throws in the other branches, where it is dereferenced.
        when (kind) {
            2 -> FeedManager.applyItem(
                (delegate as PendingUpdate).target as FeedManager, (delegate as PendingUpdate).item as ContentItem
            )
            // Kind 3 passes on only the first item: a list of three items gives one accept call. A
            // null body or a null or empty item list gives no call.
            3 -> {
                val consumer = delegate as ItemConsumer
                val body = response!!.body
                if (body != null) {
                    val items = (body as ItemListing).items
                    if (items != null && items.size > 0) {
                        consumer.accept(body.items[0])
                    }
                }
            }
            else -> {
                // The response must be non-null here, or the !! throws.
                val raw = response!!.raw
                val listener = delegate as OutcomeListener
                // Success needs both a successful raw response and a non-null body. A successful
                // raw code of 204 with no body still goes to onError, as RequestState(204, 4).
                if (raw.isSuccessful && response.body != null) {
                    listener.onSuccess((response.body as PayloadEnvelope).data)
                } else {
                    listener.onError(RequestState(raw.code, 4))
                }
            }
        }
    }

    // JsonAdapter
    override fun toJson(writer: JsonWriter?, customScalarAdapters: CustomScalarAdapters?, value: Any?) {
        // value must be a List, or the cast throws. Each element is written by the delegate
        // adapter through writeList.
        @Suppress("UNCHECKED_CAST")
        writeList(writer!!, customScalarAdapters!!, value as List<Any?>)
    }

    /**
     * Reads one JSON array and lets the delegate adapter decode each element, stopping when
     * hasNext is false. An empty array gives an empty list.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ArrayList<Any?> {
        reader.beginArray()
        val list = ArrayList<Any?>()
        while (reader.hasNext()) {
            list.add((delegate as JsonAdapter).fromJson(reader, customScalarAdapters))
        }
        reader.endArray()
        return list
    }

    // ResultCallback
    override fun onResult(result: Any?) {
        // The delegate must be the billing activity that receives this result.
        val outcome = result as ActivityOutcome
        val billingActivity = delegate as ProxyBillingActivityV2
        val intent: Intent? = outcome.data

        // The response code is the a field of what o0_2.b returns for the intent.
        val responseCode = o0_2.b(intent, "ProxyBillingActivityV2").a

        // When billingActivity.I is non-null it is sent the response code and the intent's extras,
        // which are null when there is no intent.
        val resultReceiver = billingActivity.I
        if (resultReceiver != null) {
            resultReceiver.send(responseCode, intent?.extras)
        }

        val resultCode: Int = outcome.resultCode
        // Logs unless both codes are clean, meaning resultCode -1 (Activity.RESULT_OK) and
        // responseCode 0. For example, resultCode 0 with responseCode 0 is still logged.
        if (resultCode != -1 || responseCode != 0) {
            o0_2.e(
                "ProxyBillingActivityV2",
                "Alternative billing only dialog finished with resultCode $resultCode and billing's responseCode: $responseCode"
            )
        }

        // Runs on every path, after the code has been forwarded, so the activity always closes.
        billingActivity.finish()
    }

    // ComponentFactory and InstanceSource
    override fun create(container: ComponentContainer?): Any {
        // Forwards the container to the inner factory's build.
        return (delegate as DelegatingFactory).delegate.build(container)
    }

    /**
     * Builds a new CompositeComponent on every call from the holder's two dependencies.
     */
    override fun get(): Any {
        return CompositeComponent(
            (delegate as DependencyHolder).primary as CoreDependency,
            (delegate as DependencyHolder).secondary as x_2
        )
    }

    // ErrorReporter
    override fun maybeThrowError() {
        // The loader's own error is checked first. If the loader throws, the stored fatalError is
        // not reached.
        val stream = delegate as LoadableStream
        stream.loader.maybeThrowError()
        stream.fatalError?.let { throw it }
    }

    // MenuCallback
    override fun onMenuModeChange(menu: MenuModel?) {
        (delegate as ActionMenuView).mMenuBuilderCallback?.onMenuModeChange(menu)
    }

    override fun onMenuItemSelected(menu: MenuModel?, item: MenuItem): Boolean {
        // With no click listener the item is not handled. Otherwise the toolbar's menu host helper
        // goes first, and the window callback (feature id 0) is tried only if the helper returns
        // false.
        val listener = (delegate as ActionMenuView).mOnMenuItemClickListener
        if (listener != null) {
            val toolbar = (listener as SharedObject).target as Toolbar
            var retVal = toolbar.mMenuHostHelper.onMenuItemSelected(item)
            if (!retVal) {
                val menuItemCb = toolbar.mOnMenuItemClickListener
                retVal = menuItemCb != null &&
                        ((menuItemCb as SharedObject).target as ToolbarActionHost).windowCallback.onMenuItemSelected(0, item)
            }
            if (retVal) return true
        }
        return false
    }

    // BindingProvider
    override fun provide(): Any {
        // A null result from the delegate throws NullPointerException with this message, so
        // callers never receive null.
        return (delegate as BindingProvider).provide() as ProvidedService?
            ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
    }

    // HeaderReader
    @Throws(EndOfFileException::class)
    override fun getUInt16(): Int = (getUInt8().toInt() shl 8) or getUInt8().toInt()

    /**
     * Returns the next byte as 0 to 255: byte 0xF0, which is -16 signed, becomes 240. getUInt16
     * above joins two such reads high byte first, so 0x12 then 0x34 gives 0x1234. Throws
     * EndOfFileException when no byte is left.
     */
    @Throws(EndOfFileException::class)
    override fun getUInt8(): Short {
        val b = delegate as ByteBuffer
        if (b.remaining() < 1) throw EndOfFileException()
        return (b.get().toInt() and 0xFF).toShort()
    }

    override fun skip(byteCount: Long): Long {
        val b = delegate as ByteBuffer
        // Clamped to the bytes left: skipping 10 with 4 remaining moves 4 and returns 4.
        val count = min(b.remaining().toLong(), byteCount).toInt()
        (b as Buffer).position(b.position() + count)
        return count.toLong()
    }

    override fun read(byteCount: Int, buffer: ByteArray?): Int {
        val b = delegate as ByteBuffer
        // Returns -1 when nothing can be copied, including when byteCount is 0. Otherwise it
        // copies up to byteCount bytes into the start of buffer and returns how many.
        val count = min(byteCount, b.remaining())
        if (count == 0) return -1
        b.get(buffer, 0, count)
        return count
    }

    // LoaderFactory
    override fun build(factory: MultiLoaderFactory?): Loader {
        // Kind 13 wraps Resources together with a loader from the factory that maps Uri to
        // AssetFileDescriptor. Kind 12 wraps an AssetManager and passes this instance along. Any
        // other kind builds a UrlModelLoader.
        return when (kind) {
            13 -> {
                val loader = factory!!.build(Uri::class.java, AssetFileDescriptor::class.java)
                AssetResourceLoader(delegate as Resources?, loader)
            }
            12 -> {
                AssetResourceLoader(delegate as AssetManager?, this, 0)
            }
            else -> UrlModelLoader(delegate as SharedObject?)
        }
    }

    // FileChannelProvider
    @Throws(IOException::class)
    override fun getChannel(): FileChannel {
        // A null descriptor throws NullPointerException. A statSize of -1 closes the descriptor
        // and then throws, so it does not stay open.
        val pfd = delegate as ParcelFileDescriptor?
        if (pfd!!.statSize == -1L) {
            pfd.close()
            throw IllegalArgumentException("Not a file: $pfd")
        }
        // Closing the returned channel's stream also closes the descriptor it wraps.
        return ParcelFileDescriptor.AutoCloseInputStream(pfd).channel
    }

    // Clears a parser and returns it to the pool
    @Synchronized
    fun release(parser: HeaderParser?) {
        // Clears the data and header so a pooled parser keeps no old data. The lock is this
        // instance, and parsers join the tail of the deque.
        parser!!.rawData = null
        parser.header = null
        @Suppress("UNCHECKED_CAST")
        (delegate as ArrayDeque<Any>).offer(parser)
    }

    /**
     * The error is always logged. It is also posted as an EventRunnable when eventDispatcher.b is
     * a non-null Handler.
     */
    fun onAudioSinkError(error: Exception?) {
        MediaLog.error("MediaCodecAudioRenderer", "Audio sink error", error)
        val renderer = delegate as AudioRenderer
        val eventDispatcher = renderer.eventDispatcher
        val handler = eventDispatcher.b as Handler?
        if (handler != null) {
            handler.post(EventRunnable(eventDispatcher, error, 1))
        }
    }

    /**
     * Writes one JSON array with each element encoded by the delegate adapter; an empty list
     * writes an empty array.
     */
    fun writeList(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: List<Any?>) {
        writer.beginArray()
        for (t in value) {
            (delegate as JsonAdapter).toJson(writer, customScalarAdapters, t)
        }
        writer.endArray()
    }
}
