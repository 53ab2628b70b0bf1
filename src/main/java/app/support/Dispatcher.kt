/*
 * Dispatcher carries out many unrelated jobs through one class: each constructor stores an int
 * kind and up to two untyped references, and each method casts primary and secondary back to the
 * types its matching constructor stored. Calling a method on an instance built by a different
 * constructor therefore fails with a ClassCastException or NullPointerException. The jobs include
 * loading a property-file identity store, building rollout assignments from fetched config, gating
 * a kill switch with a stored show counter, subscribing to a newsletter, saving subscription
 * receipts, posting analytics events, managing a wake lock, guarding a work-token registry with a
 * lock object, and holding a cross-process file lock. Only toString reads kind, and
 * acquireCrossProcessLock is the one factory that returns an instance for releaseLock to use.
 */
package app.support

import airship.RuntimeSettings
import apiclient.ApiClient
import apiservice.RemoteService
import applog.AppLogger
import billing.DefaultPurchaseRepository
import bitmap.BitmapFileEncoder
import bitmap.BitmapHolder
import bitmappool.BitmapStore
import com.google.android.gms.internal.measurement.D1_2
import com.urbanairship.UALog
import common.Describable
import app.flags.RemoteConfigManager
import configerrors.ConfigParseException
import consumers.ResultConsumer
import encoding.EncodeOptions
import encoding.FileEncoder
import engine.ResourceHolder
import fetchedconfig.ConfigCache
import fetchedconfig.FetchedConfig
import http.ChannelAuth
import http.HttpRequest
import http.HttpResult
import http.JsonRequestBody
import http.RequestException
import identity.Identity
import identity.IdentityStoreConfig
import json.JsonValues
import app.model.AppKillSwitch
import app.serializers.AppKillSwitchDto
import killswitchmapper.KillSwitchMapper
import logging.Logger
import medialog.MediaLog
import network.Request
import network.Response
import network.ResultCallback
import newsletter.SubscribeCall
import app.coroutine.SuspendCall
import newsletterapi.SubscribeBody
import newsletterapi.SubscribeOptions
import parsers.ResultParser
import preferences.PreferenceDataStore
import purchase.PurchaseRepository
import purchasemodel.PurchaseData
import receiptdao.InsertReceiptAction
import receiptentity.SubscriptionReceiptEntity
import registry.Registry
import requestparams.RequestParams
import responsehandling.ResponseHandler
import rollouts.RolloutAssignmentBuilder
import rollouts.RolloutsSnapshot
import session.RequestSession
import subscription.SubscriptionReceiptRepository
import workid.WorkId
import worktoken.WorkToken
import worktokens.TokenRegistry
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.media.MediaCodec
import android.net.Uri
import android.os.Bundle
import android.os.PowerManager
import android.util.Log
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.channels.FileChannel
import java.nio.channels.FileLock
import java.nio.channels.OverlappingFileLockException
import java.util.Collections
import java.util.Locale
import java.util.Properties
import kotlinx.serialization.json.Json
import org.json.JSONException

/** Holds two references whose meaning depends on [kind]. */
class Dispatcher : ResultCallback, FileEncoder, Describable {
    /**
     * Fixed per constructor; toString is the only reader, and it compares the value against 20.
     */
    @JvmField
    val kind: Int

    /**
     * Untyped; each method casts it to the type its own constructor stored, so the two must match.
     */
    @JvmField
    var primary: Any? = null

    /**
     * Besides holding data, this is the monitor for contains, remove and tokenFor when built from
     * a TokenRegistry.
     */
    @JvmField
    var secondary: Any? = null

    /**
     * Leaves both references null, so any method that casts or dereferences them will fail on such
     * an instance.
     */
    constructor(kind: Int) {
        this.kind = kind
    }

    /**
     * The extra flag is not stored; acquireCrossProcessLock uses this form with the channel as
     * primary and the lock as secondary.
     */
    constructor(kind: Int, primary: Any?, extra: Boolean, secondary: Any?) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * The order is swapped: first goes to secondary and second goes to primary.
     */
    constructor(first: Any?, second: Any?, kind: Int) {
        this.kind = kind
        this.secondary = first
        this.primary = second
    }

    /** Loads the identity property file and drops stored ids when the api key changed. */
    constructor(config: IdentityStoreConfig) {
        kind = 3
        primary = config
        val directory = config.directory
        com.bumptech.glide.c_2.i(directory)
        val store = com.lansano.otpublishers.headless.gpp.b_2(directory, config.instanceName, config.logger)
        secondary = store
        // The store's d, c and b members are used here as the property file, its Properties and a
        // nullable Logger.
        val propertyFile = store.d as File
        var loaded = false
        if (propertyFile.exists()) {
            try {
                FileInputStream(propertyFile).use { (store.c as Properties).load(it) }
                loaded = true
            } catch (e: Throwable) {
                // An unreadable file is deleted so that the block below recreates it empty, and
                // all stored ids are lost.
                propertyFile.delete()
                (store.b as Logger?)?.error(
                    "Failed to load property file with path " + propertyFile.absolutePath +
                        ", error stacktrace: " + com.bumptech.glide.e_2.C(e)
                )
            }
        }
        // Runs when the file was missing or was just deleted; the results of mkdirs and
        // createNewFile are not checked.
        if (!loaded) {
            propertyFile.parentFile.mkdirs()
            propertyFile.createNewFile()
        }
        val apiKey = (primary as IdentityStoreConfig).apiKey
        val storedKey = ((secondary as com.lansano.otpublishers.headless.gpp.b_2).c as Properties)
            .getProperty("api_key", null)
        // A missing stored key counts as a match, so a first run keeps any ids. Example: stored
        // "k1" and configured "k2" give false, which clears the four keys below.
        val sameKey = if (storedKey == null) true else storedKey == apiKey
        val identityStore = secondary as com.lansano.otpublishers.headless.gpp.b_2
        if (!sameKey) {
            val keys = listOf("user_id", "device_id", "api_key", "experiment_api_key")
            for (key in keys) {
                (identityStore.c as Properties).remove(key)
            }
            // K() is called only after ids were removed, while the api key is written on every
            // construction.
            identityStore.K()
        }
        // Records the current key so the next construction compares against it.
        identityStore.J("api_key", apiKey)
    }

    constructor(newsLetterRepository: SuspendCall, appConfigLoader: RemoteConfigManager) {
        kind = 19
        primary = newsLetterRepository
        secondary = appConfigLoader
    }

    constructor(purchaseRepository: PurchaseRepository, subscriptionReceiptRepository: SubscriptionReceiptRepository) {
        kind = 11
        primary = purchaseRepository
        secondary = subscriptionReceiptRepository
    }

    constructor(appConfigLoader: RemoteConfigManager, preferenceDataStore: PreferenceDataStore) {
        kind = 6
        primary = appConfigLoader
        secondary = preferenceDataStore
    }

    /**
     * The session is taken from the settings before either field is set; sendEvents later runs
     * requests on it.
     */
    constructor(settings: RuntimeSettings) {
        kind = 8
        val session = settings.requestSession as RequestSession
        secondary = settings
        primary = session
    }

    constructor(registry: Registry) {
        kind = 15
        // Secondary becomes a synchronized HashMap, so single get and put calls on it are
        // thread-safe.
        secondary = Collections.synchronizedMap(HashMap<Any, Any>())
        primary = registry
    }

    constructor(tokenRegistry: TokenRegistry) {
        kind = 17
        primary = tokenRegistry
        // A fresh private object serves only as the lock for the token methods below.
        secondary = Any()
    }

    constructor(context: Context) {
        kind = 2
        primary = context
    }

    constructor(cryptoInfo: MediaCodec.CryptoInfo) {
        kind = 1
        primary = cryptoInfo
        // Pairs the crypto info with a new Pattern built from two zeros.
        secondary = MediaCodec.CryptoInfo.Pattern(0, 0)
    }

    override fun onFailure(request: Request, exception: Throwable) {
        exception.localizedMessage
    }

    /**
     * Wraps the drawable's bitmap together with the BitmapStore in primary and returns whatever
     * the BitmapFileEncoder in secondary reports.
     */
    override fun encode(data: Any, file: File, options: EncodeOptions): Boolean {
        val resource = data as ResourceHolder<*>
        val bitmap = BitmapHolder((resource.get() as BitmapDrawable).bitmap, primary as BitmapStore)
        return (secondary as BitmapFileEncoder).encode(bitmap, file, options)
    }

    override fun getEncodeStrategy(options: EncodeOptions): Int {
        // The same value is returned whatever options are passed.
        return 2
    }

    /**
     * secondary!! throws a NullPointerException unless the instance was built with a lock object.
     */
    fun contains(id: WorkId?): Boolean = synchronized(secondary!!) {
        (primary as TokenRegistry).tokens.containsKey(id)
    }

    /**
     * Returns null when primary is null, and throws if primary holds a non-Class value.
     */
    fun getType(): Class<*>? = primary as Class<*>?

    @Throws(ConfigParseException::class)
    fun getRolloutsState(fetchedConfig: FetchedConfig): RolloutsSnapshot {
        val rolloutMetadata = fetchedConfig.rolloutMetadata
        val templateVersion = fetchedConfig.templateVersion
        val assignments = HashSet<Any?>()
        var index = 0
        // Each element of the rollout metadata array yields one assignment.
        while (index < rolloutMetadata.length()) {
            try {
                val rollout = rolloutMetadata.getJSONObject(index)
                val rolloutId = rollout.getString("rolloutId")
                val affectedKeys = rollout.getJSONArray("affectedParameterKeys")
                // Only the first affected key is used; a longer list logs a warning but is not an
                // error.
                if (affectedKeys.length() > 1) {
                    Log.w(
                        "FirebaseRemoteConfig",
                        String.format(
                            "Rollout has multiple affected parameter keys.Only the first key will be included in RolloutsState. rolloutId: %s, affectedParameterKeys: %s",
                            rolloutId, affectedKeys
                        )
                    )
                }
                // An empty affectedParameterKeys array yields "", so the lookups below search for
                // the empty key.
                val parameterKey = affectedKeys.optString(0, "")
                // The value comes from the active config, then from the defaults, else empty.
                val activeConfig = (primary as ConfigCache).getCached()
                var defaultValue: String? = null
                var parameterValue: String?
                if (activeConfig != null) {
                    // getString throws JSONException for an absent key; that case is turned into
                    // null so the defaults are tried.
                    parameterValue = try {
                        activeConfig.configs.getString(parameterKey)
                    } catch (e: JSONException) {
                        null
                    }
                } else {
                    parameterValue = null
                }
                if (parameterValue == null) {
                    val defaultConfig = (secondary as ConfigCache).getCached()
                    if (defaultConfig != null) {
                        try {
                            defaultValue = defaultConfig.configs.getString(parameterKey)
                        } catch (e: JSONException) {
                        }
                    }
                    // Example: a key missing from the active config with default "x" gives "x"; a
                    // key missing from both gives "".
                    parameterValue = defaultValue ?: ""
                }
                val builder = RolloutAssignmentBuilder()
                if (rolloutId == null) {
                    throw NullPointerException("Null rolloutId")
                }
                builder.rolloutId = rolloutId
                val variantId = rollout.getString("variantId")
                if (variantId == null) {
                    throw NullPointerException("Null variantId")
                }
                builder.variantId = variantId
                if (parameterKey == null) {
                    throw NullPointerException("Null parameterKey")
                }
                builder.parameterKey = parameterKey
                builder.parameterValue = parameterValue
                builder.templateVersion = templateVersion
                // Bit 1 of setMask is set after templateVersion is assigned, before build() is
                // called.
                builder.setMask = builder.setMask or 1
                assignments.add(builder.build())
                index++
            } catch (e: JSONException) {
                throw ConfigParseException("Exception parsing rollouts metadata to create RolloutsState.", e)
            }
        }
        return RolloutsSnapshot(assignments)
    }

    /** Returns the kill switch while it is still to be shown, counting how often it was seen. */
    suspend fun checkAppKillSwitch(): AppKillSwitch? {
        val preferenceDataStore = secondary as PreferenceDataStore
        val remoteConfig = (primary as RemoteConfigManager).remoteConfig
        // Any failure while reading or decoding, or a blank value, makes the method return null.
        val killSwitch = runCatching {
            val json = remoteConfig.client.getString("app_kill_switch")
            if (json.isBlank()) {
                null
            } else {
                KillSwitchMapper.toAppKillSwitch(Json.decodeFromString(AppKillSwitchDto.serializer(), json))
            }
        }.getOrNull() as AppKillSwitch? ?: return null
        // A non-positive maxShowCount returns the switch on every call and never touches the
        // counter.
        if (killSwitch.maxShowCount <= 0) {
            return killSwitch
        }
        val id = killSwitch.id
        val counter = preferenceDataStore.getInt(id) as Int?
        AppLogger.debug("AppKillSwitchUseCase: id=$id, counter=$counter")
        // putInt takes the value first and the id second. With maxShowCount 2, the calls go: null
        // stores 0 and shows; 0 stores 1 and hides; 1 stores 2 and hides; 2 gives 3, which exceeds
        // the limit, so 0 is stored and it shows again.
        if (counter == null) {
            preferenceDataStore.putInt(0, id)
            return killSwitch
        }
        val next = counter + 1
        if (next > killSwitch.maxShowCount) {
            preferenceDataStore.putInt(0, id)
            return killSwitch
        }
        preferenceDataStore.putInt(next, id)
        return null
    }

    /**
     * The newsletter config comes from secondary and the token from primary's repository.
     */
    suspend fun subscribeToNewsletter(email: String) {
        val repository = primary as SuspendCall
        val newsletterConfig = (secondary as RemoteConfigManager).getNewsletterConfig()
        val accessToken = repository.getAccessToken(newsletterConfig) as String?
        if (accessToken != null) {
            val url = newsletterConfig.url
            val body = SubscribeBody(email, SubscribeOptions())
            val authorization = "Bearer " + accessToken
            // The call gets the repository, the bearer header, the config URL, the body and a null
            // final argument.
            repository.apiCaller.execute(SubscribeCall(repository, authorization, url, body, null))
        }
    }

    suspend fun saveSubscriptionReceipt(purchase: PurchaseData) {
        // The receipt is saved only when a non-empty base plan id is stored in preferences.
        val basePlanId = (secondary as SubscriptionReceiptRepository).preferences
            .getString("SUBSCRIPTION_RECEIPT_BASE_PLAN_ID") as String?
        if (!basePlanId.isNullOrEmpty()) {
            // The constructor accepts any PurchaseRepository, but this method requires a
            // DefaultPurchaseRepository.
            val repository = primary as DefaultPurchaseRepository
            val receipt = SubscriptionReceiptEntity(
                purchase.orderId,
                purchase.productId,
                purchase.purchaseToken,
                purchase.purchaseTime,
                purchase.originalJson,
                purchase.signature,
                purchase.purchaseState,
                purchase.autoRenewing,
                purchase.acknowledged,
                basePlanId
            )
            val receiptDao = repository.receiptDao
            // The insert runs as an InsertReceiptAction wrapping the DAO and the receipt, passed
            // to D1_2.v with the DAO's database.
            D1_2.v(receiptDao.database, false, true, InsertReceiptAction(receiptDao, receipt, 0))
        }
    }

    fun launchUrl(context: Context, uri: Uri) {
        val intent = primary as Intent
        // This modifies the stored Intent in place, so each call replaces the data from the
        // previous one.
        intent.data = uri
        // Secondary is an optional options Bundle, and a null is passed through.
        context.startActivity(intent, secondary as Bundle?)
    }

    fun getIdentity(): Identity {
        val store = secondary as com.lansano.otpublishers.headless.gpp.b_2
        // Either id may be null, for example after the identity constructor cleared them because
        // the api key changed.
        val userId = (store.c as Properties).getProperty("user_id", null)
        val deviceId = (store.c as Properties).getProperty("device_id", null)
        return Identity(userId, deviceId)
    }

    /**
     * The lock is released before the channel is closed; if release throws, close is skipped and
     * the error is only logged.
     */
    fun releaseLock() {
        try {
            (secondary as FileLock).release()
            (primary as FileChannel).close()
        } catch (e: IOException) {
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", e)
        }
    }

    fun remove(id: WorkId): WorkToken? {
        // Uses the same monitor as contains and tokenFor, so registry lookups and updates never
        // interleave.
        return synchronized(secondary!!) {
            (primary as TokenRegistry).remove(id)
        }
    }

    @Throws(RequestException::class)
    fun sendEvents(channelId: String, events: ArrayList<*>, headers: HashMap<String, String>): HttpResult {
        // A copy is made so the caller's header map is not changed.
        val allHeaders = HashMap(headers)
        // Seconds with three decimals; Locale.US keeps a dot as the separator. Example: 1234567 ms
        // gives "1234.567".
        allHeaders["X-UA-Sent-At"] =
            String.format(Locale.US, "%.3f", System.currentTimeMillis() / 1000.0)
        val settings = secondary as RuntimeSettings
        val remoteConfig =
            (settings.configSource as com.lansano.otpublishers.headless.cmp.ui.mobile.fragments.b_2).o()
        val endpoints = remoteConfig.endpoints
        // The remote endpoint, the configured URL and the requireRemoteConfig flag all go to
        // resolveUrl.
        val baseUrl = RuntimeSettings.resolveUrl(
            endpoints?.analyticsUrl,
            settings.getConfigOptions().analyticsUrl,
            settings.requireRemoteConfig
        )
        // When no base URL resolves, the request is still built, but with a null uri.
        val builder = if (baseUrl != null) Uri.parse(baseUrl).buildUpon() else null
        // A fixed encoded path segment is added to the base URL.
        builder?.appendEncodedPath("warp9/")
        val uri = builder?.build()
        val request = HttpRequest(uri, "POST", ChannelAuth(channelId), JsonRequestBody(JsonValues.wrap(events)), allHeaders)
        UALog.d("Sending analytics events. Request: %s Events: %s", request, events)
        // Runs synchronously on the stored session; a RequestException reaches the caller.
        val result = (primary as RequestSession).execute(request, ResultParser(18))
        UALog.d("Analytics event response: %s", result)
        return result
    }

    fun tokenFor(id: WorkId?): WorkToken {
        // Serialized on secondary with remove and contains, so the registry is never read and
        // changed at the same time.
        return synchronized(secondary!!) {
            (primary as TokenRegistry).tokenFor(id)
        }
    }

    fun updateWakeLock(enabled: Boolean, stayAwake: Boolean) {
        // A lock is created lazily, and only when enabling; disabling before any lock exists does
        // nothing.
        if (enabled && secondary as PowerManager.WakeLock? == null) {
            val powerManager = (primary as Context).getSystemService("power") as PowerManager?
            if (powerManager == null) {
                MediaLog.w("WakeLockManager", "PowerManager is null, therefore not creating the WakeLock.")
                return
            }
            val newLock = powerManager.newWakeLock(1, "ExoPlayer:WakeLockManager")
            secondary = newLock
            // Without reference counting, one release undoes any number of earlier acquires.
            newLock.setReferenceCounted(false)
        }
        val wakeLock: PowerManager.WakeLock? = secondary as PowerManager.WakeLock?
        if (wakeLock == null) {
            return
        }
        // Both flags must be true to hold the lock; every other combination releases it.
        if (enabled && stayAwake) {
            wakeLock.acquire()
        } else {
            wakeLock.release()
        }
    }

    override fun onResponse(request: Request, response: Response) {
        // The handler gets this dispatcher and the response, and is passed on to a new b_2
        // together with secondary.
        val handler = ResponseHandler(this, response)
        val source = secondary as com.lansano.otpublishers.headless.cmp.ui.mobile.fragments.b_2
        val callback = com.lansano.otpublishers.headless.cmp.ui.mobile.fragments.b_2(4, source, false, handler)
        (ApiClient.getInstance().create(RemoteService::class.java) as RemoteService)
            .request(RequestParams.DEFAULT)
            .subscribe(ResultConsumer(callback, 20))
    }

    override fun toString(): String {
        // Only kind 20 delegates to secondary's toString; every other kind uses the default Object
        // form.
        when (kind) {
            20 -> {
                return (secondary as Describable).toString()
            }
        }
        return super.toString()
    }

    companion object {
        /** Locks a file shared between processes; returns null when the lock can't be taken. */
        @JvmStatic
        fun acquireCrossProcessLock(context: Context): Dispatcher? {
            var channel: FileChannel? = null
            var lock: FileLock? = null
            try {
                // The lock file lives in the app's files directory, so every process of the app
                // locks the same file.
                val file = File(context.filesDir, "generatefid.lock")
                channel = RandomAccessFile(file, "rw").channel
                // lock() blocks until any other holder releases the file.
                lock = channel.lock()
                // Returns kind 7 with the channel as primary and the lock as secondary, which is
                // what releaseLock expects.
                return Dispatcher(7, channel, false, lock)
            } catch (e: Throwable) {
                // Only IOException, Error and OverlappingFileLockException are logged and turned
                // into null; any other exception is rethrown.
                if (e !is IOException && e !is Error && e !is OverlappingFileLockException) {
                    throw e
                }
                Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e)
                // Partly acquired resources are released here, and failures during this cleanup
                // are ignored.
                if (lock != null) {
                    try {
                        lock.release()
                    } catch (ignored: IOException) {
                    }
                }
                if (channel != null) {
                    try {
                        channel.close()
                    } catch (ignored: IOException) {
                    }
                }
                return null
            }
        }
    }
}
