/*
 * Implements many callback, stream and builder interfaces in one class and picks behaviour from
 * the integer kind given at construction and from the runtime type of the untyped target field.
 * Each method casts target to the type it needs, so an instance only works for the methods that
 * match how it was built, and any other call throws ClassCastException. Network callbacks update
 * follow-state view models and their views. Stream methods read, skip and copy bytes from an
 * InputStream target. Menu methods coordinate cascading popups and window panels, and media
 * methods turn parcels into MediaItems and merge track groups.
 */
package app.callback

import annotations.Annotations

import android.content.res.Resources
import android.media.browse.MediaBrowser
import android.net.Uri
import android.os.Parcel
import android.os.RemoteException
import android.os.SystemClock
import android.service.media.MediaBrowserService
import android.support.v4.media.session.x_2
import android.util.Log
import android.util.Pair

import api.ApiClient

import app.PanelState
import app.WindowDelegate

import bridges.CallBridge

import calls.RemoteCall

import cast.CastClientImpl
import cast.CastService

import clock.ClockState

import com.android.billingclient.api.ProxyBillingActivityV2
import com.google.android.gms.internal.pal.U3_2

import completion.ListenerHolder

import app.settings.ConfigWrapper

import consent.ConsentResultHandler

import consentdata.ConsentEvent

import constants.AppIds

import app.service.ServiceRepository

import descriptors.DeclarationOwner
import descriptors.Descriptor
import descriptors.DescriptorBuilder
import descriptors.Modality
import descriptors.Visibility

import dispatch.TaskHolder

import encoding.Encoder
import encoding.Options

import engine.JobFactory
import engine.JobListener

import events.EventHandler

import executors.TaskExecutor

import forwarders.CallForwarder

import gpp.GppListener

import gppdata.GppData

import handlers.FollowHandler

import headers.ByteReader
import headers.EndOfFileException

import hls.MediaPeriodGroup

import ids.UuidUtils

import interaction.ActionListener
import interaction.Lockable

import io.DescriptorImpl

import json.JsonDataEncoder
import json.JsonEncoderContext

import listeners.CompletionListener
import listeners.SuccessListener

import loading.CachedLoader
import loading.LoaderFactory
import loading.ResourceLoader
import loading.ScopeUpdater
import loading.Source
import loading.Target

import media.TrackGroup

import menu.CascadingPopup
import menu.MenuBuilder
import menu.MenuInfo
import menu.MenuItemImpl
import menu.MenuPresenterCallback

import models.FollowList

import names.Name

import network.Request
import network.Response
import network.ResultCallback

import parcels.ParcelHelper

import playback.PlaybackController

import relays.CallRelay

import responses.UnfollowHandler

import results.ActivityResult
import results.ResultListener

import runnables.DelayedRunnable

import services.CategoryService
import services.ConsentService
import services.FollowService

import signals.Signal

import source.LoaderCallback
import source.SequenceableLoader
import source.TrackGroupArray

import substitution.Variance

import tasks.TaskSource

import types.KotlinType

import viewmodels.CategoriesCallback
import viewmodels.MessageListController
import app.messages.MessageListViewModel
import viewmodels.SuggestionsCallback

import widget.MenuItemHoverListener

import workers.CallbackHolder

import wrappers.CallWrapper

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.StringWriter
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.UUID

/**
 * The kind value chooses the branch in onFailure, onResponse, onComplete, onSuccess and
 * buildLoader; the ignored Boolean only keeps the primary constructor's signature apart from the
 * single-Int one.
 */
class CallbackAdapter(@JvmField val kind: Int, ignored: Boolean): ActionListener, SuccessListener, Lockable, ResultCallback, CompletionListener, EventHandler, DescriptorBuilder, RemoteCall, ResultListener, MenuPresenterCallback, LoaderFactory, Encoder, LoaderCallback, ByteReader, MenuItemHoverListener {
    /**
     * The object every callback casts and acts on; which type it must hold depends on which method
     * will be called on this instance.
     */
    @JvmField
    var target: Any? = null

    /**
     * Accepts any kind, so the caller must pair the object with a kind whose branches cast target
     * to that object's type.
     */
    constructor(requestCallback: Any?, kind: Int) : this(kind, false) {
        this.target = requestCallback
    }

    /**
     * Kind 27 with a repository target is the setup requestSuspend depends on.
     */
    constructor(repository: ServiceRepository) : this(27, false) {
        this.target = repository
    }

    /**
     * Kind 21 stores a ScopeUpdater that buildLoader's kind 21 branch casts back; every other kind
     * gets an empty ArrayDeque, which no method here casts target to.
     */
    constructor(kind: Int) : this(kind, false) {
        when (kind) {
            21 -> target = ScopeUpdater(7)
            else -> target = ArrayDeque<Any>()
        }
    }

    /**
     * Failure handling mirrors onResponse kind by kind, but each branch signals its own error or
     * cleanup path instead of delivering data.
     */
    override fun onFailure(call: Request, e: Throwable) {
        when (kind) {
            5 -> {
                // The message is read and discarded; kind 5 then calls onSuccess exactly as a
                // successful response does.
                e.localizedMessage
                ((target as CallbackHolder).callback as ConfigWrapper).onSuccess()
            }
            
            7 -> {
                e.localizedMessage
                // Kind 7 expects target to be a TaskHolder wrapping the view model, as
                // onConsentUpdated builds it, and only clears the loading flag so the view stops
                // showing progress.
                val messageListViewModel = (target as TaskHolder).target as MessageListViewModel
                
                messageListViewModel.loadingFollowed = false
                messageListViewModel.view.refresh()
            }
            
            else -> {
                // Any kind other than 5 and 7 forwards the error to the GppListener obtained from
                // target.
                val requestCallbackInternal = (target as com.lansano.otpublishers.headless.gpp.b_2).d as GppListener
                
                e.localizedMessage
                requestCallbackInternal.onError()
            }
        }
    }

    override fun onResponse(call: Request, response: Response) {
        when (kind) {
            5 -> {
                ((target as CallbackHolder).callback as ConfigWrapper).onSuccess()
            }

            7 -> {
                // The body may be null, which the check below treats the same as an empty list.
                val followList = response.body as FollowList?
                val holder = target as TaskHolder
                val messageListViewModel = holder.target as MessageListViewModel

                messageListViewModel.loadingFollowed = false

                // A null or empty list marks followedEmpty and shows an empty item list; otherwise
                // each followed item is paired with the app key before the follow client is
                // called.
                if (followList != null && followList.items.size != 0) {
                    messageListViewModel.followedEmpty = false
                    messageListViewModel.view.refresh()

                    val list = ArrayList<Pair<UUID, String>>()
                    for (item in followList.items) {
                        // UUID.fromString throws IllegalArgumentException on a malformed id, which
                        // would abort the whole response; for example, two items give a list of
                        // two (UUID, app key) pairs.
                        list.add(Pair(UUID.fromString(item.id), AppIds.APP_KEY))
                    }

                    // The callback gets the same holder and the follow list, so the next step can
                    // still reach the view model and the items.
                    messageListViewModel.followClient.t(list,
                        com.lansano.otpublishers.headless.cmp.ui.mobile.fragments.b_2(3, holder, false, followList))
                } else {
                    messageListViewModel.followedEmpty = true
                    messageListViewModel.view.refresh()
                    messageListViewModel.view.showItems(ArrayList<Any>())
                }
            }

            else -> {
                ((target as com.lansano.otpublishers.headless.gpp.b_2).d as GppListener).onLoaded(response.body as GppData?)
            }
        }
    }

    /**
     * Kind 4 ignores completion; every other kind relays it as onSuccess to the listener held in a
     * ListenerHolder target.
     */
    override fun onComplete() {
        when (kind) {
            4 -> {}
            else ->  ((((target as ListenerHolder).listener) as SuccessListener).onSuccess())
        }
    }

    /**
     * Kinds 0 and 3 end the follow button's loading state and mark it inactive, on a presenter
     * screen or a message list view; other kinds forward to the held SuccessListener.
     */
    override fun onSuccess() {
        when (kind) {
            0 -> {
                val holder = target as TaskHolder
                (holder.target as FollowPresenter).screen.followButton.setLoading(false)
                (holder.target as FollowPresenter).screen.followButton.setFollowButtonActive(false)
            }

            3 -> {
                val holder = target as TaskHolder
                (holder.target as MessageListController).view.followButton.setLoading(false)
                (holder.target as MessageListController).view.followButton.setFollowButtonActive(false)
            }

            else -> ((((target as ListenerHolder).listener) as SuccessListener).onSuccess())
        }
    }

    /**
     * Reads seven fields from target and passes them to JobFactory as four executors, then two
     * listeners, then the pool; the argument order differs from the order the fields are read.
     */
    override fun createModel(): Any {
        val holder = target as com.lansano.otpublishers.headless.UI.TVUI.datautils.d_2
        val firstExecutor = holder.a as TaskExecutor
        val jobListener = holder.e as JobListener
        val resourceListener = holder.f as JobListener
        val secondExecutor = holder.b as TaskExecutor
        val thirdExecutor = holder.c as TaskExecutor
        val fourthExecutor = holder.d as TaskExecutor
        val pool = (holder.g as x_2)
        return JobFactory(
            firstExecutor,
            secondExecutor,
            thirdExecutor,
            fourthExecutor,
            jobListener,
            resourceListener,
            pool)
    }

    /**
     * Returns how many bytes were actually skipped, which is less than byteCount only when the
     * stream ends first; a negative count skips nothing.
     */
    override fun skipBytes(byteCount: Long): Long {
        if (byteCount < 0) {
            return 0
        }
        
        var remaining = byteCount
        
        while (remaining > 0) {
            val inputStream = target as InputStream
            val skipped = inputStream.skip(remaining)
            
            // skip may return 0 before end of stream, so a single read tests for more data and
            // counts that byte as skipped. For example, asking for 10 with 4 bytes left skips 4,
            // then skip gives 0 and read gives -1, so the result is 4.
            if (skipped > 0  ) {
                remaining -= skipped
                
            } else if (inputStream.read() != -1) {
                remaining--
                
            } else {
                break
            }
        }
        
        return byteCount - remaining
    }

    private fun doNothing() {}

    override fun finalizeBuild(signal: Signal) {

    }

    /**
     * Puts the follow-all button into loading before the request; the response handlers are built
     * with this adapter so they can reach the view again.
     */
    override fun onToggle(enabled: Boolean) {
        val view = (target as MessageListController).view

        view.followAllButton.setLoading(true)

        // Enabled sends follow-all and returns early so the unfollow request below is not also
        // sent.
        if (enabled) {
            val viewModel = view.viewModel
            val handler = FollowHandler(this, 17)
            val profileId = viewModel.profileId

            ApiClient.followApi().create(FollowService::class.java)
                .followAll(AppIds.APP_KEY, UuidUtils.encode(profileId).toString(), false)
                .enqueue(CallBridge(handler, 24))
            return
        }

        // Disabled sends unfollow-all for the same encoded profile id, routed through a different
        // handler and call wrapper.
        val viewModel = view.viewModel
        val handler = UnfollowHandler(this, 17)
        val profileId = viewModel.profileId

        ApiClient.followApi().create(FollowService::class.java)
            .unfollowAll(AppIds.APP_KEY, UuidUtils.encode(profileId).toString(), false)
            .enqueue(CallRelay(handler, 24))
    }

    override fun scheduleSelection(
        child: MenuBuilder,
        dispatchChange: MenuItemImpl
    ) {
        val byReportsDrawnStats = target as CascadingPopup

        // A null token removes every pending callback and message, so any earlier scheduled
        // selection is dropped before a new one is considered.
        byReportsDrawnStats.handler.removeCallbacksAndMessages(null)

        val itemPressDuration = byReportsDrawnStats.showingMenus
        var index = -1
        val size = itemPressDuration.size

        // Finds the child's position among the showing menus by identity, not equality.
        for (i in 0 until size) {

            if (child === (itemPressDuration.get(i) as MenuInfo).menu) {

                index = i
                break
            }
        }

        // If the child is not showing, nothing is posted, although the pending work was still
        // cleared above.
        if (index != -1) {

            val nextIndex = index + 1

            // With three showing menus and the child at index 1, nextLevel is the menu at index 2;
            // a child at the last index gives null.
            val nextLevel = if (nextIndex < itemPressDuration.size) itemPressDuration.get(nextIndex) as MenuInfo else null

            val runnable = DelayedRunnable(11, this, nextLevel, dispatchChange, child, false)

            val uptimeMillis = SystemClock.uptimeMillis() + 200

            // Posting with the child as token lets clearSelection cancel exactly this runnable 200
            // ms later or sooner.
            byReportsDrawnStats.handler.postAtTime(runnable, child, uptimeMillis)
        }
    }

    /**
     * Removes only the callbacks posted with this child as token, leaving other menus' pending
     * work in place.
     */
    override fun clearSelection(child: MenuBuilder, item: MenuItemImpl) {
        (target as CascadingPopup).handler.removeCallbacksAndMessages(child)
    }

    override fun notifyMenuOpened(
        menu: MenuBuilder
    ): Boolean {

        // Only a root menu notifies the window callback, and only when the action bar is enabled,
        // a callback exists and the delegate is not destroyed; the result is true in every case.
        if (menu === menu.rootMenu()) {

            val callback = target as WindowDelegate

            if (callback.actionBarEnabled) {

                val windowCallback = (callback.window.callback)

                if (windowCallback != null && !callback.destroyed) {

                    windowCallback.onMenuOpened(108, menu)
                }
            }
        }

        return true
    }

    override fun onCloseMenu(menu: MenuBuilder, allMenusAreClosing: Boolean) {
        val rootMenu = menu.rootMenu()
        val isSubMenu = rootMenu !== menu
        // A closing submenu is looked up by its root menu
        val searchedMenu = if (isSubMenu) rootMenu else menu

        val delegate = target as WindowDelegate
        val panels = delegate.panels
        // A null panel array counts as empty, so nothing is closed.
        val count = panels?.size ?: 0
        var panel: PanelState? = null

        for (i in 0 until count) {
            val candidate = panels!![i]

            if (candidate != null && candidate.menu === searchedMenu) {
                panel = candidate
                break
            }
        }

        if (panel != null) {
            // For a submenu the panel is first reported closed with the root menu and then always
            // closed with true, whatever allMenusAreClosing was.
            if (isSubMenu) {
                delegate.callOnPanelClosed(panel.featureId, panel, rootMenu)
                delegate.closePanel(panel, true)
                return
            }

            // A root menu closes its panel with the caller's flag.
            delegate.closePanel(panel, allMenusAreClosing)
        }
    }

    fun sendResult(item: Any?) {

        // Accepts a list of parcels, a single parcel, or anything else, including null, which
        // sends a null result.
        if (item is List<*>) {

            @Suppress("UNCHECKED_CAST")

            val parcels = item as List<Parcel>?

            val mediaItems: ArrayList<MediaBrowser.MediaItem>? =

                if (parcels == null) {

                    null

                } else {

                    val mediaItems = ArrayList<MediaBrowser.MediaItem>(parcels.size)

                    for (parcel in parcels) {

                        // Each parcel is rewound before reading and recycled after, so callers
                        // must not reuse the parcels they passed in.
                        parcel.setDataPosition(0)

                        val mediaItem = MediaBrowser.MediaItem.CREATOR.createFromParcel(parcel)

                        mediaItems.add(mediaItem)

                        parcel.recycle()
                    }

                    mediaItems
                }

            @Suppress("UNCHECKED_CAST")
            (target as MediaBrowserService.Result<List<MediaBrowser.MediaItem?>?>).sendResult(mediaItems)

        } else if (item is Parcel) {

            // The single item is created before the parcel is recycled, because recycling first
            // would leave nothing valid to read.
            item.setDataPosition(0)

            @Suppress("UNCHECKED_CAST")
            (target as MediaBrowserService.Result<MediaBrowser.MediaItem?>).sendResult(MediaBrowser.MediaItem.CREATOR.createFromParcel(item))

            item.recycle()

        } else {

            @Suppress("UNCHECKED_CAST")
            (target as MediaBrowserService.Result<MediaBrowser.MediaItem?>).sendResult(null)
        }
    }

    fun clearState() {

        val inboundPacketCaptureWorker = target as PlaybackController
        val elapsedRealtimeNs: Long

        // Reading the flag and the value under the same lock keeps them consistent; an
        // uninitialized clock gives -9223372036854775807.
        synchronized ( ClockState.lock ) {

            elapsedRealtimeNs = if ( ClockState.initialized ) ClockState.elapsedRealtime else -9223372036854775807L
        }

        inboundPacketCaptureWorker.resetPositionUs = elapsedRealtimeNs
        // The reset position has to be assigned before update runs so the update sees the new
        // value.
        inboundPacketCaptureWorker.update(true)
    }

    fun syncTimestamp() {

        val bufferCountCallback = target as MediaPeriodGroup

        // Only the call that brings the pending count to zero or below builds the track groups;
        // earlier calls return at once.
        if ( --bufferCountCallback.pendingPrepareCount > 0 ) {

            return
        }

        // Count total track groups
        var totalCount = 0
        // The first pass counts groups to size the array, and the second copies them in wrapper
        // order. For example, wrappers with 2 and 3 groups give 5 slots, filled 0–1 from the first
        // and 2–4 from the second.
        for ( argumentReferences in bufferCountCallback.wrappers ) {

            argumentReferences.assertPrepared()
            totalCount += argumentReferences.trackGroups.length
        }

        val arguments = arrayOfNulls<TrackGroup>(totalCount)

        // Combine all track groups into one array
        var i = 0
        for ( argumentReferences in bufferCountCallback.wrappers ) {

            argumentReferences.assertPrepared()
            val size = argumentReferences.trackGroups.length

            for (j in 0 until size) {
                argumentReferences.assertPrepared()
                arguments[i++] = argumentReferences.trackGroups.get(j)
            }
        }

        bufferCountCallback.trackGroups = TrackGroupArray(arguments)

        // The callback fires only after the merged trackGroups are assigned, so it sees the
        // complete array.
        bufferCountCallback.callback.onPrepared(bufferCountCallback)
    }

    override fun onConsentUpdated(tcData: ConsentEvent) {

        val purposeNameList = tcData.purposes.toString()
        val viewModel = target as MessageListViewModel

        // Must be stored before the suggestions request below, which reads selectedPurposes.
        viewModel.selectedPurposes = purposeNameList
        // UUID.fromString throws if the publisher id is not a valid UUID, before any request is
        // sent.
        val uuid = UUID.fromString(AppIds.PUBLISHER_ID)
        val locale = viewModel.profileId.toString()
        val predicate = ConsentResultHandler(this, tcData)

        ApiClient.consentApi().create( ConsentService::class.java ).saveConsent( uuid.toString().uppercase(), locale ).enqueue( CallForwarder( predicate, 13 ) )

        // Suggestions need both a login and a profile, while categories and followed items only
        // need a login; each sets its loading flag and refreshes before enqueueing.
        if ( viewModel.isLoggedIn() && viewModel.hasProfile() ) {

            viewModel.loadingSuggestions = true
            viewModel.view?.refresh()
            ApiClient.followApi().create( FollowService::class.java ).fetchSuggestions( AppIds.APP_KEY, viewModel.selectedPurposes, false ).enqueue( CallWrapper( SuggestionsCallback( viewModel ), 5 ) )
        }

        if ( viewModel.isLoggedIn() ) {

            viewModel.loadingCategories = true
            viewModel.view?.refresh()
            ApiClient.categoryApi().create( CategoryService::class.java ).fetchCategories( AppIds.PUBLISHER_ID ).enqueue( TaskHolder( CategoriesCallback(viewModel ), 21 ) )
        }

        if ( viewModel.isLoggedIn() ) {

            viewModel.loadingFollowed = true
            viewModel.view?.refresh()
            // The followed-list response comes back to a new adapter of kind 7, whose onResponse
            // and onFailure unwrap this TaskHolder to reach the view model.
            ApiClient.categoryApi().create( CategoryService::class.java ).fetchFollowed( AppIds.PUBLISHER_ID ).enqueue( CallbackAdapter( TaskHolder(viewModel, 18), 7) )
        }
    }

    /**
     * Combines two single bytes, first one high, so the result lies between 0 and 65535; for
     * example, bytes 0x12 and 0x34 give 0x1234, which is 4660. Missing either byte throws
     * EndOfFileException.
     */
    override fun readInt(): Int {
        val high = readShort().toInt()
        val low = readShort().toInt()
        
        return (high shl 8) or low
    }

    /**
     * Reads exactly one byte, returned as 0 to 255, and turns end of stream into
     * EndOfFileException rather than returning -1.
     */
    override fun readShort(): Short {
        val inputStream = target as InputStream
        val byteValue = inputStream.read()
        
        if (byteValue == -1) {
            throw EndOfFileException()
        }
        
        return byteValue.toShort()
    }

    override fun readBytes(length: Int, buffer: ByteArray): Int {
        var total = 0
        var read = 0

        // read may return fewer bytes than asked, so it loops until length bytes are read or the
        // stream ends.
        while (total < length) {
            read = (target as InputStream).read(buffer, total, length - total)

            if (read == -1) {
                break
            }

            total += read
        }

        // Throws only when end of stream came before any byte; a partial read returns its count.
        // For example, length 8 with 5 bytes left returns 5, and length 0 returns 0 without
        // reading.
        if (total == 0 && read == -1) {
            throw EndOfFileException()
        }

        return total
    }

    /**
     * Kind 21 uses the ScopeUpdater the Int constructor stored; other kinds expect a Resources
     * target and wrap a Uri-to-InputStream loader built by the factory.
     */
    override fun buildLoader(unitFactory: Target): Source {
        return when (kind) {
            21 -> {
                CachedLoader(target as ScopeUpdater, 1)
            }
            else -> {
                val unitLoader = unitFactory.build(Uri::class.java, InputStream::class.java)
                
                ResourceLoader(target as Resources, unitLoader)
            }
        }
    }

    override fun writeToFile(
        data: Any?,
        file: File,
        options: Options
    ): Boolean {

        val stream = data as InputStream
        val byteArrayPool = target as U3_2
        // The 65536-sized array obtained from target is handed back through g in finally, on
        // success and failure alike.
        val arrayPool = byteArrayPool.c(65536, ByteArray::class.java ) as ByteArray
        var success = false
        var os: OutputStream? = null

        try {

            os = FileOutputStream(file)
            var len: Int

            // Copies until read returns -1, writing only the len bytes each read filled.
            while (
                
                stream.read(arrayPool).also { 
                    len = it } != -1
            ) {
                os.write(arrayPool, 0, len)
            }

            os.close()
            // Success is set only after the copy and close both finish; an IOException leaves it
            // false and is only logged at debug level.
            success = true

        } catch (e: IOException) {

            if (Log.isLoggable("StreamEncoder", Log.DEBUG)) {

                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e)
            }
            
        } finally {

            // Closing again here covers the failure path; after a successful close the second
            // close is harmless.
            if (os != null) {
                try {

                    os.close()

                } catch (e: IOException) {

                    // Ignore
                }
            }

            byteArrayPool.g(arrayPool)
        }

        return success
    }

    @Throws(RemoteException::class)
    override fun accept(client: Any?, source: Any?) {
        val castClient = client as CastClientImpl
        val taskSource = source as TaskSource
        val service = castClient.service as CastService
        val parcel = Parcel.obtain()

        // The parcel holds the interface token and then 1 followed by the request, or 0 alone when
        // target is null.
        parcel.writeInterfaceToken(service.g)
        ParcelHelper.version

        val request = target as com.google.android.gms.common.internal.s_2?

        if (request == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            request.writeToParcel(parcel, 0)
        }

        try {
            // Called with code 1, no reply parcel and flags 1; the parcel is recycled even if
            // transact throws, and then setResult is never reached.
            service.f.transact(1, parcel, null, 1)
        } finally {
            parcel.recycle()
        }

        taskSource.setResult(null)
    }

    /**
     * Expects target to hold a ServiceRepository, as the repository constructor sets.
     */
    suspend fun requestSuspend(action: String): Result<Any?> {

        return (target as ServiceRepository).fetch(action)
    }

    fun serialize(data: Any?): String {
        val writer = StringWriter()
        
        // An IOException is swallowed, so the result can be partial or empty JSON text.
        try {
            val mockRequestDecoder =  target as JsonDataEncoder
            val context = JsonEncoderContext(writer, mockRequestDecoder.objectEncoders, mockRequestDecoder.valueEncoders, mockRequestDecoder.defaultEncoder, mockRequestDecoder.ignoreNulls)
            
            context.add(data)
            // The context is closed and its writer flushed before reading the StringWriter, so
            // buffered output is included.
            context.close()
            context.jsonWriter.flush()
            
        } catch (e: IOException) {

            // Ignore
        }
        
        return writer.toString()
    }

    /**
     * Returns target unchanged; every with-style method below returns this and ignores its
     * argument, so call order and arguments never affect what build returns.
     */
    override fun build(): Descriptor {
        return target as DescriptorImpl
    }

    override fun withName(name: Name): DescriptorBuilder {
        
        return this
    }

    override fun withParameters(parameters: List<Any?>): DescriptorBuilder {
        return this
    }

    override fun asMutable(): DescriptorBuilder {
        return this
    }

    override fun withDefaults(): DescriptorBuilder {
        return this
    }

    override fun asNullable(): DescriptorBuilder {
        return this
    }

    override fun withVariance(variance: Variance): DescriptorBuilder {
        return this
    }

    override fun withKind(kind: Int): DescriptorBuilder {
        return this
    }

    override fun withType(type: KotlinType): DescriptorBuilder {
        return this
    }

    override fun withNullability(): DescriptorBuilder {
        
        return this
    }

    override fun withAnnotations(additionalAnnotations: Annotations): DescriptorBuilder {
        return this
    }

    override fun preserveSource(): DescriptorBuilder {
        return this
    }

    override fun dropOriginal(): DescriptorBuilder {
        return this
    }

    override fun withVisibility(visibility: Visibility): DescriptorBuilder {
        return this
    }

    override fun withModality(modality: Modality): DescriptorBuilder {
        return this
    }

    override fun withOwner(owner: DeclarationOwner): DescriptorBuilder {
        return this
    }

    override fun copyOverrides(): DescriptorBuilder {
        return this
    }

    /**
     * Ignores the loader and asks the group's callback to continue loading the whole group.
     */
    override fun onRemoved(oldShow: SequenceableLoader) {

        val accessCallbackDelegate = target as MediaPeriodGroup

        accessCallbackDelegate.callback.onContinueLoadingRequested(accessCallbackDelegate)
    }

    override fun onActivityResult(result: Any?) {

        val activityResult = result as ActivityResult
        val receiver = target as ProxyBillingActivityV2

        // The response code comes from the intent data, and a present result receiver gets it with
        // the intent extras, or null extras when there is no intent.
        val intentData = activityResult.data
        val loggingKey = com.google.android.gms.internal.play_billing.o0_2.b(intentData , "ProxyBillingActivityV2")
        val responseCode = loggingKey.a
        val resultReceiver = receiver.a0
        
        if (resultReceiver != null) {

            val extras = if (intentData == null) null else intentData.extras
            resultReceiver.send(responseCode, extras)
        }

        val resultCode = activityResult.resultCode

        // Logs whenever the activity result is not -1 or the response code is not 0.
        if (resultCode != -1 || responseCode != 0) {

            com.google.android.gms.internal.play_billing.o0_2.e("ProxyBillingActivityV2", "External offer dialog finished with resultCode: " + resultCode + " and billing's responseCode: " + responseCode)
        }

        // The activity finishes in every case, after the receiver has been notified.
        receiver.finish()
    }
}
