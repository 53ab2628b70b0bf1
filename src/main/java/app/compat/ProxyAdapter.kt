/*
 * Wraps one object in `delegate` behind many interfaces at once, with `kind` fixed at construction
 * deciding which interface methods make sense to call. Each method casts `delegate` to the type it
 * needs, so calling a method that does not fit the held object throws ClassCastException. Typed
 * constructors pair a repository or holder with its kind, and `constructor(k)` builds a fresh
 * delegate for a few kinds. `onApplyWindowInsets` is the only method that branches on `kind`. The
 * segment methods describe a fixed single segment, and the WebView methods forward to a held
 * provider factory.
 */
package app.compat

import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Looper
import android.util.Log
import android.util.SparseArray
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout

import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.core.view.O_2
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.S_2
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.a0_2
import androidx.core.view.r0_2
import androidx.core.view.s0_2
import androidx.core.view.t0_2
import androidx.core.view.u0_2
import androidx.core.view.v0

import app.util5.createCompatHandler
import app.util7.AppLogger
import app.util7.CommonUtils2
import app.login.ColorParser
import app.service.ServiceRepository
import app.billing4.SubscriptionProductRepository
import app.service.SubscriptionConfigProvider
import app.common.util.AmaUiState

import cache.BoundedCache
import descriptors.ClassDecl
import graph.NeighborSource
import graphics.EdgeInsets
import handle.Handle
import handle.HandleFactory
import jobs.LogoUpdate
import keys.KeyUpdater
import layout.InsetPadding
import mapping.ClassMapper
import segments.SegmentRef
import settings.SettingsTransformV3
import updates.StatusUpdate
import updates.UpdateStatus
import user.UserRef
import window.WindowDelegate
import wrapper.HandleWrapper

import java.lang.ref.WeakReference
import java.nio.ByteBuffer
import java.security.MessageDigest

import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface

import scope.Scope
import scope.ScopeHost
import scope.ScopeUpdater

import widget.InsetsObserver
import widget.SystemWindowsFitter
import widget.ViewHost

/**
 * Multi-purpose adapter: [kind] selects the behaviour and [delegate] holds the object that kind works on.
 */
class ProxyAdapter : OnApplyWindowInsetsListener, InsetsObserver, SegmentIndex, NeighborSource, KeyUpdater,
    AmaUiState, ViewHost, ScopeUpdater, HandleFactory {

    /**
     * Read only by `onApplyWindowInsets`, where 2 selects the padding branch and every other value
     * takes the bar-layout branch.
     */
    @JvmField
    val kind: Int

    /**
     * Shared, untyped target of every cast below. It is null after the `(k, sentinel)`
     * constructor, so most methods would then fail on their cast.
     */
    @JvmField
    var delegate: Any? = null

    /**
     * Leaves `delegate` null. The Boolean only tells this overload apart from `constructor(k)`,
     * which would allocate a delegate.
     */
    constructor(k: Int, @Suppress("unused") sentinel: Boolean) {
        this.kind = k
    }

    constructor(value: Any?, k: Int) {
        this.kind = k
        this.delegate = value
    }

    constructor(repo: ServiceRepository) {
        this.kind = KIND_SERVICE_CONFIG
        this.delegate = repo
    }

    constructor(repo: SubscriptionConfigProvider) {
        this.kind = KIND_BASE_URL_PROVIDER
        this.delegate = repo
    }

    constructor(wcRepo: SubscriptionProductRepository) {
        this.kind = KIND_WC_REPOSITORY
        this.delegate = wcRepo
    }

    /**
     * Chooses the delegate from `k`. For example, 13 gives an 8-byte ByteBuffer for
     * `updateDigest`, 28 gives a handler from `createCompatHandler` on the main looper, and any
     * value not listed, such as 2, gives a BoundedCache of 500.
     */
    constructor(k: Int) {
        this.kind = k
        this.delegate = when (k) {
            KIND_HTTP_EXECUTOR -> createCompatHandler(Looper.getMainLooper())
            KIND_SPARSE_ARRAY -> SparseArray<Any>()
            KIND_DIGEST_BUFFER -> ByteBuffer.allocate(8)
            KIND_STRING_SET -> HashSet<Any?>()
            else -> BoundedCache(500L)
        }
    }

    /**
     * The holder is kept through a WeakReference, so this adapter does not stop it from being
     * garbage collected.
     */
    constructor(holder: SaveableStateHolder) {
        this.kind = KIND_SAVEABLE_HOLDER
        this.delegate = WeakReference(holder)
    }

    /**
     * This method and the other segment methods model exactly one segment, index 0, that spans the
     * whole period. `durationOf` therefore returns the period length unchanged.
     */
    override fun timeOf(segment: Long): Long {
        return 0L
    }

    /**
     * Feeds `data` and then the 8-byte form of the Long `context` into the digest. The lock
     * serializes users of the one shared buffer.
     */
    override fun updateDigest(data: ByteArray, context: Any?, messageDigest: MessageDigest) {
        val generation = context as Long
        messageDigest.update(data)
        synchronized(delegate as ByteBuffer) {
            val buf = delegate as ByteBuffer
            // `putLong` advances the position, so without this reset a second call would run past
            // the 8-byte capacity. `array()` returns the whole backing array whatever the
            // position.
            buf.position(0)
            messageDigest.update(buf.putLong(generation).array())
        }
    }

    override fun durationOf(segment: Long, periodDuration: Long): Long {
        return periodDuration
    }

    /**
     * The provider created by the delegate factory is handed to `CommonUtils2.createProxy` with
     * the boundary interface class, and the result is cast back to that interface.
     */
    override fun createWebView(webView: WebView?): WebViewProviderBoundaryInterface {
        return CommonUtils2.createProxy(
            WebViewProviderBoundaryInterface::class.java,
            (delegate as WebViewProviderFactoryBoundaryInterface).createWebView(webView)
        ) as WebViewProviderBoundaryInterface
    }

    override fun segmentAt(time: Long, periodDuration: Long): Long {
        return 0L
    }

    /**
     * Returns a fixed constant whatever the arguments.
     */
    override fun nextAvailableTime(periodDuration: Long, now: Long): Long {
        return -9223372036854775807L
    }

    /**
     * Returns the held SegmentRef for every index, which matches the single-segment model.
     */
    override fun segmentRef(segment: Long): SegmentRef {
        return delegate as SegmentRef
    }

    /**
     * Passes the user reference through the held SettingsTransformV3 and wraps the result in a
     * HandleWrapper.
     */
    override fun create(userRef: UserRef): Handle {
        return HandleWrapper(
            (delegate as SettingsTransformV3).transform(userRef)
        )
    }

    override fun getStatics(): StaticsBoundaryInterface {
        return CommonUtils2.createProxy(
            StaticsBoundaryInterface::class.java,
            (delegate as WebViewProviderFactoryBoundaryInterface).getStatics()
        ) as StaticsBoundaryInterface
    }

    override fun firstAvailableSegment(periodDuration: Long, now: Long): Long {
        return 0L
    }

    /**
     * Resolution goes through the container of the held ScopeHost.
     */
    override fun provide(scope: Scope): Any? {
        return (delegate as ScopeHost).container.resolve(scope)
    }

    /**
     * Collects the class supertypes of `value`. Each supertype's declaration is reduced to
     * `original()`, and entries that are null or not a ClassDecl are dropped. A kept class is
     * replaced by its ClassMapper mapping when there is one, and otherwise kept as is.
     */
    override fun supertypeClasses(value: Any?): Iterable<Any?> {
        val innerItems = (value as ClassDecl).typeConstructor().supertypes()
        val result = ArrayList<Any?>()
        for (item in innerItems) {
            val resolved = (item.typeConstructor().declaration()?.original() as? ClassDecl)
                ?.let { (delegate as ClassMapper).mapClass(it) ?: it }
            if (resolved != null) {
                result.add(resolved)
            }
        }
        return result
    }

    override fun segmentCount(periodDuration: Long): Long {
        return 1L
    }

    override fun getSupportedFeatures(): Array<String> {
        return (delegate as WebViewProviderFactoryBoundaryInterface).getSupportedFeatures()
    }

    /** Appends an already encoded path segment to the held builder, if there is one. */
    fun addEncodedPath(segment: String) {
        (delegate as Uri.Builder?)?.appendEncodedPath(segment)
    }

    /** Builds the held builder's Uri, or returns null when there is no builder. */
    fun buildUri(): Uri? {
        return (delegate as Uri.Builder?)?.build()
    }

    /**
     * Queries the purchases that already exist and logs how many were found or why the query failed.
     * Returns the repository's result unchanged.
     */
    suspend fun syncPurchases(): Result<List<*>> {
        val repo = delegate as SubscriptionProductRepository
        val result = repo.loadActiveSubscriptions()
        // `getOrNull()!!` assumes a successful result always holds a list.
        if (!result.isFailure) {
            AppLogger.tree.log("BILLING_SYNC: captured %d existing purchase(s)", result.getOrNull()!!.size)
        }
        // Both paths return the same `result`. This block only adds error logging for failures.
        result.exceptionOrNull()?.let {
            AppLogger.tree.logError(it, "BILLING_SYNC: failed to query existing purchases")
            return result
        }
        return result
    }

    override fun onApplyWindowInsets(view: View?, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        when (kind) {
            // Copies three inset values into the held InsetPadding and applies them. The insets
            // are returned as received, so nothing is consumed here.
            KIND_WINDOW_INSETS_NATIVE -> {
                val bottomInset = windowInsets.a()
                val padding = delegate as InsetPadding
                padding.bottomInset = bottomInset
                padding.leftInset = windowInsets.b()
                padding.rightInset = windowInsets.c()
                padding.applyInsets()
                return windowInsets
            }
            else -> {
                // Moves the bar below the system window insets and keeps the status guard view in step.
                var result = windowInsets
                // `detailVal` keeps the original value of `d()`, which `tmpRect.set` below uses as
                // the top. `toolbarVal` may later drop to 0, and a difference between the two
                // triggers a rebuild of the insets.
                val detailVal = windowInsets.d()
                val delegateC = delegate as WindowDelegate
                var toolbarVal = windowInsets.d()
                val toolbar = delegateC.barView
                var hasToolbar = false
                if (toolbar != null && toolbar.layoutParams is ViewGroup.MarginLayoutParams) {
                    val lp = delegateC.barView.layoutParams as ViewGroup.MarginLayoutParams
                    var needsLayout = true
                    if (delegateC.barView.isShown) {
                        // Both rects are allocated once on first use and reused on later passes.
                        if (delegateC.insetRect == null) {
                            delegateC.insetRect = Rect()
                            delegateC.localInsetRect = Rect()
                        }
                        val tmpRect = delegateC.insetRect!!
                        val otherRect = delegateC.localInsetRect!!
                        // By the `Rect.set(left, top, right, bottom)` order, `b()` is left, `d()`
                        // is top, `c()` is right and `a()` is bottom.
                        tmpRect.set(windowInsets.b(), windowInsets.d(), windowInsets.c(), windowInsets.a())
                        val rootView = delegateC.subDecor
                        if (Build.VERSION.SDK_INT >= 29) {
                            SystemWindowsFitter.computeFit(rootView, tmpRect, otherRect)
                        } else {
                            // The reflective lookup runs at most once per process. The flag is set
                            // before the attempt, so a missing method is not searched for again.
                            if (!ColorParser.fitMethodFetched) {
                                ColorParser.fitMethodFetched = true
                                try {
                                    ColorParser.fitMethod = View::class.java.getDeclaredMethod(
                                        "computeFitSystemWindows", Rect::class.java, Rect::class.java
                                    )
                                    if (!ColorParser.fitMethod.isAccessible) {
                                        ColorParser.fitMethod.isAccessible = true
                                    }
                                } catch (e: NoSuchMethodException) {
                                    Log.d("ViewUtils", "Could not find method computeFitSystemWindows. Oh well.")
                                }
                            }
                            val method = ColorParser.fitMethod
                            // When the method is unavailable or the call throws, `tmpRect` keeps
                            // the raw inset values and those become the margins.
                            if (method != null) {
                                try {
                                    method.invoke(rootView, tmpRect, otherRect)
                                } catch (e: Exception) {
                                    Log.d("ViewUtils", "Could not invoke computeFitSystemWindows", e)
                                }
                            }
                        }
                        val finalTop = tmpRect.top
                        val finalLeft = tmpRect.left
                        val finalRight = tmpRect.right
                        val rootView2 = delegateC.subDecor
                        val insets = a0_2.a
                        val rootInsets = S_2.a(rootView2)
                        // A null result from `S_2.a` gives 0 for both guard margins.
                        val minLeft = rootInsets?.b() ?: 0
                        val minRight = rootInsets?.c() ?: 0
                        // Margins are written only when they change. When they are unchanged,
                        // `needsLayout` stays false, so the layout params are not reassigned.
                        if (lp.topMargin != finalTop || lp.leftMargin != finalLeft || lp.rightMargin != finalRight) {
                            lp.topMargin = finalTop
                            lp.leftMargin = finalLeft
                            lp.rightMargin = finalRight
                        } else {
                            needsLayout = false
                        }
                        val context = delegateC.context
                        // The guard is created only once the top value is positive. It starts GONE
                        // and is added as the last child of `subDecor`, with a height equal to the
                        // bar's new top margin.
                        if (finalTop > 0 && delegateC.statusGuard == null) {
                            delegateC.statusGuard = View(context)
                            delegateC.statusGuard!!.visibility = View.GONE
                            val params = FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                lp.topMargin,
                                Gravity.TOP or Gravity.LEFT
                            )
                            params.leftMargin = minLeft
                            params.rightMargin = minRight
                            delegateC.subDecor.addView(delegateC.statusGuard, -1, params)
                        } else if (delegateC.statusGuard != null) {
                            val statusLp = delegateC.statusGuard!!.layoutParams as ViewGroup.MarginLayoutParams
                            if (statusLp.height != lp.topMargin ||
                                statusLp.leftMargin != minLeft ||
                                statusLp.rightMargin != minRight
                            ) {
                                statusLp.height = lp.topMargin
                                statusLp.leftMargin = minLeft
                                statusLp.rightMargin = minRight
                                delegateC.statusGuard!!.layoutParams = statusLp
                            }
                        }
                        hasToolbar = delegateC.statusGuard != null
                        // The colour is picked only while the guard is not yet visible, so it is
                        // chosen on the switch to visible. The light variant is used when flag bit
                        // 8192 is set in the window's system UI visibility.
                        if (hasToolbar && delegateC.statusGuard!!.visibility != View.VISIBLE) {
                            val statusBar = delegateC.statusGuard!!
                            val isLightStatusBar = statusBar.windowSystemUiVisibility and 8192 != 0
                            statusBar.setBackgroundColor(
                                if (isLightStatusBar) context.getColor(R.color.status_bar_light)
                                else context.getColor(R.color.status_bar_dark)
                            )
                        }
                        // Example: with a top of 63, a guard present and `overlaysContent` false,
                        // `toolbarVal` becomes 0. Because 0 differs from 63, the returned insets
                        // are rebuilt with 0 in the top position.
                        if (!delegateC.overlaysContent && hasToolbar) {
                            toolbarVal = 0
                        }
                    } else if (lp.topMargin != 0) {
                        lp.topMargin = 0
                    } else {
                        needsLayout = false
                    }
                    if (needsLayout) {
                        delegateC.barView.layoutParams = lp
                    }
                }
                // Runs even when there is no bar or no margin params, so in those cases an
                // existing guard is hidden.
                delegateC.statusGuard?.visibility = if (hasToolbar) View.VISIBLE else View.GONE
                if (detailVal != toolbarVal) {
                    val left = windowInsets.b()
                    val right = windowInsets.c()
                    val bottom = windowInsets.a()
                    // The builder is chosen by SDK level. It is built from the incoming insets and
                    // then given new values with only the top replaced by `toolbarVal`.
                    val compatInsets: v0 = if (Build.VERSION.SDK_INT >= 34) {
                        u0_2(windowInsets)
                    } else if (Build.VERSION.SDK_INT >= 30) {
                        t0_2(windowInsets)
                    } else if (Build.VERSION.SDK_INT >= 29) {
                        s0_2(windowInsets)
                    } else {
                        r0_2(windowInsets)
                    }
                    compatInsets.g(EdgeInsets.of(
                        left,
                        toolbarVal,
                        right,
                        bottom
                    ))
                    result = compatInsets.b()
                }
                val insets = a0_2.a
                val native = result.f()
                // If `O_2.b` returns a different platform object for `view`, `result` is rewrapped
                // around it. Otherwise the current result is kept.
                if (native != null) {
                    val resolved = O_2.b(view, native)
                    if (resolved != native) {
                        result = WindowInsetsCompat.g(view, resolved)
                    }
                }
                return result
            }
        }
    }

    override fun isExplicit(): Boolean {
        return true
    }

    override fun firstSegment(): Long {
        return 0L
    }

    override fun availableSegmentCount(periodDuration: Long, now: Long): Long {
        return 1L
    }

    /**
     * Valid only when the delegate is a ServiceRepository, such as one passed to its typed
     * constructor. The repository's Result is returned unchanged.
     */
    suspend fun fetchByKey(key: String): Result<*> {
        return (delegate as ServiceRepository).fetchByKey(key)
    }

    /**
     * Wraps the channel and items in a StatusUpdate and completes the held LogoUpdate with it.
     */
    fun dispatchList(channel: UpdateStatus, items: List<Any?>) {
        (delegate as LogoUpdate).complete(StatusUpdate(channel, items))
    }

    companion object {
        /**
         * The first four kinds choose what `constructor(k)` allocates. The next four are set by
         * the typed constructors. Kind 2 selects the padding branch of `onApplyWindowInsets`.
         */
        private const val KIND_HTTP_EXECUTOR = 28
        private const val KIND_SPARSE_ARRAY = 11
        private const val KIND_DIGEST_BUFFER = 13
        private const val KIND_STRING_SET = 17
        private const val KIND_SERVICE_CONFIG = 14
        private const val KIND_BASE_URL_PROVIDER = 19
        private const val KIND_WC_REPOSITORY = 20
        private const val KIND_SAVEABLE_HOLDER = 29
        private const val KIND_WINDOW_INSETS_NATIVE = 2
    }
}
