/*
 * A single class whose four shared fields (store, holder, items, size) are given a different
 * meaning by each constructor, so every group of methods works only on an instance built by the
 * matching constructor. The preferences queue keeps each entry under its decimal index key: add
 * writes at the write index, peek and removeFirst read at the read index, and count subtracts the
 * five bookkeeping keys from the file's key total. The byte-bounded cache keeps a doubly linked
 * list whose newest node is in holder and oldest in items, with size as the running byte total.
 * The looper provider reference-counts one playback thread in acquire and release.
 */
package app.storage

import Ab.Holder
import Ab.Payload
import Ab.PayloadRules
import B4.SessionTracker
import F8.ContextHolder
import I5.Listener
import L.IntEnums
import Lm.ExecutionContext
import M2.DispatchRunnable
import M8.OnSuccessListener
import M8.Task
import N4.LegacyDatabase
import N4.LegacyDatabases
import P4.StorageMigration
import P5.CacheNode
import R4.Logger
import U2.SavedStateController
import Za.JsonParser
import android.app.NotificationManager
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.os.HandlerThread
import android.os.Looper
import android.util.Log
import com.google.android.gms.common.internal.H
import com.google.android.gms.internal.cast.T1_2
import com.google.android.gms.internal.cast.V_2
import com.google.android.gms.internal.cast.e0_2
import com.google.android.gms.internal.cast.g0_2
import com.google.android.gms.internal.cast.y2
import com.google.android.gms.internal.measurement.J1_2
import com.google.android.gms.internal.measurement.z0_2
import com.google.android.gms.internal.pal.V3_2
import com.google.android.gms.internal.pal.b6_2
import com.google.android.gms.internal.pal.i4_2
import com.google.android.gms.internal.pal.l1_2
import d1.Check
import hb.QueueChangeMappings
import app.util4.Bundles
import java.security.GeneralSecurityException
import java.security.InvalidAlgorithmParameterException
import java.security.NoSuchAlgorithmException
import java.util.Collections
import java.util.Locale
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import k5.CachedValue
import kotlin.math.max
import app.signals.Component
import pp.Utf8
import analytics3.Settings
import si.SavedStateReader
import app.analytics6.LegacyDataMigration
import ub.ModuleState
import w2.BackStackEntry
import xo.Action
import yo.Owner

/**
 * Multi-purpose state holder: a SharedPreferences-backed string queue, an
 * HMAC tag computer, a playback looper provider, a size-bounded LRU cache,
 * the messenger IPC request queue and a few plain value holders.
 */
class PersistentQueue : OnSuccessListener<Any?>, i4_2, Component {

    companion object {
        /**
         * Used as the thread-name argument for the executor built in getInstance and as the log
         * tag in queueRequest.
         */
        private const val TAG = "MessengerIpcClient"

        // Keys for stored entries in SharedPreferences.
        private const val KEY_WRITE_INDEX = "write_index"
        private const val KEY_READ_INDEX = "read_index"
        private const val KEY_LAST_UPDATE_TIME_MILLIS = "last_update_time_millis"
        private const val KEY_LAST_ADD_TIME_MILLIS = "last_add_time_millis"
        private const val KEY_LAST_REMOVE_TIME_MILLIS = "last_remove_time_millis"

        /**
         * Must equal the number of bookkeeping keys above, since count treats every other key in
         * the preferences file as a queue entry.
         */
        const val NUM_SPECIAL_KEYS = 5

        @JvmField
        var instance: PersistentQueue? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): PersistentQueue {
            if (instance == null) {
                instance = PersistentQueue(
                    context,
                    Executors.unconfigurableScheduledExecutorService(
                        Executors.newScheduledThreadPool(1, l1_2(TAG))
                    )
                )
            }
            return instance!!
        }
    }

    /**
     * Meaning depends on the constructor: preferences for the queue, the node map for the cache,
     * the lock object for the looper, the per-thread Mac holder for HMAC, and so on.
     */
    @JvmField
    val store: Any?

    @JvmField
    var holder: Any? = null

    /**
     * Queue listeners, the oldest cache node, the playback HandlerThread, the HMAC key or the
     * messenger connection, depending on the constructor.
     */
    @JvmField
    var items: Any? = null

    /**
     * Capacity, running cache bytes, looper reference count, maximum tag length, storage version
     * or a mode, depending on the constructor.
     */
    @JvmField
    var size = 0

    /**
     * The mode stored in size is read only by onSuccess to choose which listeners to register.
     */
    constructor(castContext: V_2, appId: String?, mode: Int, preferences: SharedPreferences?) {
        store = castContext
        holder = appId
        size = mode
        items = preferences
    }

    /**
     * Create a queue stored in the given preferences file, bounded by [capacity]
     * when it is positive.
     */
    constructor(context: Context, dispatcher: z0_2, prefsId: String?, capacity: Int) {
        // A synchronized list so notifyChange can copy it while other threads change it.
        items = Collections.synchronizedList(ArrayList<Any?>())
        store = context.getSharedPreferences(prefsId, Context.MODE_PRIVATE)
        holder = dispatcher
        size = capacity
        // Must run after store is assigned, because initIndices and count read the preferences
        // from it.
        initIndices()
    }

    constructor(context: Context, executor: ScheduledExecutorService) {
        items = MessengerConnection(this)
        size = 1
        holder = executor
        store = context.applicationContext
    }

    @Throws(GeneralSecurityException::class)
    constructor(algorithm: String, key: SecretKeySpec) {
        // b6_2 is used as a ThreadLocal holding a Mac; the closing get() initialises it for the
        // constructing thread.
        store = b6_2(this)
        if (!V3_2.s(2)) {
            throw GeneralSecurityException("Can not use HMAC in FIPS-mode, as BoringCrypto module is not available.")
        }
        holder = algorithm
        items = key
        // Checked after holder and items are set, so a short key fails construction even for a
        // known algorithm name.
        if (key.encoded.size < 16) {
            throw InvalidAlgorithmParameterException("key size too small, need at least 16 bytes")
        }
        // Maximum tag size in bytes for the algorithm.
        size = when (algorithm) {
            "HMACSHA1" -> 20
            "HMACSHA224" -> 28
            "HMACSHA256" -> 32
            "HMACSHA384" -> 48
            "HMACSHA512" -> 64
            else -> throw NoSuchAlgorithmException("unknown Hmac algorithm: $algorithm")
        }
        (store as ThreadLocal<*>).get()
    }

    /**
     * Used by migrate: holder is the per-instance preferences file, items the logger for failures,
     * and size the stored storage_version, 0 when absent.
     */
    constructor(client: G4.AnalyticsClient) {
        store = client
        val config = client.config
        items = client.logger()
        val prefsName = "amplitude-android-" + config.instanceName
        val preferences = config.context.getSharedPreferences(prefsName, 0)
        holder = preferences
        size = preferences.getInt("storage_version", 0)
    }

    constructor(kind: Int) {
        // Kind 6 builds the looper provider with a fresh lock object; any other kind builds the
        // cache with an empty map, leaving holder and items null and size 0. Recency order lives
        // in the node links, not in the map.
        when (kind) {
            6 -> {
                store = Any()
                holder = null
                items = null
                size = 0
            }

            else -> store = LinkedHashMap<Any?, CacheNode>(0, 0.75f)
        }
    }

    /**
     * Snapshots a back stack entry: id, destination id, its arguments, and a new bundle filled by
     * the entry's saved-state controller.
     */
    constructor(entry: BackStackEntry, destinationId: Int) {
        store = entry.id
        size = destinationId
        val state = entry.state
        holder = state.arguments()
        val savedState = Bundles.of()
        items = savedState
        (state.savedStateController as SavedStateController).save(savedState)
    }

    /**
     * Reads back the four values under the same keys the snapshot form is saved with.
     */
    constructor(state: Bundle) {
        store = SavedStateReader.readString("nav-entry-state:id", state)
        size = SavedStateReader.readInt("nav-entry-state:destination-id", state)
        holder = SavedStateReader.readBundle("nav-entry-state:args", state)
        items = SavedStateReader.readBundle("nav-entry-state:saved-state", state)
    }

    constructor(code: Int, name: String?, list: ArrayList<*>?, listener: Listener?) {
        size = code
        store = name
        holder = list
        items = listener
    }

    constructor(flags: Int, name: String?, code: Int, list: ArrayList<*>?, data: ByteArray?) {
        store = name
        size = code
        // A null list becomes the shared empty list; otherwise callers get a read-only view, so
        // changes to the passed list still show through.
        holder = if (list == null) Collections.EMPTY_LIST else Collections.unmodifiableList(list)
        items = data
    }

    constructor(code: Int, context: ExecutionContext?, action: Action?, owner: Owner?) {
        store = owner
        size = code
        holder = action
        items = context
    }

    /**
     * Check.notNull fails construction when the notification service is unavailable.
     */
    constructor(source: J1_2) {
        store = source.c as Context
        val manager = (store as Context).getSystemService("notification") as NotificationManager?
        Check.notNull(manager)
        holder = manager
        size = 2131231833
    }

    @Throws(InvalidAlgorithmParameterException::class)
    override fun a(tagSize: Int, payload: ByteArray): ByteArray {
        if (tagSize > size) {
            throw InvalidAlgorithmParameterException("tag size too big")
        }
        val macs = store as b6_2
        (macs.get() as Mac).update(payload)
        return (macs.get() as Mac).doFinal().copyOf(tagSize)
    }

    /**
     * Init read & write indices and the change timestamps if they are missing;
     * stale indices are cleared first when the queue is empty.
     */
    fun initIndices() {
        val currentCount = count
        val preferences = store as SharedPreferences
        // Runs before the checks below so that, on an empty queue, both indices are recreated at 0
        // and new entries start at key "0". Timestamps are never cleared here.
        if (currentCount <= 0) {
            // Clean up residual entries if queue is empty.
            preferences.edit().remove(KEY_WRITE_INDEX).remove(KEY_READ_INDEX).apply()
        }
        // Each missing key is set to 0 in its own edit; existing values, including timestamps, are
        // left as they are.
        if (preferences.getLong(KEY_WRITE_INDEX, -1L) == -1L) {
            preferences.edit().putLong(KEY_WRITE_INDEX, 0L).apply()
        }
        if (preferences.getLong(KEY_READ_INDEX, -1L) == -1L) {
            preferences.edit().putLong(KEY_READ_INDEX, 0L).apply()
        }
        if (preferences.getLong(KEY_LAST_ADD_TIME_MILLIS, -1L) == -1L) {
            preferences.edit().putLong(KEY_LAST_ADD_TIME_MILLIS, 0L).apply()
        }
        if (preferences.getLong(KEY_LAST_UPDATE_TIME_MILLIS, -1L) == -1L) {
            preferences.edit().putLong(KEY_LAST_UPDATE_TIME_MILLIS, 0L).apply()
        }
        if (preferences.getLong(KEY_LAST_REMOVE_TIME_MILLIS, -1L) == -1L) {
            preferences.edit().putLong(KEY_LAST_REMOVE_TIME_MILLIS, 0L).apply()
        }
    }

    /**
     * Record the time of the change and hand the listeners to the dispatcher.
     */
    fun notifyChange(type: Int) {
        // The mapped case picks which timestamp to touch: 1 is an add, 2 and 3 an update, 4 and 5
        // a remove; any other case writes no timestamp but still dispatches.
        val change = QueueChangeMappings.cases[IntEnums.ordinal(type)]
        val preferences = store as SharedPreferences
        when (change) {
            1 -> {
                preferences.edit().putLong(
                    KEY_LAST_ADD_TIME_MILLIS,
                    System.currentTimeMillis()
                ).apply()
            }

            2, 3 -> {
                preferences.edit().putLong(
                    KEY_LAST_UPDATE_TIME_MILLIS,
                    System.currentTimeMillis()
                ).apply()
            }

            4, 5 -> {
                preferences.edit().putLong(
                    KEY_LAST_REMOVE_TIME_MILLIS,
                    System.currentTimeMillis()
                ).apply()
            }
        }
        // A copy, so listeners added or removed during dispatch do not affect this round; with no
        // listeners nothing is posted.
        val listeners = (items as List<*>).toMutableList()
        if (listeners.isEmpty()) {
            return
        }

        val runnable = DispatchRunnable(this, listeners, type, 9)
        (holder as z0_2).l0(runnable)
    }

    /**
     * Store an entry at the write index and advance it.
     */
    @Synchronized
    fun add(data: String?) {
        val preferences = store as SharedPreferences
        // The entry key is the decimal write index, and one edit stores the entry and advances the
        // index together. With write index 7 the entry goes under "7" and the index becomes 8. No
        // capacity check or change notification happens here.
        val writeIndex = preferences.getLong(KEY_WRITE_INDEX, 0L)
        preferences.edit().putString(writeIndex.toString(), data).putLong(KEY_WRITE_INDEX, writeIndex + 1L).apply()
    }

    /**
     * Remove the front of the queue; returns false if there was nothing to remove.
     */
    @Synchronized
    fun removeFirst(): Boolean {
        // apply updates the in-memory preferences at once, so count reflects earlier adds and
        // removes even before they reach disk.
        if (count <= 0) {
            return false
        }

        val preferences = store as SharedPreferences
        val readIndex = preferences.getLong(KEY_READ_INDEX, 0L)
        // When the read key is absent, nothing is removed and the read index stays put.
        if (!preferences.contains(readIndex.toString())) {
            return false
        }
        preferences.edit().remove(readIndex.toString()).putLong(KEY_READ_INDEX, readIndex + 1L).apply()
        // Removing the last entry resets both indices to 0 through initIndices.
        if (count <= 0) {
            initIndices()
        }
        return true
    }

    /**
     * Return and do not remove first item of queue (i.e., peek).
     */
    @Synchronized
    fun peek(): String? {
        // Returns the entry at the read index without moving it; null when the queue is empty.
        if (count <= 0) {
            return null
        }
        val readIndex = (store as SharedPreferences).getLong(KEY_READ_INDEX, 0L)
        return (store as SharedPreferences).getString(readIndex.toString(), null)
    }

    fun getBufferSize(): Int {
        // Maps size 2 to 2048 and 3 to 512; any other value gives 0.
        return when (size) {
            2 -> 2048
            3 -> 512
            else -> 0
        }
    }

    val isFull: Boolean
        get() {
            val currentCount: Int
            val capacity: Int
            synchronized(this) {
                // A capacity of zero or less means unbounded, so the queue is never full.
                if (size <= 0) {
                    return false
                }
                currentCount = count
                capacity = size
            }
            return currentCount >= capacity
        }

    @get:Synchronized
    val count: Int
        /**
         * Return number of items currently in queue.  Initial entries keep
         * read/write indices and last transaction times so we must subtract
         * those initial entries from calculation.
         */
        get() = max(0, (store as SharedPreferences).all.size - NUM_SPECIAL_KEYS)

    fun moveToFront(node: CacheNode) {
        // A node with no newer neighbour is already the head, so nothing changes. Otherwise it is
        // unlinked, with items moving to its newer neighbour if it was the oldest, and then pushed
        // in front of the old head.
        val newer = node.newer ?: return
        newer.older = node.older
        val older = node.older
        if (older == null) {
            items = newer
        } else {
            older.newer = newer
        }
        val head = holder as CacheNode?
        node.older = head
        node.newer = null
        if (head != null) {
            head.newer = node
        }
        holder = node
    }

    fun acquire(): Looper {
        // Locks on the object set by the kind-6 constructor; a null store throws here.
        synchronized(store!!) {
            if (holder == null) {
                // The first acquire requires no leftover count or thread. The thread runs at the
                // platform's audio priority, and looper blocks until the thread has started.
                Check.state(size == 0 && items == null)
                val thread = HandlerThread("ExoPlayer:Playback", -16)
                items = thread
                thread.start()
                holder = (items as HandlerThread).looper
            }
            // Every acquire, first or not, adds one reference and must be paired with release.
            size++
            return holder as Looper
        }
    }

    fun release() {
        synchronized(store!!) {
            Check.state(size > 0)
            // Only the last release quits the thread and clears both fields, so the next acquire
            // starts a new thread.
            if (--size == 0) {
                val thread = items as HandlerThread?
                if (thread != null) {
                    thread.quit()
                    items = null
                    holder = null
                }
            }
        }
    }

    suspend fun migrate() {
        val client = store as G4.AnalyticsClient
        try {
            val config = client.config
            if (config.migrateLegacyData) {
                val instanceName = config.instanceName
                // A null, empty or default instance name uses the base database name; otherwise
                // the lowercased name is appended. For example, "Main" yields the base name plus
                // "_main".
                val normalized = instanceName?.lowercase(Locale.getDefault())
                val databaseName =
                    if (normalized != null && normalized.length != 0 && normalized != "\$default_instance") {
                        "com.amplitude.api_$normalized"
                    } else {
                        "com.amplitude.api"
                    }
                // Databases are shared by name across clients; a new one is created and cached
                // only when none exists.
                val databases = LegacyDatabases.instances
                var database = databases[databaseName]
                if (database == null) {
                    val logger = config.loggerProvider.create(client)
                    database = LegacyDatabase(config.context, databaseName, logger)
                    databases[databaseName] = database
                }
                LegacyDataMigration(client, database, 9).execute()
            }
            // Both storage migrations run whether or not legacy data was migrated, and the version
            // is written as 3 only after all steps succeed. Any failure is logged and leaves the
            // stored version unchanged.
            StorageMigration(store as G4.AnalyticsClient, config, 0).execute()
            StorageMigration(store as G4.AnalyticsClient, config, 1).execute()
            (holder as SharedPreferences).edit().putInt("storage_version", 3).apply()
        } catch (e: Throwable) {
            (items as Logger).error("Failed to migrate storage: " + e.message)
        }
    }

    fun put(key: Any?, value: CachedValue) {
        @Suppress("UNCHECKED_CAST")
        val nodes = store as LinkedHashMap<Any?, CacheNode>
        val existing = nodes[key]
        // A new key becomes the head and also the tail when the list was empty; its UTF-8 key
        // bytes plus value size are added to the total. Keys must be Strings because of this cast.
        if (existing == null) {
            val head = holder as CacheNode?
            val node = CacheNode()
            node.key = key
            node.value = value
            node.older = head
            node.newer = null
            holder = node
            if (head == null) {
                items = node
            } else {
                head.newer = node
            }
            val currentSize = size
            size = Utf8.encode(key as String).size + value.size + currentSize
            nodes[key] = node
        } else {
            // An existing key keeps its node: the value is replaced and the node moved to the
            // front.
            existing.value = value
            moveToFront(existing)
        }
        // Evict least recently used entries while the total exceeds 10 MiB.
        var oldest = items as CacheNode?
        while (oldest != null && size > 10485760) {
            nodes.remove(oldest.key)
            unlink(oldest)
            oldest = items as CacheNode?
        }
    }

    fun unlink(node: CacheNode) {
        // Fixes the neighbours, or head and tail when the node is at an end, then subtracts its
        // bytes. The node must be in the list with a non-null key.
        val newer = node.newer
        if (newer == null) {
            holder = node.older
        } else {
            newer.older = node.older
        }
        val older = node.older
        if (older == null) {
            items = newer
        } else {
            older.newer = newer
        }
        val currentSize = size
        val key = node.key!!
        val value = node.value
        size = currentSize - (Utf8.encode(key as String).size + (value?.size ?: 0))
        // Clearing the fields drops references held by the removed node.
        node.key = null
        node.value = null
        node.older = null
        node.newer = null
    }

    override fun onSuccess(result: Any?) {
        // The result is read as an optional Bundle and passed only to the preferences listener.
        val bundle = result as Bundle?
        val castContext = store as V_2
        val sessions = castContext.a
        H.h(sessions)
        val appId = holder as String?
        val mode = size
        val tracker = castContext.b
        // Mode 3 registers only the session tracker, mode 1 only the preferences
        // listener, mode 2 both.
        if (mode == 3 || mode == 2) {
            val castOptions = castContext.c
            val sessionTracker = SessionTracker(castContext, castOptions, appId)
            sessions.addListener(T1_2(sessionTracker))
            if (tracker != null) {
                val callback = e0_2(sessionTracker, 1)
                com.google.android.gms.internal.cast.s_2.i.b("register callback = %s", callback)
                H.d()
                // Each registration adds a wrapped listener to the session source and, when a
                // tracker exists, also adds a callback to the tracker's list.
                tracker.b.add(callback)
            }
        }
        if (mode == 1 || mode == 2) {
            val castOptions = castContext.c
            val preferences = items as SharedPreferences?
            val preferencesListener = g0_2(preferences, castContext, castOptions, bundle, appId)
            sessions.addListener(y2(preferencesListener))
            if (tracker != null) {
                val callback = e0_2(preferencesListener, 0)
                com.google.android.gms.internal.cast.s_2.i.b("register callback = %s", callback)
                H.d()
                tracker.b.add(callback)
            }
        }
    }

    /**
     * Replace the entry at the front of the queue, if there is one.
     */
    @Synchronized
    fun updateFirst(data: String?) {
        // Overwrites the front entry in place without moving either index, then reports the change
        // through notifyChange(4).
        if (count > 0) {
            val readIndex = (store as SharedPreferences).getLong(KEY_READ_INDEX, 0L)
            if ((store as SharedPreferences).contains(readIndex.toString())) {
                (store as SharedPreferences).edit().putString(readIndex.toString(), data).apply()
                notifyChange(4)
            }
        }
    }

    /**
     * Drain the queue, drop payloads that are no longer allowed and write the
     * remaining ones back.
     */
    @Synchronized
    fun flush(filter: Holder) {
        if (count <= 0) {
            return
        }

        // Remove all elements from the queue.
        val removed = ArrayList<String?>()
        val kept = ArrayList<String>()
        while (count > 0) {
            // Entries are taken front to back; the break stops the loop when removeFirst cannot
            // find the read key, which would otherwise spin forever.
            val entry = peek()
            if (!removeFirst()) {
                break
            }
            removed.add(entry)
        }
        for (entry in removed) {
            val parsed = Payload.from(JsonParser.parse(entry, true))
            // The filter state is read for each entry, so every payload is checked against the
            // current settings.
            val state = (filter.value as Holder).value as ModuleState
            val host = state.host as ContextHolder
            val settings = state.settings as Settings
            parsed.update(host.context as Context, settings)
            val allowed = parsed.isAllowed(settings)
            var payload: Payload? = parsed
            var serialized: String? = null
            if (!allowed) {
                PayloadRules.logger.info("Removing payload that is no longer allowed")
                payload = null
            }
            if (payload != null) {
                serialized = payload.toJson().toString()
            }
            if (serialized != null) {
                kept.add(serialized)
            }
        }

        // Rewrite the queue.
        for (item in kept) {
            add(item)
        }
        notifyChange(5)
    }

    @Synchronized
    fun queueRequest(request: PendingRequest): Task<*> {
        // Debug logging is gated on the tag's log level.
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "Queueing $request")
        }
        // When the current connection rejects the request, a new connection replaces it and takes
        // the request. @Synchronized makes the check and the swap one step, and the returned task
        // completes through the request's completion.
        if (!(items as MessengerConnection).enqueue(request)) {
            val connection = MessengerConnection(this)
            items = connection
            connection.enqueue(request)
        }
        return request.completion.task
    }
}
