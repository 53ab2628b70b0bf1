/*
 * Gathers standalone helpers: Compose navigation-entry decoration, stream and reader text I/O,
 * HTTP response cacheability rules, reflective trace-tag checks, a database-file migration and URL
 * normalization. rememberDecoratedNavEntries passes each entry through decorateEntry and then
 * calls prepareBackStack. Both share two remembered key sets: activeKeys holds keys on the back
 * stack, and retainedKeys holds keys whose decorated content is composed. Below API 29,
 * isTraceEnabled fills the top-level reflection fields on first use and reuses them afterward, so
 * those fields are shared mutable state with no synchronization.
 */
package com.bumptech.glide

import android.content.Context
import android.os.Build
import android.os.Trace
import android.util.Log
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.unit.dp
import androidx.core.net.toUri
import com.lansano.otpublishers.headless.UI.UIProperty.c_2
import com.lansano.otpublishers.headless.UI.UIProperty.k_2
import com.lansano.otpublishers.headless.cmp.ui.mobile.adapters.j_2
import app.designsystem.theme.BeaconSpacing
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.Reader
import java.io.StringWriter
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.net.HttpURLConnection
import java.util.zip.GZIPOutputStream
import renmenia.RenmeNiaSizes
import app.compose.screens.VodPlayerViewModel

const val defaultFlagsA: Int = 0

const val defaultFlagsB: Int = 0

// Cached value of Trace.TRACE_TAG_APP, looked up by reflection
@JvmField
var traceTagApp: Long = 0

/**
 * Null until isTraceEnabled first does its reflective lookup, and set in the same block as
 * traceTagApp, so a non-null value means traceTagApp has already been read.
 */
@JvmField
var isTagEnabledMethod: Method? = null

@JvmField
var traceMethod: Method? = null

@JvmField
var otherTraceMethod: Method? = null

const val defaultFlagsC: Int = 0

fun String.getLogger(): Fp.b_2 = Fp.d_2.c(this)

/**
 * Marks every entry key as active and registers one effect per key. On dispose, the key is dropped
 * from both sets only if the latest entries no longer contain it. The latest entries are read
 * through rememberUpdatedState, not the captured list, so a key still present survives a mere
 * change of the list.
 */
@Composable
fun prepareBackStack(entries: List<B2.h_2>, keys: List<Any?>, activeKeys: MutableSet<Any?>, retainedKeys: MutableSet<Any?>) {
    val currentEntries = rememberUpdatedState(entries)
    val currentKeys = rememberUpdatedState(keys)
    for (i in entries.indices) {
        val key = entries[i].b
        activeKeys.add(key)
        // Keying on a copy of the list re-runs the effect whenever the list contents change, so
        // each change lets onDispose check for removed keys.
        DisposableEffect(key, entries.toList()) {
            onDispose {
                // Forget the key once its entry has left the back stack
                if (currentEntries.value.none { it.b == key }) {
                    activeKeys.remove(key)
                    retainedKeys.remove(key)
                }
            }
        }
    }
}

/**
 * Restarts whenever videoId or isInPipMode changes: the video is loaded each time, and onExitPip
 * is called only when not in picture-in-picture mode.
 */
@Composable
fun vodVideoLoadEffect(viewModel: VodPlayerViewModel, videoId: String, isInPipMode: Boolean, onExitPip: () -> Unit) {
    LaunchedEffect(videoId, isInPipMode) {
        viewModel.loadVideo(videoId)
        if (!isInPipMode) onExitPip()
    }
}

/**
 * The cast of h to c_2 is unconditional, so any other type throws ClassCastException; the same d
 * value is then passed with each of nine members of vds to U.n.u.
 */
fun applyTextToViews(vds: j_2, vendorStyle: k_2) {
    val fontFamily = (vendorStyle.h as c_2).d

    U.n.u(vds.c, fontFamily)
    U.n.u(vds.g, fontFamily)
    U.n.u(vds.f, fontFamily)
    U.n.u(vds.h, fontFamily)
    U.n.u(vds.e, fontFamily)
    U.n.u(vds.j, fontFamily)
    U.n.u(vds.d, fontFamily)
    U.n.u(vds.i, fontFamily)
    U.n.u(vds.b, fontFamily)
}

/**
 * Concatenates the name, the parameter-type strings from sn.c_2.b joined with no separator inside
 * parentheses, and the return type's string; e.g. foo with parameter strings X and Y returning Z
 * gives foo(XY)Z.
 */
fun getMethodSignature(method: Method): String {
    val params = method.parameterTypes.joinToString("", "(", ")") { sn.c_2.b(it) }

    val returnType = sn.c_2.b(method.returnType)

    return method.name + params + returnType
}

/**
 * Appends a newline after every line, including the last, so "a\nb" reads back as "a\nb\n" and an
 * empty stream gives ""; useLines closes the stream when done.
 */
fun InputStream.readStreamToString(): String {
    return bufferedReader().useLines { lines ->
        buildString {
            lines.forEach {
                append(it)
                append('\n')
            }
        }
    }
}

/**
 * Writes as UTF-8, the default of writer(). Both branches close stream through the writer, so
 * callers cannot write to it afterward. With GZIP, closing the writer also finishes the compressed
 * data.
 */
fun writeStringToStream(stream: OutputStream, textToWrite: String, useGZIP: Boolean) {
    if (useGZIP) {
        GZIPOutputStream(stream).use { gzip -> gzip.writer().use { it.write(textToWrite) } }
    } else {
        stream.writer().use { it.write(textToWrite) }
    }
}

/**
 * Walks depth first and adds only the a value of each d_2 node to tree. An i_2 node contributes
 * nothing, and for b_2 its a is visited before every element of b. Other node types are ignored,
 * since the when is a statement.
 */
fun collectNodes(tree: Jm.c_2, node: Jo.l_2) {
    when (node) {
        is Jo.d_2 -> {
            tree.add(node.a)
        }
        is Jo.g_2 -> {
            node.a.forEach {
                collectNodes(tree, it)
            }
        }
        is Jo.i_2 -> {}
        is Jo.u_2 -> {
            collectNodes(tree, node.a)
        }
        is Jo.b_2 -> {
            collectNodes(tree, node.a)
            node.b.forEach {
                collectNodes(tree, it)
            }
        }
        is Jo.q_2 -> {
            collectNodes(tree, node.b)
        }
    }
}

/**
 * Throws only when the path is missing, mkdirs fails and it is still not a directory, so a
 * directory created concurrently after the exists check still counts as success.
 */
fun File.ensureDirectory() {
    if (!this.exists() && !this.mkdirs() && !this.isDirectory) {
        throw IOException("Could not create directory at $this")
    }
}

/**
 * Only the two paddings come from the spacing scale, both its e; the image size and item spacing
 * are fixed.
 */
fun BeaconSpacing.createDimensions(): RenmeNiaSizes = RenmeNiaSizes(
    imageStoryHeight = 114.dp,
    imageStoryWidth = 56.4.dp,
    horizontalPadding = this.e,
    verticalPadding = this.e,
    itemSpacing = 9.dp
)

/**
 * key(contentKey) ties composition identity to the entry key instead of list position. The content
 * adds its key to retainedKeys while composed. On dispose it removes the key only if
 * prepareBackStack no longer lists it as active, so content leaving composition while its entry is
 * still on the stack stays retained.
 */
@Composable
fun decorateEntry(entry: B2.h_2, keys: List<Any?>, activeKeys: MutableSet<Any?>, retainedKeys: MutableSet<Any?>): B2.h_2 {
    val currentKeys = rememberUpdatedState(keys)
    val contentKey = entry.b
    return key(contentKey) {
        B2.h_2(entry) {
            DisposableEffect(contentKey) {
                retainedKeys.add(contentKey)
                onDispose {
                    if (contentKey !in activeKeys) retainedKeys.remove(contentKey)
                }
            }
        }
    }
}

/**
 * Both sets are remembered so they outlive recompositions. Decorating runs first so the back-stack
 * effects compare the same decorated list that is returned.
 */
@Composable
fun rememberDecoratedNavEntries(entries: List<B2.h_2>, keys: List<Any?>): List<B2.h_2> {
    val activeKeys: MutableSet<Any?> = remember { LinkedHashSet() }
    val retainedKeys = remember { LinkedHashSet<Any?>() }
    val decorated = entries.map { entry ->
        decorateEntry(entry, keys, activeKeys, retainedKeys)
    }
    prepareBackStack(decorated, keys, activeKeys, retainedKeys)
    return decorated
}

fun <T : Enum<T>> Array<T>.enumEntries(): Om.b_2 = Om.b_2(this)

/**
 * An InvocationTargetException means the invoked method itself threw: a RuntimeException cause is
 * rethrown unchanged, and any other cause is wrapped. Any other exception, such as a lookup
 * failure, is only logged at verbose level.
 */
fun handleReflectionException(methodName: String, e: java.lang.Exception) {
    if (e is InvocationTargetException) {
        val cause = e.cause
        if (cause is RuntimeException) {
            throw cause
        } else {
            throw RuntimeException(cause)
        }
    }

    Log.v("Trace", "Unable to call $methodName via reflection", e)
}

/**
 * Exact, case-sensitive matches of these five names only; "post" gives false.
 */
fun String.isCacheableMethod(): Boolean {
    return this == "POST" || this == "PATCH" || this == "PUT" || this == "DELETE" || this == "MOVE"
}

/**
 * Listed codes fall through to the no-store check. 302 and 307 also need an Expires header or one
 * of a() having c not -1, f or e; any other code returns false. E.g. a 302 with no Expires, c ==
 * -1 and f, e false returns false before no-store is checked.
 */
fun Vo.K_2.isCacheable(request: Vo.F_2): Boolean {
    when (this.d) {
        HttpURLConnection.HTTP_OK,
        HttpURLConnection.HTTP_GONE,
        HttpURLConnection.HTTP_REQ_TOO_LONG,
        HttpURLConnection.HTTP_NOT_IMPLEMENTED,
        HttpURLConnection.HTTP_NOT_AUTHORITATIVE,
        204 -> {
            // These codes can always be cached unless headers forbid it.
        }

        HttpURLConnection.HTTP_MULT_CHOICE,
        HttpURLConnection.HTTP_MOVED_PERM,
        HttpURLConnection.HTTP_NOT_FOUND,
        HttpURLConnection.HTTP_BAD_METHOD,
        308 -> {
            // These codes can be cached unless headers forbid it.
        }

        HttpURLConnection.HTTP_MOVED_TEMP,
        307 -> {
            // These codes can only be cached with the right response headers.
            if ((this.f.e("Expires") == null
                    && this.a().c == -1
                    && !this.a().f
                    && !this.a().e)
            ) {
                return false
            }
        }

        else -> {
            // All other codes cannot be cached.
            return false
        }
    }

    // A 'no-store' directive on request or response prevents the response from being cached.
    return !this.a().b && !request.a().b
}

/**
 * Below API 29 the field and method are looked up once and the cached method is invoked on later
 * calls. Failures go to handleReflectionException. Exceptions thrown by isTagEnabled itself are
 * rethrown; other failures yield false, and the method stays null, so the lookup is retried next
 * call.
 */
fun isTraceEnabled(): Boolean {
    return if (Build.VERSION.SDK_INT >= 29) {
        f3.a_2.c()
    } else {
        try {
            if (isTagEnabledMethod == null) {
                traceTagApp = Trace::class.java.getField("TRACE_TAG_APP").getLong(null)
                isTagEnabledMethod =
                    Trace::class.java.getMethod("isTagEnabled", Long::class.javaPrimitiveType)
            }
            isTagEnabledMethod!!.invoke(null, traceTagApp) as Boolean
        } catch (e: java.lang.Exception) {
            handleReflectionException("isTagEnabled", e)
            false
        }
    }
}

/**
 * Runs only if the old database exists. The main file and each suffix s in w3.n.b appended to its
 * path are paired with the same names under noBackupFilesDir. Each old file that exists is renamed
 * over its target, and a failed rename is only logged.
 */
fun migrateWorkDatabase(context: Context) {
    val oldWorkDatabasePath = context.getDatabasePath("androidx.work.workdb")
    if (oldWorkDatabasePath.exists()) {
        v3.y.e().a(w3.n.a, "Migrating WorkDatabase to the no-backup directory")
        val oldDbPath = context.getDatabasePath("androidx.work.workdb")
        val newDbPath = File(context.noBackupFilesDir, "androidx.work.workdb")
        val oldDbExtras: Map<File, File> = mapOf(*w3.n.b.map {
            oldDbPath.path + it to newDbPath.path + it
        }.map { File(it.first) to File(it.second) }.toTypedArray())
        // The plus operator adds the main file pair after the suffixed pairs, so it is moved last.
        val files = oldDbExtras + (oldDbPath to newDbPath)
        for ((old, new) in files) {
            if (old.exists()) {
                if (new.exists()) {
                    v3.y.e().h(w3.n.a, "Over-writing contents of $new")
                }

                val migrationMessage = if (old.renameTo(new)) {
                    "Migrated ${old}to $new"
                } else {
                    "Renaming $old to $new failed"
                }

                v3.y.e().a(w3.n.a, migrationMessage)
            }
        }
    }
}

/**
 * Case-sensitive, so "get" counts as neither GET nor HEAD.
 */
fun String.isNotGetOrHead(): Boolean {
    return this != "GET" && this != "HEAD"
}

/**
 * Copies in 8192-char chunks until read returns -1; the reader is left open.
 */
fun Reader.readFully(): String {
    val writer = StringWriter()
    val buffer = CharArray(8192)
    var count: Int
    while (this.read(buffer).let { count = it; it >= 0 }) {
        writer.write(buffer, 0, count)
    }
    return writer.toString()
}

/**
 * Length is counted in UTF-16 chars, keeping at most the first 127.
 */
fun String.truncateToLimit(): String {
    return if (this.length <= 127) this else this.substring(0, 127)
}

fun String.normalizeUrl(): String {
    val withoutProtocol = this.removePrefix("https://").removePrefix("http://")
    val withoutQueryParams = withoutProtocol.stripQuery()
    return if (withoutQueryParams.split(".").size >= 3) {
        withoutProtocol.substringAfter(".")
    } else {
        withoutProtocol
    }
}

/**
 * Returns the input unchanged if parsing or rebuilding throws; a fragment, if present, is kept.
 */
fun String.stripQuery(): String = try {
    toUri().buildUpon().encodedQuery(null).build().toString()
} catch (e: Exception) {
    this
}
