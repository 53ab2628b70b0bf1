/*
 * Plays one of many roles, chosen by the constructor: each constructor fixes a numeric kind and
 * stores the object that role works on in target, and each method casts target to the type its own
 * role expects. A method called on an instance built for another role therefore throws a
 * ClassCastException. The roles cover consent status maps, JSON adapter wrapping, XML parsing,
 * Compose state delegation, media session commands, profile install results, analytics
 * breadcrumbs, HTTP callbacks, crash report sending, event streams and leveled logging. target is
 * the only shared state: setEventReceiver replaces it after construction, and toString reads kind
 * to choose its output.
 */
package app.delegate

import adapters.Adapter
import adapters.CustomScalarAdapters
import adapters.OptionalPresent
import adapters.WrappedAdapter
import analytics.EventListener
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.profileinstaller.ProfileInstallReceiver
import bitmaps.BitmapUtils
import breadcrumbs.BreadcrumbSource
import builders.RequestBuilder
import calls.Call
import calls.Callback
import calls.CompletableResponse
import calls.Response
import app.cache.ValueUtils
import com.bumptech.glide.f_2
import com.google.android.gms.internal.measurement.A1_2
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.eltevio.android.EltevioApplication
import commands.ResultFuture
import components.ServiceComponent
import config.AppSettings
import consent.ConsentConfig
import consent.ConsentType
import consent.MeasurementService
import consent.Status
import constants.ClassLiteral
import crashlytics.Breadcrumb
import crashlytics.CrashReporter
import crashlytics.EventReceiver
import delegates.StateDelegate
import descriptors.PackageFragment
import app.ui.dispatch.DispatchLambda
import errors.HttpException
import events.EventFlowResult
import events.StreamCallback
import flowutil.FlowUtils
import handlers.Disposer
import headers.HeaderMapper
import http.CachedRequest
import http.CallFactory
import http.HttpClient
import images.BitmapCache
import images.CacheKey
import images.CachedValue
import images.ImageCache
import json.JsonReader
import json.JsonWriter
import logging.AppLogger
import app.permissions.MappingFlow
import media.CommandInfo
import media.CommandResult
import media.CommandSet
import media.ControllerInfo
import media.MediaSession
import media.PlayerCommands
import media.SessionCallback
import app.model.RailType
import names.Event
import names.EventKind
import org.json.JSONException
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlPullParserFactory
import parsing.ParsedHolder
import profiles.InstallCallback
import readers.ProcessorImpl
import reflect.PropertyRef
import registry.Listener
import registry.Registry
import reports.ReportSender
import shorts.holder.ShortsServiceHolder
import requests.RequestSource
import settings.SettingsData
import app.shorts.Shorts
import sources.SuspendSource
import storage.StorageUtils
import subscriptiondata.SubscriptionRepositoryImpl
import app.feed.continuation.SubscriptionRepository
import sync.CompletionSignal
import taskflow.SuccessContinuation
import video.Video
import app.model.video.VideoRail
import app.model.video.VideoRailTitle
import videos.VideoRequest
import videos.VideoSource
import visitors.Processor
import visitors.Visitor
import xml.Parsed
import xml.ParserSource
import java.io.Reader
import java.io.Serializable
import java.util.EnumMap
import java.util.HashSet
import java.util.concurrent.CompletableFuture
import kotlin.coroutines.cancellation.CancellationException

// One class serving many roles: kind selects the role, target holds the object that role works on.
class MultiDelegate : ParserSource, Adapter, StateDelegate, Visitor, SuccessContinuation<Any?, Any?>,
    Callback<Any?>, SessionCallback, InstallCallback, BreadcrumbSource, EventListener, BitmapCache,
    Listener, SuspendSource {
    /**
     * Fixed at construction. Among the methods shown, only toString reads it, to choose between
     * the kind 16 and kind 9 outputs.
     */
    val kind: Int
    /**
     * Mutable because setEventReceiver swaps in the receiver after construction. Every other
     * method only reads it and casts it to its role's type.
     */
    var target: Any?
    private constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }
    /**
     * The flag is ignored and target starts as null.
     */
    constructor(kind: Int, suppressWarnings: Boolean) : this(kind, null)
    constructor(target: Any?, kind: Int) : this(kind, target) {
    }
    constructor(config: ConsentConfig) : this(10, config) {
    }
    /**
     * The entries are copied into a new EnumMap, so later setStatus calls change this map and
     * never the caller's map.
     */
    constructor(initialValues: EnumMap<ConsentType, Status>) : this(
        9,
        EnumMap<ConsentType, Status>(ConsentType::class.java).apply { putAll(initialValues) })
    constructor(subscriptionRepository: SubscriptionRepository) : this(3, subscriptionRepository) {
    }
    constructor(repository: ShortsServiceHolder) : this(1, repository) {
    }
    constructor(context: EltevioApplication) : this(14, context) {
    }
    constructor(repository: VideoSource) : this(12, repository) {
    }
    /**
     * Only settings is kept, as target, under kind 27.
     */
    constructor(context: EltevioApplication, logger: AppLogger, settings: SettingsData?) : this(
        27,
        settings
    ) {
    }
    constructor(packageFragment: PackageFragment) : this(16, packageFragment) {
    }
    /**
     * Picks a default target by kind. Kind 6 gets a namespace-aware parser factory for parse, kind
     * 23 a Registry, kind 9 an empty consent map for setStatus, and any other kind an empty
     * HashSet.
     */
    constructor(kind: Int) : this(
        kind,
        when (kind) {
            6 -> XmlPullParserFactory.newInstance().apply { isNamespaceAware = true }
            23 -> Registry()
            9 -> EnumMap<ConsentType, Status>(ConsentType::class.java)
            else -> HashSet<Any?>()
        }
    )
    /**
     * The client is wrapped in two DispatchLambda layers, modes 2 and 4, and the result of f_2.u
     * becomes the kind 8 target.
     */
    constructor(client: HttpClient) : this(
        8,
        f_2.u(DispatchLambda(DispatchLambda(client, 2), 4))
    )
    constructor(wrappedAdapter: WrappedAdapter) : this(15, wrappedAdapter)

    /**
     * Takes the flow from the target RequestSource, maps it through MappingFlow mode 2 and
     * suspends until its first value arrives.
     */
    override suspend fun fetchData(): Any? {
        val source = (target as RequestSource).flow
        return FlowUtils.awaitFirst(MappingFlow(source, 2))
    }

    /**
     * Failure path of the HTTP callback: the waiting future finishes with the error, and
     * onResponse handles calls that get a response.
     */
    override fun fail(call: Call<Any?>, error: Throwable) {
        (target as CompletableResponse<Any?>).completeExceptionally(error)
    }

    // Maps a numeric consent source code to its status; unknown codes stay UNSET.
    fun setStatus(type: ConsentType, code: Int) {
        // Both -20 and 0 map to API, and 30 maps to INITIALIZATION. Any other code, such as 5,
        // stores UNSET, and put overwrites any earlier status for the type.
        val status = when (code) {
            -30 -> Status.TCF
            -20 -> Status.API
            -10 -> Status.MANIFEST
            0 -> Status.API
            30 -> Status.INITIALIZATION
            else -> Status.UNSET
        }
        (target as EnumMap<ConsentType, Status>).put(type, status)
    }

    /**
     * Stores the given status directly, replacing any earlier value, which requires a kind 9
     * instance.
     */
    fun setStatus(type: ConsentType, status: Status) {
        (target as EnumMap<ConsentType, Status>).put(type, status)
    }

    /**
     * The visitor callbacks here do nothing; visitAnnotation returns null, so the caller gets no
     * nested visitor for annotations.
     */
    override fun visit(name: Event?, value: Any?) {
    }

    override fun visitClassLiteral(name: Event?, value: ClassLiteral?) {
    }

    override fun visitAnnotation(kind: EventKind?, name: Event?): Visitor? = null

    /**
     * trimMemory and clear do nothing and lookup always returns null, so this cache never serves a
     * hit; only putBitmap passes work on to the target ImageCache.
     */
    override fun trimMemory(level: Int) {
    }

    override fun clear() {
    }

    /**
     * Code 9 and any unlisted code give an empty message. Codes 6, 7 and 8 are logged as errors,
     * with data cast to Throwable, so data must be a Throwable or null there. The code is passed
     * to the receiver in every case.
     */
    override fun onResult(code: Int, data: Serializable?) {
        val message = when (code) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        if (code != 6 && code != 7 && code != 8) {
            Log.d("ProfileInstaller", message)
        } else {
            Log.e("ProfileInstaller", message, data as Throwable?)
        }
        (target as ProfileInstallReceiver).setResultCode(code)
    }

    override fun lookup(key: CacheKey): CachedValue? = null

    override fun putBitmap(key: CacheKey, bitmap: Bitmap, metadata: Map<*, *>) {
        // The allocation size is measured from the bitmap itself and handed to the cache with the
        // entry.
        val size = BitmapUtils.allocationSize(bitmap)
        (target as ImageCache).put(key, bitmap, metadata, size)
    }

    /**
     * Decoding is delegated to the wrapped adapter and the result is always wrapped in
     * OptionalPresent, which toJson unwraps again.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Any? =
        OptionalPresent((target as WrappedAdapter).fromJson(reader, customScalarAdapters))

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Any?) {
        // The cast throws for null or for any value that is not an OptionalPresent.
        toJson(writer, customScalarAdapters, value as OptionalPresent)
    }

    fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OptionalPresent) {
        (target as WrappedAdapter).toJson(writer, customScalarAdapters, value.value)
    }

    @Throws(XmlPullParserException::class)
    override fun parse(reader: Reader): Parsed {
        // Each call makes a fresh parser from the shared factory, and it is namespace-aware
        // because the kind 6 constructor set that.
        val parser = (target as XmlPullParserFactory).newPullParser()
        parser.setInput(reader)
        // The holder keeps the parser with its input already set; no parsing happens in this
        // method.
        return ParsedHolder(2).apply { this.parser = parser }
    }

    override fun logDiagnostic() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    /**
     * The property reference is ignored; reads and writes go straight to the target MutableState.
     */
    override fun setState(property: PropertyRef, value: Any?) {
        (target as MutableState<Any?>).value = value
    }

    override fun getState(property: PropertyRef, owner: Any?): Any? = (target as MutableState<*>).value

    override fun onPlayerCommand(
        session: MediaSession,
        controller: ControllerInfo,
        customCommand: CommandInfo,
        args: Bundle
    ): ResultFuture<CommandResult> {
        // Only the STOP_SELF action is handled: it invokes the target lambda and answers with
        // result code 0, while every other custom command gets -1.
        if (customCommand.action == "com.eltevio.android.audioplayer.action.STOP_SELF") {
            (target as DispatchLambda).invoke()
            return A1_2.x(CommandResult(0))
        }
        return A1_2.x(CommandResult(-1))
    }

    override fun onConnect(session: MediaSession, controller: ControllerInfo): PlayerCommands {
        // Starts from the default connect result and copies its session commands into a new set.
        // The set gains STOP_SELF, the command onPlayerCommand acts on, and player commands pass
        // through unchanged.
        val connectResult = super.onConnect(session, controller)
        val sessionCommands = connectResult.sessionCommands
        val commands = HashSet(sessionCommands.commands)
        commands.add(
            CommandInfo(
                "com.eltevio.android.audioplayer.action.STOP_SELF",
                Bundle.EMPTY
            )
        )
        val stopPlayerCommand = CommandSet(commands)
        return PlayerCommands(stopPlayerCommand, connectResult.playerCommands, null, null)
    }

    override fun setEventReceiver(manager: EventReceiver) {
        // From here on logEvent sends breadcrumbs through this receiver; while target is null,
        // logEvent drops events.
        target = manager
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null)
        }
    }

    override fun visitEnd() {
    }

    override fun logEvent(
        name: String,
        bundle: Bundle
    ) {
        // A null target skips the event. A non-null target of any other type throws at this cast.
        val eventReceiver = target as EventReceiver?
        if (eventReceiver != null) {
            try {
                val json = buildEventJson(name, bundle)
                // The escaped dollar signs keep the prefix literal. For example, event "x" with
                // bundle {a=1} gives $A$:{"name":"x","parameters":{"a":1}}.
                val message = "\$A\$:$json"
                val crashlytics = eventReceiver.crashlytics
                // The timestamp is relative to the crash reporter's start time, not to wall-clock
                // time.
                val breadcrumbTimestamp =
                    System.currentTimeMillis() - crashlytics.startTime
                // The breadcrumb is written on the common worker, not on the caller's thread.
                crashlytics.workers.common.submit(
                    Breadcrumb(crashlytics, breadcrumbTimestamp, message, 0)
                )
            } catch (e: JSONException) {
                // If the bundle cannot be turned into JSON, the event is logged as a warning and
                // dropped.
                Log.w(
                    "FirebaseCrashlytics",
                    "Unable to serialize Firebase Analytics event to breadcrumb.",
                    null
                )
            }
        }
    }

    override fun visitEnum(name: Event?, enumKind: EventKind?, entryName: Event?) {
    }

    /**
     * Only an event whose string is "b" gets a processor, built on this delegate with mode 2; all
     * others get null.
     */
    override fun findProcessor(e: Event): Processor? =
        if ("b" == e.asString()) {
            ProcessorImpl(this, 2)
        } else {
            null
        }

    /**
     * A successful raw response completes the future with the body. Otherwise the future fails
     * with an HttpException that wraps the whole response, and the early return keeps it from
     * being completed twice.
     */
    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        val raw = response.raw
        val future: CompletableFuture<Any?> = target as CompletableResponse<Any?>
        if (raw.isSuccessful) {
            future.complete(response.body)
            return
        }
        future.completeExceptionally(HttpException(response))
    }

    /**
     * An empty result gives null. A non-empty one becomes a STANDARD rail with an empty id and an
     * empty title.
     */
    suspend fun fetchItems(url: String): VideoRail? {
        val source = target as VideoSource
        val result = source.runner.execute(VideoRequest(source, url, null)) as List<Video>
        return if (result.isEmpty()) null else VideoRail(
            "",
            VideoRailTitle("", ""),
            RailType.STANDARD,
            result
        )
    }

    /**
     * With null settings, the cached reports are left unsent and an already-finished task is
     * returned.
     */
    override fun then(value: Any?): Task<Any?> {
        if (value as AppSettings? == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings at app startup. Cannot send cached reports", null)
            return Tasks.d(null)
        }
        val sender = target as ReportSender
        // Reports are prepared first, then sent on the common worker, and only then is
        // unsentReports completed, so anything waiting on it resumes after sending has been
        // queued.
        CrashReporter.prepareReports(sender.controller as CrashReporter)
        val reporter = sender.controller as CrashReporter
        reporter.reportManager.sendReports(reporter.workers.common, null)
        reporter.unsentReports.complete(null)
        return Tasks.d(null)
    }

    /**
     * Kind 16 prints the fragment and the keys of the map read from binaryClasses with its first
     * property. Kind 9 prints "1" followed by each consent type's response code in declaration
     * order, using UNSET's code for missing types.
     */
    override fun toString(): String =
        when (kind) {
            16 -> {
                val fragment = target as PackageFragment
                "$fragment: " + (StorageUtils.getValue(
                    fragment.binaryClasses,
                    PackageFragment.properties[0]
                ) as Map<*, *>).keys
            }

            9 -> {
                val sb = StringBuilder("1")
                ConsentType.values().forEach { key ->
                    sb.append(
                        ((target as EnumMap<ConsentType, Status>)[key] ?: Status.UNSET)
                            .responseCode
                    )
                }
                sb.toString()
            }

            else -> super.toString()
        }

    /**
     * A null service result gives null. Otherwise only videos with a non-blank streamingUrl are
     * kept, and the page info is carried over unchanged.
     */
    suspend fun filterValidItems(shorts: List<Video>): Shorts? {
        val result = (target as ShortsServiceHolder).shortsService.loadShorts(shorts) as Shorts?
        val filtered = result?.let {
            it.videos.filter { video -> !video.streamingUrl.isBlank() }
        } ?: emptyList()
        return if (result != null) Shorts(filtered, result.pageInfo) else null
    }

    /**
     * target must be the SubscriptionRepositoryImpl implementation, not just any
     * SubscriptionRepository.
     */
    suspend fun fetchSubscriptionStatus(): Result<*> =
        ((target as SubscriptionRepository) as SubscriptionRepositoryImpl).fetchStatus()

    suspend fun queryRecords(url: String, headers: List<*>): EventFlowResult {
        // The channel is created with a capacity of Int.MAX_VALUE, and it receives the stream's
        // events.
        val deferred = ValueUtils.createChannel(Int.MAX_VALUE, 6, null)
        val response = CompletionSignal()
        // Sets the URL and the converted headers on a builder, then wraps the builder in a
        // CachedRequest.
        val rawRequest = RequestBuilder(8).let {
            it.setBaseUrl(url)
            it.setHeaders(HeaderMapper.toHeaders(headers))
            CachedRequest(it)
        }
        // The lazy value is resolved here on first use, and it must be an HttpClient.
        val connectResponse = (target as Lazy<*>).value as CallFactory
        // The callback gets both the completion signal this method waits on and the channel that
        // is returned.
        val callback = StreamCallback(response, deferred, 0)
        val eventSource = (connectResponse as HttpClient).newEventSource(rawRequest, callback)
        // This returns only after the connection signal completes. The event source is disposed
        // when the channel is closed, which a cancelled wait does too.
        deferred.onClose(Disposer(eventSource, 6))
        // If the wait is cancelled, closing the channel disposes the event source through the
        // onClose handler, and rethrowing keeps the cancellation.
        try {
            response.await()
        } catch (e: CancellationException) {
            deferred.close()
            throw e
        }
        // The result carries the open channel and its event source, so the caller can read events
        // and close the stream.
        return EventFlowResult(deferred, eventSource)
    }

    // Levels with three writers pick by whether the entry goes to the service only or also to the default log.
    fun log(level: Int, message: String, args: List<*>, useService: Boolean, useDefault: Boolean) {
        // level is shifted to start at zero. Level 1 writes info, 2 the error family, 4 debug and
        // 5 the warning family; 3 and any other level write verbose. For example, level 2 with
        // useService false and useDefault true picks logger.error.
        val levelIndex = level - 1
        val component: ServiceComponent = target as ConsentConfig
        val logger = (component.service as MeasurementService).logger
        // The logger is checked for initialization before any of its writers is read.
        MeasurementService.checkInitialized(logger)
        val writer = when (levelIndex) {
            0 -> logger.info
            1 -> if (useService) logger.errorService else if (!useDefault) logger.errorMonitor else logger.error
            3 -> logger.debug
            4 -> if (useService) logger.warningService else if (!useDefault) logger.warningMonitor else logger.warning
            else -> logger.verbose
        }
        // With one or two args they come before the message, and with three the message comes
        // first. No args or more than three logs the message alone and drops the args; for
        // example, args [x] calls log(x, message).
        when (args.size) {
            1 -> writer.log(args[0], message)
            2 -> writer.log(args[0], message, args[1])
            3 -> writer.log(message, args[0], args[1], args[2])
            else -> writer.log(message)
        }
    }

    companion object {
        /**
         * Marked volatile so a write from one thread is seen by reads on other threads.
         */
        @Volatile
        @JvmField
        var instance: MultiDelegate? = null

        @JvmStatic
        @Throws(JSONException::class)
        fun buildEventJson(
            eventName: String,
            params: Bundle
        ): String {
            val eventJson = JSONObject()
            val paramsJson = JSONObject()
            // Each bundle value is put under its own key as-is. org.json drops a key whose value
            // is null and throws JSONException for a non-finite double, which logEvent catches.
            for (key in params.keySet()) {
                paramsJson.put(key, params[key])
            }
            eventJson.put("name", eventName)
            eventJson.put("parameters", paramsJson)
            return eventJson.toString()
        }
    }
}
