/*
 * Five add-on events go through forwardOrKeep: performAction, the holder form of
 * onAdBreakDataReceived, VAM success, VAM error and warnings. Each goes straight to the delegate
 * if one is set, and otherwise waits in pendingEvents until replayEvents hands it over. VAM
 * results and SSAI releases reach the observer first, whether or not a delegate is set. Every
 * other callback is passed on only to a delegate set at that moment.
 */
package com.sky.core.player.sdk.prefetch

import com.sky.core.player.addon.common.AddonManagerAction
import com.sky.core.player.addon.common.AddonManagerDelegate
import com.sky.core.player.addon.common.ads.AdBreakData
import com.sky.core.player.addon.common.ads.AdBreakDataHolder
import com.sky.core.player.addon.common.ads.AdData
import com.sky.core.player.addon.common.data.AdvertisingViews
import com.sky.core.player.addon.common.data.CommonEventData
import com.sky.core.player.addon.common.error.AdBreakRequestError
import com.sky.core.player.addon.common.error.AdInsertionException
import com.sky.core.player.addon.common.error.CommonPlayerError
import com.sky.core.player.addon.common.playout.VideoAdsConfigurationResponse

/**
 * Stands between the add-on manager and the session while a session is prepared ahead of
 * playback: the add-on events that arrive before a session takes over are kept and replayed to
 * it, and the precursor's [Observer] hears about ad configuration results and SSAI releases.
 */
internal class PrecursorAddonManagerDelegate(private val observer: Observer) : AddonManagerDelegate {

    /**
     * The observer is called directly, before any forwarding, so the precursor hears of these even
     * while no delegate is set.
     */
    interface Observer {
        fun onSSAISessionReleased()
        fun onVamError(adBreakRequestError: AdBreakRequestError)
        fun onVamSuccess()
    }

    /**
     * Written under this object's monitor. While it is null, the five kept event kinds are queued.
     */
    private var delegate: AddonManagerDelegate? = null
    /**
     * Guarded by its own monitor. forwardOrKeep fills it and replayEvents drains it.
     */
    private val pendingEvents = mutableListOf<AddonManagerDelegateEvent>()

    /** The ad breaks received so far, kept for the prefetch's own start position. */
    var prefetchAdBreaks: AdBreakDataHolder = AdBreakDataHolder.empty()
        /**
         * Set only by the holder overload of onAdBreakDataReceived, whether the event is forwarded
         * or kept.
         */
        private set

    @Synchronized
    fun setDelegate(addonManagerDelegate: AddonManagerDelegate?) {
        delegate = addonManagerDelegate
    }

    /** Hands the kept events, in arrival order, to the current delegate. */
    fun replayEvents() {
        // With no delegate, nothing is drained, so kept events wait for a later call.
        val target = synchronized(this) { delegate } ?: return
        // The queue is copied and cleared under its lock and dispatched outside it, so each kept
        // event is replayed once and delegate calls do not hold the lock.
        val events = synchronized(pendingEvents) { pendingEvents.toList().also { pendingEvents.clear() } }
        events.forEach { event ->
            when (event) {
                is AddonManagerDelegateEvent.VamSuccess -> target.onVamSuccess(event.videoAdsConfigurationResponse)
                is AddonManagerDelegateEvent.VamError -> target.onVamError(event.adBreakRequestError)
                is AddonManagerDelegateEvent.PerformAction -> target.performAction(event.addonManagerAction)
                is AddonManagerDelegateEvent.AdDataHolder -> target.onAdBreakDataReceived(event.adBreakDataHolder)
                is AddonManagerDelegateEvent.Warning -> target.notifyWarning(event.code, event.message)
                is AddonManagerDelegateEvent.AdBreaks -> Unit
            }
        }
    }

    private fun forwardOrKeep(event: AddonManagerDelegateEvent, forward: (AddonManagerDelegate) -> Unit) {
        // Reading the delegate and queueing happen under one lock, so a concurrent setDelegate
        // cannot land between the check and the add. The forward itself runs outside the lock.
        val target = synchronized(this) {
            delegate.also { if (it == null) synchronized(pendingEvents) { pendingEvents.add(event) } }
        }
        if (target != null) forward(target)
    }

    override fun performAction(addonManagerAction: AddonManagerAction) =
        forwardOrKeep(AddonManagerDelegateEvent.PerformAction(addonManagerAction)) { it.performAction(addonManagerAction) }

    override fun onAdBreakDataReceived(adBreakDataHolder: AdBreakDataHolder) {
        // The holder is recorded before forwarding, so prefetchAdBreaks shows the latest holder
        // even when the event is only queued.
        prefetchAdBreaks = adBreakDataHolder
        forwardOrKeep(AddonManagerDelegateEvent.AdDataHolder(adBreakDataHolder)) { it.onAdBreakDataReceived(adBreakDataHolder) }
    }

    override fun onVamSuccess(videoAdsConfigurationResponse: VideoAdsConfigurationResponse) {
        // The observer is told at once; the delegate is told now or on replay.
        observer.onVamSuccess()
        forwardOrKeep(AddonManagerDelegateEvent.VamSuccess(videoAdsConfigurationResponse)) { it.onVamSuccess(videoAdsConfigurationResponse) }
    }

    override fun onVamError(adBreakRequestError: AdBreakRequestError) {
        observer.onVamError(adBreakRequestError)
        forwardOrKeep(AddonManagerDelegateEvent.VamError(adBreakRequestError)) { it.onVamError(adBreakRequestError) }
    }

    override fun notifyWarning(code: String?, message: String?) =
        forwardOrKeep(AddonManagerDelegateEvent.Warning(code.orEmpty(), message.orEmpty())) { it.notifyWarning(code, message) }

    override fun onSSAISessionReleased() {
        // The observer is always told, but with no delegate the release is not kept for replay.
        observer.onSSAISessionReleased()
        delegate?.onSSAISessionReleased()
    }

    override fun onBoundaryEventDetected(eventData: CommonEventData?, containsMandatoryPinEvents: Boolean) {
        // From here on, each callback goes only to a delegate set at that moment and is lost when
        // none is.
        delegate?.onBoundaryEventDetected(eventData, containsMandatoryPinEvents)
    }

    override fun onEventBoundaryError() {
        delegate?.onEventBoundaryError()
    }

    /**
     * With no delegate, a default-constructed AdvertisingViews is returned.
     */
    override fun provideAdvertisingViews(): AdvertisingViews = delegate?.provideAdvertisingViews() ?: AdvertisingViews()

    override fun onAdFailoverReason(code: String?, message: String?) {
        delegate?.onAdFailoverReason(code, message)
    }

    override fun onAdBreakDataReceived(adBreaks: List<AdBreakData>) {
        // This list overload only forwards and leaves prefetchAdBreaks unchanged, unlike the
        // holder overload.
        delegate?.onAdBreakDataReceived(adBreaks)
    }

    override fun onAdBreakDataUpdated(adBreaks: List<AdBreakData>) {
        delegate?.onAdBreakDataUpdated(adBreaks)
    }

    override fun onAdBreakStarted(adBreak: AdBreakData) {
        delegate?.onAdBreakStarted(adBreak)
    }

    override fun onAdBreakEnded(adBreak: AdBreakData) {
        delegate?.onAdBreakEnded(adBreak)
    }

    override fun onAdStarted(adData: AdData, adBreak: AdBreakData) {
        delegate?.onAdStarted(adData, adBreak)
    }

    override fun onAdEnded(adData: AdData, adBreak: AdBreakData) {
        delegate?.onAdEnded(adData, adBreak)
    }

    override fun onAdSkipped(adData: AdData, adBreak: AdBreakData) {
        delegate?.onAdSkipped(adData, adBreak)
    }

    override fun onAdPositionUpdate(position: Long, duration: Long, adData: AdData, adBreak: AdBreakData) {
        delegate?.onAdPositionUpdate(position, duration, adData, adBreak)
    }

    override fun onAdError(error: CommonPlayerError, adData: AdData?, adBreak: AdBreakData) {
        delegate?.onAdError(error, adData, adBreak)
    }

    override fun onAdInsertionException(exception: AdInsertionException) {
        delegate?.onAdInsertionException(exception)
    }
}
