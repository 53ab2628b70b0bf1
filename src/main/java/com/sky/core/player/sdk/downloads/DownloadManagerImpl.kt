/*
 * Manages offline downloads: it wraps a download tracker, keeps in-memory caches of offline
 * licences, bookmarks and per-download OVP states that mirror the offline database, and keeps each
 * remote OVP download transaction in step with the local download. A download starts with
 * initiateDownload, whose OVP response goes to OvpResponseHandler, which can call back into the
 * track selection, licence acquisition and request rewriting helpers here before the tracker takes
 * over. Tracker callbacks feed updateInternalDownloadStateChanged, which records
 * DownloadInProgress and later Downloaded, then finalises the transaction with the OVP. Deletion
 * runs as a state machine in deleteDownload: in-progress or downloaded items are first marked
 * pending cancellation or pending delete, and the stored state is removed only once the OVP
 * confirms or answers with a 4xx error, so unfinished removals can be retried through
 * deletePendingDownloads.
 */
package com.sky.core.player.sdk.downloads

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.MediaDrm
import android.net.Uri
import android.os.Parcel
import android.os.StatFs

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.comcast.helio.drm.DrmConfig
import com.comcast.helio.drm.KeySystem
import com.comcast.helio.offline.DownloadTracker
import com.comcast.helio.offline.OfflineLicense
import com.comcast.helio.offline.OfflineLicenseManager
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadHelper
import com.google.android.exoplayer2.offline.DownloadRequest
import com.sky.core.player.sdk.common.Completable
import com.sky.core.player.sdk.common.DrmSecurityLevelMode
import com.sky.core.player.sdk.common.ForwardCompletable
import com.sky.core.player.sdk.common.RevokedDevice
import com.sky.core.player.sdk.common.downloads.Bookmark
import com.sky.core.player.sdk.common.downloads.DownloadItem
import com.sky.core.player.sdk.common.downloads.DownloadItemData
import com.sky.core.player.sdk.common.downloads.DownloadLicenseInformation
import com.sky.core.player.sdk.common.downloads.DownloadOptions
import com.sky.core.player.sdk.common.downloads.DownloadState
import com.sky.core.player.sdk.common.downloads.OvpDownloadState
import com.sky.core.player.sdk.common.downloads.Track
import com.sky.core.player.sdk.common.ovp.InitiateDownloadResponse
import com.sky.core.player.sdk.common.ovp.OVP
import com.sky.core.player.sdk.concurrent.CountDownLatch
import com.sky.core.player.sdk.concurrent.CountDownLatchImpl
import com.sky.core.player.sdk.cvLogger.CvLog
import com.sky.core.player.sdk.data.DrmType
import com.sky.core.player.sdk.db.DatabaseObservable
import com.sky.core.player.sdk.db.OfflineInfo
import com.sky.core.player.sdk.db.OfflineState
import com.sky.core.player.sdk.db.SdkDatabases
import com.sky.core.player.sdk.exception.DownloadError
import com.sky.core.player.sdk.exception.OvpException
import com.sky.core.player.sdk.ovpService.OVPService
import com.sky.core.player.sdk.util.ManifestManipulatorUtil
import com.sky.core.player.sdk.util.ThreadScope
import com.sky.core.player.sdk.util.UrlUtil

import java.io.File
import java.util.UUID
import java.util.Date

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import org.kodein.di.DI
import org.kodein.di.direct
import org.kodein.di.factory
import org.kodein.di.instance

/**
 * Lazily delegated collaborators (`by instance()`) resolve from the DI container on first use,
 * while offlineLicenseManager and threadScope are fetched eagerly during construction.
 */
class DownloadManagerImpl(private val kodein: DI) : DownloadManager {

	/**
	 * Receives progress, state and licence updates; while null, those events are dropped.
	 */
	var downloadObserver: DownloadObserver? = null
		set(value) {
			field = value
		}

	companion object {}

	internal val tag = "DownloadManagerImpl"

	internal val tracker: DownloadTracker by kodein.instance()

	internal val util: DownloadUtil by kodein.instance()

	private val offlineLicenseManager: OfflineLicenseManager = kodein.direct.instance()

	private val ovpIntegrationProvider: OVPService by kodein.instance()

	private val ioScope: CoroutineScope by kodein.instance(tag = "ASYNC_COROUTINE_SCOPE")

	internal val databases: SdkDatabases by kodein.instance()

	/**
	 * Licences keyed by the download's request URI string, the same key used by mapDownloadItem,
	 * downloadLicense and releaseLicenseIfRequired. Key set ids are replaced with empty arrays
	 * before being cached, so only dates and key system are held in memory.
	 */
	val offlineLicenses = mutableMapOf<String, OfflineLicense>()

	/**
	 * Bookmarks keyed by content id, loaded from the offline info table and refreshed whenever a
	 * row of the "offline" table changes.
	 */
	val offlineBookmarks = mutableMapOf<String, Bookmark>()

	/**
	 * Mirror of the offline state table, keyed by the item's uniqueId. The OVP state stored here
	 * chooses the branch deleteDownload takes.
	 */
	val offlineStates = mutableMapOf<String, OfflineState>()

	/**
	 * Items between initiation and their first non-Initialising state. An entry is removed on that
	 * state change, by notifyError, or by deleteDownload, which moves its content id into
	 * cancelledDownloads.
	 */
	internal val downloadInInitialisingState = mutableMapOf<String, DownloadItem>()

	//downloads cancelled while they were still initialising
	internal var cancelledDownloads = mutableListOf<String>()

	internal val urlUtil: UrlUtil by kodein.instance()

	/**
	 * Creates a new ManifestManipulatorUtil for each Uri.Builder it is given.
	 */
	internal val manifestManipulatorUtilFactory: (Uri.Builder) -> ManifestManipulatorUtil by kodein.factory()

	/**
	 * Moves database and licence work to a background thread and callback or observer
	 * notifications to the foreground.
	 */
	internal val threadScope: ThreadScope = kodein.direct.instance()

	/**
	 * The tracker listener is registered first, then the caches are filled, queued downloads are
	 * resumed, and finally the broadcast receiver and database observer are attached.
	 */
	init {
		tracker.registerDownloadCallback(
			object : DownloadTracker.OnDownloadListener {
				// Each progress tick is mapped to a full DownloadItem, so every tick unpacks the
				// request data parcel.
				override fun onDownloadProgressChanged(download: Download) {
					downloadObserver?.onProgressUpdate(mapDownloadItem(download))
				}

				// The OVP bookkeeping runs before the observer is told, so the observer never sees
				// a state whose OVP record has not yet been written.
				override fun onDownloadStateChanged(download: Download) {
					val asset = mapDownloadItem(download)
					//Update the OVP state tracked for this download
					updateInternalDownloadStateChanged(asset)

					//Clear from map
					if (asset.state !== DownloadState.Initialising) {
						// For example, once an item reaches Queued it leaves this map, so a later
						// deleteDownload no longer records it as cancelled during initialisation.
						downloadInInitialisingState.remove(asset.contentId)
					}

					downloadObserver?.onDownloadStateChanged(asset)
				}
			},
		)

		// Blocks the constructing thread until all three caches are loaded, so the items mapped
		// for the downloads resumed below already carry licence dates and bookmarks.
		threadScope.runInBackgroundBlocking {
			//key set ids are not kept in memory
			offlineLicenses.putAll(
				offlineLicenseManager.all().associate { it.contentId to it.copy(keySetId = byteArrayOf()) },
			)
			// The stored integer bookmark is widened to Long and paired with its saved timestamp.
			offlineBookmarks.putAll(
				databases.offlineDb.offlineInfoDao()
					.all().map { it.contentId to Bookmark(it.bookmark.toLong(), it.timestamp) }.toMap(),
			)

			offlineStates.putAll(
				databases.offlineDb.offlineStateDao().all().map { it.id to it }.toMap(),
			)
		}

		//Resume downloads left in the queued state
		val queuedDownloads = tracker.allDownloads.filter {
			// Only downloads in STATE_QUEUED are resumed; paused, failed or completed ones are
			// left as they are.
			it.state == Download.STATE_QUEUED
		}

		queuedDownloads.forEach {
			// The request id is the key the tracker uses; pauseDownload and resumeDownload pass
			// the content id in the same position.
			tracker.resumeDownload(it.request.id)
		}

		//Handle offline playback broadcasts
		handleOfflinePlayback(kodein.direct.instance<Context>(tag = "APPLICATION_CONTEXT"))

		databases.registerDatabaseObservable(
			object : DatabaseObservable {
				override fun onDatabaseChanged(db: String, table: String, id: String?) {
					when (table) {
						"offline" ->
							run {
								CvLog.v(tag) { "onDatabaseChanged $db . $table . $id" }
								// A change without a row id reloads nothing.
								if (id != null) {
									val offlineInfo = databases.offlineDb.offlineInfoDao().get(id)
									if (offlineInfo != null) {
										offlineBookmarks[id] = Bookmark(
											offlineInfo.bookmark.toLong(), offlineInfo.timestamp
										)

										// The tracker is looked up with the row id, so offline
										// info ids and download ids must match for the observer to
										// hear of the change.
										val download = tracker.getDownload(id)
										if (download != null) {
											val asset = mapDownloadItem(download)

											// The observer is called on the foreground thread even
											// though the database callback may arrive elsewhere.
											threadScope.runInForeground {
												downloadObserver?.onOfflineLicenceUpdate(
													asset
												)
											}
										}
									}
								}
							}

						else -> CvLog.v(tag) { "onDatabaseChanged from table $table ignored for this manager" }
					}
				}

				override fun onDestructiveDatabaseMigration(db: String) {
					when (db) {
						"offline.db" ->
							run {
								CvLog.w(tag) { "Destructive migration of the offline database. Deleting downloads and their metadata" }

								// Downloads whose metadata was wiped are removed as well, so no
								// local files are left without their records.
								deleteAllDownloads { }
							}

						else -> CvLog.i(tag) { "onDestructiveDatabaseMigration from db $db ignored" }
					}
				}
			},
		)
	}

	/**
	 * With no licence acquisition URL the item completes straight away unchanged. Otherwise the
	 * licence is fetched in the background, and any exception, including an unsupported DRM type
	 * from downloadLicense, deletes the download and reports a DownloadError through the callback.
	 */
	internal fun acquireLicense(
		helper: DownloadHelper,
		downloadResponse: InitiateDownloadResponse,
		downloadOptions: DownloadOptions,
		download: DownloadItem,
		mediaUrl: String,
		callback: Completable<DownloadItem, DownloadError>,
	) {
		val licenseUrl = downloadResponse.protection.licenceAcquisitionUrl
		if (licenseUrl == null) {
			callback.onComplete(download)
		} else {
			// Execute DRM offline key request in the background, then report back via the callbacks.
			threadScope.runInBackground {
				try {
					downloadLicense(
						downloadOptions, downloadResponse.protection.type, helper, licenseUrl, mediaUrl
					)

					CvLog.d(tag) { "DRM: Obtained download license for ${downloadOptions.contentId}" }

					callback.onComplete(download)
				} catch (e: Exception) {
					// The download and its OVP state are rolled back before the caller hears of
					// the error.
					deleteDownload(download)

					notifyError(
						"Failed to obtain offline license from OVP for ${downloadOptions.contentId}: ${e.message}",
						downloadOptions.contentId,
						download,
						e,
						callback,
					)
				}
			}
		}
	}

	//Asks the OVP to cancel the download transaction
	private fun cancelOvpDownload(
		downloadItem: DownloadItem,
		callback: Completable<String, OvpException>,
	) {
		CvLog.i(tag) { "cancelOvpDownload called for $downloadItem" }
		// The transaction id, not the content id, identifies the download to the OVP; both
		// outcomes are passed on unchanged.
		ovpIntegrationProvider.cancelDownload(
			downloadItem.id,
			Completable({
				CvLog.i(tag) { "cancelOvpDownloadCallback for $downloadItem successful. emitting callback." }
				callback.onComplete(it)
			}, { ovpException ->
				CvLog.e(tag, thr = ovpException) { "cancelOvpDownloadCallback for $downloadItem failed. emitting callback with exception" }
				callback.onError(ovpException)
			}),
		)
	}

	/**
	 * Runs continueCallback only when enough space is free; otherwise it reports an error and
	 * stops the chain.
	 */
	internal fun checkMinimumFreeDiskSpace(
		downloadOptions: DownloadOptions,
		callback: Completable<DownloadItem, DownloadError>,
		continueCallback: () -> Unit,
	) {
		// The downloads directory and a StatFs for it both come from the DI container.
		val downloadDirectory: File = kodein.direct.instance(
			tag = "downloads",
		)

		val statFs: StatFs = kodein.direct.instance(
			arg = downloadDirectory,
		)

		// For example, 1000 available blocks of 4096 bytes give 4,096,000 bytes; with a threshold
		// of 5,000,000 the download is refused.
		val availableSpace = statFs.availableBlocksLong * statFs.blockSizeLong

		//If minimumFreeDiskSpaceToTryDownloadInBytes = -1L, we ignore this check
		if (downloadOptions.minimumFreeDiskSpaceToTryDownloadInBytes >= -1L &&
			availableSpace < downloadOptions.minimumFreeDiskSpaceToTryDownloadInBytes
		) {
			// Because free space is never negative, a threshold of -1 can never trigger this
			// branch; values below -1 fail the first condition and skip the check too.
			val errorMessage =
				"Download of ${downloadOptions.contentId} cannot be initiated. Minimum free space in disk reached. " +
					"Current: $availableSpace bytes. Threshold: ${downloadOptions.minimumFreeDiskSpaceToTryDownloadInBytes} bytes."

			CvLog.w(tag) { errorMessage }

			// Passes the initialising item for this content id if one exists, and no exception.
			notifyError(
				errorMessage,
				downloadOptions.contentId,
				downloadInInitialisingState[downloadOptions.contentId],
				null,
				callback,
			)
		} else {
			continueCallback()
		}
	}

	//Asks the OVP to delete a finished download
	private fun deleteOvpDownload(
		downloadItem: DownloadItem,
		callback: Completable<String, OvpException>,
	) {
		CvLog.i(tag) { "deleteOvpDownload called for $downloadItem" }
		// The OVP is asked to drop the transaction for an already finished download; both outcomes
		// are forwarded unchanged.
		ovpIntegrationProvider.deleteSingleDownload(
			downloadItem.id,
			Completable({
				CvLog.i(tag) { "deleteOvpDownloadCallback for $downloadItem successful. emitting callback." }
				callback.onComplete(it)
			}, { ovpException ->
				CvLog.e(tag, thr = ovpException) { "deleteOvpDownloadCallback for $downloadItem failed. emitting callback with exception" }
				callback.onError(ovpException)
			}),
		)
	}

	/**
	 * Widevine content gets an offline licence that is cached without its key set id; DrmType.None
	 * needs nothing, and any other type throws for the caller to handle.
	 */
	private fun downloadLicense(
		downloadOptions: DownloadOptions,
		type: DrmType,
		helper: DownloadHelper,
		licenseUri: String,
		contentUri: String,
	) {
		when (type) {
			DrmType.Widevine -> {
				val drmConfig = DrmConfig(
					keySystem = KeySystem.Widevine,
					licenseUrl = licenseUri,
					forceSoftwareBackedDrmKeyDecoding = resolveForceSoftwareBackedDrmKeyDecoding(
						downloadOptions,
						DrmType.Widevine,
					),
				)

				// A null result from the licence manager leaves the cache untouched.
				offlineLicenseManager.download(helper, drmConfig, contentUri)?.copy(keySetId = byteArrayOf())
					?.also {
						offlineLicenses[contentUri] = it
					}
			}

			DrmType.None -> {
				// Nothing to do.
			}

			else -> throw UnsupportedOperationException("Unsupported protection type $type")
		}
	}

	//Deletes the given downloads and resumes once the last one has been deleted
	private suspend fun executeBatchDeletePendingDownloads(downloadItemPendingDeletion: List<DownloadItem>) =
		suspendCoroutine<Boolean> { continuation ->

			downloadItemPendingDeletion.forEachIndexed { index, offlineState ->
				deleteDownload(
					offlineState,
					Completable({
						// Only the completion for the last index resumes the coroutine; earlier
						// completions and any failure just log.
						CvLog.d(tag) { "Download $it completed." }
						if (index == downloadItemPendingDeletion.lastIndex) {
							continuation.resume(true)
						}
					}, {
						CvLog.d(tag) { "Download $it failed." }
					}),
				)
			}
		}

	//Tells the OVP that the download has finished
	private fun finaliseOvpDownload(
		downloadItem: DownloadItem,
		callback: Completable<String, OvpException>,
	) {
		CvLog.i(tag) { "finaliseOvpDownload called for $downloadItem" }
		// Tells the OVP the transaction is complete; both outcomes are forwarded unchanged.
		ovpIntegrationProvider.finaliseDownload(
			downloadItem.id,
			Completable({
				CvLog.i(tag) { "finaliseOvpDownloadCallback for $downloadItem successful. emitting callback." }
				callback.onComplete(it)
			}, { ovpException ->
				CvLog.e(tag, thr = ovpException) { "finaliseOvpDownloadCallback for $downloadItem failed. emitting callback with exception" }
				callback.onError(ovpException)
			}),
		)
	}

	/**
	 * Returns the stored state, or builds an unsaved one from the item itself. Queued, Paused and
	 * Downloading map to DownloadInProgress and every other state maps to Downloaded; for example,
	 * a Failed item with no record is treated as downloaded and goes down the pending-delete path.
	 */
	private fun getOfflineStateOrDefault(downloadItem: DownloadItem): OfflineState {
		return offlineStates.getOrElse(key = downloadItem.uniqueId) {
			OfflineState(
				contentId = downloadItem.contentId,
				transactionId = downloadItem.id,
				assetId = downloadItem.assetId,
				url = downloadItem.url,
				state = downloadItem.state,
				ovpState = when (downloadItem.state) {
					DownloadState.Queued,
					DownloadState.Paused,
					DownloadState.Downloading,
					-> OvpDownloadState.DownloadInProgress

					else -> OvpDownloadState.Downloaded
				},
			)
		}
	}

	/**
	 * Listens for local offline playback broadcasts. When the intent carries an OfflineLicense,
	 * the manager refreshes it for playback, the cache is updated, and the download whose request
	 * URI equals the licence's content id is re-mapped and reported to the observer.
	 */
	private fun handleOfflinePlayback(context: Context) {
		LocalBroadcastManager.getInstance(context).registerReceiver(
			object : BroadcastReceiver() {
				override fun onReceive(context: Context, intent: Intent) {
					val offlineLicense = intent.getParcelableExtra<OfflineLicense>(
						"offline_license",
					)
					if (offlineLicense != null) {
						val newLicense = offlineLicenseManager.initializedPlayback(
							offlineLicense.contentId,
						)
						if (newLicense != null) {
							offlineLicenses[newLicense.contentId] = newLicense

							// Update the download item and notify the observer.
							val download =
								tracker.allDownloads.find { it.request.uri.toString() == newLicense.contentId }
									?: return
							val observer = downloadObserver ?: return
							observer.onDownloadStateChanged(mapDownloadItem(download))
						}
					}
				}
			},
			IntentFilter(
				"com.sky.core.player.sdk.downloads.actions.OFFLINE_PLAYBACK",
			),
		)
	}

	/**
	 * Builds the callback given to requestTrackSelection. Chosen tracks are handed to
	 * TrackSelectionAction in the background, while a failure deletes the download and reports an
	 * error, with a non-Exception throwable wrapped in an Exception.
	 */
	internal fun handleTrackSelectionResponse(
		helper: DownloadHelper,
		downloadResponse: InitiateDownloadResponse,
		downloadOptions: DownloadOptions,
		download: DownloadItem,
		mediaUrl: String,
		callback: Completable<DownloadItem, DownloadError>,
	): Completable<Set<Track>, Throwable> =
		Completable({ tracks ->
			// If needed, acquire the download license.
			threadScope.runInBackground {
				TrackSelectionAction(this, tracks, helper, downloadResponse, downloadOptions, download, mediaUrl, callback).invoke()
			}
		}, { ex ->
			deleteDownload(download)

			notifyError(
				"Failed to select tracks for ${downloadOptions.contentId}: ${ex.message}",
				downloadOptions.contentId,
				download,
				ex as? Exception ?: Exception(ex),
				callback,
			)
		})

	/**
	 * Opens a download transaction with the OVP using the content id and persona maturity rating;
	 * the response is handled by OvpResponseHandler, and a failure is reported with the
	 * initialising item if one is registered.
	 */
	internal fun initiateDownload(
		downloadOptions: DownloadOptions,
		callback: Completable<DownloadItem, DownloadError>,
	) {
		ovpIntegrationProvider.initiateDownload(
			downloadOptions.contentId,
			downloadOptions.personaMaturityRating,
			Completable({ downloadResponse ->
				OvpResponseHandler(downloadOptions, this, callback).invoke(downloadResponse)
			}, { ex ->
				notifyError(
					"Failed to initiate download from OVP for ${downloadOptions.contentId}: ${ex.message}",
					downloadOptions.contentId,
					downloadInInitialisingState[downloadOptions.contentId],
					ex,
					callback,
				)
			}),
		)
	}

	/**
	 * Rebuilds the public item from a tracker Download. The request data holds a parcelled
	 * DownloadItemData written by modifyDownloadRequest; licence dates and the bookmark are
	 * layered on top.
	 */
	internal fun mapDownloadItem(download: Download): DownloadItem {
		val downloadItemData: DownloadItemData = download.request.data.let {
			val parcel = Parcel.obtain()
			try {
				parcel.unmarshall(it, 0, it.size)
				// unmarshall leaves the position at the end of the data, so it must be reset
				// before reading.
				parcel.setDataPosition(0)
				parcel.readParcelable<DownloadItemData>(
					DownloadItemData::class.java.classLoader
				) ?: throw InstantiationException(
					"Unable to expand ${DownloadItemData::class.java.name}"
				)
			} finally {
				// Recycling in finally returns the parcel even when reading throws.
				parcel.recycle()
			}
		}

		var downloadItem = downloadItemData.update(download).to()
		// Licence dates are applied only when the item already has licence information; a value of
		// -1 means no date and becomes null.
		offlineLicenses[download.request.uri.toString()]?.also { offlineLicense ->
			val licenseInformation = downloadItem.licenseInformation?.copy(
				validFrom = offlineLicense.validFromMillis.takeIf { m -> m != -1L }
					?.run { Date(this) },
				expiry = offlineLicense.expiresOnMillis.takeIf { m -> m != -1L }
					?.run { Date(this) },
			)
			downloadItem = downloadItem.copy(licenseInformation = licenseInformation)
			// An invalid licence overrides the tracker's state, so a fully downloaded item is
			// reported as Expired.
			if (licenseInformation != null && !licenseInformation.isValid()) {
				downloadItem = downloadItem.copy(state = DownloadState.Expired)
			}
		}

		// A cached bookmark for the content id replaces the item's bookmark; without one, the item
		// is returned as built.
		return offlineBookmarks[downloadItem.contentId]?.let { downloadItem.copy(bookmark = it) } ?: downloadItem
	}

	/**
	 * Copies the request's id, URI, MIME type, cache key, key set id and stream keys, but replaces
	 * its data with the item parcelled as DownloadItemData. mapDownloadItem reads this format
	 * back, so both sides must stay in step.
	 */
	internal fun modifyDownloadRequest(
		tempDownloadRequest: DownloadRequest,
		downloadItem: DownloadItem,
	): DownloadRequest {
		val newDownloadRequestBuilder = DownloadRequest.Builder(
			tempDownloadRequest.id,
			tempDownloadRequest.uri,
		)
			.setMimeType(tempDownloadRequest.mimeType)
			.setCustomCacheKey(tempDownloadRequest.customCacheKey)
			.setKeySetId(tempDownloadRequest.keySetId)
			.setStreamKeys(tempDownloadRequest.streamKeys)

		return newDownloadRequestBuilder.setData(
			DownloadItemData().from(downloadItem).let {
				val parcel = Parcel.obtain()
				parcel.writeParcelable(it, 0)
				val bytes = parcel.marshall()
				parcel.recycle()
				bytes
			},
		).build()
	}

	/**
	 * Logs the error, optionally drops the initialising entry, and sends the callback a
	 * DownloadError whose item is a Failed copy, on the foreground thread.
	 */
	internal fun notifyError(
		errorMessage: String,
		contentId: String,
		download: DownloadItem?,
		t: Exception?,
		callback: Completable<*, DownloadError>?,
		removeInitialisingState: Boolean = true,
	): DownloadError {
		CvLog.w(tag, thr = t) { errorMessage }

		if (removeInitialisingState) downloadInInitialisingState.remove(contentId)

		val downloadError = DownloadError(
			contentId,
			errorMessage,
			download?.copy(state = DownloadState.Failed),
			t,
		)

		threadScope.runInForeground {
			callback?.onError(downloadError)
		}

		// The returned error carries the item in its original state, unlike the one sent to the
		// callback.
		return DownloadError(contentId, errorMessage, download, t)
	}

	/**
	 * Widevine licences are deleted from the manager and the cache; None needs nothing; every
	 * other type, including PlayReady, throws UnsupportedOperationException.
	 */
	private fun releaseLicense(type: DrmType, mediaUrl: String) {
		when (type) {
			DrmType.Widevine -> {
				offlineLicenseManager.delete(mediaUrl)
				offlineLicenses.remove(mediaUrl)
			}

			DrmType.None -> {
			} // Nothing to do.

			else -> throw UnsupportedOperationException("Unsupported protection type $type")
		}
	}

	//DRM information is in offlineLicenses, keyed by the media url of the asset
	private fun releaseLicenseIfRequired(assetToRemove: DownloadItem) {
		// The licence's key system is parsed as a UUID, and a malformed string makes
		// UUID.fromString throw.
		offlineLicenses[assetToRemove.url]?.also { backedUpLicense ->
			//find DrmType using keySystem in the license we have
			val offLineLicenseUUID = UUID.fromString(backedUpLicense.keySystem)
			val drmType =
				when (KeySystem.fromUuid(offLineLicenseUUID)) {
					KeySystem.Widevine -> DrmType.Widevine

					KeySystem.PlayReady -> DrmType.PlayReady

					// Unknown key system: fall back to the DRM type stored with the asset
					null -> assetToRemove.licenseInformation?.offlineMetaData?.get(
						"drm-type",
					)?.run {
						DrmType.values().firstOrNull { it.name == this }
					}
				}

			if (drmType != null) {
				releaseLicense(drmType, assetToRemove.url)
			} else {
				CvLog.w(tag) { "Downloads: Unable to release license for $assetToRemove as DRM type is unknown." }
			}
		}
	}

	/**
	 * Does nothing, and skips postUpdateAction, when no state is cached for the item; otherwise
	 * the row is deleted on a blocking background call before the action runs with the content id.
	 */
	private fun removeDownloadState(
		downloadItem: DownloadItem,
		postUpdateAction: (contentId: String) -> Unit = { },
	) {
		CvLog.i(tag) { "removeDownloadState called for $downloadItem" }
		offlineStates.remove(downloadItem.uniqueId)?.let { offlineStateToDelete ->
			threadScope.runInBackgroundBlocking {
				databases.offlineDb.offlineStateDao()
					.delete(offlineStateToDelete)
				postUpdateAction(downloadItem.contentId)
			}
		}
	}

	/**
	 * Drops the stored OVP state only for HTTP codes 400 to 499. For example, 404 removes it,
	 * while 500 or a missing code keeps it pending so getPendingDeletion lists it again.
	 */
	internal fun removeLocalDownloadOn4xxException(exception: OvpException, assetToRemove: DownloadItem) {
		CvLog.w(tag, thr = exception) { "updateOvpDownloadState received exception for asset $assetToRemove" }
		val httpErrorCode = exception.httpErrorCode
		if (httpErrorCode != null && httpErrorCode in 400..499) {
			CvLog.w(tag) { "updateOvpDownloadState is removing local download for asset $assetToRemove" }
			removeDownloadState(assetToRemove)
		} else {
			CvLog.w(tag) { "updateOvpDownloadState is NOT removing local download for asset $assetToRemove" }
		}
	}

	/**
	 * Lists the helper's tracks for the given DRM type, using a MediaDrm from the container, and
	 * lets the app's trackSelector answer through the callback, which is normally the one built by
	 * handleTrackSelectionResponse.
	 */
	internal fun requestTrackSelection(
		helper: DownloadHelper,
		downloadOptions: DownloadOptions,
		drmType: DrmType,
		callback: Completable<Set<Track>, Throwable>,
	) {
		val mediaDrm = kodein.direct.instance<MediaDrm>()
		val tracks =
			util.tracksFromDownloadHelper(
				helper,
				drmType,
				mediaDrm,
				resolveForceSoftwareBackedDrmKeyDecoding(downloadOptions, drmType),
			)
		downloadOptions.trackSelector.onTrackSelectionRequested(tracks, callback)
	}

	/**
	 * INTERNAL_ALLOWLIST forces software decoding only on devices that the revoked-device check
	 * reports for this DRM type; the other two modes are fixed answers.
	 */
	private fun resolveForceSoftwareBackedDrmKeyDecoding(
		downloadOptions: DownloadOptions,
		drmType: DrmType,
	): Boolean {
		return when (downloadOptions.drmSecurityLevelMode) {
			DrmSecurityLevelMode.INTERNAL_ALLOWLIST -> RevokedDevice.isCurrentDeviceRevoked(
				kodein.direct.instance<Context>(
					tag = "APPLICATION_CONTEXT",
				),
				drmType,
			)

			DrmSecurityLevelMode.FORCE_SW_DECODING -> true
			DrmSecurityLevelMode.USE_MAX_DEVICE_LEVEL -> false
		}
	}

	/**
	 * Without a cached licence for the media URI, the item comes back unchanged. Otherwise its
	 * licence information is replaced with the licence dates and metadata, where the stream keys
	 * become a comma-joined list of stream indices, such as "0,2" for indices 0 and 2.
	 */
	internal fun updateDownloadItemLicenseInfo(
		downloadItem: DownloadItem,
		mediaUri: String,
		downloadRequest: DownloadRequest,
		downloadResponse: InitiateDownloadResponse,
		downloadOptions: DownloadOptions,
	): DownloadItem {
		offlineLicenses[mediaUri]?.let { offLineLicenseToBeStored ->

			val metaData = hashMapOf<String, String>().apply {
				this["stream-keys"] =
					downloadRequest.streamKeys.joinToString(",") { it.streamIndex.toString() }
				this["drm-type"] = downloadResponse.protection.type.toString()
				this["drm-security-level-type"] = downloadOptions.drmSecurityLevelMode.toString()
			}

			return downloadItem.copy(
				licenseInformation = DownloadLicenseInformation(
					validFrom = offLineLicenseToBeStored.validFromMillis.takeIf { m -> m != -1L }?.run {
						Date(
							this,
						)
					},
					expiry = offLineLicenseToBeStored.expiresOnMillis.takeIf { m -> m != -1L }?.run {
						Date(
							this,
						)
					},
					offlineMetaData = metaData,
				),
			)
		}
		return downloadItem
	}

	//Called from onDownloadStateChanged callback
	@Synchronized
	private fun updateInternalDownloadStateChanged(
		downloadItem: DownloadItem,
	) {
		// Queued, Paused and Downloading count as in progress, matching getOfflineStateOrDefault.
		val isDownloadInProgress =
			downloadItem.state == DownloadState.Queued ||
				downloadItem.state == DownloadState.Paused ||
				downloadItem.state == DownloadState.Downloading

		// The first matching branch wins. A new in-progress download records DownloadInProgress,
		// an in-progress download marked PendingCancellation is deleted, and a Downloaded item
		// still recorded as in progress moves to Downloaded. Other combinations change nothing,
		// and the method is synchronized so concurrent callbacks handle these checks one at a
		// time.
		when {
			// Starting download
			isDownloadInProgress && !offlineStates.containsKey(downloadItem.uniqueId) -> {
				updateOvpDownloadState(downloadItem, OvpDownloadState.DownloadInProgress)
			}
			// Download in progress and we got a cancellation request
			isDownloadInProgress && offlineStates[downloadItem.uniqueId]?.ovpState == OvpDownloadState.PendingCancellation -> {
				deleteDownload(downloadItem)
			}

			// Download finished: mark it as downloaded and finalise it with the OVP
			downloadItem.state == DownloadState.Downloaded &&
				offlineStates[downloadItem.uniqueId]?.ovpState == OvpDownloadState.DownloadInProgress -> {
				updateOvpDownloadState(
					downloadItem,
					OvpDownloadState.Downloaded,
				) {
					// The finalise result is ignored, so the stored state stays Downloaded whether
					// or not the OVP accepts it.
					finaliseOvpDownload(
						downloadItem,
						Completable(
							onComplete = { },
							onError = { },
						),
					)
				}
			}
		}
	}

	/**
	 * The cache is written before the blocking database write, so the recursive deleteDownload
	 * call sees the new state at once. postUpdateAction runs only after the row is saved.
	 */
	internal fun updateOvpDownloadState(
		downloadItem: DownloadItem,
		ovpDownloadState: OvpDownloadState,
		postUpdateAction: (contentId: String) -> Unit = { },
	) {
		CvLog.i(tag) { "updateOvpDownloadState called for $downloadItem to $ovpDownloadState" }

		val offlineState = OfflineState(
			contentId = downloadItem.contentId,
			transactionId = downloadItem.id,
			assetId = downloadItem.assetId,
			url = downloadItem.url,
			state = downloadItem.state,
			ovpState = ovpDownloadState,
		)
		//put in hash map
		offlineStates[downloadItem.uniqueId] = offlineState
		//put in DB
		threadScope.runInBackgroundBlocking {
			databases.offlineDb.offlineStateDao()
				.createOrUpdate(offlineState)
			postUpdateAction(offlineState.contentId)
		}
	}

	/**
	 * Starts a bookmark at position 0 with the current time, saves it with the metadata in the
	 * database, and caches it; the Long position is narrowed with toInt for storage.
	 */
	fun createOfflineData(
		contentId: String,
		metadata: HashMap<*, *>?,
	) {
		threadScope.runInBackgroundBlocking {
			Bookmark(0L, System.currentTimeMillis()).also { bookmark ->
				databases.offlineDb.offlineInfoDao()
					.createOrUpdate(
						OfflineInfo(
							contentId = contentId,
							bookmark = bookmark.time.toInt(),
							timestamp = bookmark.saveTime,
							metadata = metadata,
						),
					)
				offlineBookmarks[contentId] = bookmark
			}
		}
	}

	/**
	 * Runs on the IO scope. The latch holds one count per tracker download, for example 3 for
	 * three downloads, and each deleteDownload callback counts it down; with no downloads there is
	 * no latch and nothing is awaited. With forceDelete, pending deletions are processed before
	 * the callback runs.
	 */
	override fun deleteAllDownloads(forceDelete: Boolean, callback: () -> Unit) {
		ioScope.launch {
			var fewMeetupsLatch: CountDownLatch? = null
			//delete everything in DownloadTracker
			val allExoDownloads = tracker.allDownloads
			//one count per download that exists now
			if (allExoDownloads.isNotEmpty()) {
				fewMeetupsLatch = CountDownLatchImpl(allExoDownloads.size)
			}
			allExoDownloads.map {
				mapDownloadItem(it)
			}.forEach {
				deleteDownload(
					it,
					ForwardCompletable {
						fewMeetupsLatch?.countDown()
					},
				)
			}

			//wait until every deletion has been reported
			fewMeetupsLatch?.await()

			if (forceDelete) {
				CvLog.w(tag) { "Full reset happened. Deleting pending deletion downloads after deleting local files" }

				deletePendingDownloads {
					callback()
				}
			} else {
				callback()
			}
		}
	}

	/**
	 * Local files, the licence and the bookmark are removed first, and then the OVP state chooses
	 * the next step. DownloadInProgress becomes PendingCancellation and Downloaded with a
	 * transaction id becomes PendingDelete; each is then re-run once through the matching pending
	 * branch. A blank transaction id means only the local state is removed.
	 */
	override fun deleteDownload(assetToRemove: DownloadItem, callback: Completable<String, Exception>?) {
		// An item still initialising is recorded as cancelled, so code that finishes its set-up
		// can tell it was dropped.
		if (downloadInInitialisingState.containsKey(assetToRemove.contentId)) {
			cancelledDownloads.add(assetToRemove.contentId)
			downloadInInitialisingState.remove(assetToRemove.contentId)
		}

		removeDownload(assetToRemove)
		releaseLicenseIfRequired(assetToRemove)

		//get what OVP should know about this asset using the OfflineStates we keep
		when (getOfflineStateOrDefault(assetToRemove).ovpState) {
			OvpDownloadState.DownloadInProgress -> {
				//mark as pending cancellation, then handle it as such
				updateOvpDownloadState(
					assetToRemove,
					OvpDownloadState.PendingCancellation,
				)
				deleteDownload(assetToRemove, callback)
			}

			OvpDownloadState.PendingCancellation -> {
				//no OVP transaction for it, only the local state to remove
				if (assetToRemove.id.isBlank()) {
					removeDownloadState(assetToRemove)
					callback?.onComplete(assetToRemove.id)
					return
				}
				cancelOvpDownload(
					assetToRemove,
					Completable(
						{
							removeDownloadState(assetToRemove)
							// The cancellation mark is cleared only once the OVP confirms; on
							// error it stays.
							if (cancelledDownloads.contains(assetToRemove.contentId)) {
								cancelledDownloads.remove(assetToRemove.contentId)
							}
							callback?.onComplete(assetToRemove.id)
						},
						{ ovpException ->
							removeLocalDownloadOn4xxException(ovpException, assetToRemove)
							callback?.onError(ovpException)
						},
					),
				)
			}

			OvpDownloadState.Downloaded ->
				if (assetToRemove.id.isBlank()) {
					removeDownloadState(assetToRemove)
					callback?.onComplete(assetToRemove.id)
					return
				} else {
					//mark as pending delete, then handle it as such
					updateOvpDownloadState(assetToRemove, OvpDownloadState.PendingDelete)
					deleteDownload(assetToRemove, callback)
				}

			OvpDownloadState.PendingDelete -> {
				//no OVP transaction for it, only the local state to remove
				if (assetToRemove.id.isBlank()) {
					removeDownloadState(assetToRemove)
					callback?.onComplete(assetToRemove.id)
					return
				} else {
					deleteOvpDownload(
						assetToRemove,
						Completable(
							onComplete = {
								removeDownloadState(assetToRemove)
								callback?.onComplete(assetToRemove.id)
							},
							onError = { ovpException ->
								removeLocalDownloadOn4xxException(ovpException, assetToRemove)
								callback?.onError(ovpException)
							},
						),
					)
				}
			}
		}
	}

	/**
	 * With nothing pending, onFinished runs at once on the caller's thread; otherwise it runs on
	 * the IO scope after the batch resumes.
	 */
	override fun deletePendingDownloads(onFinished: () -> Unit) {
		val downloadItemPendingDeletion = getPendingDeletion()

		if (downloadItemPendingDeletion.isEmpty()) {
			onFinished()
			return
		} else {
			ioScope.launch {
				executeBatchDeletePendingDownloads(downloadItemPendingDeletion)
				CvLog.d(tag) { "All local files for assets that were pending deletion were deleted" }
				onFinished()
			}
		}
	}

	/**
	 * Works on a copy of the cache, so concurrent updates do not disturb the iteration. Passing no
	 * states returns every record, and each is turned into a minimal Deleted item whose id is the
	 * stored transaction id.
	 */
	internal fun getDownloadItemByOvpDownloadState(vararg states: OvpDownloadState): List<DownloadItem> {
		return offlineStates.toMap().values.filter {
			states.isEmpty() || it.ovpState in states
		}.map {
			//map it to a download item for deletion
			DownloadItem(
				id = it.transactionId,
				url = it.url,
				contentId = it.contentId,
				assetId = it.assetId,
				state = DownloadState.Deleted,
				transport = OVP.Transport.DASH,
			)
		}
	}

	/**
	 * Lists the items whose OVP removal was requested but not yet confirmed.
	 */
	override fun getPendingDeletion(): List<DownloadItem> =
		getDownloadItemByOvpDownloadState(OvpDownloadState.PendingDelete, OvpDownloadState.PendingCancellation)

	fun getTag(): String {
		return this.tag
	}

	/**
	 * The content id is passed as the tracker's download id.
	 */
	override fun pauseDownload(assetToPause: DownloadItem) {
		tracker.pauseDownload(assetToPause.contentId)
	}

	/**
	 * Acts only when the tracker knows the download. The licence, the tracker entry, the offline
	 * info row and the cached bookmark are all removed, with the database delete blocking on a
	 * background thread.
	 */
	fun removeDownload(assetToRemove: DownloadItem) {
		tracker.getDownload(assetToRemove.contentId)?.also {
			releaseLicenseIfRequired(assetToRemove)
			tracker.removeDownload(assetToRemove.contentId)

			threadScope.runInBackgroundBlocking {
				databases.offlineDb.offlineInfoDao()
					.delete(
						OfflineInfo(
							assetToRemove.contentId,
							0,
							metadata = assetToRemove.metaData,
						),
					)
			}

			offlineBookmarks.remove(assetToRemove.contentId)
		}
	}

	/**
	 * The content id is passed as the tracker's download id, as in pauseDownload.
	 */
	override fun resumeDownload(assetToPause: DownloadItem) {
		tracker.resumeDownload(assetToPause.contentId)
	}
}
