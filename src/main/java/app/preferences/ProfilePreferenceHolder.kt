/*
 * Holds five untyped fields that each constructor fills with different kinds of objects, and every
 * method casts those fields back to what its matching constructor stored. The preference
 * constructors open SharedPreferences files and, when the default-user file passes the
 * multi-profile check, build a per-profile wrapper that getActivePreferences and clearPreferences
 * then use. As a NetworkTransport, execute turns a GraphqlRequest into an HTTP POST or GET request
 * and hands it to an HttpExecutionBlock inside a BlockFlow. Other constructors hold a disk cache
 * edit that cancel aborts once, a Custom Tabs intent that buildCustomTabsIntent completes, Airship
 * config read by getConfigOptions and getUriBuilder, loader request state, and image scheme and
 * decoder tables. A method called on an instance from a non-matching constructor can fail in those
 * casts with ClassCastException.
 */
package app.preferences

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import app.browser.ActivityOptionsSupport
import app.browser.LocaleSupport
import app.browser.ShareIdentitySupport
import app.common.EmptyMapHolder
import app.compat.ProxyAdapter
import app.consent.util.CmpPreferenceUtils
import app.disk.DiskCacheEditor
import app.flow.Flow
import app.flow.internal.BlockFlow
import app.graphql.api.CustomScalarAdapters
import app.graphql.api.EmptyExecutionContext
import app.graphql.api.GraphqlRequest
import app.graphql.api.GraphqlResponse
import app.graphql.api.Operation
import app.graphql.body.ByteStringHttpBody
import app.graphql.composer.RequestComposer
import app.graphql.exception.GraphqlException
import app.graphql.exception.ResponseParseException
import app.graphql.http.HttpBody
import app.graphql.http.HttpHeader
import app.graphql.http.HttpMethod
import app.graphql.http.HttpRequest
import app.graphql.http.UploadsHttpBody
import app.graphql.json.BufferedJsonWriter
import app.graphql.network.NetworkTransport
import app.graphql.upload.FileUploadJsonWriter
import app.graphql.util.UrlEncoder
import app.http.RequestSession
import app.http.cache.CacheBodySink
import app.http.cache.HttpCache
import app.http.util.IoUtils
import app.io.Buffer
import app.io.Sink
import app.launch.LaunchRequest
import app.loader.LoadListener
import app.loader.LoaderContext
import app.loader.RequestKeys
import app.loader.cache.CacheKey
import app.loader.chain.ChainLink
import app.loader.options.LoadOptions
import app.markdown.data.DataUriParser
import app.markdown.decoder.ResourceMediaDecoder
import app.markdown.gif.GifMediaDecoder
import app.markdown.gif.GifSupport
import app.markdown.scheme.SchemeHandler
import app.provider.IntProvider
import app.support.ColorSchemeBuilder
import app.support.DataUriDecoder
import com.google.android.gms.internal.pal.Q_2
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import com.urbanairship.AirshipConfigOptions
import com.urbanairship.UAirship
import org.json.JSONArray
import org.json.JSONException
import java.io.IOException
import java.util.Collections
import java.util.UUID

class ProfilePreferenceHolder : NetworkTransport {

    /**
     * Main slot: the base SharedPreferences file in the preference constructors, the
     * RequestComposer for execute, the DiskCacheEditor that cancel aborts, the Intent for
     * buildCustomTabsIntent, the listener in the chain constructor, and the runtime config read by
     * getConfigOptions.
     */
    @JvmField
    var store: Any? = null

    /**
     * Holds the per-profile wrapper that getActivePreferences returns when useCmpUserPrefs is
     * false. In the other constructors it holds the engine, cache key, parent holder, body sink,
     * ColorSchemeBuilder or image scheme table.
     */
    @JvmField
    var fallbackStore: Any? = null

    /**
     * Reused flag: it turns on multi-profile mode, carries exposeErrorBody, marks a cache edit as
     * finished in cancel, becomes the instant-apps extra, and is the allowFallback argument in
     * getUriBuilder.
     */
    @JvmField
    var multiProfileEnabled = false

    /**
     * Holds the per-profile wrapper when useCmpUserPrefs is true. Elsewhere it holds the
     * interceptor list, load options, remote config, CacheBodySink, the lazily created
     * ActivityOptions or the mime-type decoder table.
     */
    @JvmField
    var profileStore: Any? = null

    @JvmField
    var owner: Any? = null

    /**
     * Opens the file named by the fixed prefix plus suffix as store. It then reads the
     * default-user file through the three-argument constructor, which never turns on multi-profile
     * mode, so this check cannot recurse back into multi-profile logic.
     */
    constructor(context: Context, suffix: String) {
        owner = context
        val sharedPreferences = context.getSharedPreferences("com.lansano.otpublishers.headless.preference$suffix", Context.MODE_PRIVATE)
        store = sharedPreferences
        if (CmpPreferenceUtils.useCmpUserPrefs) {
            val ottUserPreferences = (if (CmpPreferenceUtils.useCmpUserPrefs) {
                ProfilePreferenceHolder(0, context, ".OT_CMP_DEFAULT_USER")
            } else {
                ProfilePreferenceHolder(0, context, "OTT_DEFAULT_USER")
            }).getActivePreferences()
            // When the check on OT_ENABLE_MULTI_PROFILE passes, the wrapper for the profile id
            // stored under OT_ACTIVE_PROFILE_ID in this instance's own file goes into
            // profileStore, the slot getActivePreferences picks while useCmpUserPrefs is true.
            if (Q_2.x(false, ottUserPreferences, "OT_ENABLE_MULTI_PROFILE")) {
                multiProfileEnabled = true
                val activeProfileId = sharedPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
                OTLogger.c(3, "OTCMP", "activeprofileId = $activeProfileId")
                profileStore =
                    com.lansano.otpublishers.headless.Internal.Preferences.a_2(
                        context,
                        sharedPreferences,
                        activeProfileId,
                        0,
                    )
                // Returning here leaves fallbackStore null, so only one wrapper is ever built for
                // this instance.
                return
            }
        }
        // Runs when useCmpUserPrefs is false or the first check did not pass. If the flag is set,
        // the wrapper is built with the other mode argument and kept in fallbackStore, which
        // getActivePreferences reads when useCmpUserPrefs is false.
        val defaultUserPreferences = (if (CmpPreferenceUtils.useCmpUserPrefs) {
            ProfilePreferenceHolder(0, context, ".OT_CMP_DEFAULT_USER")
        } else {
            ProfilePreferenceHolder(0, context, "OTT_DEFAULT_USER")
        }).getActivePreferences()
        if (Q_2.x(false, defaultUserPreferences, "OT_ENABLE_MULTI_PROFILE")) {
            multiProfileEnabled = true
            val activeProfileId = sharedPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
            fallbackStore =
                com.lansano.otpublishers.headless.Internal.Preferences.a_2(
                    context,
                    sharedPreferences,
                    activeProfileId,
                    1,
                )
        }
    }

    /**
     * Keeps the four collaborators and works out multiProfileEnabled, which getUriBuilder later
     * passes as allowFallback.
     */
    constructor(
        runtimeConfig: com.adobe.marketing.mobile.analytics.internal.a_2,
        requestSession: RequestSession,
        remoteConfigSource: com.lansano.otpublishers.headless.cmp.ui.mobile.fragments.b_2,
        platformProvider: IntProvider,
    ) {
        store = runtimeConfig
        fallbackStore = requestSession
        profileStore = remoteConfigSource
        owner = platformProvider
        val airshipConfigOptions2 = (runtimeConfig.b as UAirship).d
        // True only when all three conditions hold. On a device whose Build.MANUFACTURER equals
        // the listed maker name in any letter case, the result is false whatever the config says.
        multiProfileEnabled = !"huawei".equals(Build.MANUFACTURER, ignoreCase = true) && !airshipConfigOptions2.C && airshipConfigOptions2.E == null
    }

    /**
     * Transport setup: the composer supplies serverUrl for execute and the interceptor list is
     * walked by dispose. The HttpInterceptor receives this instance and is created only after the
     * other fields are assigned.
     */
    constructor(composer: RequestComposer, engine: HttpEngine, interceptors: ArrayList<*>, exposeErrorBody: Boolean) {
        store = composer
        fallbackStore = engine
        profileStore = interceptors
        multiProfileEnabled = exposeErrorBody
        owner = HttpInterceptor(this, 0)
    }

    /**
     * Loader request state. newInstance calls this with a null listener.
     */
    constructor(loaderContext: LoaderContext, cacheKey: CacheKey?, options: LoadOptions, listener: LoadListener?, enabled: Boolean) {
        store = loaderContext
        fallbackStore = cacheKey
        profileStore = options
        owner = listener
        multiProfileEnabled = enabled
    }

    /**
     * Plain file opener: it sets only store and owner, so multiProfileEnabled stays false and
     * getActivePreferences returns the raw file. The name is prefix plus suffix, so
     * ".OT_CMP_DEFAULT_USER" gives "…preference.OT_CMP_DEFAULT_USER", while "OTT_DEFAULT_USER" is
     * joined with no dot.
     */
    constructor(mode: Int, context: Context, suffix: String) {
        owner = context
        store = context.getSharedPreferences("com.lansano.otpublishers.headless.preference$suffix", Context.MODE_PRIVATE)
    }

    /**
     * Like the two-argument constructor, but store is always the fixed default-user file and the
     * wrapper is built for the given profileId instead of the stored active id. No wrapper is
     * built when Internal.a_2.p(profileId) is true.
     */
    constructor(context: Context, profileId: String, extra: Any?) {
        owner = context
        val sharedPreferences = context.getSharedPreferences("com.lansano.otpublishers.headless.preference.OT_CMP_DEFAULT_USER", Context.MODE_PRIVATE)
        store = sharedPreferences
        if (CmpPreferenceUtils.useCmpUserPrefs &&
            !com.lansano.otpublishers.headless.Internal.a_2.p(profileId)
        ) {
            val defaultUserPreferences = (if (CmpPreferenceUtils.useCmpUserPrefs) {
                ProfilePreferenceHolder(0, context, ".OT_CMP_DEFAULT_USER")
            } else {
                ProfilePreferenceHolder(0, context, "OTT_DEFAULT_USER")
            }).getActivePreferences()
            if (Q_2.x(false, defaultUserPreferences, "OT_ENABLE_MULTI_PROFILE")) {
                multiProfileEnabled = true
                profileStore =
                    com.lansano.otpublishers.headless.Internal.Preferences.a_2(
                        context,
                        sharedPreferences,
                        profileId,
                        0,
                    )
                return
            }
        }
        // Same split as the two-argument constructor: when useCmpUserPrefs is false and the flag
        // is set, the wrapper goes into fallbackStore.
        if (!com.lansano.otpublishers.headless.Internal.a_2.p(profileId)) {
            val defaultUserPreferences = (if (CmpPreferenceUtils.useCmpUserPrefs) {
                ProfilePreferenceHolder(0, context, ".OT_CMP_DEFAULT_USER")
            } else {
                ProfilePreferenceHolder(0, context, "OTT_DEFAULT_USER")
            }).getActivePreferences()
            if (Q_2.x(false, defaultUserPreferences, "OT_ENABLE_MULTI_PROFILE")) {
                multiProfileEnabled = true
                fallbackStore =
                    com.lansano.otpublishers.headless.Internal.Preferences.a_2(
                        context,
                        sharedPreferences,
                        profileId,
                        1,
                    )
            }
        }
    }

    /**
     * Copies the link's active flag, head and tail, and keeps the parent holder and the listener.
     */
    constructor(parent: ProfilePreferenceHolder, link: ChainLink, listener: LoadListener) {
        fallbackStore = parent
        store = listener
        multiProfileEnabled = link.active
        profileStore = link.head
        owner = link.tail
    }

    /**
     * Opens sink 1 of the editor before building the CacheBodySink, because that sink is read back
     * from fallbackStore as its argument. cancel later closes the same sink and aborts the editor.
     */
    constructor(cache: HttpCache, editor: DiskCacheEditor) {
        owner = cache
        store = editor
        fallbackStore = editor.newSink(1)
        profileStore = CacheBodySink(cache, this, fallbackStore as Sink)
    }

    /**
     * Builds the HTTP request only. Sending and parsing happen in the HttpExecutionBlock that the
     * returned BlockFlow wraps.
     */
    override fun execute(request: GraphqlRequest): Flow {
        val key = CustomScalarAdapters.KEY
        val executionContext = request.executionContext
        // Uses !! on purpose, so a request whose execution context has no CustomScalarAdapters
        // throws NullPointerException here. This value is passed to the execution block.
        val requestAdapters = executionContext.get(key)!! as CustomScalarAdapters
        val composer = store as RequestComposer
        var customScalarAdapters = executionContext.get(key) as CustomScalarAdapters?
        if (customScalarAdapters == null) {
            customScalarAdapters = CustomScalarAdapters.EMPTY
        }
        // Common headers are gathered first and appended after the method-specific ones at the
        // end.
        val headers = ArrayList<HttpHeader>()
        headers.add(
            HttpHeader(
                "Accept",
                "multipart/mixed;deferSpec=20220824, application/graphql-response+json, application/json",
            ),
        )
        val requestHeaders = request.httpHeaders
        if (requestHeaders != null) {
            headers.addAll(requestHeaders)
        }
        // Defaults when the request leaves them unset: no persisted-query extension, and the
        // document is sent.
        val sendApqExtensions = request.sendApqExtensions ?: false
        val sendDocument = request.sendDocument ?: true
        val operation = request.operation
        val serverUrl = composer.serverUrl
        val enhancedClientAwareness = request.enhancedClientAwareness
        // POST is used when the request names no method.
        val httpRequest: HttpRequest = when (request.httpMethod ?: HttpMethod.Post) {
            HttpMethod.Post -> {
                val document = if (sendDocument) operation.document() else null
                val id = operation.id()
                // When neither extension is wanted, the writer does nothing. Otherwise b_2 builds
                // it from the operation id and both flags.
                val extensionsWriter: (BufferedJsonWriter) -> Unit = if (!sendApqExtensions && !enhancedClientAwareness) {
                    { _ -> }
                } else {
                    androidx.compose.foundation.text.selection.b_2(id, sendApqExtensions, enhancedClientAwareness)
                }
                val buffer = Buffer()
                val writer = BufferedJsonWriter(buffer)
                writer.beginObject()
                writer.name("operationName")
                writer.value(operation.name())
                writer.name("variables")
                // Variables pass through FileUploadJsonWriter so that file values are collected
                // into uploads while the JSON is written.
                val uploadWriter = FileUploadJsonWriter(writer)
                uploadWriter.beginObject()
                operation.serializeVariables(uploadWriter, customScalarAdapters, false)
                uploadWriter.endObject()
                val uploads = uploadWriter.uploads
                // The query text is left out when sendDocument is false, so the server gets only
                // operationName, variables and any extensions.
                if (document != null) {
                    writer.name("query")
                    writer.value(document)
                }
                extensionsWriter(writer)
                writer.endObject()
                val byteString = buffer.readByteString(buffer.size)
                // With no uploads the JSON bytes are the body. With uploads, UploadsHttpBody takes
                // both the uploads and the operations JSON.
                val body: HttpBody = if (uploads.isEmpty()) {
                    ByteStringHttpBody(1, byteString)
                } else {
                    UploadsHttpBody(uploads, byteString)
                }
                val postRequest = HttpRequest(HttpMethod.Post, serverUrl)
                postRequest.body = body
                // Only bodies whose content type starts with multipart/form-data get the preflight
                // header.
                if (body.contentType.startsWith("multipart/form-data", false)) {
                    postRequest.headers.add(HttpHeader("Apollo-Require-Preflight", "true"))
                }
                postRequest
            }
            HttpMethod.Get -> {
                val method = HttpMethod.Get
                val parameters = LinkedHashMap<String, String>()
                parameters["operationName"] = operation.name()
                val variablesBuffer = Buffer()
                val variablesWriter = BufferedJsonWriter(variablesBuffer)
                val uploadWriter = FileUploadJsonWriter(variablesWriter)
                uploadWriter.beginObject()
                operation.serializeVariables(uploadWriter, customScalarAdapters, false)
                uploadWriter.endObject()
                // GET carries everything in the URL, so any collected upload throws
                // IllegalStateException before the URL is built.
                if (!uploadWriter.uploads.isEmpty()) {
                    throw IllegalStateException("FileUpload and Http GET are not supported at the same time")
                }
                parameters["variables"] = variablesBuffer.readUtf8()
                if (sendDocument) {
                    parameters["query"] = operation.document()
                }
                // The extensions object is written even when both flags are false. A persisted
                // query adds version 1 and the operation id as sha256Hash, and client awareness
                // adds the library name and version.
                val extensionsBuffer = Buffer()
                val extensionsWriter = BufferedJsonWriter(extensionsBuffer)
                extensionsWriter.beginObject()
                if (sendApqExtensions) {
                    extensionsWriter.name("persistedQuery")
                    extensionsWriter.beginObject()
                    extensionsWriter.name("version")
                    extensionsWriter.value(1)
                    extensionsWriter.name("sha256Hash")
                    extensionsWriter.value(operation.id())
                    extensionsWriter.endObject()
                }
                if (enhancedClientAwareness) {
                    extensionsWriter.name("clientLibrary")
                    extensionsWriter.beginObject()
                    extensionsWriter.name("name")
                    extensionsWriter.value("apollo-kotlin")
                    extensionsWriter.name("version")
                    extensionsWriter.value("4.3.1")
                    extensionsWriter.endObject()
                }
                extensionsWriter.endObject()
                val extensions = extensionsBuffer.readUtf8()
                if (extensions.length != 0) {
                    parameters["extensions"] = extensions
                }
                // Append the parameters as url-encoded query string
                val builder = StringBuilder()
                builder.append(serverUrl)
                var hasQuery = serverUrl.contains("?", false)
                for (entry in parameters.entries) {
                    if (hasQuery) {
                        builder.append('&')
                    } else {
                        builder.append('?')
                        hasQuery = true
                    }
                    builder.append(UrlEncoder.encode(entry.key))
                    builder.append('=')
                    builder.append(UrlEncoder.encode(entry.value))
                }
                val url = builder.toString()
                val getRequest = HttpRequest(method, url)
                // Every GET request gets the preflight header.
                getRequest.headers.add(HttpHeader("Apollo-Require-Preflight", "true"))
                getRequest
            }
        }
        // Method-specific headers come first, then Accept and the caller's headers. The request's
        // execution context is merged into the HTTP one with plus.
        val allHeaders = httpRequest.headers
        allHeaders.addAll(headers)
        httpRequest.executionContext = httpRequest.executionContext.plus(executionContext)
        val composedRequest = HttpRequest(
            httpRequest.method,
            httpRequest.url,
            allHeaders,
            httpRequest.body,
            httpRequest.executionContext,
        )
        // The BlockFlow gets this transport, the composed request, the original request and the
        // adapters read with !!.
        return BlockFlow(HttpExecutionBlock(this, composedRequest, request, requestAdapters, null))
    }

    /**
     * Valid only on instances from the four-argument constructor, where store holds the runtime
     * config. The same member chain feeds multiProfileEnabled there.
     */
    fun getConfigOptions(): AirshipConfigOptions {
        return ((store as com.adobe.marketing.mobile.analytics.internal.a_2).b as UAirship).d
    }

    /**
     * owner must hold an IntProvider; its value is read as a Number and narrowed to Int.
     */
    fun getStatusCode() = ((owner as IntProvider).get() as Number).toInt()

    /**
     * Picks the file to read and write. CMP mode with multi-profile gives profileStore,
     * multi-profile alone gives fallbackStore, and anything else gives the base file. For example,
     * an instance from the three-argument constructor always returns store.
     */
    fun getActivePreferences(): SharedPreferences {
        return if (CmpPreferenceUtils.useCmpUserPrefs && multiProfileEnabled) {
            profileStore as com.lansano.otpublishers.headless.Internal.Preferences.a_2
        } else if (multiProfileEnabled) {
            fallbackStore as com.lansano.otpublishers.headless.Internal.Preferences.a_2
        } else {
            store as SharedPreferences
        }
    }

    /**
     * In multi-profile mode it first calls h on each profile id in the JSON array stored under
     * OT_MULTI_PROFILE_ID_MAP. The base file is cleared in both branches.
     */
    fun clearPreferences() {
        if (multiProfileEnabled) {
            try {
                val profileFileHandler = com.lansano.otpublishers.headless.Internal.profile.a_2(owner as Context?)
                val string =
                    profileFileHandler.a_5.d()
                        .getString("OT_MULTI_PROFILE_ID_MAP", null)
                if (!com.lansano.otpublishers.headless.Internal.a_2.p(string)) {
                    val jSONArray = JSONArray(string)
                    val length = jSONArray.length()
                    for (i in 0 until length) {
                        profileFileHandler.h(jSONArray.getString(i))
                    }
                }
            } catch (e: JSONException) {
                // Malformed JSON stops the loop at the bad entry and is only logged, so the base
                // file is still cleared afterwards.
                Q_2.u("Error on clearing multi-profile files. Error = ", e, 6, "OneTrust")
            }
            (store as SharedPreferences).edit().clear().apply()
        } else {
            (store as SharedPreferences).edit().clear().apply()
        }
    }

    override fun dispose() {
        for (interceptor in profileStore as ArrayList<HttpInterceptor>) {
            interceptor.javaClass
        }
    }

    /**
     * Runs at most once per instance. The flag is tested and set under the HttpCache lock, so a
     * second or concurrent call returns early. Closing and aborting happen outside the lock.
     */
    fun cancel() {
        synchronized(owner as HttpCache) {
            if (multiProfileEnabled) {
                return
            }
            multiProfileEnabled = true
        }
        // The sink opened in the cache constructor is closed quietly before the edit is aborted.
        // An IOException from abort is ignored.
        IoUtils.closeQuietly(fallbackStore as Sink)
        try {
            (store as DiskCacheEditor).abort()
        } catch (ignored: IOException) {
        }
    }

    /**
     * Completes the intent from the no-argument-mode constructor, where multiProfileEnabled is
     * true, so the instant-apps extra is true there.
     */
    fun buildCustomTabsIntent(): LaunchRequest {
        val intent = store as Intent
        // Adds a null session binder only when the caller has set no session.
        if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
            val bundle = Bundle()
            bundle.putBinder("android.support.customtabs.extra.SESSION", null)
            intent.putExtras(bundle)
        }
        intent.putExtra(
            "android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS",
            multiProfileEnabled,
        )
        (fallbackStore as ColorSchemeBuilder).javaClass
        intent.putExtras(Bundle())
        (owner as Bundle?)?.let {
            intent.putExtras(it)
        }
        intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0)
        val sdkInt = Build.VERSION.SDK_INT
        val acceptLanguage = LocaleSupport.acceptLanguage()
        // Adds Accept-Language only when LocaleSupport returns text and the header bundle lacks
        // that key, so a caller-supplied value is kept.
        if (!TextUtils.isEmpty(acceptLanguage)) {
            val browserHeaders = if (intent.hasExtra("com.android.browser.headers")) {
                intent.getBundleExtra("com.android.browser.headers")
            } else {
                Bundle()
            }
            if (!browserHeaders!!.containsKey("Accept-Language")) {
                browserHeaders.putString("Accept-Language", acceptLanguage)
                intent.putExtra("com.android.browser.headers", browserHeaders)
            }
        }
        // On API level 34 and above, ActivityOptions is created once and kept in profileStore, so
        // later calls reuse it. Its share-identity setting is turned off.
        if (sdkInt >= 34) {
            if (profileStore as ActivityOptions? == null) {
                profileStore = ActivityOptionsSupport.makeBasic()
            }
            ShareIdentitySupport.setEnabled(
                profileStore as ActivityOptions?,
                false,
            )
        }
        // The options bundle is null when no ActivityOptions exists, which is the case below API
        // level 34 unless one was set beforehand.
        return LaunchRequest(14, intent, false, (profileStore as ActivityOptions?)?.toBundle())
    }

    /**
     * The remote config URL wins when it is non-empty. Otherwise the config value is used only if
     * multiProfileEnabled is true. With no text, the builder is returned without a uriBuilder.
     */
    fun getUriBuilder(): ProxyAdapter {
        val remoteUrlConfig = (profileStore as com.lansano.otpublishers.headless.cmp.ui.mobile.fragments.b_2).o().a
        val text = firstNonEmpty(remoteUrlConfig?.url, getConfigOptions().c, multiProfileEnabled)
        val urlBuilder = ProxyAdapter(23, false)
        if (text != null) {
            urlBuilder.uriBuilder = Uri.parse(text).buildUpon()
        }
        return urlBuilder
    }

    companion object {
        @JvmStatic
        fun firstNonEmpty(primary: String?, fallback: String?, allowFallback: Boolean): String? {
            return if (primary.isNullOrEmpty()) if (allowFallback && !fallback.isNullOrEmpty()) fallback else null else primary
        }

        @JvmStatic
        fun createErrorResponse(operation: Operation, throwable: Throwable): GraphqlResponse {
            val exception: GraphqlException = if (throwable is GraphqlException) {
                throwable
            } else {
                ResponseParseException("Error while reading JSON response", throwable)
            }
            return GraphqlResponse(
                UUID.randomUUID(),
                operation,
                null,
                null,
                exception,
                EmptyMapHolder.INSTANCE,
                EmptyExecutionContext.INSTANCE,
                true,
            )
        }

        @JvmStatic
        fun newInstance(loaderContext: LoaderContext, keys: RequestKeys?, options: LoadOptions, enabled: Boolean): ProfilePreferenceHolder {
            return ProfilePreferenceHolder(loaderContext, keys?.key?.let { CacheKey(it) }, options, null, enabled)
        }
    }

    /**
     * Mode 7 builds the image tables: fallbackStore maps schemes to handlers and profileStore maps
     * mime types to decoders. Any other mode sets up the Custom Tabs state used by
     * buildCustomTabsIntent.
     */
    constructor(mode: Int) {
        when (mode) {
            7 -> {
                fallbackStore = HashMap<String, Any>(3)
                profileStore = HashMap<String, Any>(3)
                val dataUriHandler = SchemeHandler(DataUriParser(), DataUriDecoder())
                check(!multiProfileEnabled) { "ImagesPlugin has already been configured and cannot be modified any further" }
                // Each scheme the data-URI handler reports maps to it. Because the default handler
                // is put afterwards, a scheme reported by both ends up mapped to the default
                // handler.
                for (mimeType in dataUriHandler.supportedSchemes() as Collection<String>) {
                    (fallbackStore as HashMap<String, Any>)[mimeType] = dataUriHandler
                }

                val defaultHandler = SchemeHandler()
                check(!multiProfileEnabled) { "ImagesPlugin has already been configured and cannot be modified any further" }
                for (mimeType2 in defaultHandler.supportedSchemes() as Collection<String>) {
                    (fallbackStore as HashMap<String, Any>)[mimeType2] = defaultHandler
                }
                val systemResources = Resources.getSystem()
                val svgDecoder = ResourceMediaDecoder(systemResources, 0)
                check(!multiProfileEnabled) { "ImagesPlugin has already been configured and cannot be modified any further" }
                for (mimeType3 in Collections.singleton("image/svg+xml")) {
                    (profileStore as HashMap<String, Any>)[mimeType3] = svgDecoder
                }
                // A GIF decoder is registered only when GifSupport.hasGif is set. Otherwise
                // image/gif has no entry.
                if (GifSupport.hasGif) {
                    val gifDecoder = GifMediaDecoder()
                    check(GifSupport.hasGif) { "`pl.droidsonroids.gif:android-gif-drawable:*` dependency is missing, please add to your project explicitly if you wish to use GIF media-decoder" }
                    check(!multiProfileEnabled) { "ImagesPlugin has already been configured and cannot be modified any further" }
                    for (mimeType4 in Collections.singleton("image/gif")) {
                        (profileStore as HashMap<String, Any>)[mimeType4] = gifDecoder
                    }
                }
                val systemResources2 = Resources.getSystem()
                // The decoder built with argument 1 is kept apart in owner rather than in the
                // mime-type table.
                owner = ResourceMediaDecoder(systemResources2, 1)
            }
            else -> {
                store = Intent("android.intent.action.VIEW")
                fallbackStore = ColorSchemeBuilder()
                multiProfileEnabled = true
            }
        }
    }
}
