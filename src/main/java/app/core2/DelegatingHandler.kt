/*
 * Wraps one untyped delegate object together with an integer kind, so a single class can stand in
 * for many unrelated callback and helper roles. Each secondary constructor pairs a specific
 * delegate type with a fixed kind. Each interface method casts the delegate to the type it needs,
 * so calling a method that does not match the delegate fails with a ClassCastException. The
 * network callbacks onResult and onFailure choose their branch by kind. The notification readers
 * all go through getString on a Bundle delegate, which also tries the "gcm.notification." spelling
 * of a "gcm.n." key.
 */
package app.core2

import analytics.AmplitudeManager
import android.app.ActivityManager
import android.content.ClipData
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.RectF
import android.net.Uri
import android.os.BaseBundle
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.ContentInfo
import android.view.View
import androidx.compose.ui.scrollcapture.b_2
import androidx.core.view.d_2
import api.ApiResponse
import api.Request
import api.ResultCallback
import app.cache.ValueUtils
import app.core.MultiHolder
import app.json.JsonParseFailure
import app.work.constraints.BenefitItemUpdater
import async.LogoUpdate
import binding.ProfileBinding
import callbacks.CommentCallback
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.common.api.m
import com.google.android.gms.internal.atv_ads_framework.m0_2
import com.google.android.gms.internal.pal.Q_2
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import com.lansano.otpublishers.headless.UI.UIProperty.c_2
import com.lansano.otpublishers.headless.UI.fragment.G
import com.dorvolia.src.view.VFCustomBadgeView
import completion.CompletionListener
import composer.CommentInputController
import concurrency.NamedThreadFactory
import connection.ConnectionFinder
import connection.ConnectionPlanner
import connection.DefaultConnectionPlanner
import connection.PooledConnection
import descriptors.PackageFragment
import descriptors.PackageLookup
import descriptors.PackageProvider
import deserialized.DeserializedFragment
import encoding.DescriptorKey
import errors.ApiError
import comments2.AvatarHolder
import comments2.CommentEvent
import headers.HeaderUtils
import i18n.TranslationKey
import imagecache.Constants
import imagecache.MemoryCache
import imaging.BitmapCallback
import imaging.ImageTarget
import java.io.IOException
import java.util.Arrays
import java.util.MissingFormatArgumentException
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import loaders.DataLoader
import loading.LoadCallbacks
import localization.Strings
import logger.LogLevel
import logger.LoggerConfig
import logger.TaggedLogger
import logging.Logger
import logs.MessageSink
import media.QueueItemState
import messaging.MessageListener
import metadata.ClassData
import metadata.ClassDataLookup
import names.ClassIdentifier
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.settings.ConfigWrapper
import profile.ProfilePage
import profiles.UserProfile
import registry.FixedProvider
import registry.FunctionProvider
import registry.ModuleRegistry
import registry.RegistrationTarget
import repository.CommentRepository
import results.SuccessListener
import schema.SchemaDescriptor
import screens.ScreenHost
import search.QueryTextListener
import serial.ValueSerializer
import sessions.SocketSession
import signin.SessionLoader
import socket.CachingClient
import socket.SocketRequest
import sockets.SocketListener
import stats.UserStats
import streams.EventStream
import tracking.AnalyticsClient
import tracking.SwitchCallback
import types.TypeRef
import ui.DisplayUtils

/** Multi-purpose handler; [kind] selects which of its roles an instance serves and what [delegate] holds. */
class DelegatingHandler(var delegate: Any?, val kind: Int) : ResultCallback, MessageSink, RegistrationTarget,
    LoadCallbacks, SuccessListener, ConnectionFinder, BitmapCallback, d_2, ClassDataLookup, QueryTextListener {

    /**
     * Builds a QueueItemState with start time NaN, playback duration positive infinity and preload
     * time 0.0, using kind 6. The delegated constructor runs before the body, so QueueItemState is
     * already constructed with a null info by the time the null check throws. These defaults pass
     * validatedItem, because a NaN start time is allowed there.
     */
    constructor(info: MediaInfo?) : this(
        QueueItemState(info, 0, true, Double.NaN, Double.POSITIVE_INFINITY, 0.0, null, null), 6
    ) {
        if (info == null) {
            throw IllegalArgumentException("media cannot be null.")
        }
    }

    /**
     * QueueItemState(json) can throw JSONException, and the exception is declared so Java callers
     * must handle it.
     */
    @Throws(JSONException::class)
    constructor(json: JSONObject) : this(QueueItemState(json), 6)

    constructor(amplitudeManager: AmplitudeManager) : this(amplitudeManager, 0)

    /**
     * The delegate comes from initSwitch, so with this constructor the kind decides both the role
     * and the delegate's type.
     */
    constructor(kind: Int) : this(initSwitch(kind), kind)

    constructor(webSocketFactory: CachingClient) : this(webSocketFactory, 18)

    /**
     * Kind 28 holds a MemoryCache whose size in bytes comes from memoryCacheSize.
     */
    constructor(context: Context) : this(MemoryCache(memoryCacheSize(context), 0), 28)

    /**
     * A null bundle throws before any copy is made. The Bundle copy means keys the caller adds or
     * removes later are not seen by getString.
     */
    constructor(bundle: Bundle?) : this(Bundle(bundle ?: throw NullPointerException("data")), 23)

    /**
     * Zero core threads and a SynchronousQueue mean each task goes straight to an idle thread or
     * to a newly created one. The maximum is effectively unbounded, and idle threads exit after 60
     * seconds.
     */
    constructor(threadFactory: NamedThreadFactory) : this(
        ThreadPoolExecutor(0, Int.MAX_VALUE, 60L, TimeUnit.SECONDS, SynchronousQueue<Runnable>(), threadFactory), 10
    )

    constructor(data: ClipData, flags: Int) : this(b_2.h(data, flags), 16)

    /**
     * Branches by kind. Any kind other than 1, 9, 11, 12, 13 or 24 falls to the else branch, which
     * only logs the error message.
     */
    override fun onFailure(call: Request, e: Throwable) {
        when (kind) {
            1 -> {
                (delegate as LogoUpdate).fail(e)
            }
            9 -> {
                // The localized message may be null, and it is passed on unchanged to the
                // listener.
                val localizedMessage = e.localizedMessage
                ((delegate as CommentCallback).listener as MessageListener).onMessage(localizedMessage)
            }
            // Kind 11 reports the failure to the comment callback with a null error. A
            // JsonParseFailure from the callback is printed rather than rethrown.
            11 -> {
                e.localizedMessage
                val holder = delegate as m0_2
                try {
                    (holder.b as CommentCallback).onFailed(null)
                } catch (parseFailure: JsonParseFailure) {
                    parseFailure.printStackTrace()
                }
            }
            12 -> {
                // Kind 12 completes the listener without fetching anything, which is the same path
                // a non-successful response takes in onResult.
                val listener = (delegate as MultiHolder).fourth as CompletionListener
                e.localizedMessage
                listener.onComplete()
            }
            13 -> {
                e.localizedMessage
            }
            // Kind 24 logs through OTLogger at level 6. Every other unmatched kind reaches the
            // else branch below.
            24 -> OTLogger.c(6, "TV Vendor", "IAB Vendor Disclosure API Failed :  " + e.message)
            else -> Q_2.t("IAB Vendor Disclosure API Failed :  ", e.message, "TV Vendor")
        }
    }

    /** Opens a socket to [url] and returns its session once the connection has been established. */
    suspend fun openSession(url: String, headers: List<*>): Any {
        // The channel is created with capacity Int.MAX_VALUE, so producers writing socket events
        // are not held back by slow readers.
        val events = EventStream(ValueUtils.newChannel(Int.MAX_VALUE, 6, null))
        val result = LogoUpdate()
        val builder = MultiHolder(8)
        builder.setUrl(url)
        builder.setHeaders(HeaderUtils.toHeaders(headers))
        val request = SocketRequest(builder)
        val listener = SocketListener(result, events, 1)
        // The listener receives result and events, so connection outcomes reach result while
        // incoming traffic is pushed into events.
        val connection = (delegate as CachingClient).open(request, listener)
        // Nothing after this line runs until awaitResult returns. If it throws, no close callback
        // is attached and no session is returned.
        result.awaitResult()
        // The close callback is attached only after the wait returns. It wraps the connection, so
        // the stream's close hook has the connection to act on.
        events.onClose = SwitchCallback(connection, 18)
        return SocketSession(events, connection)
    }

    /** Copy of the bundle keeping only analytics keys and the sender. */
    fun analyticsData(): Bundle {
        val source = delegate as Bundle
        val bundle = Bundle(source)
        // Keys are read from the source while removals happen on the copy, so the set being
        // iterated is never changed. For keys "google.c.a.e", "from" and "gcm.n.title", only the
        // first two are kept.
        for (key in source.keySet()) {
            if (!key.startsWith("google.c.a.") && key != "from") {
                bundle.remove(key)
            }
        }
        return bundle
    }

    fun analyticsClient(): AnalyticsClient? {
        var client = (delegate as AmplitudeManager).client
        // A missing client is logged and returned as null, so callers must handle null.
        if (client == null) {
            Logger.instance.info("Amplitude Analytics SDK is not initialized")
            client = null
        }
        return client
    }

    /**
     * Tries plans until one yields a connection. It throws if the call is canceled, or if a
     * failure happens when no route is left.
     */
    override fun findConnection(): PooledConnection {
        var firstException: IOException? = null
        while (true) {
            val planner = delegate as DefaultConnectionPlanner
            // Checked on every pass, so a cancellation stops the retry loop at the next attempt.
            if (planner.call.isCanceled()) {
                throw IOException("Canceled")
            }
            try {
                val plan = planner.nextPlan()
                if (!plan.isReady()) {
                    var result = plan.connectTcp()
                    // TLS is attempted only when TCP produced neither a follow-up plan nor a
                    // failure.
                    if (result.nextPlan == null && result.failure == null) {
                        result = plan.connectTls()
                    }
                    val nextPlan = result.nextPlan
                    val failure = result.failure
                    if (failure != null) {
                        throw failure
                    }
                    if (nextPlan != null) {
                        // The follow-up plan goes to the front of deferredPlans and the loop
                        // starts again, without treating the attempt as a failure.
                        planner.deferredPlans.addFirst(nextPlan)
                        continue
                    }
                }
                // Reached either for a plan that was already ready or after connecting without a
                // failure or a follow-up plan.
                return plan.handleSuccess()
            } catch (e: IOException) {
                // The first IOException is kept as the one eventually thrown. Each later exception
                // is passed together with it to e_2.d.
                val failure = firstException?.also { com.bumptech.glide.e_2.d(it, e) } ?: e
                firstException = failure
                // A failure is rethrown only once hasNextRoute reports no further route. Otherwise
                // the loop tries again.
                if (!planner.hasNextRoute(null)) {
                    throw failure
                }
            }
        }
    }

    /**
     * All registration methods forward to the ModuleRegistry delegate, each with the trailing flag
     * set to true.
     */
    override fun registerTypeAlias(baseClass: TypeRef, actualClass: TypeRef, serializer: ValueSerializer) {
        (delegate as ModuleRegistry).addAlias(baseClass, actualClass, serializer, true)
    }

    /**
     * Finishes the platform ContentInfo.Builder delegate and wraps the built object in
     * ConfigWrapper and then g_2.
     */
    override fun build(): androidx.core.view.g_2 {
        return androidx.core.view.g_2(ConfigWrapper((delegate as ContentInfo.Builder).build()))
    }

    override fun c(bundle: Bundle?) {
        b_2.z(delegate as ContentInfo.Builder, bundle)
    }

    override fun d(uri: Uri?) {
        b_2.y(delegate as ContentInfo.Builder, uri)
    }

    /**
     * Returns the class data from the first DeserializedFragment in the package that knows
     * classId. Other fragment types are skipped. The fragment list is cast to ArrayList, so any
     * other list type fails here.
     */
    override fun findClassData(classId: ClassIdentifier): ClassData? {
        for (fragment in PackageLookup.fragmentsOf(delegate as PackageProvider, classId.packageName) as ArrayList<PackageFragment>) {
            if (fragment is DeserializedFragment) {
                val data = fragment.classDataLookup.findClassData(classId)
                if (data != null) {
                    return data
                }
            }
        }
        return null
    }

    override fun registerSubscriber(kClass: TypeRef, serializer: ValueSerializer) {
        val provider = FixedProvider(serializer)
        (delegate as ModuleRegistry).addEntry(kClass, provider, true)
    }

    override fun registerDefaultCallback(baseClass: TypeRef, callback: Function1<*, *>) {
        (delegate as ModuleRegistry).addDefaultCallback(baseClass, callback, true)
    }

    override fun registerDefaultHandler(baseClass: TypeRef, callback: Function1<*, *>) {
        (delegate as ModuleRegistry).addDefaultHandler(baseClass, callback, true)
    }

    /**
     * Returns the same planner object that findConnection loops over.
     */
    override fun planner(): ConnectionPlanner {
        return delegate as DefaultConnectionPlanner
    }

    /** Letterboxes the bitmap into a 16:9 frame before handing it on. */
    override fun onBitmapLoaded(bitmap: Bitmap?) {
        val tracer = ImageTarget.tracer
        var letterboxed: Bitmap? = null
        if (bitmap != null) {
            val width = bitmap.width
            val widthF = width.toFloat()
            val height = bitmap.height
            // The frame height is 9/16 of the width, rounded. With a width of 1600 it is 900. A
            // 600-pixel-high source then gets top = (900 - 600) / 2 = 150 and is drawn from 150 to
            // 750. A source taller than the frame gets a negative top and is cropped.
            val targetHeight = (9.0f * widthF / 16.0f + 0.5f).toInt()
            val top = (targetHeight - height) / 2.0f
            val destination = RectF(0.0f, top, widthF, height + top)
            val config = bitmap.config
            // A bitmap with a null config falls back to ARGB_8888.
            letterboxed = Bitmap.createBitmap(width, targetHeight, config ?: Bitmap.Config.ARGB_8888)
            Canvas(letterboxed).drawBitmap(bitmap, null, destination, null)
        }
        (delegate as ImageTarget).setImage(letterboxed, 0)
    }

    override fun k(flags: Int) {
        b_2.x(delegate as ContentInfo.Builder, flags)
    }

    override fun registerCallback(kClass: TypeRef, callback: Function1<*, *>) {
        val provider = FunctionProvider(callback)
        (delegate as ModuleRegistry).addEntry(kClass, provider, true)
    }

    /**
     * Checks the ranges the MediaInfo constructor does not check. A NaN start time is allowed, but
     * a negative one is not. Playback duration may be any non-NaN value, including infinity.
     * Preload time must be a non-NaN value of zero or more.
     */
    fun validatedItem(): QueueItemState {
        val item = delegate as QueueItemState
        if (item.media == null) {
            throw IllegalArgumentException("media cannot be null.")
        }
        if (!item.startTime.isNaN() && item.startTime < 0.0) {
            throw IllegalArgumentException("startTime cannot be negative or NaN.")
        }
        if (item.playbackDuration.isNaN()) {
            throw IllegalArgumentException("playbackDuration cannot be NaN.")
        }
        if (item.preloadTime.isNaN() || item.preloadTime < 0.0) {
            throw IllegalArgumentException("preloadTime cannot be negative or Nan.")
        }
        return item
    }

    /**
     * Expects the ConcurrentHashMap that initSwitch creates for most kinds. It looks up the
     * per-descriptor map first, then the key. A missing descriptor gives null.
     */
    fun cachedValue(descriptor: SchemaDescriptor, key: DescriptorKey?): Any? {
        val map = (delegate as ConcurrentHashMap<Any, Any?>)[descriptor] as Map<Any?, Any?>?
        val value = if (map != null) map[key] else null
        if (value == null) {
            return null
        }
        return value
    }

    /**
     * Only "1" or a case-insensitive "true" give true. A missing key gives null, and
     * parseBoolean(null) is false.
     */
    fun getBoolean(key: String): Boolean {
        val value = getString(key)
        return "1" == value || java.lang.Boolean.parseBoolean(value)
    }

    /**
     * Builds a SessionLoader for the sign-in activity delegate. The id and bundle are ignored.
     */
    override fun onCreateLoader(id: Int, bundle: Bundle?): DataLoader {
        val activity = delegate as SignInHubActivity
        val clients = m.a
        synchronized(clients) {}
        return SessionLoader(activity, clients)
    }

    /**
     * The loaded data is ignored. The activity is given its stored result values and then
     * finished.
     */
    override fun onLoadFinished(loader: DataLoader, data: Any?) {
        val activity = delegate as SignInHubActivity
        activity.setResult(activity.a0, activity.b0)
        activity.finish()
    }

    override fun onLoaderReset(loader: DataLoader) {}

    /**
     * Writes the text, or an empty string when the text is empty, into the view model value and
     * then calls e(). The method returns false in both cases.
     */
    override fun onQueryTextChange(newText: String): Boolean {
        val length = newText.length
        val viewModel = (delegate as G).d
        if (length == 0) {
            val value = viewModel.getValue() as com.lansano.otpublishers.headless.UI.viewmodel.e_2
            value.d = ""
            value.e()
        } else {
            val value = viewModel.getValue() as com.lansano.otpublishers.headless.UI.viewmodel.e_2
            value.d = newText
            value.e()
        }
        return false
    }

    /**
     * Submitting applies the query the same way a text change does.
     */
    override fun onQueryTextSubmit(query: String): Boolean {
        val value = (delegate as G).d.getValue() as com.lansano.otpublishers.headless.UI.viewmodel.e_2
        value.d = query
        value.e()
        return false
    }

    override fun onSuccess(o: Any?) {
        val bundle = o as Bundle?
        com.bumptech.glide.e_2.H("com.google.android.gms.cast.MAP_CAST_STATUS_CODES_TO_CAST_REASON_CODES", bundle)
    }

    /**
     * A missing or empty value gives null. An unparseable value is logged with its key prefix
     * stripped and also gives null. For example, "gcm.n.count" set to "abc" logs "count(abc)".
     */
    fun getInteger(key: String): Int? {
        val value = getString(key)
        if (!TextUtils.isEmpty(value)) {
            try {
                return Integer.parseInt(value)
            } catch (e: NumberFormatException) {
                Log.w("NotificationParams", "Couldn't parse value of " + keyWithoutPrefix(key) + "(" + value + ") into an int")
                return null
            }
        }
        return null
    }

    /**
     * Uses the same null and logging rules as getInteger. Malformed JSON gives null rather than
     * throwing.
     */
    fun getJSONArray(key: String): JSONArray? {
        val value = getString(key)
        if (!TextUtils.isEmpty(value)) {
            try {
                return JSONArray(value)
            } catch (e: JSONException) {
                Log.w("NotificationParams", "Malformed JSON for key " + keyWithoutPrefix(key) + ": " + value + ", falling back to default")
                return null
            }
        }
        return null
    }

    /**
     * Needs exactly three entries: a color string, followed by two integers read with optInt,
     * which turns non-numbers into 0. Color.parseColor throws IllegalArgumentException for an
     * unknown color, and that is caught below.
     */
    fun getLightSettings(): IntArray? {
        val array = getJSONArray("gcm.n.light_settings") ?: return null
        val settings = IntArray(3)
        try {
            if (array.length() != 3) {
                throw JSONException("lightSettings don't have all three fields")
            }
            val parseColor = Color.parseColor(array.optString(0))
            if (parseColor == -16777216) {
                throw IllegalArgumentException("Transparent color is invalid")
            }
            settings[0] = parseColor
            settings[1] = array.optInt(1)
            settings[2] = array.optInt(2)
            return settings
        } catch (e: JSONException) {
            Log.w("NotificationParams", "LightSettings is invalid: " + array + ". Skipping setting LightSettings")
        } catch (e: IllegalArgumentException) {
            Log.w(
                "NotificationParams",
                "LightSettings is invalid: " + array + ". " + e.message + ". Skipping setting LightSettings"
            )
        }
        return null
    }

    /**
     * Uses the same kind branches as onFailure. Each branch assumes the delegate type set up for
     * its kind.
     */
    override fun onResult(call: Request, response: ApiResponse) {
        when (kind) {
            1 -> {
                (delegate as LogoUpdate).complete(response)
            }
            // A null message tells the kind-9 listener that the request succeeded.
            9 -> {
                ((delegate as CommentCallback).listener as MessageListener).onMessage(null)
            }
            11 -> {
                val raw = response.raw
                val holder = delegate as m0_2
                val successful = raw.successful
                val callback = holder.b as CommentCallback
                val controller = holder.c as CommentInputController
                // On success the input is cleared, a commentPosted event goes to the controller's
                // listener if there is one, and then onPosted is called.
                if (successful) {
                    controller.updateInput(null, "")
                    val listener = controller.eventListener
                    if (listener != null) {
                        val avatarHolder = AvatarHolder()
                        listener.onEvent(CommentEvent.commentPosted, avatarHolder)
                    }
                    callback.onPosted()
                } else {
                    var body: String?
                    try {
                        val errorBody = response.errorBody
                        // If reading the error body fails, the body is treated as missing, and the
                        // callback then receives a null error.
                        body = errorBody?.readText()
                    } catch (e: IOException) {
                        body = null
                    }
                    try {
                        // Only a present body is parsed into an ApiError. A parse failure is
                        // printed, and in that case onFailed is not called.
                        callback.onFailed(if (body != null) controller.jsonParser.parse(ApiError::class.java, body) as ApiError else null)
                    } catch (parseFailure: JsonParseFailure) {
                        parseFailure.printStackTrace()
                    }
                }
            }
            12 -> {
                val successful = response.raw.successful
                val holder = delegate as MultiHolder
                // On success the comments are fetched using the holder's first three fields as
                // UUID and strings, and the same listener is handed on so it completes after the
                // fetch. Otherwise the listener completes at once.
                if (successful) {
                    val repository = holder.fifth as CommentRepository
                    val listener = holder.fourth as CompletionListener
                    repository.fetchComments(holder.first as UUID, holder.second as String, holder.third as String, listener)
                } else {
                    (holder.fourth as CompletionListener).onComplete()
                }
            }
            // Kind 13 fills the profile screen from the response's UserStats and the binding's
            // UserProfile.
            13 -> {
                val stats = response.body as UserStats
                val binding = delegate as ProfileBinding
                val fragment = ((binding.host as ScreenHost).page as ProfilePage).fragment
                val nameText = fragment.nameText
                val profile = binding.profile as UserProfile
                nameText.text = profile.name
                fragment.followingLabel.visibility = View.GONE
                fragment.followButton.visibility = if (fragment.viewModel.isFollowing()) View.GONE else View.VISIBLE
                fragment.unfollowButton.visibility = if (fragment.viewModel.isFollowing()) View.VISIBLE else View.GONE
                val badgeContainer = fragment.badgeContainer
                val badges = profile.badges
                badgeContainer.visibility = if (badges != null && !badges.isEmpty()) View.VISIBLE else View.GONE
                val currentBadges = profile.badges
                if (currentBadges != null && !currentBadges.isEmpty()) {
                    // A badge view is created and styled for each badge, then appended to the
                    // container.
                    for (badge in currentBadges) {
                        val badgeView = VFCustomBadgeView(fragment.context, null)
                        badgeView.setText(badge.label)
                        val theme = fragment.viewModel.theme
                        val typeface = theme.fonts.typeface
                        val label = badgeView.a
                        label.typeface = typeface
                        label.setTextColor(-16777216)
                        badgeView.c = -16777216
                        badgeView.a()
                        fragment.badgeContainer.addView(badgeView)
                    }
                    fragment.badgeContainer.visibility = View.VISIBLE
                } else {
                    fragment.badgeContainer.visibility = View.GONE
                }
                val activityLabel = fragment.activityLabel
                val translator = Strings.translations
                activityLabel.text = translator.translate(TranslationKey.activity)
                // The avatar image is loaded only when there is both a URL and an activity.
                // Otherwise the initials view is shown, and it is drawn at 50 converted to pixels
                // only when an activity exists.
                if (profile.avatarUrl != null && fragment.activity != null) {
                    (com.bumptech.glide.b_2.e(fragment.activity).a().K(profile.avatarUrl).b() as com.bumptech.glide.m)
                        .G(fragment.avatarImage)
                    fragment.avatarImage.visibility = View.VISIBLE
                    fragment.avatarView.visibility = View.GONE
                } else {
                    fragment.avatarImage.visibility = View.GONE
                    fragment.avatarView.visibility = View.VISIBLE
                    if (fragment.activity != null) {
                        fragment.avatarView.showInitials(profile, DisplayUtils.toPixels(fragment.activity, 50.0f))
                    }
                    fragment.avatarView.applyTheme(fragment.viewModel.theme)
                }
                // Only a count of exactly 1 uses the singular translation key. For example, 0 uses
                // the plural key and is shown as "0" followed by the plural word.
                val commentsText = if (stats.commentCount.toInt() != 1) "${stats.commentCount} " + translator.translate(TranslationKey.comments)
                else "${stats.commentCount} " + translator.translate(TranslationKey.comment)
                fragment.commentsCount.text = commentsText
                val likesText = if (stats.likeCount.toInt() != 1) "${stats.likeCount} " + translator.translate(TranslationKey.likes)
                else "${stats.likeCount} " + translator.translate(TranslationKey.like)
                fragment.likesCount.text = likesText
                // The follower count is compared as a Long, while the comment and like counts are
                // compared as Ints.
                val followersText = if (profile.followerCount.toLong() != 1L) "${profile.followerCount} " + translator.translate(TranslationKey.followers)
                else "${profile.followerCount} " + translator.translate(TranslationKey.follower)
                fragment.followersCount.text = followersText
                fragment.refreshState()
            }
            // Kind 24 logs the success at level 4, then hands this handler and the response to a
            // BenefitItemUpdater on a new thread, so the work runs off the calling thread.
            24 -> {
                OTLogger.c(4, "TV Vendor", "IAB Vendor Disclosure API Success")
                val task = BenefitItemUpdater(this, response, 29)
                Thread(task).start()
            }
            else -> {
                OTLogger.c(4, "TV Vendor", "IAB Vendor Disclosure API Success")
                // For unmatched kinds, the response and the delegate are processed on a new
                // thread.
                val task = com.lansano.otpublishers.headless.cmp.ui.tv.fragments.x_2(
                    response,
                    delegate as com.lansano.otpublishers.headless.cmp.ui.tv.fragments.t_2,
                    0
                )
                Thread(task).start()
            }
        }
    }

    /**
     * Reads key + "_loc_args". For example, "gcm.n.body" reads "gcm.n.body_loc_args". Each entry
     * is turned into a string with optString. A missing or malformed array gives null.
     */
    fun getLocalizationArgs(key: String): Array<out Any?>? {
        val array = getJSONArray(key + "_loc_args") ?: return null
        val length = array.length()
        val args = arrayOfNulls<String>(length)
        for (i in 0 until length) {
            args[i] = array.optString(i)
        }
        return args
    }

    fun getLocalizationKey(key: String): String? {
        // Going through getString means "gcm.n.title_loc_key" can also be found as
        // "gcm.notification.title_loc_key".
        return getString(key + "_loc_key")
    }

    /**
     * Follows the same rules as getInteger but parses a Long, so values beyond the Int range still
     * parse.
     */
    fun getEventTime(): Long? {
        val value = getString("gcm.n.event_time")
        if (!TextUtils.isEmpty(value)) {
            try {
                return java.lang.Long.parseLong(value)
            } catch (e: NumberFormatException) {
                Log.w(
                    "NotificationParams",
                    "Couldn't parse value of " + keyWithoutPrefix("gcm.n.event_time") + "(" + value + ") into a long"
                )
                return null
            }
        }
        return null
    }

    override fun log(message: String) {
        val logger = delegate as TaggedLogger
        val tag = logger.tag
        val level = LogLevel.Info
        // Writes at Info only when the configured minimum level compares at or below Info.
        if ((logger.config as LoggerConfig).minLevel.compareTo(level) <= 0) {
            logger.write(level, tag, message, null)
        }
    }

    /**
     * A literal value wins. Otherwise the "_loc_key" names a string resource, and getIdentifier
     * returns 0 when no such resource exists. With arguments, for example ["3"], the resource is
     * formatted. Without them, it is returned as is.
     */
    fun getLocalizedString(resources: Resources, packageName: String, key: String): String? {
        val value = getString(key)
        if (!TextUtils.isEmpty(value)) {
            return value
        }
        val locKey = getLocalizationKey(key)
        if (!TextUtils.isEmpty(locKey)) {
            val identifier = resources.getIdentifier(locKey, "string", packageName)
            if (identifier == 0) {
                Log.w(
                    "NotificationParams",
                    keyWithoutPrefix(key + "_loc_key") + " resource not found: " + key + " Default value will be used."
                )
                return null
            }
            // No argument array means the resource text is returned unformatted.
            val args = getLocalizationArgs(key) ?: return resources.getString(identifier)
            try {
                return resources.getString(identifier, *args)
            } catch (e: MissingFormatArgumentException) {
                Log.w(
                    "NotificationParams",
                    "Missing format argument for " + keyWithoutPrefix(key) + ": " + Arrays.toString(args) +
                        " Default value will be used.",
                    e
                )
                return null
            }
        }
        return null
    }

    /** Reads [key], falling back to its "gcm.notification." form when only that one is present. */
    fun getString(key: String): String? {
        var name = key
        val bundle: BaseBundle = delegate as Bundle
        // The fallback applies only to keys starting with "gcm.n.", and only when the key is
        // absent. For example, a missing "gcm.n.title" is read as "gcm.notification.title" if that
        // key exists. If neither exists, the original key is read and gives null.
        if (!bundle.containsKey(name) && name.startsWith("gcm.n.")) {
            val alternative = if (!name.startsWith("gcm.n.")) {
                name
            } else {
                name.replace("gcm.n.", "gcm.notification.")
            }
            if (bundle.containsKey(alternative)) {
                name = alternative
            }
        }
        return bundle.getString(name)
    }

    fun getVibrateTimings(): LongArray? {
        val array = getJSONArray("gcm.n.vibrate_timings") ?: return null
        try {
            // At least two entries are required. Each entry is read with optLong, which turns a
            // non-number into 0.
            if (array.length() <= 1) {
                throw JSONException("vibrateTimings have invalid length")
            }
            val length = array.length()
            val timings = LongArray(length)
            for (i in 0 until length) {
                timings[i] = array.optLong(i)
            }
            return timings
        } catch (e: JSONException) {
            Log.w("NotificationParams", "User defined vibrateTimings is invalid: " + array + ". Skipping setting vibrateTimings.")
            return null
        } catch (e: NumberFormatException) {
            Log.w("NotificationParams", "User defined vibrateTimings is invalid: " + array + ". Skipping setting vibrateTimings.")
            return null
        }
    }

    companion object {

        /**
         * Kind 17 holds an empty AtomicReference and kind 25 holds a new c_2. Every other kind
         * gets the ConcurrentHashMap that cachedValue reads.
         */
        private fun initSwitch(kind: Int): Any {
            return when (kind) {
                17 -> AtomicReference<Any?>(null)
                25 -> c_2()
                else -> ConcurrentHashMap<Any, Any>(16)
            }
        }

        /** A seventh of the app's memory class, in bytes. */
        private fun memoryCacheSize(context: Context): Int {
            val builder = Constants.sharedBuilder
            val systemService = context.getSystemService("activity") as ActivityManager
            return ((if ((context.applicationInfo.flags and 0x100000) != 0) systemService.largeMemoryClass
            else systemService.memoryClass) * 1048576L / 7L).toInt()
        }

        @JvmStatic
        fun keyWithoutPrefix(key: String): String {
            // Strips the six-character "gcm.n." prefix, so "gcm.n.body" becomes "body". The
            // "gcm.notification." form is returned unchanged.
            return if (key.startsWith("gcm.n.")) key.substring(6) else key
        }

        @JvmStatic
        fun hasNotificationFlag(bundle: Bundle): Boolean {
            // True when either "gcm.n.e" or "gcm.notification.e" holds exactly "1".
            return "1" == bundle.getString("gcm.n.e") || "1" == bundle.getString("gcm.n.e".replace("gcm.n.", "gcm.notification."))
        }
    }
}
