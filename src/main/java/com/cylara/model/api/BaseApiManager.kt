/*
 * Fetches the API's JSON pages with OkHttp into ModelStore, returning each as an RxJava Observable
 * whose work runs on the IO scheduler. A 304, HTTP error, blank body or parse failure does not
 * emit an error: it emits the response stored for that URL together with one of the IOException
 * subclasses declared here. A call that throws still reaches the subscriber's onError.
 */
package com.cylara.model.api

import com.cylara.injection.AppModule
import com.cylara.model.store.ModelStore
import com.cylara.model.structures.ApiResponse
import com.cylara.model.structures.Config
import com.cylara.model.structures.DiscoverResponse
import com.cylara.model.structures.FrontResponse
import com.cylara.model.structures.SearchResponse
import com.fasterxml.jackson.core.JsonProcessingException
import java.io.IOException
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request
import rx.Observable
import rx.schedulers.Schedulers

/**
 * Each failure names its URL in the message, and HttpNotOkException also keeps the status code.
 */
class ApiJsonParseException(url: String, cause: Throwable) : IOException("Could not parse $url", cause)
class EmptyResponseException(url: String) : IOException("Empty response from $url")
class HttpNotOkException(url: String, val code: Int) : IOException("HTTP $code from $url")
class NoNewDataException(url: String) : IOException("No new data at $url")

/**
 * Remembers the ETag of each URL loaded, so a page that did not change is not read again.
 */
class EtagManager {
    /**
     * Keyed by full request URL; every access locks the map, so calls from several IO threads do
     * not interleave on it.
     */
    private val etags = HashMap<String, String>()

    operator fun get(url: String): String? = synchronized(etags) { etags[url] }

    operator fun set(url: String, etag: String) {
        synchronized(etags) { etags[url] = etag }
    }

    fun clearEtags() = synchronized(etags) { etags.clear() }
}

/**
 * The older screens' API client: loads the app configuration and the pages (fronts, discover) from
 * the API at AppModule.apiBaseUrl. An unchanged page (304) comes back as the stored response with a
 * NoNewDataException.
 */
open class BaseApiManager {
    /**
     * The config is kept whenever the result carries one, including a 304 or failed reload that
     * falls back to the stored config.
     */
    fun loadConfig(): Observable<ModelStore.ResponseData?> =
        load(CONFIG_QUERY, Config::class.java).doOnNext { data ->
            (data?.response as? Config)?.let { AppModule.modelStore.appConfig = it }
        }

    fun loadFront(query: String?): Observable<ModelStore.ResponseData?> = load(query ?: HOME_PAGE_QUERY, FrontResponse::class.java)

    fun loadDiscoverPage(): Observable<ModelStore.ResponseData?> = load(DISCOVER_PAGE_QUERY, DiscoverResponse::class.java)

    /**
     * The text is form-encoded: for example, "a b" on page 2 gives the query search?q=a+b&page=2.
     */
    fun loadSearchPage(text: String, page: Int): Observable<ModelStore.ResponseData?> =
        load("$SEARCH_QUERY?q=${java.net.URLEncoder.encode(text, "UTF-8")}&page=$page", SearchResponse::class.java)

    /**
     * fromCallable defers the blocking fetch until subscription, and subscribeOn moves it to an IO
     * thread. The query resolves against the base as a relative reference, so a base ending in
     * /api/ with the query config gives .../api/config.
     */
    private fun <T : ApiResponse> load(query: String, type: Class<T>): Observable<ModelStore.ResponseData?> =
        Observable.fromCallable { fetch(AppModule.apiBaseUrl.toHttpUrl().resolve(query)!!.toString(), type) }
            .subscribeOn(Schedulers.io())

    private fun <T : ApiResponse> fetch(url: String, type: Class<T>): ModelStore.ResponseData {
        val store = AppModule.modelStore
        val request = Request.Builder().url(url).apply {
            // The ETag is sent only when a stored response exists, so a 304 always has something
            // to return.
            AppModule.etagManager[url]?.takeIf { store.getResponse(url) != null }?.let { header("If-None-Match", it) }
        }.build()
        AppModule.okHttpClient.newCall(request).execute().use { response ->
            if (response.code == 304) return ModelStore.ResponseData(store.getResponse(url), NoNewDataException(url))
            // Error results carry whatever response is stored for the URL, so the caller can keep
            // showing older content.
            if (!response.isSuccessful) return ModelStore.ResponseData(store.getResponse(url), HttpNotOkException(url, response.code))
            val body = response.body?.string()
            if (body.isNullOrBlank()) return ModelStore.ResponseData(store.getResponse(url), EmptyResponseException(url))
            val parsed = try {
                AppModule.objectMapper.readValue(body, type)
            } catch (e: JsonProcessingException) {
                return ModelStore.ResponseData(store.getResponse(url), ApiJsonParseException(url, e))
            }
            // The response is stored before its ETag is recorded, so the ETag sent next time
            // matches the response kept.
            store.putResponse(url, parsed)
            response.header("ETag")?.let { AppModule.etagManager[url] = it }
            AppModule.eventTracker.trackContentLoaded(url, response.header("ETag"), response.header("Last-Modified"))
            return ModelStore.ResponseData(parsed)
        }
    }

    companion object {
        const val HOME_PAGE_QUERY = "curation/mobile/home"
        const val DISCOVER_PAGE_QUERY = "curation/mobile/discover"
        const val CONFIG_QUERY = "config"
        const val SEARCH_QUERY = "search"
    }
}
