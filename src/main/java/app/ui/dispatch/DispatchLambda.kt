/*
 * Runs one of many unrelated small bodies chosen by caseId on a single captured object, casting
 * captured to the type that case expects, so a mismatched captured and caseId fails with
 * ClassCastException at call time. Most cases are one-line forwards: calling a captured function,
 * reading a field, opening a database connection or building an error message. Case 9 is the
 * largest. It decodes an image from one buffered source in three passes (bounds, EXIF, pixels),
 * picks a bitmap config and a sample and density scale for the requested size, then redraws the
 * bitmap to undo EXIF rotation or mirroring. Cases with no result return Unit, and any caseId
 * outside 0 to 28 runs the notification-permission request.
 */
package app.ui.dispatch

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import androidx.compose.animation.core.Transition
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.ui.text.platform.style.ShaderBrushSpan
import androidx.lifecycle.l0_2
import com.eltevio.android.MainActivity
import com.eltevio.android.audioplayer.AudioService
import com.eltevio.android.dependencies.onetrust.OneTrustActivity
import com.eltevio.android.storage.database.AppDatabase_Impl
import com.lansano.otpublishers.headless.cmp.ui.mobile.fragments.b_2
import java.util.Arrays
import java.util.concurrent.Callable
import kotlin.math.roundToInt
import app.navigation4.SettingsActionInvoker
import app.client.CachingClient
import app.client.ClientFactory
import app.client.ClientSession
import app.providers.Holder
import feature.onboarding.beacon.ProfileViewModel
import app.rating.AgeRatingParser
import app.imageloader.StateHolder
import app.data.RequestCache
import app.imagedecode.BitmapDecoder
import app.imagedecode.DecodeResult
import app.imagedecode.DecodeUtils
import app.imagedecode.ErrorCapturingSource
import app.imagedecode.ExifInfo
import app.imagedecode.ExifStream
import app.imagedecode.MimeTypes
import app.imagedecode.ResourceMetadata
import app.io.SourceInputStream
import app.io.Sources
import app.exif.ExifReader
import app.imagesize.ImageSize
import app.imageutil.ImageUtils
import navigation.NavDestination
import navigation.NavState
import app.jsonparse.ReaderLexer
import app.jsonparse.StringLexer
import app.schema.ContextualDescriptor
import app.schema.Descriptor
import app.schema.DescriptorImpl
import app.schema.DescriptorKind
import app.schemautil.Descriptors
import app.schemainternal.DescriptorHashing
import app.serializers.PolymorphicHandler
import app.lambdas.DescriptorBuilderLambda
import app.typeinfo.TypeToken
import app.sqlstore.Database
import app.sqlstore.SharedStatement
import app.viewmodels.ScopedState
import app.viewmodels.ScopedViewModelRef
import app.sqlite.DatabaseDriver
import app.connections.ConnectionFactory
import app.storage.dao.AppDao_Impl
import app.savedstate.StateRecreator
import app.savedstate.StateRegistryOwner
import app.checks.ExclusionCheck
import app.consent.listeners.ListenerRegistry
import app.consent.callbacks.ConsentListener
import app.consent4.ConsentComposables
import compose3.ComposeHosts
import compose3.ActivityLauncher

// Several small lambda bodies share this class; caseId picks the body that invoke() runs.
class DispatchLambda(@JvmField val captured: Any, @JvmField val caseId: Int) : () -> Any? {
    /**
     * Each branch returns from inside the when, so the when itself yields nothing; a negative
     * caseId or one above 28 falls to the else branch.
     */
    override fun invoke(): Any? {
        when (caseId) {
            // Runs the captured action only for its effect, so this case always yields Unit.
            0 -> { (captured as SettingsActionInvoker).invoke(); return Unit }
            1 -> return (captured as Transition<*>).isRunning
            2 -> return captured as CachingClient
            3 -> return (captured as Holder).supplier.invoke() as ClientFactory
            // Runs another DispatchLambda held as captured and casts its result, so the inner
            // lambda's caseId must produce a ClientSession.
            4 -> return (captured as DispatchLambda).invoke() as ClientSession
            5 -> {
                val delegates = ProfileViewModel.propertyDelegates
                val viewModel = captured as ProfileViewModel
                // The delegate metadata at index 2 is passed with the view model to read
                // birthYear, and the value must be a String for the cast to succeed.
                return AgeRatingParser.ratingFor(viewModel.birthYear.getValue(delegates[2], viewModel) as String)
            }
            6 -> return ShaderBrushSpan.a(captured as ShaderBrushSpan)
            7 -> return kotlin.jvm.internal.o_2.l(captured as Array<Any?>)
            8 -> return (captured as StateHolder).requestCache.value as RequestCache
            9 -> {
                // Decodes the image, honouring EXIF orientation, sampling and density scaling.
                val options = BitmapFactory.Options()
                val decoder = captured as BitmapDecoder
                val imageSource = decoder.source
                val byteSource = imageSource.source()
                val safeSource = ErrorCapturingSource(byteSource, 0)
                val bufferedSource = Sources.buffer(safeSource)
                // First pass: with inJustDecodeBounds set, BitmapFactory fills outWidth,
                // outHeight, outMimeType and outConfig without allocating pixels, and these values
                // drive every choice below.
                options.inJustDecodeBounds = true
                // Reads through peek() rather than bufferedSource itself, which the final decode
                // consumes later.
                val boundsSource = bufferedSource.peek()
                BitmapFactory.decodeStream(SourceInputStream(boundsSource), null, options)
                // BitmapFactory reports a failed read only as a null or partial result, so an
                // exception captured by the wrapping source is rethrown here, and again after the
                // EXIF read and after the final decode.
                safeSource.exception?.let { throw it }
                options.inJustDecodeBounds = false
                DecodeUtils.paint
                val mimeType = options.outMimeType
                MimeTypes.exifSupported

                val exifInfo: ExifInfo
                val policy = decoder.exifPolicy.ordinal
                // Policy ordinal 0 never reads EXIF, 1 reads it only for MIME types in the
                // supported set, and 2 always reads it; with ordinal 1 and a null outMimeType,
                // orientation is ignored.
                if (policy == 0 || (policy == 1 && (mimeType == null || !MimeTypes.exifSupported.contains(mimeType)))) {
                    exifInfo = ExifInfo.NONE
                } else {
                    if (policy != 1 && policy != 2) {
                        throw NoWhenBranchMatchedException()
                    }
                    ExifReader.enabled
                    val exifSource = bufferedSource.peek()
                    val exif = ExifReader(ExifStream(SourceInputStream(exifSource)))
                    val orientation = exif.readOrientation()
                    // EXIF orientations 2, 4, 5 and 7 are the mirrored ones.
                    val isFlipped = orientation == 2 || orientation == 7 || orientation == 4 || orientation == 5
                    exifInfo = ExifInfo(isFlipped, exif.rotationDegrees())
                }
                safeSource.exception?.let { throw it }

                options.inMutable = false
                val requestOptions = decoder.options
                requestOptions.colorSpace?.let { options.inPreferredColorSpace = it }
                options.inPremultiplied = requestOptions.premultipliedAlpha
                val rotation = exifInfo.rotationDegrees
                var config = requestOptions.config
                val isFlipped = exifInfo.isFlipped
                // The upright copy made below is drawn with a software Canvas, which cannot draw
                // into a hardware bitmap, so a missing or HARDWARE config becomes ARGB_8888
                // whenever a flip or rotation is pending.
                if ((isFlipped || rotation > 0) && (config == null || config == Bitmap.Config.HARDWARE)) {
                    config = Bitmap.Config.ARGB_8888
                }
                // JPEG has no alpha channel, so when allowed an ARGB_8888 request drops to
                // RGB_565; other formats keep their config.
                if (requestOptions.allowRgb565 && config == Bitmap.Config.ARGB_8888 && options.outMimeType == "image/jpeg") {
                    config = Bitmap.Config.RGB_565
                }
                val outConfig = options.outConfig
                // A source whose native config is RGBA_F16 keeps that precision unless HARDWARE
                // was requested.
                options.inPreferredConfig =
                    if (outConfig == Bitmap.Config.RGBA_F16 && config != Bitmap.Config.HARDWARE) Bitmap.Config.RGBA_F16 else config
                val metadata = imageSource.metadata()
                val context = requestOptions.context
                val size = requestOptions.size

                // Resource images wanted at original size are scaled by BitmapFactory from the
                // resource density to the screen density, instead of going through the sampling
                // math below.
                if (metadata is ResourceMetadata && size == ImageSize.ORIGINAL) {
                    options.inSampleSize = 1
                    options.inScaled = true
                    options.inDensity = metadata.density
                    options.inTargetDensity = context.resources.displayMetrics.densityDpi
                } else {
                    val outWidth = options.outWidth
                    val outHeight = options.outHeight
                    if (outWidth > 0 && outHeight > 0) {
                        // The bitmap is rotated only after decoding, so for a quarter turn width
                        // and height swap, giving the upright size that the target is compared
                        // with.
                        val srcWidth = if (rotation == 90 || rotation == 270) outHeight else outWidth
                        val srcHeight = if (rotation == 90 || rotation == 270) outWidth else outHeight
                        val scale = requestOptions.scale
                        val dstWidth = if (size == ImageSize.ORIGINAL) srcWidth else ImageUtils.toPx(size.width, scale)
                        val dstHeight = if (size == ImageSize.ORIGINAL) srcHeight else ImageUtils.toPx(size.height, scale)
                        // Integer division then highestOneBit gives the largest power of two not
                        // above the ratio. A target larger than the source gives 0, which the
                        // clamp below raises to 1. Example: 4000x3000 to 1000x1000 gives samples 4
                        // and 2.
                        val widthSample = Integer.highestOneBit(srcWidth / dstWidth)
                        val heightSample = Integer.highestOneBit(srcHeight / dstHeight)
                        // Ordinal 0 keeps the smaller sample, so neither sampled side drops below
                        // the target; ordinal 1 keeps the larger. For the example that is 2
                        // (2000x1500) or 4 (1000x750).
                        var sampleSize = when (scale.ordinal) {
                            0 -> Math.min(widthSample, heightSample)
                            1 -> Math.max(widthSample, heightSample)
                            else -> throw NoWhenBranchMatchedException()
                        }
                        if (sampleSize < 1) {
                            sampleSize = 1
                        }
                        options.inSampleSize = sampleSize
                        val sample = sampleSize.toDouble()
                        // These are the remaining scale factors from the sampled size to the
                        // target; with sample 2 the example gives 0.5 and about 0.667.
                        val widthPercent = dstWidth / (srcWidth / sample)
                        val heightPercent = dstHeight / (srcHeight / sample)
                        // Ordinal 0 takes the larger factor, so the image covers the target (about
                        // 1333x1000 in the example). Ordinal 1 takes the smaller, so it fits
                        // inside; sample 4 gives 1.0 and 1.333, hence 1.0.
                        var multiplier = when (scale.ordinal) {
                            0 -> Math.max(widthPercent, heightPercent)
                            1 -> Math.min(widthPercent, heightPercent)
                            else -> throw NoWhenBranchMatchedException()
                        }
                        if (requestOptions.noUpscale && multiplier > 1.0) {
                            multiplier = 1.0
                        }
                        // A factor of exactly 1.0 turns BitmapFactory scaling off, as with ordinal
                        // 1 in the example.
                        val isExact = multiplier == 1.0
                        options.inScaled = !isExact
                        if (!isExact) {
                            if (multiplier > 1.0) {
                                // BitmapFactory scales by inTargetDensity / inDensity, and pinning
                                // one side at Int.MAX_VALUE keeps that ratio precise; a multiplier
                                // of 2.0 gives inDensity 1073741824 against Int.MAX_VALUE.
                                options.inDensity = (Int.MAX_VALUE / multiplier).roundToInt()
                                options.inTargetDensity = Int.MAX_VALUE
                            } else {
                                options.inDensity = Int.MAX_VALUE
                                options.inTargetDensity = (Int.MAX_VALUE * multiplier).roundToInt()
                            }
                        }
                    } else {
                        // Sizes of zero or less mean the bounds pass found no dimensions, so
                        // sampling and scaling are both skipped.
                        options.inSampleSize = 1
                        options.inScaled = false
                    }
                }

                // use closes bufferedSource once the pixel decode returns, whether or not it
                // succeeds.
                var bitmap = bufferedSource.use {
                    BitmapFactory.decodeStream(SourceInputStream(it), null, options)
                }
                safeSource.exception?.let { throw it }
                if (bitmap == null) {
                    throw IllegalStateException("BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode the image data read from the input source (e.g. network, disk, or memory) as it's not encoded as a valid image format.")
                }
                // Matching the screen density keeps the BitmapDrawable built from the same
                // resources from rescaling the bitmap.
                bitmap.density = context.resources.displayMetrics.densityDpi
                if (isFlipped || rotation > 0) {
                    val matrix = Matrix()
                    val centerX = bitmap.width / 2.0f
                    val centerY = bitmap.height / 2.0f
                    // Mirroring is posted before rotation, both about the centre, so the flip
                    // applies to the unrotated image.
                    if (isFlipped) {
                        matrix.postScale(-1.0f, 1.0f, centerX, centerY)
                    }
                    if (rotation > 0) {
                        matrix.postRotate(rotation.toFloat(), centerX, centerY)
                    }
                    // Mapping the full bounds shows where the transform moved them; a 90 degree
                    // turn of 400x200 about (200,100) spans x 100..300 and y -100..300, so
                    // translating by (-100, 100) places it in a 200x400 bitmap.
                    val rect = RectF(0.0f, 0.0f, bitmap.width.toFloat(), bitmap.height.toFloat())
                    matrix.mapRect(rect)
                    if (rect.left != 0.0f || rect.top != 0.0f) {
                        matrix.postTranslate(-rect.left, -rect.top)
                    }
                    // Quarter turns swap the output dimensions; half turns and pure flips keep
                    // them.
                    val rotated = if (rotation != 90 && rotation != 270) {
                        Bitmap.createBitmap(bitmap.width, bitmap.height, bitmap.config ?: Bitmap.Config.ARGB_8888)
                    } else {
                        Bitmap.createBitmap(bitmap.height, bitmap.width, bitmap.config ?: Bitmap.Config.ARGB_8888)
                    }
                    Canvas(rotated).drawBitmap(bitmap, matrix, DecodeUtils.paint)
                    // The original is recycled once copied, so only the upright bitmap is
                    // returned.
                    bitmap.recycle()
                    bitmap = rotated
                }
                val drawable = BitmapDrawable(context.resources, bitmap)
                // The flag is true when the result was downsampled or density-scaled, which always
                // holds on the resource path because inScaled is set there.
                return DecodeResult(drawable, options.inSampleSize > 1 || options.inScaled)
            }
            10 -> { MainActivity.defaultFlags; return (captured as MainActivity).deepLinkViewModel.currentState() }
            11 -> { AudioService.defaultFlags; (captured as AudioService).pauseAllPlayersAndStopSelf(); return Unit }
            12 -> {
                var entries = captured as Array<NavDestination>
                // The entries are copied before being spread into the state list, which keeps
                // their order; the state map starts empty.
                entries = Arrays.copyOf(entries, entries.size)
                val mutableStateListOf = mutableStateListOf(*entries)
                val mutableStateMapOf = mutableStateMapOf()
                return NavState(mutableStateListOf, mutableStateMapOf)
            }
            13 -> return "Unexpected end of input: yet to parse " + (captured as ReaderLexer).remainingInput()
            14 -> {
                // Unlike case 13, this quotes the lexer's whole input field.
                val sb = StringBuilder("Unexpected end of input: yet to parse '")
                sb.append((captured as StringLexer).input as String)
                sb.append('\'')
                return sb.toString()
            }
            15 -> {
                val kind = DescriptorKind.POLYMORPHIC
                val typeParameters = arrayOf<Descriptor>()
                val handler = captured as PolymorphicHandler
                // The descriptor is built under the polymorphic serial name with no type
                // parameters, with the handler passed to its builder body, and is then paired with
                // the handler's base class.
                val descriptor = Descriptors.build(
                    "kotlinx.serialization.Polymorphic", kind, typeParameters, DescriptorBuilderLambda(handler, 18)
                )
                return ContextualDescriptor(descriptor, handler.baseClass)
            }
            16 -> return ((captured as ArrayList<*>)[0] as TypeToken).resolve()
            17 -> return (captured as Callable<*>).call()
            // Runs on the calling thread; any exception from call or run reaches the invoker
            // unchanged.
            18 -> { (captured as Runnable).run(); return Unit }
            19 -> {
                val statement = captured as SharedStatement
                val query = statement.createQuery()
                val database = statement.database as Database
                // Thread and transaction checks run before compiling, so a call that breaks either
                // rule fails before a statement is prepared on the writable connection.
                database.checkThread()
                database.checkTransaction()
                return database.helper().writable().compile(query)
            }
            20 -> {
                val descriptor = captured as DescriptorImpl
                return DescriptorHashing.hashOf(descriptor, descriptor.typeParameters)
            }
            21 -> {
                val ref = captured as ScopedViewModelRef
                val store = ref.store
                val state: ScopedState
                // With a store, the state is looked up by key, then created and stored on first
                // use, so later calls with the same key share one instance; without a store every
                // call gets a fresh, unshared state.
                if (store != null) {
                    val map = store.a
                    val key = ref.key
                    var value = map.get(key)
                    if (value == null) {
                        value = ScopedState()
                        map.put(key, value)
                    }
                    state = (value as l0_2) as ScopedState
                } else {
                    state = ScopedState()
                }
                return state
            }
            // The SQLite name ":memory:" opens a private in-memory database rather than a file.
            22 -> return (captured as DatabaseDriver).open(":memory:")
            23 -> {
                val factory = captured as ConnectionFactory
                return factory.driver.open(factory.fileName)
            }
            24 -> return AppDao_Impl(captured as AppDatabase_Impl)
            25 -> {
                val owner = captured as StateRegistryOwner
                owner.lifecycle.a(StateRecreator(owner))
                return Unit
            }
            26 -> {
                val check = captured as ExclusionCheck
                val excluded = check.excludedValues as Iterable<Any?>
                val value = check.valueSource.invoke()
                // Values are compared by their string form and read fresh on each call; a null
                // value yields true unless the excluded collection contains null.
                return !excluded.contains(value?.toString())
            }
            27 -> {
                val fragment = captured as b_2
                val registry = fragment.c as ListenerRegistry
                val listener = fragment.b as ConsentListener
                // Removal holds the registry's monitor, so it cannot interleave with other code
                // that locks the same registry.
                synchronized(registry) {
                    (registry.listeners as LinkedHashSet<Any?>).remove(listener)
                }
                return Unit
            }
            28 -> {
                OneTrustActivity.defaultFlags
                ComposeHosts.setContent(captured as OneTrustActivity, ConsentComposables.content)
                return Unit
            }
            else -> {
                // Notification permission is a runtime permission only from API 33, so older
                // devices launch nothing and the case still returns Unit.
                if (Build.VERSION.SDK_INT >= 33) {
                    (captured as ActivityLauncher).launch("android.permission.POST_NOTIFICATIONS")
                }
                return Unit
            }
        }
    }
}
