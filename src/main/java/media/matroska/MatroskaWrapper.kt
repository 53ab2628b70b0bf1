/*
 * Lets one object play many roles, picked by the runtime type of `target` and, for the HTTP
 * callbacks, by `kind`. The Matroska handlers (`startMasterElement`, `integerElement`,
 * `binaryElement`) update a `MatroskaExtractor`'s track, cue, seek and block state as EBML
 * elements arrive. `startMasterElement` must open a track entry, segment or cue list before the
 * matching child elements arrive. Other members wrap a `SessionHolder` settings store in suspend
 * functions, adapt a `ValuesBuilder` to URL parameters, bind a `BoundQuery` to SQL and drive
 * composer, keyboard, inset, search, cast and seek-bar UI. Any method called on an instance whose
 * `target` has the wrong type fails with a ClassCastException.
 */
package media.matroska

import accounts.AccountResult
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.util.Pair
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import callbacks.SuccessCallback
import castapi.CastFeatures
import castapi.SeekOptions
import castcontext.CastSetup
import castcontext.OwnerRef
import castlisteners.AnalyticsSetupListener
import castui.SeekBarController
import cct.CctDestination
import chat.ChatEntry
import chat.ChatMessageReport
import com.google.android.gms.cast.framework.media.widget.CastSeekBar
import com.google.android.gms.internal.cast.E_2
import com.google.android.gms.internal.cast.H
import com.google.android.gms.internal.cast.J0_2
import com.google.android.gms.internal.cast.V_2
import com.google.android.gms.internal.cast.j0_2
import com.google.android.gms.internal.measurement.z0_2
import com.google.firebase.messaging.SessionHolder
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import com.lansano.otpublishers.headless.UI.fragment.x_2
import com.lansano.otpublishers.headless.UI.viewmodel.d_2
import composer.CommentComposer
import composermodels.ComposerEvent
import composermodels.ComposerMode
import consentconfig.ConsentConfig
import consentprefs.ConsentPreferences
import coordinator.CoordinatorParams
import crashlyticsfiles.FileStore
import crashlyticsutil.CommonUtils
import data.prefs.PreferenceStore
import descriptors.ClassDescriptor
import encoding.Encoding
import extractor.CryptoData
import extractor.DictionaryCall
import extractor.ExtractorInput
import extractor.Unseekable
import flowhandlers.ErrorHandler
import follow.FollowResultHandler
import follow.FollowStateListener
import followmodels.FollowResult
import gmscalls.TaskApiCall
import gmsfeatures.Feature
import holders.CallbackHolder
import http.Call
import http.Callback
import http.Response
import itemmodels.ItemListResult
import java.io.File
import java.io.FileInputStream
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Date
import java.util.HashSet
import java.util.Objects
import java.util.UUID
import java.util.concurrent.CancellationException
import javapackages.JavaPackageFragment
import javaproviders.JavaPackageProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import listutils.Lists
import loaders.LoadListener
import loadmodels.LoadResult
import localization.Localization
import logging.LogTags
import logging.LoggerConfig
import logging.Logging
import logging.Severity
import lookup.NoLookupLocation
import mediacommon.ColorInfo
import mediacommon.ParserException
import mediautil.Assertions
import org.json.JSONObject
import pages.PageResult
import paging.PagedListController
import primitives.LongList
import profile.FollowButtonController
import profile.ItemListController
import profile.ItemsLoadedCallback
import reflectjava.ReflectJavaClass
import requests.IndexedRef
import roomsql.BoundQuery
import search.OnQueryTextListener
import settings.SettingKey
import settings.SettingsLock
import settingsblocks.ObserveValueBlock
import settingsblocks.ReadLongBlock
import settingsblocks.ReadStringBlock
import settingsblocks.WriteLongBlock
import settingsblocks.WriteStringBlock
import sqlite.SupportProgram
import sqlite.SupportQuery
import stringvalues.StringValuesView
import app.locale.StringKey
import tasks.OnSuccessListener
import transport.TransportRuntime
import urlcodecs.ParameterViews
import urlparams.ParametersBuilder
import urlparams.UrlCodec
import urlparams.ValuesBuilder

/**
 * Each constructor fixes `kind` and `target` together, and every method casts `target` to the
 * single type it expects. An instance therefore serves only the members whose cast matches its
 * `target`.
 */
class MatroskaWrapper : OnApplyWindowInsetsListener, OnSuccessListener, Callback, ParametersBuilder, SupportQuery,
    OnQueryTextListener, FollowStateListener, com.google.android.gms.common.internal.e_2 {
    /**
     * Selects the branch taken in `onFailure` and `onResponse`. The constructors set it to 19 for
     * a Context and 4 for a FileStore; the other two take it from the caller. Values not matched
     * there fall through to the default branch.
     */
    val kind: Int
    /**
     * The object every method works on. Its type must match the method being called, except in
     * `hideKeyboard`, which uses a safe cast and does nothing on a mismatch.
     */
    var target: Any?

    constructor(target: Any?, kind: Int) {
        // Used by the callback instances, where `onFailure` and `onResponse` read the owner object
        // from `target` according to `kind`.
        this.kind = kind
        this.target = target
    }

    /**
     * Kind 13 starts with no target; every other kind starts with an empty insertion-ordered set.
     * No method in this class casts `target` to a set.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            13 -> target = null
            else -> target = LinkedHashSet<Any?>()
        }
    }

    constructor(context: Context) {
        this.kind = 19
        // Which default-user preference file backs the consent preferences depends on
        // `ConsentConfig.cmpEnabled` at construction time. Later changes to that flag do not
        // switch an existing instance.
        this.target = if (ConsentConfig.cmpEnabled) {
            ConsentPreferences(context, ".OT_CMP_DEFAULT_USER")
        } else {
            ConsentPreferences(context, "OTT_DEFAULT_USER")
        }
    }

    constructor(store: FileStore) {
        // Turns the store's root directory into the path of the cached settings JSON file that
        // `readCachedSettings` opens. The file does not have to exist yet.
        this.kind = 4
        val rootDir = store.rootDir as File
        this.target = File(rootDir, "com.crashlytics.settings.json")
    }

    /**
     * Handles a failed request by `kind`. Kind 5 reports the failure to its listener, and kind 9
     * clears the list controller's loading flag and finishes the list's loading state so another
     * page can be requested. Kind 26 calls the success callback even though the request failed.
     */
    override fun onFailure(call: Call?, throwable: Throwable) {
        when (kind) {
            5 -> {
                throwable.localizedMessage
                (target as LoadListener).onLoadFailed()
            }
            6 -> throwable.localizedMessage
            8 -> throwable.localizedMessage
            9 -> {
                throwable.localizedMessage
                val ownerRef = target as OwnerRef
                val controller = ownerRef.owner as ItemListController
                controller.isLoading = false
                controller.listView.finishLoading()
            }
            26 -> {
                throwable.localizedMessage
                val holder = target as CallbackHolder
                (holder.callback as SuccessCallback).onSuccess()
            }
            27 -> {
                throwable.localizedMessage
            }
            else -> throwable.localizedMessage
        }
    }

    /**
     * Makes the header's follow button inactive; `onFollowStateChanged` sets it from its argument
     * instead.
     */
    override fun onFollowCleared() {
        (target as FollowButtonController).header.setFollowButtonActive(false)
    }

    /**
     * Returns the SQL text of the wrapped bound query; `bindTo` supplies its arguments.
     */
    override fun getSql(): String {
        return (target as BoundQuery).sql
    }

    override fun onFollowStateChanged(active: Boolean) {
        (target as FollowButtonController).header.setFollowButtonActive(active)
    }

    /**
     * Builds a decoded view over the builder and returns that view's entries, so callers see
     * decoded names and values while the builder keeps the encoded ones.
     */
    override fun entries(): Set<*> {
        return (ParameterViews.decoded(target as ValuesBuilder) as StringValuesView).entries()
    }

    /**
     * Maps the status string to a stored integer: "OPT_IN" gives 1, "OPT_OUT" gives 0, and any
     * other string, including a different letter case, gives -1.
     */
    fun saveAgeGateConsent(status: String) {
        val consentPreferences = target as ConsentPreferences
        if (status == "OPT_IN") {
            consentPreferences.sharedPreferences().edit().putInt("OT_AGE_GATE_USER_CONSENT_STATUS", 1).apply()
        } else if (status == "OPT_OUT") {
            consentPreferences.sharedPreferences().edit().putInt("OT_AGE_GATE_USER_CONSENT_STATUS", 0).apply()
        } else {
            consentPreferences.sharedPreferences().edit().putInt("OT_AGE_GATE_USER_CONSENT_STATUS", -1).apply()
        }
        // The value logged is read back right after `apply()`. SharedPreferences updates its
        // in-memory map at once, so the log shows the new status even before the disk write
        // finishes.
        OTLogger.c(3, "AgeGateConsentHandler", "Saving Age Gate Consent :" + consentPreferences.sharedPreferences().getInt("OT_AGE_GATE_USER_CONSENT_STATUS", -1))
    }

    /**
     * Handles a binary element by id, using the extractor's block state machine. State 0 means no
     * block header has been read yet, state 1 means the track number is known, and state 2 means
     * the sample sizes and timing are ready. The states let a block's parsing continue across
     * calls.
     */
    @Throws(ParserException::class)
    fun binaryElement(id: Int, contentSize: Int, input: ExtractorInput) {
        val extractor = target as MatroskaExtractor
        val tracks = extractor.tracks
        // Ids 161 and 163 share the block header parsing below. 163 writes and commits every
        // sample at once; 161 only writes the sample data.
        if (id == 161 || id == 163) {
            val scratch = extractor.scratch
            // The track-number varint is read once per block. The duration is reset to the unset
            // marker, and the scratch buffer is emptied so later `readScratch` calls count bytes
            // from the start of the block header.
            if (extractor.blockState == 0) {
                val varintReader = extractor.varintReader
                extractor.blockTrackNumber = varintReader.readUnsignedVarint(input, false, true, 8).toInt()
                extractor.blockTrackNumberLength = varintReader.length
                extractor.blockDurationUs = -9223372036854775807L
                extractor.blockState = 1
                scratch.reset(0)
            }
            // A block for a track number that was never declared is skipped. The skip covers the
            // rest of its content, which is the content size minus the bytes already used by the
            // track-number varint. The state goes back to 0 for the next block.
            val track = tracks.get(extractor.blockTrackNumber) as Track? ?: run {
                input.skipFully(contentSize - extractor.blockTrackNumberLength, false)
                extractor.blockState = 0
                return
            }
            if (extractor.blockState == 1) {
                // Three header bytes follow the track number: a 16-bit relative timecode (bytes 0
                // and 1) and a flags byte (byte 2).
                extractor.readScratch(input, 3)
                // Lacing type is stored in bits 1-2 of the flags byte.
                val lacing = (scratch.data[2].toInt() and 6) shr 1
                // `blockSampleSizes` is reused across blocks. It is reallocated only when it is
                // too small, growing to at least double its old size, so its length can exceed
                // `blockSampleCount`. Only the first `blockSampleCount` entries are meaningful.
                var sampleSizes: IntArray?
                if (lacing == 0) {
                    extractor.blockSampleCount = 1
                    sampleSizes = extractor.blockSampleSizes
                    if (sampleSizes == null) {
                        sampleSizes = IntArray(1)
                    } else if (sampleSizes.size < 1) {
                        sampleSizes = IntArray(Math.max(sampleSizes.size * 2, 1))
                    }
                    extractor.blockSampleSizes = sampleSizes
                    // Without lacing there is one sample: everything after the track number and
                    // the 3 header bytes. For example, a content size of 500 with a 1-byte track
                    // number gives 496.
                    sampleSizes[0] = contentSize - extractor.blockTrackNumberLength - 3
                } else {
                    extractor.readScratch(input, 4)
                    // With lacing, a fourth header byte holds the sample count minus one. A byte
                    // of 0 means one sample and 255 means 256.
                    val sampleCount = (scratch.data[3].toInt() and 255) + 1
                    extractor.blockSampleCount = sampleCount
                    sampleSizes = extractor.blockSampleSizes
                    if (sampleSizes == null) {
                        sampleSizes = IntArray(sampleCount)
                    } else if (sampleSizes.size < sampleCount) {
                        sampleSizes = IntArray(Math.max(sampleSizes.size * 2, sampleCount))
                    }
                    extractor.blockSampleSizes = sampleSizes
                    if (lacing == 2) {
                        // Fixed-size lacing splits the remaining bytes equally. For example, 4
                        // samples in 1000 bytes after a 1-byte track number and the 4 header bytes
                        // get 995 / 4 = 248 each; the remainder is dropped by integer division.
                        val totalSize = (contentSize - extractor.blockTrackNumberLength) - 4
                        val count = extractor.blockSampleCount
                        Arrays.fill(sampleSizes, 0, count, totalSize / count)
                    } else if (lacing == 1) {
                        // In this lacing mode, each size except the last is a run of bytes added
                        // together until a byte below 255 ends it. For example, bytes 255, 255, 10
                        // give 520. `headerSize` tracks how many header bytes have been consumed
                        // so far.
                        var sampleIndex = 0
                        var totalSize = 0
                        var headerSize = 4
                        var lastIndex = 0
                        while (true) {
                            lastIndex = extractor.blockSampleCount - 1
                            if (sampleIndex >= lastIndex) {
                                break
                            }
                            extractor.blockSampleSizes[sampleIndex] = 0
                            while (true) {
                                // Each lacing byte is pulled into scratch one at a time, because
                                // the number of bytes is known only when a byte other than 255
                                // appears.
                                val nextHeaderSize = headerSize + 1
                                extractor.readScratch(input, nextHeaderSize)
                                val byteValue = scratch.data[headerSize].toInt() and 255
                                extractor.blockSampleSizes[sampleIndex] += byteValue
                                val sampleSize = extractor.blockSampleSizes[sampleIndex]
                                if (byteValue != 255) {
                                    totalSize += sampleSize
                                    sampleIndex++
                                    headerSize = nextHeaderSize
                                    break
                                }
                                headerSize = nextHeaderSize
                            }
                        }
                        // The last sample has no size of its own in the header. It gets whatever
                        // is left after the track number, all header bytes and the earlier
                        // samples. For example, content 1000, 1-byte track number, 7 header bytes
                        // and earlier sizes 520 + 100 give 372.
                        extractor.blockSampleSizes[lastIndex] = ((contentSize - extractor.blockTrackNumberLength) - headerSize) - totalSize
                    } else if (lacing == 3) {
                        // EBML lacing stores each size except the last as a varint. The first
                        // varint is absolute and each later one is a signed delta to the previous
                        // size.
                        var sampleIndex = 0
                        var totalSize = 0
                        var headerSize = 4
                        var lastIndex = 0
                        while (true) {
                            lastIndex = extractor.blockSampleCount - 1
                            if (sampleIndex >= lastIndex) {
                                break
                            }
                            extractor.blockSampleSizes[sampleIndex] = 0
                            var position = headerSize + 1
                            extractor.readScratch(input, position)
                            // A zero first byte has no length-marker bit, so the varint's length
                            // cannot be determined and the block is rejected.
                            if (scratch.data[headerSize].toInt() == 0) {
                                throw ParserException.createForMalformedContainer(null, "No valid varint length mask found")
                            }
                            var maskIndex = 0
                            var end = position
                            var readValue = 0L
                            while (true) {
                                if (maskIndex >= 8) {
                                    readValue = 0L
                                    end = position
                                    break
                                }
                                // The position of the highest set bit gives the varint's length. A
                                // marker at bit 7 (maskIndex 0) means 1 byte and one at bit 0
                                // means 8 bytes, so `end` is `maskIndex` bytes past the first.
                                val mask = 1 shl (7 - maskIndex)
                                if ((scratch.data[headerSize].toInt() and mask) == 0) {
                                    maskIndex++
                                    continue
                                }
                                end = position + maskIndex
                                extractor.readScratch(input, end)
                                // The value starts with the first byte minus its marker bit, then
                                // appends each further byte big-endian. For example, 0x41 0x02 has
                                // maskIndex 1 and decodes to (0x01 shl 8) or 0x02 = 258.
                                readValue = (scratch.data[headerSize].toInt() and 255 and mask.inv()).toLong()
                                while (position < end) {
                                    readValue = (readValue shl 8) or (scratch.data[position].toInt() and 255).toLong()
                                    position++
                                }
                                // Sizes after the first are signed differences to the previous one.
                                if (sampleIndex > 0) {
                                    // The bias for an n-byte varint is 2^(7n-1) - 1. For a 1-byte
                                    // delta it is 63, so 0xBF (value 63) means a delta of 0 and
                                    // 0x80 (value 0) means -63.
                                    readValue -= (1L shl (maskIndex * 7 + 6)) - 1L
                                }
                                break
                            }
                            // Rejects values that do not fit in an Int before the narrowing
                            // `toInt()` below. Otherwise a bad size would silently wrap.
                            if (readValue < -2147483648L || readValue > 2147483647L) {
                                throw ParserException.createForMalformedContainer(null, "EBML lacing sample size out of range.")
                            }
                            var sampleSize = readValue.toInt()
                            val sizes = extractor.blockSampleSizes
                            // Turns the signed delta into an absolute size by adding the previous
                            // sample's size. For example, a previous size of 300 and a delta of
                            // -20 give 280.
                            if (sampleIndex != 0) {
                                sampleSize += sizes[sampleIndex - 1]
                            }
                            sizes[sampleIndex] = sampleSize
                            totalSize += sampleSize
                            sampleIndex++
                            headerSize = end
                        }
                        // As in the other lacing mode, the last sample gets the remaining bytes
                        // after the header and the earlier sizes.
                        extractor.blockSampleSizes[lastIndex] = ((contentSize - extractor.blockTrackNumberLength) - headerSize) - totalSize
                    } else {
                        // Lacing is two bits, so 0 to 3 are all handled above and this branch is
                        // reached only if that mask changes.
                        throw ParserException.createForMalformedContainer(null, "Unexpected lacing value: $lacing")
                    }
                }
                val data = scratch.data
                // `Byte.toInt()` keeps the sign of byte 0, so the timecode is a signed 16-bit
                // offset from the cluster. For example, bytes 0xFF 0xFE give (-1 shl 8) or 0xFE =
                // -2.
                val timecode = (data[1].toInt() and 255) or (data[0].toInt() shl 8)
                val clusterTimecodeUs = extractor.clusterTimecodeUs
                // Block time is the scaled relative timecode plus the cluster start, both in
                // microseconds.
                extractor.blockTimeUs = extractor.scaleTimecodeToUs(timecode.toLong()) + clusterTimecodeUs
                // The flag is 1 for any block on a track of type 2. For other tracks it is 1 only
                // for id 163 with the top flag bit (128) set; id 161 never sets it on those
                // tracks.
                extractor.blockFlags = if (track.type != 2 && (id != 163 || (scratch.data[2].toInt() and 128) != 128)) 0 else 1
                // State 2 lets a later call for the same block resume writing at
                // `blockSampleIndex` instead of re-reading the header.
                extractor.blockState = 2
                extractor.blockSampleIndex = 0
            }
            if (id == 163) {
                while (true) {
                    val sampleIndex = extractor.blockSampleIndex
                    if (sampleIndex >= extractor.blockSampleCount) break
                    // Each laced sample after the first is timed at a whole multiple of the
                    // track's default duration, converted from ns to µs. For example, index 2 with
                    // 20,000,000 ns adds 40,000 µs to `blockTimeUs`.
                    val sampleSize = extractor.writeSampleData(input, track, extractor.blockSampleSizes[sampleIndex], false)
                    extractor.commitSampleToOutput(track, extractor.blockTimeUs + extractor.blockSampleIndex * track.defaultSampleDurationNs / 1000, extractor.blockFlags, sampleSize, 0)
                    extractor.blockSampleIndex++
                }
                // After all samples are committed the state returns to 0, so the next block
                // element starts with a fresh header read.
                extractor.blockState = 0
            } else {
                // For id 161 the samples are written with the last flag true. The sizes returned
                // by `writeSampleData` replace the header sizes, and this method leaves the state
                // at 2 without committing those samples.
                while (true) {
                    val sampleIndex = extractor.blockSampleIndex
                    if (sampleIndex >= extractor.blockSampleCount) {
                        return
                    } else {
                        val sizes = extractor.blockSampleSizes
                        sizes[sampleIndex] = extractor.writeSampleData(input, track, sizes[sampleIndex], true)
                    }
                    extractor.blockSampleIndex++
                }
            }
        } else {
            // The remaining ids each copy or skip one binary payload. An id not listed ends in the
            // "Unexpected id" exception.
            if (id != 165) {
                if (id != 16877) {
                    if (id != 16981) {
                        if (id != 18402) {
                            if (id != 21419) {
                                if (id != 25506) {
                                    if (id == 30322) {
                                        extractor.assertInTrackEntry(id)
                                        // Every track-entry payload here is copied into a new
                                        // array of exactly `contentSize` bytes, after
                                        // `assertInTrackEntry` checks that a track entry is open.
                                        val byteArray = ByteArray(contentSize)
                                        extractor.currentTrack.projectionData = byteArray
                                        input.readFully(byteArray, 0, contentSize, false)
                                        return
                                    }
                                    throw ParserException.createForMalformedContainer(null, "Unexpected id: $id")
                                }
                                extractor.assertInTrackEntry(id)
                                val currentTrack = extractor.currentTrack
                                val byteArray2 = ByteArray(contentSize)
                                currentTrack.codecPrivate = byteArray2
                                input.readFully(byteArray2, 0, contentSize, false)
                                return
                            }
                            // Reads up to 4 big-endian bytes right-aligned into a zeroed 4-byte
                            // buffer, so shorter ids are padded with leading zeros. For example, a
                            // 2-byte 0x12 0x34 becomes 00 00 12 34, which is 0x1234.
                            val seekIdBytes = extractor.seekIdBytes
                            Arrays.fill(seekIdBytes.data, 0.toByte())
                            input.readFully(seekIdBytes.data, 4 - contentSize, contentSize, false)
                            seekIdBytes.setPosition(0)
                            extractor.seekEntryId = seekIdBytes.readUnsignedInt().toInt()
                            return
                        }
                        // The whole payload becomes the key id of the track's crypto data; the
                        // other CryptoData arguments are fixed.
                        val keyId = ByteArray(contentSize)
                        input.readFully(keyId, 0, contentSize, false)
                        extractor.assertInTrackEntry(id)
                        extractor.currentTrack.cryptoData = CryptoData(1, keyId, 0, 0)
                        return
                    }
                    extractor.assertInTrackEntry(id)
                    val currentTrack = extractor.currentTrack
                    val byteArray3 = ByteArray(contentSize)
                    currentTrack.sampleStrippedBytes = byteArray3
                    input.readFully(byteArray3, 0, contentSize, false)
                    return
                }
                // This payload is kept only when the track's `blockAddIdType`, set earlier by
                // `integerElement` (id 16871), matches one of the two accepted values; otherwise
                // it is skipped.
                extractor.assertInTrackEntry(id)
                val currentTrack = extractor.currentTrack
                val blockAddIdType = currentTrack.blockAddIdType
                if (blockAddIdType == 1685485123 || blockAddIdType == 1685480259) {
                    val configBytes = ByteArray(contentSize)
                    currentTrack.dolbyVisionConfigBytes = configBytes
                    input.readFully(configBytes, 0, contentSize, false)
                    return
                } else {
                    input.skipFully(contentSize, false)
                    return
                }
            }
            // Id 165 payloads are read only while a block's samples are being written (state 2),
            // and only for additional id 4 on a "V_VP9" track. In every other case they are
            // skipped.
            if (extractor.blockState == 2) {
                val track = tracks.get(extractor.blockTrackNumber) as Track
                if (extractor.blockAdditionalId != 4 || "V_VP9" != track.codecId) {
                    input.skipFully(contentSize, false)
                    return
                }
                val blockAdditionalData = extractor.blockAdditionalData
                // Resets the buffer to the payload length before reading, so the data starts at
                // offset 0 and earlier block data is replaced.
                blockAdditionalData.reset(contentSize)
                input.readFully(blockAdditionalData.data, 0, contentSize, false)
            }
            return
        }
    }

    /**
     * Works only when `target` is a View; any other target is ignored instead of throwing.
     */
    fun hideKeyboard() {
        val e = target as? View

        e?.apply {
            (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                e.windowToken,
                0
            )
        }
    }

    /**
     * Handles an unsigned-integer element by id. It stores track, cue, seek, cluster and block
     * values on the extractor, or validates values the parser supports and throws ParserException
     * for anything else.
     */
    @Throws(ParserException::class)
    fun integerElement(id: Int, value: Long) {
        val extractor = target as MatroskaExtractor
        // Ids 20529 and 20530 are checked before the `when`: the first must be 0 and the second
        // must be 1, matching the two error messages below.
        if (id != 20529) {
            if (id != 20530) {
                when (id) {
                    131 -> {
                        extractor.assertInTrackEntry(id)
                        extractor.currentTrack.type = value.toInt()
                    }
                    136 -> {
                        extractor.assertInTrackEntry(id)
                        extractor.currentTrack.flagDefault = value == 1L
                    }
                    // Durations and times arrive in timecode units and go through
                    // `scaleTimecodeToUs`, so `timecodeScale` (id 2807729) must be known first for
                    // correct values.
                    155 -> extractor.blockDurationUs = extractor.scaleTimecodeToUs(value)
                    159 -> {
                        extractor.assertInTrackEntry(id)
                        extractor.currentTrack.channelCount = value.toInt()
                    }
                    176 -> {
                        extractor.assertInTrackEntry(id)
                        extractor.currentTrack.width = value.toInt()
                    }
                    179 -> {
                        extractor.assertInCues(id)
                        // Each cue time is appended to `cueTimesUs`, and a cluster position from
                        // id 241 is appended to `cueClusterPositions`. The two lists stay paired
                        // by index.
                        extractor.cueTimesUs.add(extractor.scaleTimecodeToUs(value))
                    }
                    186 -> {
                        extractor.assertInTrackEntry(id)
                        extractor.currentTrack.height = value.toInt()
                    }
                    215 -> {
                        extractor.assertInTrackEntry(id)
                        extractor.currentTrack.number = value.toInt()
                    }
                    231 -> extractor.clusterTimecodeUs = extractor.scaleTimecodeToUs(value)
                    238 -> extractor.blockAdditionalId = value.toInt()
                    241 -> {
                        // Only the first cluster position inside each cue point is recorded. Later
                        // ones are ignored until `startMasterElement` clears the flag for the next
                        // cue point (id 187).
                        if (!extractor.seenClusterPositionForCurrentCuePoint) {
                            extractor.assertInCues(id)
                            extractor.cueClusterPositions.add(value)
                            extractor.seenClusterPositionForCurrentCuePoint = true
                        } else {
                            return
                        }
                    }

                    251 -> extractor.blockHasReferenceBlock = true
                    16871 -> {
                        extractor.assertInTrackEntry(id)
                        extractor.currentTrack.blockAddIdType = value.toInt()
                    }

                    // Each of these checks accepts only one value (or 1 to 2 for id 17029) and
                    // throws for anything else, so unsupported files fail during parsing.
                    16980 -> {
                        if (value != 3L) {
                            throw ParserException.createForMalformedContainer(null, "ContentCompAlgo $value not supported")
                        }
                    }

                    17029 -> {
                        if (value < 1L || value > 2L) {
                            throw ParserException.createForMalformedContainer(null, "DocTypeReadVersion $value not supported")
                        }
                    }

                    17143 -> {
                        if (value != 1L) {
                            throw ParserException.createForMalformedContainer(null, "EBMLReadVersion $value not supported")
                        }
                    }

                    18401 -> {
                        if (value != 5L) {
                            throw ParserException.createForMalformedContainer(null, "ContentEncAlgo $value not supported")
                        }
                    }

                    18408 -> {
                        if (value != 1L) {
                            throw ParserException.createForMalformedContainer(null, "AESSettingsCipherMode $value not supported")
                        }
                    }

                    21420 -> {
                        // Seek positions are relative to the segment's content. For example, a
                        // segment starting at byte 100 and a value of 4000 give absolute position
                        // 4100.
                        extractor.seekEntryPosition = value + extractor.segmentContentPosition
                    }

                    21432 -> {
                        val stereoMode = value.toInt()
                        extractor.assertInTrackEntry(id)
                        // Maps the file's stereo mode to the track's own codes: 0 to 0, 1 to 2, 3
                        // to 1 and 15 to 3. Any other value leaves the default of -1 set when the
                        // track entry started.
                        when (stereoMode) {
                            0 -> extractor.currentTrack.stereoMode = 0
                            1 -> extractor.currentTrack.stereoMode = 2
                            3 -> extractor.currentTrack.stereoMode = 1
                            15 -> extractor.currentTrack.stereoMode = 3
                        }
                    }

                    21680 -> {
                        extractor.assertInTrackEntry(id)
                        extractor.currentTrack.displayWidth = value.toInt()
                    }

                    21682 -> {
                        extractor.assertInTrackEntry(id)
                        extractor.currentTrack.displayUnit = value.toInt()
                    }

                    21690 -> {
                        extractor.assertInTrackEntry(id)
                        extractor.currentTrack.displayHeight = value.toInt()
                    }

                    21930 -> {
                        extractor.assertInTrackEntry(id)
                        extractor.currentTrack.flagForced = value == 1L
                    }

                    21938 -> {
                        extractor.assertInTrackEntry(id)
                        val currentTrack = extractor.currentTrack
                        currentTrack.hasColorInfo = true
                        // A bit depth also marks the track as having color info, as the color
                        // primaries (id 21947) and a colour master element (21968 in
                        // `startMasterElement`) do.
                        currentTrack.bitsPerChannel = value.toInt()
                    }

                    21998 -> {
                        extractor.assertInTrackEntry(id)
                        extractor.currentTrack.maxBlockAdditionId = value.toInt()
                    }

                    22186 -> {
                        extractor.assertInTrackEntry(id)
                        extractor.currentTrack.codecDelayNs = value
                    }

                    22203 -> {
                        extractor.assertInTrackEntry(id)
                        extractor.currentTrack.seekPreRollNs = value
                    }

                    25188 -> {
                        extractor.assertInTrackEntry(id)
                        extractor.currentTrack.audioBitDepth = value.toInt()
                    }

                    30114 -> extractor.blockGroupDiscardPaddingNs = value
                    30321 -> {
                        extractor.assertInTrackEntry(id)
                        // Values 0 to 3 are stored as given; any other value leaves the default
                        // projection type of -1.
                        when (value.toInt()) {
                            0 -> extractor.currentTrack.projectionType = 0
                            1 -> extractor.currentTrack.projectionType = 1
                            2 -> extractor.currentTrack.projectionType = 2
                            3 -> extractor.currentTrack.projectionType = 3
                        }
                    }

                    2352003 -> {
                        extractor.assertInTrackEntry(id)
                        extractor.currentTrack.defaultSampleDurationNs = value.toInt()
                    }

                    2807729 -> extractor.timecodeScale = value
                    else -> {
                        when (id) {
                            21945 -> {
                                extractor.assertInTrackEntry(id)
                                // The two range codes are swapped into the track's convention: 1
                                // becomes 2 and 2 becomes 1. Other values leave the default of -1.
                                when (value.toInt()) {
                                    1 -> extractor.currentTrack.colorRange = 2
                                    2 -> extractor.currentTrack.colorRange = 1
                                }
                            }
                            21946 -> {
                                extractor.assertInTrackEntry(id)
                                // A -1 result means the code is not recognised, so the field keeps
                                // its earlier value.
                                val colorTransfer = ColorInfo.isoTransferCharacteristicsToColorTransfer(value.toInt())
                                if (colorTransfer != -1) {
                                    extractor.currentTrack.colorTransfer = colorTransfer
                                }
                            }
                            21947 -> {
                                extractor.assertInTrackEntry(id)
                                extractor.currentTrack.hasColorInfo = true
                                val colorSpace = ColorInfo.isoColorPrimariesToColorSpace(value.toInt())
                                if (colorSpace != -1) {
                                    extractor.currentTrack.colorSpace = colorSpace
                                }
                            }
                            21948 -> {
                                extractor.assertInTrackEntry(id)
                                extractor.currentTrack.maxContentLuminance = value.toInt()
                            }
                            21949 -> {
                                extractor.assertInTrackEntry(id)
                                extractor.currentTrack.maxFrameAverageLuminance = value.toInt()
                            }
                        }
                    }
                }
            } else if (value != 1L) {
                throw ParserException.createForMalformedContainer(null, "ContentEncodingScope $value not supported")
            }
        } else if (value != 0L) {
            throw ParserException.createForMalformedContainer(null, "ContentEncodingOrder $value not supported")
        }
    }

    /**
     * Every SettingKey except CLIENT_CONFIGURATION_PROPERTIES is passed to `store.N`. The whole
     * loop runs inside one `runCatching`, so one failing key stops the keys after it.
     */
    suspend fun clearSettings() {
        runCatching {
            val keys = SettingKey.all.filter { it != SettingKey.CLIENT_CONFIGURATION_PROPERTIES }
            for (settingKey in keys) {
                val store = target as SessionHolder
                store.N(settingKey.key)
            }
        }.recover { error ->
            if (error is CancellationException) {
                throw error
            }
        }.onFailure { error ->
            val logger = Logging.logger
            val tag = LogTags.defaultTag
            val severity = Severity.Error
            if ((logger.config as LoggerConfig).minSeverity.compareTo(severity) <= 0) {
                logger.log(severity, tag, "Error reading from settings: " + error.message, error)
            }
        }
    }

    /**
     * The name is encoded before lookup because the builder stores encoded names. Each stored
     * value is decoded on the way out, and a name with no values gives null.
     */
    override fun getAll(name: String): List<String>? {
        return ((target as ValuesBuilder).getAll(UrlCodec.encodeComponent(name, false)) as Iterable<String>?)?.map {
            UrlCodec.decodeComponent(0, 0, 11, it)
        }
    }

    /**
     * A null report or a report without a restriction unlocks posting. It hides the ban panel,
     * shows the input matching the composer's mode and enables send.
     */
    fun onPostingStatusLoaded(chatMessageReport: ChatMessageReport?) {
        val composer = target as CommentComposer
        composer.sendButton.setLoading(false)
        if (chatMessageReport == null || chatMessageReport.restriction() == null) {
            composer.banPanel.setVisibility(View.GONE)
            val mode = composer.settings.mode
            if (mode === ComposerMode.conversations) {
                composer.conversationInput.setVisibility(View.VISIBLE)
            } else if (mode === ComposerMode.reviews) {
                composer.reviewInput.setVisibility(View.VISIBLE)
            }
            composer.sendButton.setEnabled(true)
            return
        }
        // A restricted user sees the ban panel with the conversation input hidden and send
        // disabled.
        composer.banPanel.setVisibility(View.VISIBLE)
        composer.conversationInput.setVisibility(View.GONE)
        composer.sendButton.setEnabled(false)
        if (chatMessageReport.restriction().until() != null) {
            val banMessage = composer.banMessage
            val prefix = Localization.strings.get(StringKey.bannedPostingUntil)
            val until: Long = chatMessageReport.restriction().until()
            // `until` is treated as epoch milliseconds and formatted in the device's default time
            // zone. For example, 0 becomes "1970-01-01 00:00:00" in UTC.
            banMessage.setText(prefix + SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(until)))
        } else {
            composer.banMessage.setText(Localization.strings.get(StringKey.bannedPostingPermanently))
        }
        // The moderator's note is shown only when it is present and not empty; otherwise the field
        // keeps whatever text it had.
        if (chatMessageReport.restriction().moderatorMessage() != null && !chatMessageReport.restriction().moderatorMessage().isEmpty()) {
            composer.moderatorMessage.setText(Localization.strings.get(StringKey.bannedMessageModerator) + chatMessageReport.restriction().moderatorMessage())
        }
    }

    /**
     * The name and each value are encoded before being appended, so the builder holds only encoded
     * text and `getAll`, `names` and `entries` decode it again.
     */
    override fun appendAll(name: String, values: List<String>) {
        (target as ValuesBuilder).appendAll(UrlCodec.encodeComponent(name, false), values.map {
            UrlCodec.encodeComponent(it, true)
        })
    }

    /**
     * Records the close event only when the composer settings have a tracker, then always stops
     * the send button's loading state.
     */
    fun onCloseComposer() {
        val composer = target as CommentComposer
        val tracker = composer.settings.tracker
        if (tracker != null) {
            tracker.track(ComposerEvent.closeNewCommentPressed, null)
        }
        composer.sendButton.setLoading(false)
    }

    override fun bindTo(program: SupportProgram) {
        val query = target as BoundQuery
        // Binding indexes start at 1, as SQLite parameters do, so slot 0 of the binding arrays is
        // never bound. Types 1 to 5 select long, double, string, blob or null; any other type
        // leaves that parameter unbound.
        for (i in 1 until query.bindingTypes.size) {
            val type = query.bindingTypes[i]
            if (type == 1) {
                program.bindLong(i, query.longBindings[i])
            } else if (type == 2) {
                program.bindDouble(i, query.doubleBindings[i])
            } else if (type == 3) {
                // String and blob slots must hold a value when their type says so; the `!!` throws
                // a NullPointerException otherwise.
                program.bindString(i, query.stringBindings[i]!!)
            } else if (type == 4) {
                program.bindBlob(i, query.blobBindings[i]!!)
            } else if (type == 5) {
                program.bindNull(i)
            }
        }
    }

    /**
     * Reads on the store's `c` dispatcher. Any failure except cancellation gives null, so a
     * missing key and a read error look the same to the caller.
     */
    suspend fun readString(settingKey: SettingKey): String? {
        return runCatching {
            val store = target as SessionHolder
            val key = settingKey.key
            withContext(store.c as CoroutineDispatcher, ReadStringBlock(store, key, null)) as String?
        }.recover { error ->
            if (error is CancellationException) {
                throw error
            }
            null
        }.onFailure { error ->
            val logger = Logging.logger
            val tag = LogTags.defaultTag
            val severity = Severity.Error
            if ((logger.config as LoggerConfig).minSeverity.compareTo(severity) <= 0) {
                logger.log(severity, tag, "Error reading from settings: " + error.message, error)
            }
        }.getOrNull()
    }

    /**
     * Decodes every stored key. Two encoded keys that decode to the same text collapse into one
     * entry in the returned set.
     */
    override fun names(): Set<String> {
        return ((target as ValuesBuilder).values as Map<String, *>).keys.map {
            UrlCodec.decodeComponent(0, 0, 15, it)
        }.toSet()
    }

    fun observe(settingKey: SettingKey): Flow<Any?> {
        val store = target as SessionHolder
        val key = settingKey.key
        val preferenceStore = store.d as PreferenceStore
        // `distinctUntilChanged` drops a value equal to the one just emitted. `flowOn` moves the
        // reading upstream onto the store's `e` dispatcher while collection stays on the caller's
        // context.
        val values = flow(ObserveValueBlock(preferenceStore, key, null)).distinctUntilChanged().flowOn(store.e as CoroutineDispatcher)
        val errorHandler = ErrorHandler(3, 4, null)
        return values.catch(errorHandler)
    }

    /**
     * Does nothing when the insets equal those already stored, so repeated dispatches of the same
     * insets neither re-run behaviors nor request layout.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val coordinatorLayout = target as CoordinatorLayout
        var result = insets
        if (!Objects.equals(coordinatorLayout.n, insets)) {
            coordinatorLayout.n = insets
            // The layout skips drawing only when this flag is false and it has no background.
            coordinatorLayout.o = insets.d() > 0
            coordinatorLayout.setWillNotDraw(!coordinatorLayout.o && coordinatorLayout.getBackground() == null)
            val impl = insets.a
            // Each child that fits system windows and has a behavior gets the insets returned by
            // the previous behavior, in child order. This chain stops as soon as the returned
            // insets report `a.o()`.
            if (!impl.o()) {
                val childCount = coordinatorLayout.getChildCount()
                for (i in 0 until childCount) {
                    val childAt = coordinatorLayout.getChildAt(i)
                    val behavior = (childAt.layoutParams as CoordinatorParams).behavior
                    if (childAt.fitsSystemWindows && behavior != null) {
                        result = behavior.onApplyWindowInsets(coordinatorLayout, childAt, result)
                        if (result.a.o()) {
                            // The insets are consumed; nothing else to do.
                            break
                        }
                    }
                }
            }
            // Layout is requested on every change, even when no child behavior handled the insets.
            coordinatorLayout.requestLayout()
        }
        return result
    }

    /**
     * Both branches store the text in the view model's `j` and call `c()`; an empty query stores
     * "". The method returns false in every case.
     */
    override fun onQueryTextChange(newText: String): Boolean {
        if (newText.length == 0) {
            val value = (target as x_2).d.value as d_2
            value.j = ""
            value.c()
        } else {
            val value = (target as x_2).d.value as d_2
            value.j = newText
            value.c()
        }

        return false
    }

    override fun onQueryTextSubmit(query: String): Boolean {
        val value = (target as x_2).d.value as d_2
        value.j = query
        value.c()
        return false
    }

    /**
     * Runs only when `V_2.j` is true, then builds the analytics adapter from the cast setup's
     * context, client, options and trackers.
     */
    override fun onSuccess(result: Any?) {
        val castSetup = target as CastSetup
        val bundle = result as Bundle
        if (!V_2.j) {
            return
        }
        val context = castSetup.context
        val client = castSetup.client
        val options = castSetup.options
        val textView = castSetup.sessionTracker
        val seekBar = castSetup.deviceTracker
        val controlsAdapterScans = V_2(context, client, options, textView, seekBar)
        // The mode comes from the integer flag when present. Otherwise it is 1 when the boolean
        // analytics flag is true and 0 in every other case. For example, a bundle with only
        // ANALYTICS_ENABLED = true gives 1.
        val analyticsMode = if (bundle.containsKey("com.google.android.gms.cast.FLAG_CLIENT_SESSION_ANALYTICS_MODE")) bundle.getInt(
            "com.google.android.gms.cast.FLAG_CLIENT_SESSION_ANALYTICS_MODE",
            0
        ) else if (bundle.containsKey(
                "com.google.android.gms.cast.FLAG_CLIENT_SESSION_ANALYTICS_ENABLED"
            ) && bundle.getBoolean(
                "com.google.android.gms.cast.FLAG_CLIENT_SESSION_ANALYTICS_ENABLED", false
            )
        ) 1 else 0
        val featureUsageEnabled = bundle.getBoolean(
            "com.google.android.gms.cast.FLAG_CLIENT_FEATURE_USAGE_ANALYTICS_ENABLED",
            false
        )
        // With session analytics off and feature-usage analytics off, nothing is set up.
        if (analyticsMode == 0 && !featureUsageEnabled) {
            return
        }
        val packageName = context.packageName
        val preferencesName = packageName + ".client_cast_analytics_data"
        // A non-zero upload mode in the bundle selects 2; zero or a missing key selects 1.
        controlsAdapterScans.h =
            if (bundle.getLong("com.google.android.gms.cast.FLAG_FIRELOG_UPLOAD_MODE") != 0L) 2 else 1
        // The transport runtime is initialised before `getInstance()`, so the factory call below
        // has a runtime to use. Events go out under the "CAST_SENDER_SDK" name with "proto"
        // encoding.
        TransportRuntime.initialize(context)
        controlsAdapterScans.g =
            TransportRuntime.getInstance().newFactory(CctDestination.INSTANCE).getTransport(
                "CAST_SENDER_SDK",
                Encoding("proto"),
                H.a
            )

        // The bucket size is overwritten only when the bundle carries the key; otherwise the
        // adapter keeps its current value.
        if (bundle.containsKey("com.google.android.gms.cast.FLAG_ANALYTICS_LOGGING_BUCKET_SIZE")) {
            controlsAdapterScans.e =
                bundle.getLong("com.google.android.gms.cast.FLAG_ANALYTICS_LOGGING_BUCKET_SIZE")
        }
        val sharedPreferences =
            context.applicationContext.getSharedPreferences(preferencesName, 0)
        // For session analytics, the two status-code dictionaries are requested from the client
        // with auto-resolution of missing features turned off. The result goes to
        // `AnalyticsSetupListener` together with the mode and the shared preferences.
        if (analyticsMode != 0) {
            val dictionaryKeys = arrayOf(
                "com.google.android.gms.cast.DICTIONARY_CAST_STATUS_CODES_TO_APP_SESSION_ERROR",
                "com.google.android.gms.cast.DICTIONARY_CAST_STATUS_CODES_TO_APP_SESSION_CHANGE_REASON"
            )
            val callBuilder = TaskApiCall.builder()
            callBuilder.execute = DictionaryCall(client, dictionaryKeys)
            callBuilder.features = arrayOf<Feature>(CastFeatures.analyticsFeature)
            callBuilder.autoResolveMissingFeatures = false
            callBuilder.methodKey = 8426
            client.doRead(callBuilder.build())
                .addOnSuccessListener(AnalyticsSetupListener(controlsAdapterScans, packageName, analyticsMode, sharedPreferences))
        }
        if (featureUsageEnabled) {
            com.google.android.gms.common.internal.H.h(sharedPreferences)
            // `J0_2.k` is created once, under a lock on the class, so concurrent calls share one
            // instance and the first caller's arguments are used.
            val featureUsage = synchronized(J0_2::class.java) {
                if (J0_2.k == null) {
                    J0_2.k =
                        J0_2(sharedPreferences, controlsAdapterScans, packageName)
                }
                J0_2.k
            }
            val hashSet = featureUsage.f
            val sharedPreferences2 = featureUsage.b
            val string = sharedPreferences2.getString("feature_usage_sdk_version", null)
            val string2 = sharedPreferences2.getString("feature_usage_package_name", null)
            // Both sets and the last report time are cleared on every call before they are rebuilt
            // from preferences.
            hashSet.clear()
            val hashSet2 = featureUsage.g
            hashSet2.clear()
            featureUsage.h = 0L
            val sdkVersion = J0_2.j
            val featurePackageName = featureUsage.c
            // Stored data is trusted only when the saved version and package name both match the
            // current ones. Otherwise every timestamp key plus the last report time is passed to
            // `featureUsage.c`, and the current version and package are saved.
            if (sdkVersion == string && featurePackageName == string2) {
                featureUsage.h = sharedPreferences2.getLong("feature_usage_last_report_time", 0L)
                val currentTimeMillis = System.currentTimeMillis()
                val hashSet4 = HashSet<String>()
                for (key2 in sharedPreferences2.all.keys) {
                    // Both feature prefixes below are 41 characters long, which is why
                    // `substring(41)` removes either one and leaves only the feature name.
                    if (key2.startsWith("feature_usage_timestamp_")) {
                        val timestamp = sharedPreferences2.getLong(key2, 0L)
                        // Entries older than 14 days are dropped.
                        if (timestamp != 0L && currentTimeMillis - timestamp > 1209600000L) {
                            // An expired key is only collected, even when it is a reported or
                            // detected feature, because this check comes first in the chain.
                            hashSet4.add(key2)
                        } else if (key2.startsWith("feature_usage_timestamp_reported_feature_")) {
                            // A reported feature goes into both sets, while a detected feature
                            // below goes only into `f`. Names that `J0_2.b` returns null for are
                            // ignored.
                            val feature = J0_2.b(
                                key2.substring(
                                    41
                                )
                            )
                            if (feature != null) {
                                hashSet2.add(feature)
                                hashSet.add(feature)
                            }
                        } else if (key2.startsWith("feature_usage_timestamp_detected_feature_")) {
                            val feature = J0_2.b(
                                key2.substring(
                                    41
                                )
                            )
                            if (feature != null) {
                                hashSet.add(feature)
                            }
                        }
                    }
                }
                featureUsage.c(hashSet4)
                com.google.android.gms.common.internal.H.h(
                    featureUsage.e
                )
                com.google.android.gms.common.internal.H.h(
                    featureUsage.d
                )
                // With the sets restored, the work in `d` is posted to `e`; the calls just before
                // it require both to be present.
                featureUsage.e.post(featureUsage.d)
            } else {
                val hashSet3 = HashSet<String>()
                for (key in sharedPreferences2.all.keys) {
                    if (key.startsWith("feature_usage_timestamp_")) {
                        hashSet3.add(key)
                    }
                }
                hashSet3.add("feature_usage_last_report_time")
                featureUsage.c(hashSet3)
                sharedPreferences2.edit().putString("feature_usage_sdk_version", sdkVersion)
                    .putString("feature_usage_package_name", featurePackageName).apply()
            }
            J0_2.a(
                j0_2.CAST_CONTEXT
            )
        }
    }

    /**
     * Returns the parsed cached settings, or null when the file is missing or when reading or
     * parsing throws. The stream is handed to `closeOrLog` in every case.
     */
    fun readCachedSettings(): JSONObject? {
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Checking for cached settings...", null as Throwable?)
        }
        var stream: FileInputStream? = null
        try {
            val settingsFile = target as File
            // A missing file is an expected state and is logged only at verbose level, not as an
            // error.
            if (!settingsFile.exists()) {
                if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                    Log.v(
                        "FirebaseCrashlytics",
                        "Settings file does not exist.",
                        null as Throwable?
                    )
                }
                return null
            }
            stream = FileInputStream(settingsFile)
            // The entire file is read into one string and parsed as a single JSON object; anything
            // else, such as a JSON array, throws and ends in the catch below.
            return JSONObject(CommonUtils.streamToString(stream))
        } catch (e: Exception) {
            Log.e(
                "FirebaseCrashlytics",
                "Failed to fetch cached settings",
                e
            )
            return null
        } finally {
            CommonUtils.closeOrLog(stream, "Error while closing settings cache file.")
        }
    }

    /**
     * Same contract as `readString`: reads on the store's `c` dispatcher, and any failure except
     * cancellation gives null.
     */
    suspend fun readLong(settingKey: SettingKey): Long? {
        return runCatching {
            val store = target as SessionHolder
            val key = settingKey.key
            withContext(store.c as CoroutineDispatcher, ReadLongBlock(store, key, null)) as Long?
        }.recover { error ->
            if (error is CancellationException) {
                throw error
            }
            null
        }.onFailure { error ->
            val logger = Logging.logger
            val tag = LogTags.defaultTag
            val severity = Severity.Error
            if ((logger.config as LoggerConfig).minSeverity.compareTo(severity) <= 0) {
                logger.log(severity, tag, "Error reading from settings: " + error.message, error)
            }
        }.getOrNull()
    }

    /**
     * Passes the key to `store.N` without taking `SettingsLock.mutex`, unlike the two write
     * functions. Errors other than cancellation are dropped.
     */
    suspend fun remove(settingKey: SettingKey) {
        runCatching {
            val store = target as SessionHolder
            val key = settingKey.key
            store.N(key)
        }.recover { error ->
            if (error is CancellationException) {
                throw error
            }
        }.onFailure { error ->
            val logger = Logging.logger
            val tag = LogTags.defaultTag
            val severity = Severity.Error
            if ((logger.config as LoggerConfig).minSeverity.compareTo(severity) <= 0) {
                logger.log(severity, tag, "Error reading from settings: " + error.message, error)
            }
        }
    }

    /**
     * Routes a response by `kind`. Kinds 5, 8 and the default pass the possibly null body on.
     * Kinds 6, 9 and 27 update a list controller reached through `target`, and 26 calls the
     * success callback.
     */
    override fun onResponse(call: Call?, response: Response) {
        when (kind) {
            5 -> {
                val result = response.body as LoadResult?
                (target as LoadListener).onLoaded(result)
            }
            6 -> {
                val page = response.body as PageResult?
                val ownerRef = target as OwnerRef
                // A null page body is ignored. An empty page ends paging: loading stops, the
                // footer is hidden and the adapter updates its last position. A non-empty page is
                // appended with its cursor.
                if (page != null) {
                    val size = page.items.size
                    val controller = ownerRef.owner as PagedListController
                    if (size == 0) {
                        controller.hasMore = false
                        controller.isLoading = false
                        controller.footer.setVisible(false)
                        controller.adapter.update(PagedListController.lastPosition(controller.items), 1)
                    } else {
                        PagedListController.appendPage(controller, 1, page.items, page.cursor, false)
                    }
                }
            }
            8 -> {
                val result = response.body as AccountResult?
                (target as z0_2).d(result)
            }
            9 -> {
                // Here the body is cast without a null check, so a null body throws. An empty item
                // list marks the end of the list.
                val result = response.body as ItemListResult
                val ownerRef = target as OwnerRef
                val size = result.items.size
                val controller = ownerRef.owner as ItemListController
                if (size == 0) {
                    controller.reachedEnd = true
                    controller.isLoading = false
                    controller.listView.finishLoading()
                } else {
                    val items = result.items
                    // Each entry id is parsed as a UUID and paired with the default localization
                    // state. A malformed id makes `UUID.fromString` throw, and the fetch is not
                    // started.
                    val requests = ArrayList<Pair<UUID, Any?>>()
                    for (i in 0 until items.size) {
                        requests.add(
                            Pair(
                                UUID.fromString((items.get(i) as ChatEntry).id),
                                Localization.defaultState
                            )
                        )
                    }
                    controller.repository.fetch(requests, ItemsLoadedCallback(controller, items, 0))
                }
            }
            26 -> {
                val holder = target as CallbackHolder
                (holder.callback as SuccessCallback).onSuccess()
            }
            27 -> {
                val indexedRef = target as IndexedRef
                val controller = indexedRef.owner as ItemListController
                // After removing this index, the empty flag is recomputed and the adapter is
                // refreshed with the remaining pending list.
                controller.pendingRemovals.remove(indexedRef.index as Int)
                val list = controller.pendingRemovals
                controller.isEmpty = list.isEmpty()
                controller.adapter.notifyChanged()
                controller.adapter.submit(list)
            }
            else -> {
                // Every kind not matched above, including 4, 13 and 19, is treated as a follow
                // response.
                val result = response.body as FollowResult?
                (target as FollowResultHandler).onResult(result)
            }
        }
    }

    /**
     * Resolves a reflected Java class to its descriptor. Nested classes are looked up through
     * their outer class's inner scope, and top-level classes through their package.
     */
    fun findClassDescriptor(javaClass: ReflectJavaClass): ClassDescriptor? {
        val fqName = javaClass.fqName()
        val declaringClass = javaClass.klass.declaringClass
        val outerClass = if (declaringClass != null) ReflectJavaClass(declaringClass) else null
        if (outerClass != null) {
            // Recursion walks outward to the top-level class first. For example, `A.B.C` resolves
            // A by package, then B in A's inner scope, then C in B's. A null at any level makes
            // the whole lookup return null.
            val outerDescriptor = findClassDescriptor(outerClass)
            val scope = outerDescriptor?.innerClassesScope()
            val classifier = scope?.contributedClassifier(javaClass.name(), NoLookupLocation.FROM_JAVA_LOADER)
            if (classifier is ClassDescriptor) {
                return classifier
            }
        } else if (fqName != null) {
            val parent = fqName.parent()
            // Only the first fragment of the parent package is searched. A class that another
            // fragment of that package would provide is not found.
            val fragment = Lists.asList((target as JavaPackageProvider).packageFragments(parent)).firstOrNull() as JavaPackageFragment?
            if (fragment != null) {
                val javaScope = fragment.packageScope.javaScope
                return javaScope.findClassifierByJavaClass(javaClass.name(), javaClass)
            }
        }
        return null
    }

    fun showKeyboard() {
        val view = target as View?

        if (view != null) {
            var view2: View?
            if (!view.isInEditMode && !view.onCheckIsTextEditor()) {
                // A view that is not a text editor (outside edit mode) does not take focus itself;
                // the currently focused view in the same hierarchy is used instead.
                view2 = view.rootView.findFocus()
            } else {
                view.requestFocus()
                view2 = view
            }

            // When nothing has focus, the root content view is used so there is still a view to
            // post to.
            if (view2 == null) {
                view2 = view.rootView.findViewById(android.R.id.content)
            }

            // The action is posted only when the chosen view's window has focus; otherwise nothing
            // happens.
            if (view2 != null && view2.hasWindowFocus()) {
                view2.post(androidx.core.view.D_2(0, view2))
            }
        }
    }

    /**
     * Handles the start of a master element by resetting or creating the extractor state that its
     * child elements fill in. The extractor output must already be set, or `checkStateNotNull`
     * throws.
     */
    @Throws(ParserException::class)
    fun startMasterElement(id: Int, contentPosition: Long, contentSize: Long) {
        val extractor = target as MatroskaExtractor
        Assertions.checkStateNotNull(extractor.extractorOutput)
        // Resets per-group block state so a reference flag or discard padding from an earlier
        // block group does not carry over.
        if (id == 160) {
            extractor.blockHasReferenceBlock = false
            extractor.blockGroupDiscardPaddingNs = 0L
        } else if (id == 174) {
            // Each new track entry starts from these defaults. -1 marks values not yet known, and
            // channel count 1, sample rate 8000, flagDefault true and language "eng" apply when
            // the file gives none. Child elements handled by `integerElement` and `binaryElement`
            // overwrite them.
            val track = Track()
            track.width = -1
            track.height = -1
            track.bitsPerChannel = -1
            track.displayWidth = -1
            track.displayHeight = -1
            track.displayUnit = 0
            track.projectionType = -1
            track.projectionPoseYaw = 0.0f
            track.projectionPosePitch = 0.0f
            track.projectionPoseRoll = 0.0f
            track.projectionData = null
            track.stereoMode = -1
            track.hasColorInfo = false
            track.colorSpace = -1
            track.colorTransfer = -1
            track.colorRange = -1
            track.maxContentLuminance = 1000
            track.maxFrameAverageLuminance = 200
            track.primaryRChromaticityX = -1.0f
            track.primaryRChromaticityY = -1.0f
            track.primaryGChromaticityX = -1.0f
            track.primaryGChromaticityY = -1.0f
            track.primaryBChromaticityX = -1.0f
            track.primaryBChromaticityY = -1.0f
            track.whitePointChromaticityX = -1.0f
            track.whitePointChromaticityY = -1.0f
            track.maxMasteringLuminance = -1.0f
            track.minMasteringLuminance = -1.0f
            track.channelCount = 1
            track.audioBitDepth = -1
            track.sampleRate = 8000
            track.codecDelayNs = 0L
            track.seekPreRollNs = 0L
            track.flagDefault = true
            track.language = "eng"
            extractor.currentTrack = track
            // The WebM flag is copied from the extractor so the track keeps it after
            // `currentTrack` is replaced by the next entry.
            track.isWebm = extractor.isWebm
        } else if (id == 187) {
            // Clears the flag so the first cluster position inside this cue point is recorded by
            // `integerElement`.
            extractor.seenClusterPositionForCurrentCuePoint = false
        } else if (id == 19899) {
            // Marks the seek entry's id and position as unset until their child elements arrive.
            extractor.seekEntryId = -1
            extractor.seekEntryPosition = -1L
        } else if (id != 20533) {
            if (id != 21968) {
                if (id != 408125543) {
                    if (id != 475249515) {
                        // Runs only until a seek map has been sent. If cue seeking is enabled and
                        // the cues position is known, it asks for a seek to the cues; otherwise it
                        // outputs an unseekable map for the known duration and marks it sent, so
                        // this runs at most once.
                        if (id == 524531317 && !extractor.sentSeekMap) {
                            if (extractor.seekForCuesEnabled && extractor.cuesContentPosition != -1L) {
                                extractor.seekForCues = true
                            } else {
                                extractor.extractorOutput.seekMap(Unseekable(extractor.durationUs))
                                extractor.sentSeekMap = true
                            }
                        }
                    } else {
                        // Fresh lists are created for each cue master element, dropping cue times
                        // and cluster positions from any earlier one.
                        extractor.cueTimesUs = LongList('\u0000', 14)
                        extractor.cueClusterPositions = LongList('\u0000', 14)
                    }
                } else {
                    val segmentPosition = extractor.segmentContentPosition
                    // The first segment sets the position and size. Starting a segment again at
                    // the same position is accepted, but one at a different position throws.
                    if (segmentPosition == -1L || segmentPosition == contentPosition) {

                        extractor.segmentContentPosition = contentPosition
                        extractor.segmentContentSize = contentSize
                    } else {
                        throw ParserException.createForMalformedContainer(null, "Multiple Segment elements not supported")
                    }
                }
            } else {
                extractor.assertInTrackEntry(id)
                val currentTrack = extractor.currentTrack
                currentTrack.hasColorInfo = true
            }
        } else {
            extractor.assertInTrackEntry(id)
            // Marks the track as encrypted; the key id comes later from `binaryElement` (id
            // 16981).
            extractor.currentTrack.hasContentEncryption = true
        }
    }

    /**
     * Holds `SettingsLock.mutex` for the whole write so it does not overlap with other code
     * holding that mutex. An empty string passes the key to `store.N` instead of writing; failures
     * other than cancellation are dropped.
     */
    suspend fun writeString(settingKey: SettingKey, value: String) {
        runCatching {
            SettingsLock.mutex.withLock {
                if (value.length == 0) {
                    val store = target as SessionHolder
                    val key = settingKey.key
                    store.N(key)
                } else {
                    val store = target as SessionHolder
                    val key = settingKey.key
                    withContext(store.c as CoroutineDispatcher, WriteStringBlock(store, key, value, null))
                }
            }
            Unit
        }.recover { error ->
            if (error is CancellationException) {
                throw error
            }
        }.onFailure { error ->
            val logger = Logging.logger
            val tag = LogTags.defaultTag
            val severity = Severity.Error
            if ((logger.config as LoggerConfig).minSeverity.compareTo(severity) <= 0) {
                logger.log(severity, tag, "Error reading from settings: " + error.message, error)
            }
        }
    }

    /**
     * Writes under the same mutex as `writeString`, on the store's `c` dispatcher. Unlike
     * `writeString` it has no special value, so zero is written as given.
     */
    suspend fun writeLong(settingKey: SettingKey, value: Long) {
        runCatching {
            SettingsLock.mutex.withLock {
                val store = target as SessionHolder
                val key = settingKey.key
                withContext(store.c as CoroutineDispatcher, WriteLongBlock(store, key, value, null))
            }
            Unit
        }.recover { error ->
            if (error is CancellationException) {
                throw error
            }
        }.onFailure { error ->
            val logger = Logging.logger
            val tag = LogTags.defaultTag
            val severity = Severity.Error
            if ((logger.config as LoggerConfig).minSeverity.compareTo(severity) <= 0) {
                logger.log(severity, tag, "Error reading from settings: " + error.message, error)
            }
        }
    }

    /**
     * Only changes made by the user reach the seek controllers; programmatic progress updates are
     * ignored.
     */
    fun onProgressChanged(fromUser: Boolean) {
        val controller = target as SeekBarController
        if (fromUser) {
            for (seekController in controller.controllers as HashSet<E_2>) {
                controller.timeline.startTime()
                seekController.f()
            }
        }
    }

    /**
     * Every seek controller gets `b` set to true and `f()` called before any seek is sent.
     */
    fun onStopTrackingTouch(seekBar: CastSeekBar) {
        val controller = target as SeekBarController
        val progress = seekBar.progress
        for (seekController in controller.controllers as HashSet<E_2>) {
            seekController.b = true
            seekController.f()
        }
        com.google.android.gms.common.internal.H.d()
        val mediaClient = controller.mediaClient
        if (mediaClient != null && mediaClient.hasMediaSession()) {
            val timeline = controller.timeline
            // Progress is an offset from the timeline's start time. For example, a start of 60,000
            // and progress 5,000 seek to 65,000.
            val position = timeline.startTime() + progress
            // The live-edge flag is set only for a live stream whose target position is at the
            // live edge; otherwise the seek is a plain position seek.
            val seekToLiveEdge = mediaClient.isLiveStream() && timeline.isAtLiveEdge(position)
            mediaClient.seek(SeekOptions(position, seekToLiveEdge))
        }
    }
}
