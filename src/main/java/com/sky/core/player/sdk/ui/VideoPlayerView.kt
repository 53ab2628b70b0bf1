/*
 * Hosts the player's video surfaces inside an aspect-ratio frame inflated at construction, and
 * hands them to the Helio engine through a provider. createHelioVideoViewProvider first resets the
 * frame via getPlayerView, clearing the cached surfaces; the returned provider then inflates the
 * main and ad surface stubs on demand, picking a SurfaceView or TextureView layout. Size-mode and
 * aspect-ratio changes are posted to the view's queue, and each size-mode change is followed by a
 * parent-scale compensation step. Most entry points insist on the main thread.
 */
package com.sky.core.player.sdk.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import androidx.annotation.UiThread
import com.comcast.helio.api.HelioVideoViewProvider
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.sky.core.player.sdk.R
import com.sky.core.player.sdk.debug.DebugVideoView
import com.sky.core.player.sdk.playerEngine.CoreView
import com.sky.core.player.sdk.util.checkMainThreadOrRaiseException
import kotlin.math.max

internal class VideoPlayerView(context: Context) : FrameLayout(context), CoreView {

    /**
     * Clears the frame and drops both cached surfaces, so the next provider calls inflate from the
     * fresh stub layout instead of returning views that were just removed.
     */
    fun getPlayerView(isProtectedContent: Boolean, requestPlayerAnimation: Boolean): View {
        checkMainThreadOrRaiseException()
        if (isProtectedContent.not() && requestPlayerAnimation) {
            // make the content frame visible for unprotected animated playback
            contentFrame.setVisibility(View.VISIBLE)
        }

        return contentFrame.apply {
            removeAllViews()
            mainContentPlayerView = null
            adContentPlayerView = null
            addView(
                LayoutInflater.from(context)
                    .inflate(R.layout.video_player_stubs, contentFrame, false)
            )
        }
    }

    @UiThread
    fun getDebugViewView(): DebugVideoView {
        checkMainThreadOrRaiseException()
        // Reuses the debug view if it is already in the hierarchy; otherwise it inflates the stub
        // in its place.
        return findViewById<DebugVideoView>(R.id.debug_video_view)
            ?: findViewById<ViewStub>(R.id.debug_video_view_stub)?.inflate() as DebugVideoView
    }

    fun getVideoContainer(): ViewGroup = contentFrame

    /**
     * Lazy because the frame exists only after init inflates video_player_layout into this view;
     * the !! throws if that layout lacks content_frame.
     */
    private val contentFrame: AspectRatioFrameLayout by lazy { findViewById<AspectRatioFrameLayout>(R.id.content_frame)!! }

    private fun init(context: Context, attrs: AttributeSet?) {
        // FIT_WIDTH is the default; it is replaced only when attributes are supplied and define
        // VideoPlayer_videoSizeMode.
        var resizeMode = VideoSizeMode.FIT_WIDTH.ordinal


        attrs?.let {
            context.theme.obtainStyledAttributes(
                it,
                R.styleable.VideoPlayer, 0, 0
            )
                .apply {
                    resizeMode = getInteger(R.styleable.VideoPlayer_videoSizeMode, resizeMode)
                    // Recycling returns the TypedArray to the system, so no reads may follow this
                    // line.
                    recycle()
                }
        }
        LayoutInflater.from(context).inflate(R.layout.video_player_layout, this, true)
        applyVideoSizeMode(resizeMode)
    }

    /**
     * AspectRatioFrameLayout's scaling manages to scale a view if it is given an aspect ratio
     * Specific behaviour depends on resize mode
     */
    @UiThread
    override fun setVideoSizeMode(videoSizeMode: VideoSizeMode) {
        checkMainThreadOrRaiseException()
        applyVideoSizeMode(videoSizeMode.ordinal)
    }

    // Parent scale compensation is currently disabled
    private fun shouldApplyParentScaleIfNeeded(): Boolean = false

    private var mainContentPlayerView: View? = null
    private var adContentPlayerView: View? = null

    /**
     * The mode is passed as an ordinal and mapped by VideoModeUtil. Clearing lastParentScale
     * forces the scale step to reapply on the next animation frame, after the new resize mode has
     * been laid out, even if the parent's scale is unchanged.
     */
    private fun applyVideoSizeMode(sizeMode: Int) {
        post {
            contentFrame.resizeMode = VideoModeUtil.getResizeModeByVideoMode(sizeMode)
            // then recalculate parent's scale if needed
            postOnAnimation {
                lastParentScale = null
                applyParentScaleIfNeeded()
            }
        }
    }

    /**
     * Posted, so it can be called off the main thread; the frame becomes visible once a ratio is
     * known.
     */
    internal fun setContentFrameAspectRatio(aspectRatio: Float) {
        post {
            contentFrame.setAspectRatio(aspectRatio)
            contentFrame.setVisibility(View.VISIBLE)
        }
    }

    /**
     * Last parent scale applied to the surfaces; a repeat computation equal to it is skipped.
     */
    private var lastParentScale: Pair<Float, Float>? = null

    /**
     * Runs only when shouldApplyParentScaleIfNeeded is true. Example: a parent scaled 0.5 on both
     * axes gives each surface a scale of max(2, 1) = 2 around its top-left corner and a size of
     * half the frame, so the on-screen size matches the frame. A zero scale sets the view's scale
     * to 0.
     */
    private fun applyParentScaleIfNeeded() {
        if (shouldApplyParentScaleIfNeeded()) {
            // calculate new scale
            val parentScale = computeParentScale().takeIf { it != lastParentScale }
            if (parentScale != null) {
                // update cache
                lastParentScale = parentScale
                // apply to player views
                postOnAnimation {
                    for (view in playerViews()) {
                        view.apply {
                            pivotX = 0.0f
                            pivotY = 0.0f
                            scaleX =
                                if (parentScale.first != 0.0f) max(1 / parentScale.first, 1.0f) else 0.0f
                            scaleY =
                                if (parentScale.second != 0.0f) max(1 / parentScale.second, 1.0f) else 0.0f
                            layoutParams = layoutParams.apply {
                                width =
                                    if (parentScale.first == 1.0f) ViewGroup.LayoutParams.MATCH_PARENT else (contentFrame.width * parentScale.first).toInt()
                                height =
                                    if (parentScale.second == 1.0f) ViewGroup.LayoutParams.MATCH_PARENT else (contentFrame.height * parentScale.second).toInt()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Walks up to the first ViewGroup ancestor whose scale is not 1 on both axes; if the walk
     * reaches null or a non-ViewGroup parent, the result is (1, 1).
     */
    private fun computeParentScale(): Pair<Float, Float> {
        var parent = parent
        while (parent != null && parent is ViewGroup) {
            if (!(parent.scaleX == 1.0f && parent.scaleY == 1.0f)) break
            parent = parent.parent
        }
        return (parent as? ViewGroup)?.run { scaleX to scaleY }
            ?: (1.0f to 1.0f)
    }

    /**
     * Holds zero, one or two surfaces, depending on which stubs the provider has inflated.
     */
    private fun playerViews(): List<View> = mutableListOf<View>().apply {
        mainContentPlayerView?.let(::add)
        adContentPlayerView?.let(::add)
    }

    private fun videoSurfaceResourceId(
        isProtectedContent: Boolean,
        requestPlayerAnimation: Boolean
    ): Int {
        return if (isProtectedContent || !requestPlayerAnimation) {
            // [SurfaceView] for protected content or when no animation is requested
            R.layout.video_surface_view
        } else {
            // [TextureView] for unprotected content with player animation
            R.layout.video_texture_view
        }
    }

    /**
     * Each call resets the frame, so surfaces from an earlier provider are discarded. The provider
     * inflates each stub at most once and caches the view; the ad surface exists only when
     * useDoubleSurface is set, and otherwise stays null.
     */
    internal fun createHelioVideoViewProvider(
        isProtectedContent: Boolean,
        requestPlayerAnimation: Boolean,
        useDoubleSurface: Boolean
    ): HelioVideoViewProvider {
        checkMainThreadOrRaiseException()
        // resets the content frame with fresh player view stubs
        getPlayerView(isProtectedContent, requestPlayerAnimation)
        return object : HelioVideoViewProvider {
            override fun provideMainContentView(): View {
                if (mainContentPlayerView == null) {
                    val holder = (findViewById<ViewStub>(R.id.mainContentPlayerStub))!!
                    holder.layoutResource =
                        videoSurfaceResourceId(isProtectedContent, requestPlayerAnimation)
                    mainContentPlayerView = holder.inflate()
                }

                return mainContentPlayerView!!
            }

            override fun provideAdContentView(): View? {
                if (useDoubleSurface) {
                    if (adContentPlayerView == null) {
                        val holder = (findViewById<ViewStub>(R.id.adContentPlayerStub))!!
                        holder.layoutResource =
                            videoSurfaceResourceId(isProtectedContent, requestPlayerAnimation)
                        adContentPlayerView = holder.inflate()
                    }
                }

                return adContentPlayerView
            }

            override fun provideSubtitleViewContainer(): FrameLayout {
                return findViewById<FrameLayout>(R.id.subtitleView)!!
            }
        }
    }

    /**
     * Kotlin runs initializers in textual order, so the fields above are already set before
     * inflation starts.
     */
    init {
       init(context, null)
   }
}
