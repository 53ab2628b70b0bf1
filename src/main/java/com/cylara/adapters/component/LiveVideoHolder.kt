/*
 * Binds a live video tile. It fills the text, image and related content from the module's single
 * item, then watches StreamSentryClient init events. Once initialized, it either checks
 * authentication for items with isAuth set or goes straight to the authenticated UI. A coroutine
 * scope for each binding carries the init collection and the playback and error subscriptions; it
 * is replaced on each bind and cancelled in destroy. A shared state field guards the local
 * handlers, so each overlay change (spinner, sign-in, error) is posted to the view only on a real
 * transition.
 */
package com.cylara.adapters.component

import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import com.cylara.R
import com.cylara.databinding.TileLiveVideoModuleBinding
import com.cylara.injection.AppModule
import com.cylara.instrumentation.NBCLog
import com.cylara.model.modules.LiveVideoModule
import com.cylara.model.structures.LiveVideo
import com.cylara.model.structures.getAccessibilityType
import com.cylara.model.structures.toLinear
import com.cylara.utils.UserConfigs
import com.cylara.utils.setTextOrGone
import com.cylara.video.StreamSentryClient
import com.cylara.video.StreamSentryClient.InitStatusChange
import com.cylara.views.setGone
import com.calrara.streamsentrycore.auth.SSAuthManager
import com.calrara.streamsentrycore.model.MVPD
import com.calrara.streamsentrycore.shared.StreamSentryError
import com.calrara.streamsentrycore.shared.StreamSentryShared.SSErrorObserver
import com.calrara.streamsentrycore.shared.StreamSentryShared.SSErrorSeverity
import com.calrara.streamsentrycore.shared.StreamSentryShared.SSPlaybackStatus.SSPlaybackStatusLoading
import com.calrara.streamsentrycore.shared.StreamSentryShared.SSPlaybackStatus.SSPlaybackStatusPaused
import com.calrara.streamsentrycore.shared.StreamSentryShared.SSPlaybackStatus.SSPlaybackStatusPlaying
import com.calrara.streamsentrycore.shared.StreamSentryShared.SSPlaybackStatus.SSPlaybackStatusReady
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * The item id is the hash of module.id as a Long, or 0 when the id is null, so modules with equal
 * ids get the same item id.
 */
@StabilityInferred(parameters = 0)
class LiveVideoHolder(
    private val module: LiveVideoModule,
    private val onHeadlineOverlayClick: (String) -> Unit,
    private val onErrorBinding: (StreamSentryError) -> Unit,
    private val onNotAuthenticatedBinding: () -> Unit,
    private val onAuthenticatedBinding: (TileLiveVideoModuleBinding, EmbedLiveVideoConfig) -> Unit,
) : ComponentItem(
    module.id?.hashCode()?.toLong() ?: 0, 0, R.layout.tile_live_video_module
), ComponentBinding {

    /**
     * Tracks which overlay the tile shows. LIVE_VIDEO means all three overlays are hidden and the
     * tile is handed to onAuthenticatedBinding or playback events.
     */
    enum class State {
        LOADING,
        SIGN_IN,
        LIVE_VIDEO,
        ERROR
    }

    /**
     * bind cancels the scope held here before storing the new one, so collectors from an earlier
     * bind stop when the view is bound again.
     */
    private var viewHolderScope: CoroutineScope? = null

    /**
     * A non-blank url shows the overlay, makes it clickable and labels it with the link label plus
     * headline and summary, while the root is hidden from accessibility so only the overlay is
     * announced. A null or blank url hides the overlay, clears its listener and puts the
     * description on the root instead.
     */
    private fun bindOverlay(view: View, item: LiveVideo) {
        val url = item.url ?: ""
        view.setOnClickListener(
            if (url.isNotBlank()) View.OnClickListener {
                onHeadlineOverlayClick(url)
            } else null
        )
        if (url.isNotBlank()) {
            view.visibility = View.VISIBLE
            view.contentDescription =
                AppModule.context.getString(R.string.accessibility_label_link) + item.headline + "\n " + item.summary
            view.rootView.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        } else {
            view.visibility = View.GONE
            view.rootView.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
            view.rootView.contentDescription =
                item.getAccessibilityType() + item.headline + "\n " + item.summary
        }
    }

    /**
     * Shared by all local handlers in bind. Each handler checks it first, so repeated events such
     * as several Playing events in a row post no extra UI work.
     */
    private var state: State = State.LOADING

    override fun bind(view: View) {
        // Hide the tile if the module has no item
        val item = module.item ?: run {
            view.setGone(true)
            return
        }
        // Reset the tile to loading state
        state = State.LOADING
        view.setGone(false)
        // Replace the scope of the previous binding and set up the initial UI
        val scope = CoroutineScope(Dispatchers.Main).also {
            viewHolderScope?.cancel()
            viewHolderScope = it
        }
        val binding = TileLiveVideoModuleBinding.bind(view)
        fun handlePlaybackEventLoading() {
            // bind sets LOADING before events arrive, so a first Loading event changes nothing
            // here.
            if (state == State.LOADING) return
            state = State.LOADING
            binding.root.post {
                binding.liveVideoLoading.root.setGone(false)
                binding.liveVideoSignIn.root.setGone(true)
                binding.liveVideoError.root.setGone(true)
            }
        }

        fun handlePlaybackEventPaused() {
            // Paused and Playing lead to the same LIVE_VIDEO state and hide the same overlays, so
            // switching between them after the first leaves the UI alone.
            if (state == State.LIVE_VIDEO) return
            state = State.LIVE_VIDEO
            binding.root.post {
                binding.liveVideoLoading.root.setGone(true)
                binding.liveVideoSignIn.root.setGone(true)
                binding.liveVideoError.root.setGone(true)
            }
        }

        fun handlePlaybackEventPlaying() {
            if (state == State.LIVE_VIDEO) return
            state = State.LIVE_VIDEO
            binding.root.post {
                binding.liveVideoLoading.root.setGone(true)
                binding.liveVideoSignIn.root.setGone(true)
                binding.liveVideoError.root.setGone(true)
            }
        }

        // Ready shows the spinner and moves state to LOADING, so a later Playing or Paused
        // event hides it.
        val handlePlaybackEventReady = {
            state = State.LOADING
            binding.root.post {
                binding.liveVideoLoading.root.setGone(false)
            }
        }

        fun handleError(error: StreamSentryError) {
            // onErrorBinding runs directly on the collector, before the state changes, while the
            // overlay switch is posted. It fires once until another handler moves the state away
            // from ERROR.
            if (state == State.ERROR) return
            onErrorBinding(error)
            state = State.ERROR
            binding.root.post {
                binding.liveVideoLoading.root.setGone(true)
                binding.liveVideoSignIn.root.setGone(true)
                binding.liveVideoError.root.setGone(false)
            }
        }
        // Converted once for each bind and reused in every config that setOnAuthenticatedUI
        // builds.
        val videoEmbed = item.toLinear()
        fun setOnAuthenticatedUI() {
            if (state == State.LIVE_VIDEO) return
            state = State.LIVE_VIDEO
            binding.root.post {
                // Clears the tap handler set by setOnNotAuthenticatedUI, so tapping a live tile
                // does not start launchMvpdFlow again.
                binding.root.setOnClickListener(null)
                binding.liveVideoLoading.root.setGone(true)
                binding.liveVideoSignIn.root.setGone(true)
                binding.liveVideoError.root.setGone(true)
                onAuthenticatedBinding(
                    binding,
                    EmbedLiveVideoConfig(
                        // Do not set autoplay if the device and app configuration are set to block autoplay
                        canCallAutoPlay = UserConfigs.canAutoPlayVideo && item.autoplay == true,
                        videoInfo = videoEmbed)
                )
            }
        }

        fun setOnNotAuthenticatedUI() {
            if (state == State.SIGN_IN) return
            state = State.SIGN_IN
            binding.root.post {
                binding.root.setOnClickListener {
                    // When the flow calls back, the tile moves to LIVE_VIDEO through the same
                    // guarded path.
                    StreamSentryClient.launchMvpdFlow {
                        setOnAuthenticatedUI()
                    }
                }
                binding.liveVideoLoading.root.setGone(true)
                binding.liveVideoSignIn.root.setGone(false)
                binding.liveVideoError.root.setGone(true)
            }
            // Unlike the overlay changes, this callback runs at once and is not posted.
            onNotAuthenticatedBinding()
        }

        fun setupLiveBindings(event: InitStatusChange) {
            // If it needs TVE auth
            if (item.isAuth == true) {
                // Both branches return on an uninitialized status before subscribing, so playback
                // and error events are only watched after initialization.
                if (!event.isInitialized) return
                StreamSentryClient.checkAuthenticationStatus(
                    object : SSAuthManager.CheckAuthenticationStatusCallback {
                        override fun onAuthenticated(mvpd: MVPD?) =
                            setOnAuthenticatedUI()

                        override fun onNotAuthenticated(errorCode: String?) =
                            setOnNotAuthenticatedUI()
                    })
            }
            // If it doesn't need TVE auth
            else {
                if (!event.isInitialized) return
                setOnAuthenticatedUI()
            }
            // Subscriptions are tied to the current viewHolderScope, so cancelling it on rebind or
            // destroy ends them.
            viewHolderScope?.let { scope ->
                StreamSentryClient.subscribeToPlaybackEvents(scope) {
                    when (it.event) {
                        SSPlaybackStatusLoading -> handlePlaybackEventLoading()
                        SSPlaybackStatusReady -> handlePlaybackEventReady()
                        SSPlaybackStatusPlaying -> handlePlaybackEventPlaying()
                        SSPlaybackStatusPaused -> handlePlaybackEventPaused()
                        else -> // Do not need an event for others
                            Unit
                    }
                }
                StreamSentryClient.subscribeToErrorEvents(scope) {
                    // Payloads that are not StreamSentryError become null and are skipped by the
                    // severity check below.
                    val e = it.data as? StreamSentryError
                    // Only fatal errors halt playback
                    if (e == null || e.errorSeverity != SSErrorSeverity.Fatal) return@subscribeToErrorEvents
                    // Ignore errors of type StreamSentryErrorAuthentication
                    if (e.errorType == SSErrorObserver.StreamSentryErrorAuthentication) return@subscribeToErrorEvents
                    handleError(e)
                }
            }
        }

        // Update the tile's content
        binding.labelTextView.setTextOrGone(item.label?.uppercase())
        binding.liveVideoHeadlineTextView.setTextOrGone(item.headline)
        binding.summaryTextView.setTextOrGone(item.summary)
        binding.relatedContentContainer.bind(item.relatedContent)
        binding.embed.teaseImageView.setImage(item.imageURL?.url)
        bindOverlay(binding.headlineOverlay, item)
        // Reset to the loading overlay with no tap handler before any StreamSentry event arrives,
        // matching the LOADING state set above.
        binding.root.setOnClickListener(null)
        binding.liveVideoSignIn.root.setGone(true)
        binding.liveVideoLoading.root.setGone(false)
        binding.liveVideoError.root.setGone(true)

        // Logs both inputs of the autoplay decision that setOnAuthenticatedUI makes.
        NBCLog.i(
            "NGANDR-5370",
            "autoplay: ${item.autoplay}, canAutoPlayVideo: ${UserConfigs.canAutoPlayVideo}"
        )
        // Rebind whenever the StreamSentry init status changes
        scope.launch {
            state = State.LOADING
            // Each new init status runs setupLiveBindings again, so a status that becomes
            // initialized later still binds the tile.
            StreamSentryClient.initEvents.collectLatest {
                setupLiveBindings(it)
            }
        }
    }

    override fun destroy() {
        super.destroy()
        // Stops the init collection and the playback and error subscriptions of the last bind.
        viewHolderScope?.cancel()
    }

}
