/*
 * Groups unrelated helpers whose only shared state is the cached audio manager. The cursor parsers
 * advance a shared Ref.IntRef only on a successful match, and consumeColonHexPair delegates to
 * consumeMatchingChars, restoring the cursor when it fails. Other helpers cover a recursive JSON
 * writer, array-range helpers, stream reading, coroutine call wiring, Compose deferral and Android
 * system lookups. collectNonStaticOverrides and collectStaticOverrides both funnel into
 * collectOverrides with a fixed static flag.
 */
package app.util2

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.ResolveInfo
import android.graphics.Color
import android.media.AudioManager
import android.os.Looper
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.SavedStateHandle
import buffers.MemoryBuffer
import callengine.CallContextElement
import callengine.CallEngine
import callengine.callCoroutine
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import concurrency.BackgroundExecutor
import concurrency.ConditionLatch
import datasource.DataReader
import descriptors.Descriptor
import descriptors.Node
import diagnostics.DiagnosticReporter
import error.BaseException
import error.ServiceException
import functions.NodeFactory
import javamodel.JavaClassNode
import json.JsonNumber
import json.JsonWriter
import lazyvalues.SectionContentFactory
import members.FunctionMember
import members.NamedMember
import members.ValueParameter
import names.QueryState
import overriding.BorderedBoxContent
import reporting.BorderContent
import requests.CallRequest
import resolution.OverrideCollector
import routing.SavedStateDecoder
import routing.buildNavArguments
import transfer.BodySource
import java.io.IOException
import java.util.AbstractCollection
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.UUID
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref
import kotlin.reflect.KClass
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.serializer

object CommonUtils2 {

    const val defaultIntOne: Int = 0
    const val defaultIntThree: Int = 0
    const val defaultIntTwo: Int = 0

    @JvmField
    var audioManager: AudioManager? = null


    @JvmStatic
    fun consumeColonHexPair(sequence: CharSequence, startAt: Ref.IntRef): Boolean {
        if (sequence[startAt.element] == ':') {
            startAt.element++

            if (consumeMatchingChars(startAt, sequence, 2))
                return true

            // Undoes the colon step so a failed match leaves the cursor where the caller had it.
            startAt.element--
        }
        return false
    }

    @JvmStatic
    fun writeJsonValue(writer: JsonWriter, value: Any?) {
        when (value) {
            null -> writer.nullValue()
            is Map<*, *> -> {
                writer.beginObject()

                value.forEach { (key, value) ->
                    writer.name(key.toString())

                    writeJsonValue(writer = writer, value = value)
                }

                writer.endObject()
            }

            is List<*> -> {
                writer.beginArray()

                value.forEach { element ->
                    writeJsonValue(writer = writer, value = element)
                }

                writer.endArray()
            }

            is Boolean -> writer.value(value)
            is Int -> writer.value(value)
            is Long -> writer.value(value)
            is Double -> writer.value(value)
            is JsonNumber -> writer.value(value)
            is String -> writer.value(value)

            else -> {
                throw IllegalStateException(
                    "Cannot write ${value.toString()} of class '${value::class}' to Json"
                )
            }
        }
    }

    // Murmur3 mixing step for a single 32-bit block.
    @JvmStatic
    fun murmurMix(value: Int): Int {
        // Multiplying as Long and then calling toInt keeps the low 32 bits, which equals 32-bit
        // wrapping multiplication; the rotated value goes through the second multiply the same
        // way.
        return ((value * -862048943L)
            .toInt()
            .rotateLeft(bitCount = 15) * 461845907L)
            .toInt()
    }

    // Shows the placeholder first and switches to the content after the delay.
    @Composable
    @JvmStatic
    fun DeferHeavyContent(
        delayMillis: Long = 500L,
        placeholder: @Composable () -> Unit,
        content: @Composable () -> Unit
    ) {
        // remember keeps the flag across recompositions, so the delay runs once per entry into
        // composition rather than on every recomposition.
        val isReady = remember { mutableStateOf(false) }

        // Keyed on Unit, the effect starts once and is cancelled if the composable leaves before
        // the delay ends, so the flag is then never set; a later change to delayMillis does not
        // restart it.
        LaunchedEffect(Unit) {
            delay(delayMillis)
            isReady.value = true
        }

        // Reading isReady.value subscribes this scope, so setting the flag to true recomposes into
        // content.
        if (isReady.value) content() else placeholder()
    }

    @JvmStatic
    fun sectionContentFactory(
        builder: Descriptor?,
        block: NodeFactory): SectionContentFactory {
        return SectionContentFactory(
            builder,
            block
        )
    }

    @JvmStatic
    fun fillWithNull(os: Array<Any?>, start範囲: Int, afterEnd範囲: Int) {
        // Nulls the half-open range from start範囲 until afterEnd範囲; an empty or reversed range does
        // nothing, and indices outside the array throw.
        for (index in start範囲 until afterEnd範囲) {
            os[index] = null
        }
    }

    @JvmStatic
    fun isEndToEndHeader(name: String): Boolean =
        !"Connection".equals(name, ignoreCase = true)
                && !"Keep-Alive".equals(name, ignoreCase = true)
                && !"Proxy-Authenticate".equals(name, ignoreCase = true)
                && !"Proxy-Authorization".equals(name, ignoreCase = true)
                && !"TE".equals(name, ignoreCase = true)
                && !"Trailers".equals(name, ignoreCase = true)
                && !"Transfer-Encoding".equals(name, ignoreCase = true)
                && !"Upgrade".equals(name, ignoreCase = true)

    @JvmStatic
    fun interleaveStrings(s1: String, s2: String): String {
        val lengthDiff = s1.length - s2.length

        if (lengthDiff < 0 || lengthDiff > 1) throw IllegalArgumentException("Invalid input received")

        return buildString(s1.length + s2.length) {
            for (i in s1.indices) {
                this@buildString.append(s1[i])
                // Needed on the last step when s1 is one longer and s2 has no character at i.
                if (s2.length > i) this@buildString.append(s2[i])
            }
        }
    }

    // Reads the source into a new buffer and closes the source afterwards.
    @JvmStatic
    suspend fun readToBuffer(source: BodySource): MemoryBuffer {
        // use closes the source even when writeTo throws, and the exception then propagates to the
        // caller.
        return source.use {
            val buffer = MemoryBuffer()
            it.content.writeTo(buffer)
            buffer
        }
    }


    @JvmStatic
    fun DataReader.readAllBytes(): ByteArray {
        var n = 0
        var buf = ByteArray(1024)
        while (true) {
            // Growth is checked before each read, so the length passed to read is never zero.
            if (n == buf.size)
                buf = buf.copyOf(n * 2)

            val bytesRead = read(buf, n, buf.size - n)
            if (bytesRead == -1)
                return buf.copyOf(n)

            n += bytesRead
        }
    }

    @JvmStatic
    fun rangeEqualsList(longs: Array<Any?>, offset: Int, length: Int, list: List<Any?>): Boolean {
        if (length != list.size) return false

        for (index in 0 until length) {
            if (longs[offset + index] != list[index]) return false
        }

        return true
    }

    @JvmStatic
    fun rangeToString(longs: Array<Any?>, offset: Int, length: Int, line: Collection<*>): String {
        // Produces text such as "[1, 2]". An element identical to line prints as "(this
        // Collection)", so a collection that contains itself does not recurse. The capacity is
        // only an initial guess of three characters per element plus the brackets.
        return buildString(capacity = length * 3 + 2) {
            append('[')

            for (index in 0 until length) {
                if (index > 0) append(", ")

                if (longs[offset + index] === line) append("(this Collection)")
                else append(longs[offset + index])
            }

            append(']')
        }
    }

    @JvmStatic
    fun closeQuietly(closeable: DataReader?) {
        // Null is ignored and only IOException is swallowed; any other exception from close still
        // propagates.
        if (closeable != null) try {
            closeable.close()
        } catch (e: IOException) {
        }
    }

    @JvmStatic
    fun findMemberByName(name: QueryState, node: Node): ValueParameter? {
        val impl = node.getConstructors()
        if (impl.size == 1)
            (impl.iterator().next() as FunctionMember).getValueParameters().forEach { member: ValueParameter ->
                if ((member as NamedMember).getName() == name) return member
            }
        return null
    }

    // Off the main thread the service is fetched on a background executor.
    @JvmStatic
    @Synchronized
    fun getAudioManager(context: Context): AudioManager {
        val applicationContext = context.applicationContext
        if (applicationContext != null) {
            audioManager = null
        }
        audioManager?.let { return it }

        // A thread with a non-main Looper hands the lookup to the background executor. A thread
        // without a Looper, or the main thread, fetches the service directly below.
        val looper = Looper.myLooper()
        if (looper != null && looper != Looper.getMainLooper()) {
            val latch = ConditionLatch()
            BackgroundExecutor.get().execute {
                audioManager = applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                latch.open()
            }
            // Blocks until the executor task has set audioManager and opened the latch. The
            // function still holds its lock meanwhile, so other callers wait as well.
            latch.block()
            return audioManager!!
        }

        val systemService = applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audioManager = systemService
        return systemService
    }

    @JvmStatic
    fun parseColorOrDefault(defaultColor: Int, colorString: String?): Int {
        var resolvedColor = defaultColor
        colorString?.let { colourString: String ->
            try {
                val validColor = colourString.takeIf { it.isNotEmpty() }
                validColor?.let {
                    resolvedColor = Color.parseColor(it)
                }
            } catch (e: IllegalArgumentException) {
                // Silently fail to parse invalid color
            }
        }
        return resolvedColor
    }

    @JvmStatic
    fun logException(
        exception: Exception,
        builder: StringBuilder,
        logLeve: Int,
        tag: String,
    ) {
        builder.append(exception.message)
        OTLogger.c(logLeve, tag, builder.toString())
    }

    // Runs the request in a child job of the request's job that is also cancelled with the caller's job.
    @OptIn(InternalCoroutinesApi::class)
    @JvmStatic
    suspend fun invokeInCoroutine(
        engine: CallEngine,
        request: CallRequest
    ): Any? {
        // Because callJob is a child of the request's parent job, cancelling that parent also
        // cancels the call.
        val callJob = Job(request.parentJob)
        val callContext = engine.coroutineContext + callJob + callCoroutine

        coroutineContext[Job]?.let { userJob ->
            val cleanupHandle = userJob.invokeOnCompletion(onCancelling = true, invokeImmediately = true) { cause ->
                if (cause != null) callJob.cancel(CancellationException(cause.message))
            }
            // Disposing the handle when the call finishes removes the handler, so a long-lived
            // caller job does not keep it.
            callJob.invokeOnCompletion { cleanupHandle.dispose() }
        }

        // await rethrows the call's failure or cancellation in the caller.
        return engine.async(callContext + CallContextElement(callContext)) {
            engine.execute(request)
        }.await()
    }

    @JvmStatic
    fun consumeSign(sequence: CharSequence, startAt: Ref.IntRef): Boolean {
        val characters = listOf('+', '-')

        return if (characters.contains(sequence[startAt.element])) {
            startAt.element++
            true
        } else
            false
    }


    @JvmStatic
    fun consumeMatchingChars(startAt: Ref.IntRef, sequence: CharSequence, length: Int): Boolean {
        val range = startAt.element until startAt.element + length

        val allMatch = range.all { index ->
            val char = if (index in sequence.indices) sequence[index] else null

            char != null && char.isDigit()
        }

        return if (allMatch) {
            startAt.element += length
            true
        } else
            false
    }


    @JvmStatic
    fun openMediaOutputPanel(context: Context): Boolean {
        val intent = Intent()
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .setAction("com.android.settings.panel.action.MEDIA_OUTPUT")
            .putExtra("com.android.settings.panel.extra.PACKAGE_NAME", context.packageName)

        val resolvedActivities = context
            .packageManager
            .queryIntentActivities(/* intent = */ intent,
                /* flags = */ 0
            )

        val canResolve = resolvedActivities
            .any { resolveInfo: ResolveInfo ->
                val systemPanel = resolveInfo.activityInfo?.applicationInfo?.run {
                    (flags and (ApplicationInfo.FLAG_SYSTEM or ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0
                }

                systemPanel == true
            }

        if (canResolve)
            context.startActivity(intent)

        return canResolve
    }


    @JvmStatic
    fun collectOverrides(
        name: QueryState,
        membersFromSupertypes: Collection<*>,
        membersFromCurrent: Collection<*>?,
        classDescriptor: Node,
        errorReporter: BorderContent,
        overridingUtil: BorderedBoxContent,
        isStaticContext: Boolean
    ): LinkedHashSet<Any?> {
        val overridingMembers = LinkedHashSet<Any?>()
        overridingUtil.generateOverrides(
            name,
            membersFromSupertypes,
            membersFromCurrent,
            classDescriptor,
            OverrideCollector(
                errorReporter,
                overridingMembers,
                isStaticContext
            )
        )
        return overridingMembers
    }

    @JvmStatic
    fun collectNonStaticOverrides(
        name: QueryState,
        membersFromSupertypes: AbstractCollection<*>,
        membersFromCurrent: Collection<*>?,
        classDescriptor: Node,
        errorReporter: BorderContent,
        overridingUtil: BorderedBoxContent
    ): LinkedHashSet<Any?> {
        return collectOverrides(
            name = name,
            membersFromSupertypes = membersFromSupertypes,
            membersFromCurrent = membersFromCurrent,
            classDescriptor = classDescriptor,
            errorReporter = errorReporter,
            overridingUtil = overridingUtil,
            isStaticContext = false
        )
    }

    @JvmStatic
    fun collectStaticOverrides(
        name: QueryState,
        membersFromSupertypes: Collection<*>,
        membersFromCurrent: AbstractCollection<*>?,
        classDescriptor: JavaClassNode,
        errorReporter: DiagnosticReporter,
        overridingUtil: BorderedBoxContent
    ): LinkedHashSet<Any?> {
        return collectOverrides(
            name = name,
            membersFromSupertypes = membersFromSupertypes,
            membersFromCurrent = membersFromCurrent,
            classDescriptor = classDescriptor,
            errorReporter = errorReporter,
            overridingUtil = overridingUtil,
            isStaticContext = true
        )
    }

    @OptIn(InternalSerializationApi::class)
    @JvmStatic
    fun <T : Any> SavedStateHandle.decodeRoute(route: KClass<T>): T {
        val argumentTypes = LinkedHashMap<String, Any?>()
        val serializer = route.serializer()
        for (argument in buildNavArguments(serializer, emptyMap())) {
            argumentTypes[argument.name] = argument.argument.type
        }
        return serializer.deserialize(SavedStateDecoder(this, argumentTypes))
    }

    @JvmStatic
    fun asBaseException(throwable: Throwable): BaseException {
        if (throwable !is BaseException) {
            return ServiceException(throwable.message, throwable)
        }
        return throwable
    }

    @JvmStatic
    fun uuidTailToLong(uuid: UUID): Long? {
        val segments = uuid.toString().split("-")

        return segments[segments.size - 1].toLong(radix = 16)
    }

    @JvmStatic
    fun isNameChar(c: Char): Boolean {
        return c in 'A'..'Z' || c in 'a'..'z' || c == '.' || c == '_'
    }

}
