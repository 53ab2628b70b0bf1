/*
 * Collects static helpers that the rest of the app calls through the companion object. They cover
 * registering composable destinations in a navigation graph, streaming a URL into a file,
 * suspending on a video player's listener, parsing a Set-Cookie style header, a line-based text
 * format for cached HTTP response metadata, and converting plain Kotlin values into measurement
 * value objects. Two pairs depend on each other's format or order. writeResponseHeaders emits
 * exactly the line layout that readHttpResponse consumes. runOnMainThread moves onto the player's
 * application looper before runOnListener registers its listener.
 */
package app.util6

import android.content.Context
import android.graphics.Typeface
import android.os.Looper
import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.graphics.Color
import app.adapter.AdapterSource
import app.adapter.ListSource
import app.adapter.ResolvedMap
import app.adapter.VariableReference
import app.api.ApiResult
import app.api.body.DetachedBody
import app.cookie.CookieAttribute
import app.cookie.CookieEntry
import app.designsystem.theme.LocalColors
import app.functions.ComposableFunction3
import app.functions.PlayerEventHandler
import app.gesture.SwipeDismissListener
import app.http.HttpStatus
import app.io.TextSink
import app.io.TextSource
import app.loading.LoadingState
import app.loading.LoadingStateKey
import app.navigation.NavigationBuilder
import app.navigation.compose.ComposeBuilder
import app.navigation.compose.ComposeDestination
import app.navigation.compose.ComposeFactory
import app.navigation.graph.ComposeGraphBuilder
import app.navigation.graph.GraphDestination
import app.player.ListenerCallback
import app.player.ListenerRemover
import app.player.VideoPlayer
import app.query.QueryState
import app.shared.SharedFunctions
import app.shared.TextFunctions
import app.source.HttpClientSource
import app.topbar.NavigationSceneLambda
import app.ui.ButtonStyler
import app.util5.HttpHeaders
import app.util5.HttpResponse
import app.util5.createCompatHandler
import app.pelderio.data.PeldeRioStyleConfig
import app.pelderio.style.CarouselStyle
import com.urbanairship.UALog
import com.urbanairship.UAirship
import kotlinx.coroutines.android.asCoroutineDispatcher
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import net.jalvovia.HttpHeader
import java.io.Closeable
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlin.reflect.KClass

/**
 * The only field, kind, selects how hashCode and toString behave. Every kind other than 6 falls
 * back to Object's identity-based versions.
 */
abstract class AppHelpers(@JvmField val kind: Int) {

    // Kind 6 identifies itself by its simple class name.
    override fun hashCode(): Int = when (kind) {
        6 -> toString().hashCode()
        else -> super.hashCode()
    }

    override fun toString(): String = when (kind) {
        // For an anonymous subclass, simpleName is null, so the !! throws for kind 6 there, and
        // hashCode throws with it.
        6 -> this::class.simpleName!!
        else -> super.toString()
    }

    companion object {
        /**
         * Both wrappers take the same HttpClientSource and differ only in the adapter type they
         * return.
         */
        @JvmStatic
        fun toNetworkSource(source: HttpClientSource): AdapterSource {
            return AdapterSource(source)
        }




        @JvmStatic
        fun toStreamSource(source: HttpClientSource): ListSource {
            return ListSource(source)
        }




        @JvmStatic
        fun applyTypefaceStyle(view: TextView, style: Int) {
            // Typeface.create derives the new typeface from the view's current one. The family
            // stays and only the style flags change, so passing Typeface.NORMAL removes any bold
            // or italic.
            view.setTypeface(Typeface.create(view.typeface, style))
        }


        @JvmStatic
        fun addComposableItem(
            builder: ComposeGraphBuilder,
            route: KClass<*>,
            enterTransition: Function1<Any?, Any?>?,
            exitTransition: Function1<Any?, Any?>?,
            popEnterTransition: Function1<Any?, Any?>?,
            popExitTransition: Function1<Any?, Any?>?,
            content: ComposableLambda,
        ) {
            // Looks up the ComposeFactory navigator through the graph builder's provider, and the
            // destination built below is bound to that navigator.
            val navigator = builder.navigatorProvider.getNavigator(ComposeFactory::class)
            val destinationBuilder = ComposeBuilder(navigator, route, content)
            // Any transition may be null. All four are copied onto the builder before build(), so
            // the finished destination carries them.
            destinationBuilder.enterTransition = enterTransition
            destinationBuilder.exitTransition = exitTransition
            destinationBuilder.popEnterTransition = popEnterTransition
            destinationBuilder.popExitTransition = popExitTransition
            // Nothing is reachable until the built destination is added to the graph builder's
            // destinations.
            builder.destinations.add(destinationBuilder.build())
        }








        @JvmStatic
        fun addComposableContent(
            composeGraphBuilder: ComposeGraphBuilder,
            contentId: String,
            arguments: ComposableFunction3
        ) {
            val navigator = composeGraphBuilder.navigatorProvider.getNavigator(ComposeFactory::class)
            // The integer is the group key that the Compose runtime uses to identify this lambda
            // across recompositions, so it must stay stable. The scene lambda wraps the caller's
            // content function.
            val content = composableLambdaInstance(-1516831465, true, NavigationSceneLambda(arguments, 1))
            val destination: GraphDestination = ComposeDestination(navigator, content)
            // Unlike addComposableItem, which keys the destination by a route class, this
            // destination is addressed by the string contentId.
            destination.setRoute(contentId)
            composeGraphBuilder.destinations.add(destination)
        }



        @JvmStatic
        fun getDataStoreFile(context: Context, fileName: String): File {

            // Resolves to the datastore folder under filesDir, so fileName "settings.pb" gives
            // files/datastore/settings.pb. Going through applicationContext means any Context
            // passed in yields the same directory.
            return File(context.applicationContext.filesDir, "datastore/$fileName")
        }





        /**
         * Streams the body at url into file. Success returns ButtonStyler(true, 1). A non-success
         * HTTP status, a null stream or any exception returns ButtonStyler(false, 1). After an
         * exception the partly written file is deleted, and on an early status return the file is
         * never opened. The finally block hands the connection and both streams to closeQuietly on
         * every path.
         */
        @JvmStatic
        fun downloadFile(url: URL, file: File): ButtonStyler {
            UALog.v("Downloading file from: %s to: %s", url, file.absolutePath)

            var connection: URLConnection? = null
            var inputStream: InputStream? = null
            var outputStream: FileOutputStream? = null

            try {
                // Open the connection and set the connect timeout
                connection = SharedFunctions.openConnection(UAirship.getApplicationContext(), url)
                // The 2000 ms limit bounds only establishing the connection. Reads use whatever
                // read timeout the connection already has.
                connection.connectTimeout = 2000
                connection.useCaches = true

                // Only HTTP connections have a status to check. Other URLConnection types go
                // straight to reading the stream.
                if (connection is HttpURLConnection) {
                    // Reading responseCode sends the request and waits for the status line, so
                    // network errors can surface here and land in the catch.
                    val status = connection.responseCode
                    if (!HttpStatus.isSuccess(status)) {
                        return ButtonStyler(false, 1)
                    }
                }

                // Open the input stream to grab the http content
                inputStream = connection.inputStream
                if (inputStream == null) {
                    return ButtonStyler(false, 1)
                }
                outputStream = FileOutputStream(file)


                // Copies in 1024-byte chunks until read returns -1 at end of stream. length holds
                // the count actually read, so a short final chunk writes only those bytes.
                val buffer = ByteArray(1024)
                var length: Int
                while (inputStream.read(buffer).also { length = it } != -1) {
                    outputStream.write(buffer, 0, length)
                }


                outputStream.close()
                inputStream.close()

                return ButtonStyler(true, 1)
            } catch (e: Exception) {
                // Removes whatever was written so a failure leaves no truncated file. A false
                // result from delete is ignored.
                file.delete()

                UALog.e(e, "Failed to download file from: %s", url)
                return ButtonStyler(false, 1)
            } finally {
                closeQuietly(connection, inputStream, outputStream)
            }
        }




        /**
         * Closes each non-null closeable and logs rather than rethrows any failure, so one failed
         * close does not stop the rest. For an HTTP connection it also closes the error stream
         * when present and then disconnects. Other connection types are left open.
         */
        @JvmStatic
        fun closeQuietly(connection: URLConnection?, vararg closeables: Closeable?) {
            for (closeable in closeables) {
                closeable?.let {
                    try {
                        it.close()
                    } catch (e: Exception) {
                        UALog.e(e)
                    }
                }
            }

            if (connection is HttpURLConnection) {

                // The error stream is non-null only when the server answered with an error status
                // and sent a body.
                if (connection.errorStream != null) {
                    try {
                        connection.errorStream.close()
                    } catch (e: Exception) {
                        UALog.e(e)
                    }
                }
                connection.disconnect()
            }
        }



        /**
         * Suspends until the listener callback resumes or fails the continuation. The Nothing
         * return type means it can end only by throwing, including on cancellation. On the
         * player's application looper it registers directly. Otherwise it first switches to a
         * dispatcher built on that looper, so addListener and removeListener always run there.
         */
        @JvmStatic
        suspend fun runOnMainThread(
            player: VideoPlayer,
            block: PlayerEventHandler
        ): Nothing {
            if (Looper.myLooper() == player.getApplicationLooper()) {
                runOnListener(player, block)
            } else {
                // A fresh handler and dispatcher are created on every call made from another
                // thread.
                val dispatcher = createCompatHandler(player.getApplicationLooper()).asCoroutineDispatcher()
                withContext(dispatcher) {
                    runOnListener(player, block)
                }
            }
        }

        /**
         * Registers a ListenerCallback that holds both the block and the continuation, then
         * suspends, leaving the callback to end the wait. The ObjectRef lets the finally block
         * reach the same listener instance that was added.
         */
        @JvmStatic
        suspend fun runOnListener(
            player: VideoPlayer,
            block: PlayerEventHandler
        ): Nothing {
            val playerListener = Ref.ObjectRef<ListenerCallback>()
            try {
                suspendCancellableCoroutine<Nothing> { continuation ->
                    val listenerCallback = ListenerCallback(block, continuation)

                    playerListener.element = listenerCallback
                    // ListenerRemover is handed the ref rather than the callback, so it sees
                    // whatever listener the ref holds when the coroutine is cancelled.
                    continuation.invokeOnCancellation(ListenerRemover(playerListener))
                    // The ref is filled before addListener, so once the player knows the listener,
                    // both the cancellation handler and finally can find it.
                    player.addListener(listenerCallback)
                }
            } finally {
                val listener = playerListener.element
                    ?: throw UninitializedPropertyAccessException("lateinit property listener has not been initialized")
                // Removal sits in finally so the listener is detached however the wait ends,
                // whether by a resumed exception or by cancellation.
                player.removeListener(listener)
            }
        }


        /**
         * Picks colors per carousel style. ORIGINAL uses a transparent first color with colors
         * from the LocalColors composition local and false. PRETTY uses theme colors and true.
         * Reading composition locals requires calling this during composition. Because the when
         * covers the enum exhaustively, a new CarouselStyle value will not compile until it gets a
         * branch.
         */
        @JvmStatic
        @Composable
        fun mapToStyleConfig(style: CarouselStyle): PeldeRioStyleConfig =
            when (style) {
                CarouselStyle.ORIGINAL -> PeldeRioStyleConfig(
                    Color.Transparent,
                    LocalColors.current.hoverAlt,
                    LocalColors.current.brandPrimary,
                    false,
                )


                CarouselStyle.PRETTY -> PeldeRioStyleConfig(
                    SharedFunctions.themeColors().backTileTertiary,
                    SharedFunctions.themeColors().tileLabelBackground,
                    SharedFunctions.themeColors().foregroundTextSecondary,
                    true,
                )
            }





        // Splits a header value on ',' into entries whose ';'-separated parts become attributes.
        @JvmStatic
        fun parseSetCookieHeader(value: String?): List<CookieEntry> {

            // A null header gives an empty list, and so does an empty string, because the outer
            // loop never runs.
            if (value == null) return emptyList()


            // Both lists are created lazily without locking, so input with no cookies or no
            // attributes allocates nothing for them.
            val cookieList = lazy(LazyThreadSafetyMode.NONE) { arrayListOf<CookieEntry>() }

            var cookieStartIndex = 0
            // Each pass reads one cookie starting at cookieStartIndex and finishes one past the
            // ',' that ended it, or at the end of the header.
            while (cookieStartIndex <= value.lastIndex) {
                val set = lazy(LazyThreadSafetyMode.NONE) { arrayListOf<CookieAttribute>() }
                // attributesStartIndex stays -1 until the first ';'. That index marks where the
                // cookie's own name=value text stops.
                var attributesStartIndex = -1
                var attributeEndIndex = cookieStartIndex
                findAttributeEnd@ while (attributeEndIndex <= value.lastIndex) {
                    when (value[attributeEndIndex]) {
                        ';' -> {
                            // Only the first ';' fixes that boundary. Later ones just begin
                            // further attributes.
                            if (attributesStartIndex == -1) {
                                attributesStartIndex = attributeEndIndex
                            }
                            val nameStartIndex = attributeEndIndex + 1
                            var equalsSignIndex = nameStartIndex
                            // Scans the attribute name up to '=', a ';' or ',', or the end of the
                            // header. Ending with no '=' records an attribute with an empty value,
                            // such as Secure. Stopping on a separator leaves the index there so
                            // the outer loop handles it next.
                            while (true) {
                                if (equalsSignIndex > value.lastIndex) {
                                    addAttribute(set, value, nameStartIndex, equalsSignIndex, "")
                                    break
                                }
                                when (value[equalsSignIndex]) {
                                    '=' -> {
                                        // Produces a pair of the index just after the value and
                                        // the value text. That index becomes the next outer scan
                                        // position.
                                        val attributeValue: Pair<Int, String> = run {
                                            val valueStartIndex = equalsSignIndex + 1
                                            // An '=' as the last character of the header gives an
                                            // empty value.
                                            if (value.length == valueStartIndex) return@run valueStartIndex to ""

                                            // A quoted value ends at a '"' followed only by spaces
                                            // and then ';' or the end of the header. A '"'
                                            // anywhere else is kept as part of the value.
                                            if (value[valueStartIndex] == '"') {
                                                val builder = StringBuilder()
                                                var valueEndIndex = equalsSignIndex + 2
                                                while (valueEndIndex <= value.lastIndex) {
                                                    if (value[valueEndIndex] == '"') {

                                                        var whitespaceEndIndex = valueEndIndex + 1
                                                        while (whitespaceEndIndex < value.length && value[whitespaceEndIndex] == ' ') {
                                                            whitespaceEndIndex++
                                                        }

                                                        if (whitespaceEndIndex == value.length || value[whitespaceEndIndex] == ';') {
                                                            val attributeValue = builder.toString()
                                                            // The returned text excludes both quotes. Resuming
                                                            // just after the closing quote lets the outer loop
                                                            // pass over the trailing spaces and meet the ';'.
                                                            return@run (valueEndIndex + 1) to attributeValue
                                                        }
                                                    }

                                                    if (value[valueEndIndex] == '\\' && valueEndIndex < value.lastIndex - 2) {
                                                        builder.append(value[valueEndIndex + 1])
                                                        valueEndIndex += 2
                                                        continue
                                                    }

                                                    builder.append(value[valueEndIndex])
                                                    valueEndIndex++
                                                }
                                                // With no qualifying closing quote, the scan runs to
                                                // the end and the opening quote is put back, so
                                                // `x="abc` yields the value `"abc`.
                                                return@run valueEndIndex to ("\"" + builder.toString())
                                            }
                                            var valueEndIndex = valueStartIndex
                                            while (valueEndIndex <= value.lastIndex) {
                                                when (value[valueEndIndex]) {
                                                    ';', ',' -> break
                                                }
                                                valueEndIndex++
                                            }

                                            // An unquoted value ends at the first ';' or ',' and
                                            // is trimmed, so `Path= / ,` gives "/".
                                            valueEndIndex to substringOf(valueStartIndex, valueEndIndex, value)
                                        }
                                        addAttribute(set, value, nameStartIndex, equalsSignIndex, attributeValue.second)
                                        // The value's end index is taken as-is, not incremented,
                                        // so an unquoted value leaves the scan on its ';' or ','
                                        // for the outer when to process.
                                        attributeEndIndex = attributeValue.first
                                        continue@findAttributeEnd
                                    }
                                    ';', ',' -> {
                                        addAttribute(set, value, nameStartIndex, equalsSignIndex, "")
                                        break
                                    }
                                }
                                equalsSignIndex++
                            }
                            // Resumes on the separator or end position that the name scan stopped
                            // at.
                            attributeEndIndex = equalsSignIndex
                            continue@findAttributeEnd
                        }
                        ',' -> {
                            // A comma outside any value ends the cookie, and the outer loop
                            // restarts one past it.
                            break@findAttributeEnd
                        }
                    }
                    attributeEndIndex++
                }
                // Without any ';', the whole segment up to the comma or end is the cookie text.
                val attributesEndIndex = attributesStartIndex.takeIf { it != -1 } ?: attributeEndIndex
                // For "a=1; Path=/, b=2" this yields ("a=1", [Path="/"]) and then ("b=2", []). The
                // cookie's own name and value stay together in one trimmed string.
                val cookie = substringOf(cookieStartIndex, attributesEndIndex, value)
                // An empty segment, such as one between two commas, still adds an entry whose text
                // is empty.
                cookieList.value.add(CookieEntry(cookie, if (set.isInitialized()) set.value else emptyList()))
                cookieStartIndex = attributeEndIndex + 1
            }
            return if (cookieList.isInitialized()) cookieList.value else emptyList<CookieEntry>()
        }

        /**
         * Trims the name between from and to. An empty name is not recorded, even though its value
         * has already been consumed. This drops parts such as ";;" or "; =x".
         */
        @JvmStatic
        fun addAttribute(
            attributes: Lazy<ArrayList<CookieAttribute>>,
            value: String,
            from: Int,
            to: Int,
            quotedValue: String
        ) {
            val name = substringOf(from, to, value)
            if (name.isEmpty()) {
                return
            }

            attributes.value.add(CookieAttribute(name, quotedValue))
        }





        /**
         * Wraps the int in LoadingState and stores it on the navigation builder under
         * LoadingStateKey.
         */
        @JvmStatic
        fun bindLoadingState(builder: NavigationBuilder, state: Int) {
            builder.put(LoadingStateKey, LoadingState(state))
        }





        // Bit 4 of defaultsMask turns on lowering of the leading capitals, bit 8 drops the replacement.
        @JvmStatic
        fun resolveUrlSegment(
            resolvedUrl: QueryState,
            key: String,
            replacement: String?,
            defaultsMask: Int
        ): QueryState? {
            val preserveCapital = defaultsMask and 4 != 0
            val prefixReplacement = if (defaultsMask and 8 != 0) null else replacement

            // A flag is never resolved, whatever the mask.
            if (resolvedUrl.isFlag) return null

            val url = resolvedUrl.asString()
            // The key must be a strict prefix. Key "get" matches "getName" but not "get" alone.
            if (!url.startsWith(key) || url.length == key.length) return null

            // A lowercase letter right after the key means the key is only the start of a longer
            // word, such as "getter" for "get", so there is no match.
            if (url[key.length] in 'a'..'z') return null

            // A kept replacement takes the key's place with no case change. Key "get" with
            // replacement "fetch" turns "getName" into "fetchName", and the result is not
            // validated.
            if (prefixReplacement != null) {
                return QueryState.identifier(
                    prefixReplacement + url.removePrefix(
                        key
                    ))
            }
            // Without bit 4 and without a replacement, the input object itself comes back.
            if (!preserveCapital) return resolvedUrl

            val suffix = url.removePrefix(key)
            // With two leading capitals, all but the last capital of the run are lowered, so
            // "URLPath" becomes "urlPath" and an all-capital "URL" becomes "url". A single leading
            // A–Z capital is lowered, so "Name" becomes "name". Anything else stays as it is.
            val monikerStr = when {
                suffix.isEmpty() -> suffix
                TextFunctions.isUpperCaseAt(0, suffix) -> when {
                    suffix.length != 1 && TextFunctions.isUpperCaseAt(1, suffix) -> {
                        suffix.indices.firstOrNull { !TextFunctions.isUpperCaseAt(it, suffix) }
                            .let {
                                if (it != null) {
                                    (TextFunctions.lowercased(suffix.substring(0, it - 1)) + suffix.substring(
                                        it - 1
                                    ))
                                } else {
                                    TextFunctions.lowercased(suffix)
                                }
                            }

                    }
                    suffix[0] in 'A'..'Z' -> suffix[0].lowercaseChar() + suffix.substring(1)
                    else -> suffix
                }
                else -> suffix
            }
            // The lowered text is kept only if QueryState accepts it as an identifier. Otherwise
            // the result is null.
            return if (QueryState.isValidIdentifier(monikerStr)) QueryState.identifier(monikerStr) else null
        }


        /**
         * Reads the layout written by writeResponseHeaders: status code, request time, response
         * time, a value count, then that many name:value lines. The body and the following field
         * are left null. A non-numeric line throws NumberFormatException from toInt or toLong. A
         * header line without ':' fails require with IllegalArgumentException.
         */
        @JvmStatic
        fun readHttpResponse(source: TextSource): HttpResponse {


            val responseCode = source.readLine(Long.MAX_VALUE).toInt()
            val sentRequestAtMillis = source.readLine(Long.MAX_VALUE).toLong()
            val receivedResponseAtMillis = source.readLine(Long.MAX_VALUE).toLong()

            val headersMap = mutableMapOf<String, MutableList<String>>()
            val headerCount = source.readLine(Long.MAX_VALUE).toInt()
            repeat(headerCount) {
                val headerLine = source.readLine(Long.MAX_VALUE)
                val separatorIndex = headerLine.indexOf(':')
                require(separatorIndex != -1) { "Unexpected header: $headerLine" }
                val headerName = headerLine.substring(0, separatorIndex).trim()
                // Splitting at the first ':' keeps any later colons in the value, so "x-a:b:c"
                // gives name "x-a" and value "b:c". The value is not trimmed.
                val headerValue = headerLine.substring(separatorIndex + 1)
                // Names are trimmed and lower-cased with Locale.ROOT, so case variants of a name
                // share one list and their values keep arrival order.
                headersMap.getOrPut(headerName.lowercase(Locale.ROOT)) { mutableListOf() }.add(headerValue)
            }

            return HttpResponse(
                responseCode,
                sentRequestAtMillis,
                receivedResponseAtMillis,
                HttpHeaders(headersMap.toMap()),
                null,
                null
            )
        }

        /**
         * Recursively replaces VariableReference items inside maps and lists with values from
         * context.variables, and returns any other value as it is. A reference passed at the top
         * level throws IllegalStateException, so callers must resolve that case themselves.
         */
        @JvmStatic
        fun resolveReferences(value: Any?, context: SwipeDismissListener): Any? {
            when (value) {
                null -> return null
                is VariableReference -> error("must be checked by the caller")
                is Map<*, *> -> {
                    // A map entry whose reference names an unknown variable is dropped. A known
                    // name whose stored value is null keeps its key with null. Entries are sorted
                    // with ResolvedMap before toMap, so the result iterates in that comparator's
                    // order.
                    return value.entries.mapNotNull {
                            val v = it.value
                           when (v) {
                                is VariableReference -> {
                                    if (context.variables.containsKey(v.name))
                                        it.key to context.variables[v.name]
                                    else null

                                }

                                else -> it.key to resolveReferences(
                                    v,
                                    context
                                )
                            }
                        }.toList().sortedWith(ResolvedMap()).toMap()
                }
                is List<*> -> {
                    // In a list, an unknown reference becomes null instead of being removed, which
                    // keeps the list's length and positions.
                    return value.map {
                            when (it) {
                                is VariableReference -> {
                                    if (context.variables.containsKey(it.name))
                                       context.variables[it.name]
                                    else null

                                }

                                else -> resolveReferences(
                                    it,
                                    context
                                )
                            }
                        }
                }
                else -> return value
            }
        }


        /**
         * Rebuilds the result with its body swapped for a DetachedBody. That body keeps only the
         * original body's content type and content length.
         */
        @JvmStatic
        fun cloneRequest(result: ApiResult): ApiResult {
            return result.newBuilder().apply {
                this.body = DetachedBody(result.body.contentType(), result.body.contentLength())
            }.build()
        }


        @JvmStatic
        fun substringOf(startIndex: Int, endIndex: Int, value: String): String {
            return value.substring(startIndex, endIndex).trim()
        }


        @JvmStatic
        fun findContentType(headers: ArrayList<HttpHeader>): String? {
            // Header names are compared ignoring case and the first match wins. No match gives
            // null.
            return headers.firstOrNull { it.name.equals("Content-Type", ignoreCase = true) }?.value
        }


        /**
         * Writes the layout that readHttpResponse reads back, with every line ending in a single
         * '\n'.
         */
        @JvmStatic
        fun writeResponseHeaders(response: HttpResponse, sink: TextSink) {
            // Response code
            sink.writeDecimal(response.responseCode.toLong())
            sink.writeByte('\n'.code)

            // Timestamps
            sink.writeDecimal(response.sentRequestAtMillis)
            sink.writeByte('\n'.code)
            sink.writeDecimal(response.receivedResponseAtMillis)
            sink.writeByte('\n'.code)

            // Headers
            val headers = response.headers.headerMap.entries
            // The count is the total number of values, not names, because each value gets its own
            // line. A name with two values adds 2 to the count and writes two lines.
            val totalHeaderValues = headers.sumOf { (_, values) -> values.size }
            sink.writeDecimal(totalHeaderValues.toLong())
            sink.writeByte('\n'.code)

            headers.forEach { (k, values) ->
                values.forEach { v ->
                    sink.writeText(k)
                    // No space is written after ':', and the reader keeps values untrimmed, so
                    // each value reads back unchanged.
                    sink.writeText(":")
                    sink.writeText(v)
                    sink.writeByte('\n'.code)
                }
            }
        }



        /**
         * Converts plain values recursively into measurement values. Double, Long and Int all
         * become DoubleValue, so a Long above 2^53 loses precision. Any unsupported type throws
         * IllegalArgumentException.
         */
        @JvmStatic
        fun toProtoValue(value: Any?): com.google.android.gms.internal.measurement.MeasurementValue = when (value) {
            null -> com.google.android.gms.internal.measurement.MeasurementValue.NULL_VALUE
            is String -> com.google.android.gms.internal.measurement.StringValue(value)
            is Double -> com.google.android.gms.internal.measurement.DoubleValue(value)
            is Long -> com.google.android.gms.internal.measurement.DoubleValue(value.toDouble())
            is Int -> com.google.android.gms.internal.measurement.DoubleValue(value.toDouble())
            is Boolean -> com.google.android.gms.internal.measurement.BooleanValue(value)
            is Map<*, *> ->
                com.google.android.gms.internal.measurement.MapValue().apply {
                    value.keys.forEach {
                        val n = toProtoValue(value[it])
                        // Each value is converted before its key is checked, so an unsupported
                        // value under a null key still throws. Otherwise null keys are skipped and
                        // non-String keys are stored via toString().
                        if (it != null) put(
                            if (it is String) it else it.toString(),
                            n
                        )
                    }
                }
            is List<*> ->
                com.google.android.gms.internal.measurement.ArrayValue().apply {
                    value.forEach {
                        // Each converted element is set at the array's current length, which
                        // appends elements in list order.
                        val n = toProtoValue(it)
                        set(
                            length(),
                            n
                        )
                    }
                }
            else -> throw IllegalArgumentException("Invalid value type")
        }


        /**
         * Chooses the branch from the entity's type number minus one, and a null entity gives
         * UNDEFINED_VALUE. A missing payload gives EMPTY_STRING_VALUE for strings and a
         * null-carrying value for numbers and booleans. The call branch converts each argument
         * recursively and keeps the entity's name. Any other type number throws
         * IllegalArgumentException.
         */
        @JvmStatic
        fun toProtoEntity(entity: com.google.android.gms.internal.measurement.MeasurementEntity?): com.google.android.gms.internal.measurement.MeasurementValue {
            if (entity == null) return com.google.android.gms.internal.measurement.MeasurementValue.UNDEFINED_VALUE
            return when (entity.getType() - 1) {
                1 -> if (entity.hasStringValue()) com.google.android.gms.internal.measurement.StringValue(entity.getStringValue()) else com.google.android.gms.internal.measurement.MeasurementValue.EMPTY_STRING_VALUE
                2 -> if (entity.hasNumberValue()) com.google.android.gms.internal.measurement.DoubleValue(entity.getNumberValue()) else com.google.android.gms.internal.measurement.DoubleValue(null)
                3 -> if (entity.hasBooleanValue()) com.google.android.gms.internal.measurement.BooleanValue(entity.getBooleanValue()) else com.google.android.gms.internal.measurement.BooleanValue(null)
                4 -> {
                    val k = ArrayList<com.google.android.gms.internal.measurement.MeasurementValue>()
                    for (argument in entity.getArguments()) {
                        k.add(toProtoEntity(argument))
                    }
                    val s = entity.getName()
                    com.google.android.gms.internal.measurement.CallValue(s, k)
                }
                else -> throw IllegalArgumentException("Unknown type found. Cannot convert entity")
            }
        }



    }


}
