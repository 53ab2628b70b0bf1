/*
 * Bundles many unrelated deferred actions behind one zero-argument function. The constructor
 * stores an argument and a kind number, and each invoke casts the argument to the type that kind
 * expects and runs that action. This class keeps no state between calls, so every invoke repeats
 * its work, and pairing a kind with the wrong argument type fails at the cast. The actions range
 * from building an image memory cache, a database helper and a decoded bitmap to enqueuing work,
 * cancelling jobs and reading UI state.
 */
package minotro.components

import android.app.ActivityManager
import android.app.job.JobScheduler
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.os.Build
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.text.modifiers.TextAnnotatedStringNode
import androidx.compose.foundation.text.modifiers.TextStringSimpleNode
import androidx.compose.runtime.snapshots.SnapshotStateObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.g0_2
import androidx.lifecycle.n0_2
import androidx.lifecycle.r0_2
import app.analytics6.LockHolder
import app.cache.ValueUtils
import app.cache3.BitmapCache
import app.cache3.ContentWrapper
import app.callbacks.FullscreenVideoChromeClient
import app.core.MultiHolder
import app.io.Buffer
import app.io.IoUtils
import app.io.SourceAdapter
import app.io.internal.ClassPathLoader
import app.io.internal.ZipIndex
import app.media3.MediaCodecAdapter
import app.memory.Dispatcher
import app.messages.SizedCache
import app.playersheet.PartialExpandSheetCoroutine
import app.playersheet.SheetControl
import app.scope.Releasable
import app.scope.ScopeHolder
import app.settings.ConfigWrapper
import app.shorts2.ShortsViewModel
import audio.AudioFocusHelper
import com.google.accompanist.drawablepainter.DrawablePainter
import com.google.android.gms.internal.measurement.A1_2
import com.google.android.gms.internal.measurement.D1_2
import com.google.firebase.messaging.SessionHolder
import connection.ErrorCode
import connection.MemoryCache
import consent.ConsentManager
import data.flow.ErrorCapturingSource
import decoder.DecodeDefaults
import decoder.DecodeOrientation
import decoder.DecodeRequest
import decoder.DecodeResult
import decoder.ExifStream
import decoder.ImageSource
import effects.EffectKey
import encoding.ValueEncoder
import errors.IllegalCastStateException
import exif.ExifReader
import failures.IterationErrors
import filters.PathPredicate
import app.ui.dispatch.FormState
import kotlin.jvm.functions.Function0
import image.StateHolder
import image.asImage
import image.getExtra
import java.io.File
import java.io.IOException
import java.lang.reflect.Modifier
import java.math.BigInteger
import java.net.URI
import java.util.concurrent.locks.ReentrantReadWriteLock
import jobs.JobSchedulerCompat
import jobs.JobSchedulerUtils
import kotlin.concurrent.withLock
import kotlin.math.roundToInt
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import listen.playback.ListenViewModel
import media.matroska.MatroskaWrapper
import navigation.NavBackStackEntry
import net.jalvovia.RequestBodySink
import newsletter.NewsletterViewModel
import newsletter.PrimaryVariant
import payload.PayloadWriter
import placeholder.PlaceholderNode
import request.ImageRequestDefaults
import request.ImageRequestKeys
import requestmaps.RequestMapHolder
import scopes.ScopeUtils
import sidecar.SidecarVersion
import sizing.Precision
import sqlite.DatabaseConfig
import sqlite.DatabaseHelper
import updates.Update
import viewmodels.DefaultViewModel
import window.WindowExtensionsLoader
import workimpl.WorkContinuation
import workimpl.WorkManagerSource
import workimpl.WorkScheduling
import workutils.Tags
import workutils.WorkInserter

/** Runs one of several deferred actions on [arg], selected by [kind]. */
class DispatchThunk(val arg: Any?, val kind: Int) : Function0 {
    /**
     * Returns the chosen action's value, or Unit for kinds run only for their side effect; any
     * kind outside 0 through 28, including a negative one, falls to the lazy grid branch.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> (arg as EffectKey).size()
        // Wraps the pair as the only element of a list.
        1 -> ValueUtils.singletonList(arg as Pair<*, *>)
        2 -> {
            // Builds a bitmap memory cache whose byte budget is a fraction of the app's heap
            // class, with both the cache and its wrapper sharing one single-threaded Dispatcher.
            val context = (arg as ConsentManager).primary as Context
            val d = (try {
                val am = context.getSystemService(ActivityManager::class.java)
                // Low-RAM devices get 15% of the heap class and others 20%; any failure while
                // querying falls back to 20%.
                if (am!!.isLowRamDevice) 0.15 else 0.20
            } catch (e: Exception) {
                0.20
            }).also { require(it >= 0.0 && it <= 1.0) { "percent must be in the range [0.0, 1.0]." } }
            val executor = Dispatcher(1)
            val memClass = try {
                val am = context.getSystemService(ActivityManager::class.java)
                val large = (context.applicationInfo.flags and android.content.pm.ApplicationInfo.FLAG_LARGE_HEAP) != 0
                // Uses the large heap class only when the manifest sets FLAG_LARGE_HEAP; any
                // exception yields 256.
                if (large) am!!.largeMemoryClass else am!!.memoryClass
            } catch (e: Exception) { 256 }
            // For example, a 256 MB class at 0.20 gives 0.20 × 268,435,456 = 53,687,091 bytes.
            val maxSizeBytes = (d * (memClass * 1024L * 1024L)).toLong()
            // A budget of zero or less falls back to the ConfigWrapper built with the value 25
            // instead of a sized cache.
            val strongMemoryCache: ContentWrapper = if (maxSizeBytes > 0) SizedCache(maxSizeBytes, executor) else ConfigWrapper(executor, 25)
            BitmapCache(strongMemoryCache, executor)
        }
        3 -> {
            (arg as FullscreenVideoChromeClient).exitFullscreen()
            Unit
        }
        // Kinds 4 through 7 and kind 10 forward the argument to a static helper and return
        // whatever that helper returns.
        4 -> TextAnnotatedStringNode.c(arg as TextAnnotatedStringNode)
        5 -> TextStringSimpleNode.b(arg as TextStringSimpleNode)
        6 -> SnapshotStateObserver.a(arg as SnapshotStateObserver)
        7 -> g0_2.h(arg as r0_2)
        8 -> {
            val config = arg as DatabaseConfig
            // A null file name, or a config that does not request the no-backup directory, passes
            // the name through unchanged; otherwise the name is resolved to an absolute path under
            // noBackupFilesDir.
            val helper = if (config.fileName == null || !config.useNoBackupDir) {
                DatabaseHelper(config.context, config.fileName, MatroskaWrapper(13), config.logger, config.flag)
            } else {
                val context = config.context
                val nonConcurrentContext = context.noBackupFilesDir
                val path = File(nonConcurrentContext, config.fileName).absolutePath
                DatabaseHelper(context, path, MatroskaWrapper(13), config.logger, config.flag)
            }
            // Write-ahead logging is set on the helper before it is returned, so callers never see
            // the default setting.
            helper.setWriteAheadLoggingEnabled(config.walEnabled)
            helper
        }
        9 -> {
            val output = BitmapFactory.Options()
            val request = arg as DecodeRequest
            // Decodes in two passes over one buffered source: peeked reads inspect the header
            // without consuming it, and only the final decode consumes the stream. Read errors are
            // recorded by the wrapping source, so each pass checks and rethrows them.
            val errorCapturingSource = ErrorCapturingSource((request.source as ImageSource).openSource(), 1)
            val peekedSource = IoUtils.bufferedSource(errorCapturingSource)
            // First pass only reads the bounds and mime type.
            output.inJustDecodeBounds = true
            BitmapFactory.decodeStream(SourceAdapter(peekedSource.peek()), null, output)
            errorCapturingSource.error?.let { throw it }
            output.inJustDecodeBounds = false
            val mimeType = output.outMimeType
            // Only these formats are probed for EXIF orientation; every other mime type, including
            // an unknown one, is treated as upright and unmirrored.
            val orientation = if (mimeType != null && (mimeType == "image/jpeg" || mimeType == "image/webp" || mimeType == "image/heic" || mimeType == "image/heif")) {
                val exif = ExifReader(ExifStream(SourceAdapter(peekedSource.peek())))
                val flip = exif.readOrientation()
                // EXIF orientations 2, 4, 5 and 7 are the mirrored ones; the rotation is read
                // separately.
                val isFlippedOrientation = flip == 2 || flip == 7 || flip == 4 || flip == 5
                DecodeOrientation(isFlippedOrientation, exif.rotationDegrees())
            } else {
                DecodeOrientation.NONE
            }
            errorCapturingSource.error?.let { throw it }
            output.inMutable = false
            val params = request.params
            if (params.getExtra(ImageRequestKeys.colorSpace) != null) {
                output.inPreferredColorSpace = params.getExtra(ImageRequestKeys.colorSpace)
            }
            output.inPremultiplied = params.getExtra(ImageRequestKeys.premultipliedBitmap)
            val requestedConfig = params.getExtra(ImageRequestKeys.bitmapConfig)
            val rotation = orientation.rotation
            val shouldFlip = orientation.flipped
            // A flip or rotation is later drawn onto a new bitmap made with the decoded config, so
            // a missing or HARDWARE config is replaced with ARGB_8888 in that case.
            val destinationConfig = if ((shouldFlip || rotation > 0) && (requestedConfig == null || requestedConfig == Bitmap.Config.HARDWARE)) Bitmap.Config.ARGB_8888 else requestedConfig
            // RGB_565 is used only when allowed, when the target would otherwise be ARGB_8888, and
            // when the source is JPEG.
            val config = if (params.getExtra(ImageRequestKeys.allowRgb565) && destinationConfig == Bitmap.Config.ARGB_8888 && output.outMimeType == "image/jpeg") Bitmap.Config.RGB_565 else destinationConfig
            // A source that reports RGBA_F16 keeps that depth unless HARDWARE was chosen.
            output.inPreferredConfig = if (output.outConfig == Bitmap.Config.RGBA_F16 && config != Bitmap.Config.HARDWARE) Bitmap.Config.RGBA_F16 else config
            val decodedWidth = output.outWidth
            val decodedHeight = output.outHeight
            if (decodedWidth > 0 && decodedHeight > 0) {
                // The size calculation works in displayed orientation, so width and height swap
                // for a 90 or 270 degree rotation.
                val srcWidth = if (rotation == 90 || rotation == 270) decodedHeight else decodedWidth
                val srcHeight = if (rotation == 90 || rotation == 270) decodedWidth else decodedHeight
                val packedSize = A1_2.m(srcWidth, srcHeight, params.size, params.scale, params.getExtra(ImageRequestDefaults.maxBitmapSize))
                // The packed result holds the target width in the high 32 bits and the target
                // height in the low 32 bits.
                val dstWidth = (packedSize shr 32).toInt()
                val dstHeight = (packedSize and 0xFFFFFFFF).toInt()
                // Each sample factor is the largest power of two not above the source-to-target
                // ratio; a ratio of 0 (an upscale) gives 0, which the coerce below raises to 1.
                val widthInSampleSize = Integer.highestOneBit(srcWidth / dstWidth)
                val heightInSampleSize = Integer.highestOneBit(srcHeight / dstHeight)
                val scale = params.scale
                // Worked case: a 3000×2000 source with a 1000×500 target gives factors 2 and 4, so
                // ordinal 0 picks 2 and ordinal 1 picks 4.
                val inSampleSize = when (scale.ordinal) {
                    0 -> minOf(widthInSampleSize, heightInSampleSize)
                    1 -> maxOf(widthInSampleSize, heightInSampleSize)
                    else -> throw IllegalCastStateException(0)
                }.coerceAtLeast(1)
                output.inSampleSize = inSampleSize
                val widthScale = dstWidth / (srcWidth / inSampleSize.toDouble())
                val heightScale = dstHeight / (srcHeight / inSampleSize.toDouble())
                // The remaining scale after sampling: in the case above with a sample of 2,
                // widthScale is 1000/1500 ≈ 0.667 and heightScale 500/1000 = 0.5, so ordinal 0
                // takes 0.667.
                var targetDensity = when (scale.ordinal) {
                    0 -> Math.max(widthScale, heightScale)
                    1 -> Math.min(widthScale, heightScale)
                    else -> throw IllegalCastStateException(0)
                }
                // INEXACT precision never upscales past the sampled size.
                if (params.precision == Precision.INEXACT && targetDensity > 1.0) targetDensity = 1.0
                val scaledByteSize = targetDensity == 1.0
                output.inScaled = !scaledByteSize
                if (!scaledByteSize) {
                    // BitmapFactory scales by inTargetDensity / inDensity; pinning one side to
                    // Int.MAX_VALUE keeps the ratio precise and both values inside Int range.
                    if (targetDensity > 1) {
                        output.inDensity = (Int.MAX_VALUE / targetDensity).roundToInt()
                        output.inTargetDensity = Int.MAX_VALUE
                    } else {
                        output.inDensity = Int.MAX_VALUE
                        output.inTargetDensity = (Int.MAX_VALUE * targetDensity).roundToInt()
                    }
                }
            } else {
                // When the bounds pass could not read a size, the image is decoded at full size
                // with no scaling.
                output.inSampleSize = 1
                output.inScaled = false
            }
            // The use block closes the buffered source after the consuming decode.
            val decodedBitmap = peekedSource.use {
                BitmapFactory.decodeStream(SourceAdapter(it), null, output)
            }
            errorCapturingSource.error?.let { throw it }
            // A null result here means the data could not be decoded, since read errors were
            // already rethrown above.
            checkNotNull(decodedBitmap) { "BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode the image data read from the image source (e.g. network, disk, or memory) as it's not encoded as a valid image format." }
            decodedBitmap.setDensity(params.context.resources.displayMetrics.densityDpi)
            val decodedOutput = when {
                // Mirrors first and then rotates, both about the bitmap's centre, so the mirror
                // axis stays in the image's own frame.
                shouldFlip || rotation > 0 -> {
                    val matrix = Matrix()
                    val centerX = decodedBitmap.width / 2f
                    val centerY = decodedBitmap.height / 2f
                    if (shouldFlip) {
                        matrix.postScale(-1f, 1f, centerX, centerY)
                    }
                    if (rotation > 0) {
                        matrix.postRotate(rotation.toFloat(), centerX, centerY)
                    }
                    val bounds = RectF(0f, 0f, decodedBitmap.width.toFloat(), decodedBitmap.height.toFloat())
                    matrix.mapRect(bounds)
                    // Moves the transformed bounds back to the origin. For example, a 400×300
                    // bitmap rotated 90° about (200, 150) maps to left 50, top −50, so it is
                    // shifted by (−50, 50) into a 300×400 output.
                    if (bounds.left != 0f || bounds.top != 0f) {
                        matrix.postTranslate(-bounds.left, -bounds.top)
                    }
                    val outputWidth = if (rotation == 90 || rotation == 270) decodedBitmap.height else decodedBitmap.width
                    val outputHeight = if (rotation == 90 || rotation == 270) decodedBitmap.width else decodedBitmap.height
                    val transformedConfig = decodedBitmap.config ?: Bitmap.Config.ARGB_8888
                    val output = Bitmap.createBitmap(outputWidth, outputHeight, transformedConfig)
                    val canvas = Canvas(output)
                    canvas.drawBitmap(decodedBitmap, matrix, DecodeDefaults.paint)
                    // The intermediate bitmap is recycled once drawn, so only the transformed copy
                    // is ever returned.
                    decodedBitmap.recycle()
                    output
                }
                else -> decodedBitmap
            }
            val finalTransformedResult = decodedOutput
            // A result is marked as sampled when it was subsampled or density-scaled, read from
            // the decode options after the final decode.
            DecodeResult(BitmapDrawable(params.context.resources, finalTransformedResult).asImage(), isSampled = output.inSampleSize > 1 || output.inScaled)
        }
        10 -> DrawablePainter.a(arg as DrawablePainter)
        11 -> {
            val connection = arg as MemoryCache
            try {
                // A ping write failure fails the connection with PROTOCOL_ERROR as both error
                // codes and keeps the IOException as the cause.
                connection.frameWriter.writePing(2, 0, false)
            } catch (e: IOException) {
                connection.fail(ErrorCode.PROTOCOL_ERROR, ErrorCode.PROTOCOL_ERROR, e)
            }
            Unit
        }
        12 -> {
            (arg as NewsletterViewModel).uiStateFlow.update { PrimaryVariant }
            Unit
        }
        // Reading the lazy value forces its initialiser on first access.
        13 -> (arg as StateHolder).state.lazy.value as PlaceholderNode
        14 -> {
            val control = arg as SheetControl
            // Only launches the coroutine; the sheet change happens later on the control's scope.
            control.scope.launch(block = PartialExpandSheetCoroutine(control, null))
            Unit
        }
        15 -> {
            (arg as ShortsViewModel).uiStateFlow.update { it.copy(isValidatingAccess = false) }
            Unit
        }
        16 -> {
            ScopeUtils.cancelScope(arg as ScopeHolder)
            Unit
        }
        17 -> {
            (arg as Releasable).release()
            Unit
        }
        18 -> {
            val loader = arg as WindowExtensionsLoader
            // Reports whether getWindowExtensions is declared public and returns exactly
            // WindowExtensions. A missing class or method throws from these reflective lookups
            // rather than returning false.
            val providerClass = loader.classLoader.loadClass("androidx.window.extensions.WindowExtensionsProvider")
            val m = providerClass.getDeclaredMethod("getWindowExtensions")
            val extensionsClass = loader.classLoader.loadClass("androidx.window.extensions.WindowExtensions")
            m.returnType == extensionsClass && Modifier.isPublic(m.modifiers)
        }
        // Builds a request for full focus gain (AUDIOFOCUS_GAIN) for media usage with music
        // content; it accepts delayed gain and pauses rather than ducks.
        19 -> AudioFocusRequest.Builder(1).setOnAudioFocusChangeListener(arg as AudioFocusHelper).setAudioAttributes(AudioAttributes.Builder().setUsage(1).setContentType(3).build()).setAcceptsDelayedFocusGain(true).setWillPauseWhenDucked(true).build()
        // Packs the version as major at bit 64, minor at bit 32 and patch in the low bits, so
        // 1.2.3 becomes 2^64 + 2·2^32 + 3, and versions compare numerically in major, minor, patch
        // order.
        20 -> (arg as SidecarVersion).let { v -> BigInteger.valueOf(v.major.toLong()).shiftLeft(32).or(BigInteger.valueOf(v.minor.toLong())).shiftLeft(32).or(BigInteger.valueOf(v.patch.toLong())) }
        21 -> {
            val loader = arg as ClassPathLoader
            val classLoader = loader.classLoader
            // Directory roots come from resources at the empty path; only file URLs are kept, and
            // each becomes a path on the system file system.
            val fileRoots = classLoader.getResources("").toList().mapNotNull { url ->
                if (url.protocol != "file") return@mapNotNull null
                Pair(loader.systemFileSystem, MediaCodecAdapter.fromFile(File(url.toURI())))
            }
            // Each jar on the class path shows up through its manifest, at a URL of the form
            // jar:file:…!/META-INF/MANIFEST.MF; URLs without that prefix or without "!" are
            // skipped.
            val manifestRoots = classLoader.getResources("META-INF/MANIFEST.MF").toList().mapNotNull { url ->
                val string = url.toString()
                if (!string.startsWith("jar:file:")) return@mapNotNull null
                val index = string.indexOf("!")
                if (index == -1) return@mapNotNull null
                // Strip the "jar:" prefix and the in-archive part after "!".
                val jarPath = MediaCodecAdapter.fromFile(File(URI.create(string.substring(4, index))))
                // Each jar is opened as an archive file system and paired with the shared ROOT
                // path; directory roots come first in the returned list.
                Pair(ZipIndex.open(jarPath, loader.systemFileSystem, PathPredicate(10)), ClassPathLoader.ROOT)
            }
            fileRoots + manifestRoots
        }
        22 -> {
            // Measures the payload size by writing it into a byte-counting sink.
            val counter = RequestBodySink(Buffer(), 1)
            val sink = IoUtils.buffered(counter)
            val writer = arg as PayloadWriter
            writer.write(sink)
            // Flushing pushes buffered bytes into the counter before its count is read.
            sink.flush()
            val written = counter.bytesWritten
            val iterator = writer.parts.values.iterator()
            // Any entry still left in parts after writing causes an exception built from the
            // remaining entries instead of a size.
            if (iterator.hasNext()) {
                throw IterationErrors.fromIterator(iterator)
            }
            written
        }
        23 -> arg
        24 -> {
            val currentHolder = arg as MultiHolder
            // The snapshot is taken under the read lock, and the mapping below runs after the lock
            // is released.
            val lock = ((currentHolder.extra as LockHolder).lock as ReentrantReadWriteLock).readLock()
            val snapshot = lock.withLock {
                ((currentHolder.fourth as Lazy<*>).value as RequestMapHolder).snapshot()
            }
            snapshot.map { entry ->
                val entity = entry.key as KClass<*>
                // Keys become qualified class names, or toString() for local and anonymous classes
                // that have none; each feature maps to its field count and its fields encoded one
                // by one.
                val features = entry.value as Map<*, *>
                (entity.qualifiedName ?: entity.toString()) to features.mapValues { featureEntry ->
                    val update = featureEntry.value as Update
                    update.fields.size to update.fields.mapValues { valueEntry -> ValueEncoder.encode(valueEntry.value) }
                }
            }.toMap()
        }
        25 -> {
            arg as NavBackStackEntry
            val savedStateHolder = arg.savedStateHolder
            // The handle is available only while the entry is on the back stack and its lifecycle
            // has not reached DESTROYED.
            check(savedStateHolder.attached) { "You cannot access the NavBackStackEntry's SavedStateHandle until it is added to the NavController's back stack (i.e., the Lifecycle of the NavBackStackEntry reaches the CREATED state)." }
            check((savedStateHolder.lifecycle as LifecycleRegistry).currentState != Lifecycle.State.DESTROYED) { "You cannot access the NavBackStackEntry's SavedStateHandle after the NavBackStackEntry is destroyed." }
            val factory = (savedStateHolder.factoryLazy as Lazy<*>).value as n0_2
            val owner = savedStateHolder.entry as NavBackStackEntry
            val extras = g0_2.i(owner)
            val provider = SessionHolder(owner.viewModelStore, factory, extras)
            val modelClass = DefaultViewModel::class
            val qualifiedName = modelClass.qualifiedName
                ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
            (provider.w(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:$qualifiedName") as DefaultViewModel).handle
        }
        26 -> {
            arg as WorkContinuation
            val visited = HashSet<String>()
            visited.addAll(arg.ids)
            val prerequisiteIds = WorkContinuation.prerequisitesFor(arg)
            var hasCycles = false
            for (id in visited) {
                // A cycle exists when any id of this continuation appears among its own
                // prerequisites; the check throws before anything is written.
                if (prerequisiteIds.contains(id)) {
                    hasCycles = true
                    break
                }
            }
            if (!hasCycles) {
                visited.removeAll(arg.ids)
            }
            check(!hasCycles) { "WorkContinuation has cycles ($arg)" }
            val workManager = arg.workManager
            val database = workManager.database
            val configuration = workManager.configuration
            // Preparation and processing run in one transaction; endTransaction in finally rolls
            // back unless setTransactionSuccessful was reached.
            database.beginTransaction()
            val needsScheduling = try {
                WorkInserter.prepare(database, configuration, arg)
                val result = Tags.processContinuation(arg)
                database.setTransactionSuccessful()
                result
            } finally {
                database.endTransaction()
            }
            // Scheduling runs only after the transaction has committed, and only when processing
            // reported that work needs it.
            if (needsScheduling) {
                WorkScheduling.schedule(configuration, workManager.database, workManager.schedulers)
            }
            Unit
        }
        27 -> {
            arg as WorkManagerSource
            val context = arg.context
            // On API 34 and above, the compat scheduler cancels all of its jobs first; pending
            // jobs from the platform JobScheduler are then cancelled one id at a time.
            if (Build.VERSION.SDK_INT >= 34) {
                JobSchedulerCompat.forWorkManager(context).cancelAll()
            }
            val jobScheduler2 = context.getSystemService("jobscheduler") as JobScheduler
            val jobs = JobSchedulerUtils.pendingJobs(context, jobScheduler2)
            jobs?.takeIf { it.isNotEmpty() }?.forEach { jobInfo -> JobSchedulerUtils.cancelJob(jobScheduler2, jobInfo.id) }
            val db = arg.database
            val dao = db.D()
            (D1_2.u(dao.database, false, true, FormState(18)) as Number).toInt()
            // Work is rescheduled after the cancellations, so its jobs are registered again.
            WorkScheduling.schedule(arg.configuration, db, arg.schedulers)
            Unit
        }
        28 -> {
            (arg as ListenViewModel).audioStreams.stream.tryEmit(Unit)
            Unit
        }
        else -> {
            // Returns true when the grid can scroll in either direction.
            val state = arg as LazyGridState
            state.canScrollForward || state.canScrollBackward
        }
    }
}
