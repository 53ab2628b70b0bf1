/*
 * Models several unrelated roles in one abstract class, chosen by the integer kind fixed at
 * construction and the untyped data field. Each constructor stores a different object in data, and
 * each method casts data to the type it needs, so a method works only on an instance built by the
 * matching constructor; any other object in data throws ClassCastException. The roles seen here
 * are a key-to-string-list map, a SQLite helper whose file is first moved into the no-backup
 * directory, a pool of statements limited to 20, media transport controls, and an HTTP service
 * builder. Subclasses supply copying, the name used as base URL, option handling, queries and
 * schema callbacks.
 */
package app.consent2

import app.cache.DatabaseHelper
import app.graph.BorderContent
import app.graphql.FilterBuffer
import app.json.JsonParser
import app.measurement.MeasurementLog
import app.measurement.MeasurementService
import app.measurement.Scheduler
import app.network.body.ConverterFactories
import app.util2.CharTable
import app.util2.ClientConfigs
import app.util2.ListUtils
import app.util2.LoadContext
import app.util2.LoadResult
import app.util2.ObservableList
import app.util2.IdentitySet
import app.util2.ReferenceHolder
import app.util2.ComponentRegistry
import app.util2.NodeFactory
import app.util2.Disposable
import app.util2.CacheNode
import app.util2.NodeOperation
import app.util2.NodeSpec
import app.util2.PooledStatement
import app.util2.QueryContext
import app.util2.QueryResult
import app.util2.Source
import app.util2.Strings
import app.util2.Target
import app.util2.CachingReader
import app.util2.Reader2
import app.util2.Resolver
import app.util2.Configurable
import app.util2.Attributes
import app.util2.Annotated
import app.util2.Annotations
import app.util2.Event
import app.util2.KotlinType
import app.util2.Tagged
import app.util2.EventListener
import app.util2.LogoUpdate
import app.util2.ComposableSection
import typing.flags.MethodVisitor
import app.util2.LogController
import app.util2.LogLevel
import app.util2.TimeoutPolicy
import app.util2.RetryPolicy
import app.util2.HttpClientBuilder
import app.util2.CachingClient
import app.util2.RetrofitBuilder
import app.util2.Retrofit

import android.app.Application
import android.content.Context
import android.database.Cursor
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.media.session.MediaController as SessionMediaController
import android.os.Bundle
import android.os.SystemClock

import com.google.android.gms.common.internal.H
import com.urbanairship.UALog

import java.io.File
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections

abstract class DataManager : Configurable, MethodVisitor, EventListener, LogoUpdate, ComposableSection, Annotated, Tagged {
    /**
     * Set once by every constructor; toString reads it here, kind 20 giving a custom form and
     * every other kind the default.
     */
    val kind: Int
    /**
     * Holds the object for the variant; its runtime type must match each cast applied to it.
     * createApi replaces it with the built client, and appendCopy relinks it on copies.
     */
    var data: Any? = null

    /**
     * The flag is not read, and data starts as null.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
        data = null
    }

    constructor(obj: Any?, kind: Int) {
        this.kind = kind
        data = obj
    }

    /**
     * Kind 1: the service is passed to H.h and then stored; checkThread reads its scheduler.
     */
    constructor(service: MeasurementService) {
        this.kind = 1
        H.h(service)
        data = service
    }

    /**
     * Kind 17: a null argument makes throwNotNullArgument(0) throw IllegalArgumentException, so
     * the NullPointerException after it is never reached.
     */
    constructor(annotations: Annotations?) {
        this.kind = 17
        if (annotations == null) {
            throwNotNullArgument(0)
            throw NullPointerException()
        }
        data = annotations
    }

    /**
     * Kind 10: a null argument makes throwReceiverNotNull(0) throw IllegalArgumentException naming
     * receiverType.
     */
    constructor(receiverType: KotlinType?) {
        this.kind = 10
        if (receiverType == null) {
            throwReceiverNotNull(0)
            throw NullPointerException()
        }
        data = receiverType
    }

    /**
     * Kind 5: works out which database file to open, moves a legacy file into place when needed,
     * and wraps the chosen path in a DatabaseHelper.
     */
    constructor(context: Application, prefix: String, name: String) {
        this.kind = 5
        val newDbName = androidx.compose.material.a_2.r(prefix, "_", name)
        val nbfDir = File(context.noBackupFilesDir, "com.urbanairship.databases")
        // If the directory can't be created, the error is only logged and construction goes on.
        if (!(nbfDir.exists() || nbfDir.mkdirs())) {
            UALog.e("Failed to create UA no backup directory.")
        }
        val newDbFile = File(nbfDir, newDbName)

        // Migrate legacy database files into the no-backup directory
        val legacyDbFiles = arrayOf(context.getDatabasePath(newDbName), File(nbfDir, name), context.getDatabasePath(name))
        var absolutePath: String? = null
        // Migration runs only when the target file is missing. Candidates are tried in order: the
        // database path under the new name, the no-backup file under the old name, then the
        // database path under the old name. Only the first one that exists is handled.
        if (!newDbFile.exists()) {
            val len = legacyDbFiles.size
            var i = 0
            while (i < len) {
                val legacyFile = legacyDbFiles[i]
                if (!legacyFile.exists()) {
                    i++
                    continue
                }
                // If the rename fails, the helper keeps using the legacy file where it stands
                // rather than the missing new file.
                if (!legacyFile.renameTo(newDbFile)) {
                    absolutePath = legacyFile.absolutePath
                    break
                }
                // The rollback journal is moved next to the renamed database; a failed move is
                // only logged and the loop still stops.
                val legacyJournalFile = File("${legacyFile.absolutePath}-journal")
                if (!(!legacyJournalFile.exists() || legacyJournalFile.renameTo(File("${newDbFile.absolutePath}-journal")))) {
                    UALog.e("Failed to move the journal file: $legacyJournalFile")
                }
                break
            }
        }
        // absolutePath is non-null only after a failed rename; in every other case the helper
        // opens the file in the no-backup directory.
        data = DatabaseHelper(this, context, absolutePath ?: newDbFile.absolutePath)
    }

    /**
     * Kind 13: registerFactory reads the registry through this holder.
     */
    constructor(driver: ReferenceHolder) {
        this.kind = 13
        data = driver
    }

    /**
     * Chooses the container by kind: 8 an IdentitySet, 14 an ArrayDeque that recycle uses as a
     * statement pool, 15 an ObservableList, and any other kind an ArrayList, which addItem and
     * dispatchItems use.
     */
    constructor(kind: Int) {
        this.kind = kind
        data = when (kind) {
            8 -> IdentitySet<Any>()
            14 -> {
                val chars = CharTable.chars
                ArrayDeque<Any>(20)
            }
            15 -> ObservableList<Any>()
            else -> ArrayList<Any>()
        }
    }

    override fun getValues(): List<Resolver>? {
        return data as List<Resolver>?
    }

    /**
     * A null data makes throwReceiverNotNull(1) throw IllegalStateException for getType.
     */
    override fun getType(): KotlinType {
        val type = data as KotlinType?
        if (type == null) {
            throwReceiverNotNull(1)
            throw NullPointerException()
        }
        return type
    }

    /**
     * True for an empty list, or for exactly one resolver that is constant. [c] with c constant
     * gives true; [c, x] gives false.
     */
    override fun isEmptyOrTrivial(): Boolean {
        val types = data as List<Resolver>
        return types.isEmpty() || types.size == 1 && types[0].isConstant()
    }

    override fun getAttributes(): Attributes {
        throw NullPointerException()
    }

    override fun onEvent(event: Event) {
    }

    /**
     * Hands the strings collected by addItem to the subclass in insertion order; the list is not
     * cleared.
     */
    override fun dispatchItems() {
        handleOptions((data as ArrayList<String>).toTypedArray())
    }

    /**
     * Items that aren't strings are dropped without notice.
     */
    override fun addItem(item: Any?) {
        if (item is String) {
            (data as ArrayList<String>).add(item)
        }
    }

    override fun names(): Set<String>? {
        return (data as Map<String, *>).keys
    }

    override fun getTransformer(node: NodeSpec): BorderContent? {
        return null
    }

    override fun getContext(): Context {
        throw NullPointerException()
    }

    override fun onOperation(node: NodeSpec, operation: NodeOperation) {
    }

    override fun getMetadata(): FilterBuffer {
        throw NullPointerException()
    }

    override fun getMeasurementLog(): MeasurementLog {
        throw NullPointerException()
    }

    override fun getScheduler(): Scheduler {
        throw NullPointerException()
    }

    open val logger: LogController?
        get() = data as LogController?

    override val entrySet: Set<Map.Entry<String, List<String>>>
        get() {
            val entries = (data as Map<String, List<String>>).entries
            return Collections.unmodifiableSet(entries)
        }

    /**
     * Returns null when the key was never added.
     */
    override fun getValuesFor(key: String): List<String>? {
        return (data as Map<String, List<String>>)[key]
    }

    /**
     * With null data, returns a plain createCopy. Otherwise it copies this object, has the
     * CacheNode make its own copy, follows the copy's data links through nested DataManager values
     * to the last one, and attaches the node copy there.
     */
    open fun appendCopy(): DataManager {
        val parent = data as CacheNode? ?: return this.createCopy()
        val copy = this.createCopy()
        val childCopy = parent.appendCopy()
        var target: DataManager = copy
        while (true) {
            val next = target.data as DataManager? ?: break
            target = next
        }
        target.data = childCopy
        return copy
    }

    abstract fun createCopy(): DataManager

    /**
     * Builds a client with a timeout policy and a retry policy that carries getVersion (0 unless
     * overridden). The base URL comes from getName and bodies use a JSON converter. The built
     * object replaces data before the service implementation is returned.
     */
    open fun createApi(service: Class<*>): Any? {
        val builder = HttpClientBuilder()
        val timeoutPolicy = TimeoutPolicy()
        timeoutPolicy.provider = com.google.firebase.messaging.SessionHolder.commentsSession()
        timeoutPolicy.defaults = ClientConfigs.standard
        builder.timeoutPolicy = timeoutPolicy
        val version = getVersion()
        val retryPolicy = RetryPolicy()
        retryPolicy.provider = com.google.firebase.messaging.SessionHolder.commentsSession()
        retryPolicy.version = version
        builder.addPolicy(retryPolicy)
        val client = CachingClient(builder)
        val retrofitBuilder = RetrofitBuilder()
        retrofitBuilder.baseUrl(getName())
        retrofitBuilder.addConverterFactory(ConverterFactories.create(JsonParser()))
        retrofitBuilder.client = client
        val retrofit: Retrofit = retrofitBuilder.build()
        data = retrofit
        return retrofit.create(service)
    }

    /**
     * For a missing key, onKeyAdded runs before the new empty list is put in the map. The returned
     * list is live, so changes to it change the stored values.
     */
    open fun getOrCreateList(key: String): MutableList<String> {
        val map = data as MutableMap<String, MutableList<String>>
        var list = map[key]
        if (list == null) {
            list = ArrayList()
            this.onKeyAdded(key)
            map[key] = list
        }
        return list
    }

    /**
     * Returns null for a missing key; otherwise ListUtils.firstItem chooses the value.
     */
    open fun getFirstValue(key: String): String? {
        val cursor = getValuesFor(key)
        if (cursor != null) {
            return ListUtils.firstItem(cursor) as String?
        }
        return null
    }

    override fun getAnnotations(): Annotations {
        val annotations = data as Annotations?
        if (annotations == null) {
            throwNotNullArgument(1)
            throw NullPointerException()
        }
        return annotations
    }

    override fun createReader(target: Target): Reader2 {
        return CachingReader(data as Source, 2)
    }

    /**
     * When the holder's reference yields a registry, the factory is stored only under an unused
     * key; a key already present keeps its first factory. When it yields null, the factory is
     * invoked and each Disposable it returns is disposed.
     */
    open fun registerFactory(key: Int, factory: NodeFactory) {
        val registry = (data as ReferenceHolder).reference.get() as ComponentRegistry?
        if (registry != null) {
            val factories = registry.factories
            if (!factories.containsKey(key)) {
                factories.put(key, factory)
                return
            }
        } else {
            for (disposable in factory.invoke() as Iterable<Disposable>) {
                disposable.dispose()
            }
        }
    }

    /**
     * Called before a value is stored.
     */
    open fun onValueAdded(value: String) {
    }

    /**
     * Replaces all values of the key with this one. For a new key the hooks run as onValueAdded,
     * then onKeyAdded.
     */
    open fun setValue(key: String, value: String) {
        onValueAdded(value)
        val list = getOrCreateList(key)
        list.clear()
        list.add(value)
    }

    /**
     * Keeps earlier values and appends the new one; onValueAdded runs before the list is fetched
     * or created.
     */
    open fun addValue(key: String, value: String) {
        onValueAdded(value)
        getOrCreateList(key).add(value)
    }

    /**
     * Creates the key, calling onKeyAdded, even when values is empty; onValueAdded runs for each
     * value just before that value is added.
     */
    override fun addValues(key: String, values: List<String>) {
        val list = getOrCreateList(key)
        for (value in values) {
            onValueAdded(value)
            list.add(value)
        }
    }

    /**
     * Every listener of the LogController in data gets the same level, message, tag and throwable;
     * the throwable may be null.
     */
    open fun logToListeners(logLevel: LogLevel?, tag: String, message: String, th: Throwable?) {
        for (logListener in (data as LogController).listeners) {
            logListener.log(logLevel, message, tag, th)
        }
    }

    abstract fun getName(): String

    open fun getVersion(): Int {
        return 0
    }

    /**
     * The pool keeps at most 20 statements: with 20 already held, the 21st is not stored.
     */
    open fun recycle(statement: PooledStatement) {
        val pool = data as ArrayDeque<PooledStatement>
        if (pool.size < 20) {
            pool.offer(statement)
        }
    }

    abstract fun handleOptions(items: Array<String>)

    abstract fun prepare()

    abstract fun resolve(key: String, context: QueryContext): QueryResult

    abstract fun load(key: String, context: LoadContext): LoadResult

    abstract fun resolveAll(keys: List<*>, context: QueryContext): ArrayList<*>

    abstract fun collect(result: QueryResult, context: QueryContext): Set<*>

    abstract fun collectAll(keys: List<*>, context: QueryContext): Set<*>

    /**
     * Tries to open the database up to 3 times, sleeping 100 ms before logging each
     * SQLiteException, so a total failure waits about 300 ms. Then it tries the query up to 3
     * times with no pause, and returns null if opening or every query fails.
     */
    open fun queryWithRetry(tableName: String?, selection: String?, selectionArgs: Array<String>?): Cursor? {
        var database: SQLiteDatabase? = null
        var attempt = 0
        while (attempt < 3) {
            try {
                database = (data as DatabaseHelper).readableDatabase
                break
            } catch (e: SQLiteException) {
                SystemClock.sleep(100L)
                UALog.e(e, "DataManager - Error opening readable database. Retrying...")
                attempt++
            }
        }
        if (database != null) {
            for (i in 0 until 3) {
                try {
                    return database.query(tableName, null, selection, selectionArgs, null, null, null, null)
                } catch (e: SQLException) {
                    UALog.e(e, "Query Failed")
                }
            }
        }
        return null
    }

    /**
     * Up to 3 attempts, 100 ms apart; returns null if all fail. Other exception types are not
     * caught.
     */
    open fun openWritableDatabase(): SQLiteDatabase? {
        var writableDatabase: SQLiteDatabase? = null
        for (i in 0 until 3) {
            try {
                writableDatabase = (data as DatabaseHelper).writableDatabase
                break
            } catch (e: SQLiteException) {
                SystemClock.sleep(100L)
                UALog.e(e, "DataManager - Error opening writable database. Retrying...")
            }
        }
        return writableDatabase
    }

    /**
     * FOLLOW and UNFOLLOW need the media attribute extra, or IllegalArgumentException is thrown
     * before the controls are called. Every other action, null included, is passed on unchecked.
     */
    open fun sendCustomAction(action: String?, args: Bundle?) {
        if (action != null && (action == "android.support.v4.media.session.action.FOLLOW"
                    || action == "android.support.v4.media.session.action.UNFOLLOW")
            && (args == null || !args.containsKey("android.support.v4.media.session.ARGUMENT_MEDIA_ATTRIBUTE"))) {
            throw IllegalArgumentException(Strings.concat("An extra field android.support.v4.media.session.ARGUMENT_MEDIA_ATTRIBUTE is required for this action ",
                action, "."))
        }
        (data as SessionMediaController.TransportControls).sendCustomAction(action, args)
    }

    /**
     * A zero speed is rejected. Any other speed, negative ones too, is sent in a bundle through
     * sendCustomAction.
     */
    open fun setPlaybackSpeed(speed: Float) {
        if (speed == 0.0f) {
            throw IllegalArgumentException("speed must not be zero")
        }
        val bundle = Bundle()
        bundle.putFloat("android.support.v4.media.session.action.ARGUMENT_PLAYBACK_SPEED", speed)
        sendCustomAction("android.support.v4.media.session.action.SET_PLAYBACK_SPEED", bundle)
    }

    /**
     * Called when a new key is about to be added.
     */
    open fun onKeyAdded(key: String) {
    }

    /**
     * Passes the scheduler to MeasurementService.checkInitialized first, then calls its own
     * checkThread.
     */
    open fun checkThread() {
        val scheduler = (data as MeasurementService).scheduler
        MeasurementService.checkInitialized(scheduler)
        scheduler.checkThread()
    }

    abstract fun onCreateSchema(db: SQLiteDatabase?)

    abstract fun onOpenSchema(db: SQLiteDatabase?)

    abstract fun onUpgradeSchema(version: Int, db: SQLiteDatabase?)

    /**
     * Kind 20 prints values=[a, b] for a two-item list and an empty string for an empty list.
     */
    override fun toString(): String {
        when (kind) {
            20 -> {
                val builder = StringBuilder()
                val values = data as List<*>
                if (!values.isEmpty()) {
                    builder.append("values=")
                    builder.append(Arrays.toString(values.toTypedArray()))
                }
                return builder.toString()
            }
            else -> return super.toString()
        }
    }

    companion object {
        @JvmStatic
        fun throwReceiverNotNull(index: Int) {
            val format = if (index != 1 && index != 2) "Argument for @NotNull parameter '%s' of %s.%s must not be null"
            else "@NotNull method %s.%s must not return null"
            val args = arrayOfNulls<Any>(if (index != 1 && index != 2) 3 else 2)
            if (index != 1 && index != 2) {
                args[0] = "receiverType"
            } else {
                args[0] = "kotlin/reflect/jvm/internal/impl/resolve/scopes/receivers/AbstractReceiverValue"
            }
            if (index != 1) {
                if (index != 2) {
                    args[1] = "kotlin/reflect/jvm/internal/impl/resolve/scopes/receivers/AbstractReceiverValue"
                } else {
                    args[1] = "getOriginal"
                }
            } else {
                args[1] = "getType"
            }
            if (index != 1 && index != 2) {
                args[2] = "<init>"
            }
            val message = String.format(format, *args)
            throw if (index != 1 && index != 2) IllegalArgumentException(message) else IllegalStateException(message)
        }

        @JvmStatic
        fun throwNotNullArgument(index: Int) {
            val format = if (index != 1) "Argument for @NotNull parameter '%s' of %s.%s must not be null"
            else "@NotNull method %s.%s must not return null"
            val args = arrayOfNulls<Any>(if (index != 1) 3 else 2)
            if (index != 1) {
                args[0] = "annotations"
            } else {
                args[0] = "kotlin/reflect/jvm/internal/impl/descriptors/annotations/AnnotatedImpl"
            }
            if (index != 1) {
                args[1] = "kotlin/reflect/jvm/internal/impl/descriptors/annotations/AnnotatedImpl"
            } else {
                args[1] = "getAnnotations"
            }
            if (index != 1) {
                args[2] = "<init>"
            }
            val message = String.format(format, *args)
            throw if (index != 1) IllegalArgumentException(message) else IllegalStateException(message)
        }
    }
}
