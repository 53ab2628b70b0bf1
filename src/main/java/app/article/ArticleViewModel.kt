/*
 * Loads the article named by the navigation route and passes it to the access manager with
 * tracking as the callback. fetchArticle runs when the state flow starts and on reload.
 * trackArticle is the only place the article, consent and link error enter uiState. articleState
 * joins that state with the session's bookmark flow, the on* methods patch single fields, and
 * onCleared ends the engagement trackArticle began.
 */
package app.article

import android.text.TextUtils
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import kotlinx.coroutines.flow.flow
import app.access.AccessManager
import app.access.ContentType
import kotlinx.coroutines.flow.combine
import app.service.ServiceRepository
import app.dates.DateUtils
import app.debug3.DebugActionId
import app.deeplink.DeepLinkResolver
import app.events2.splitCommaList
import logging.AppLogger
import app.model.Article
import app.velledex.VelledexVideoTracker
import app.holder.InstanceHolder
import app.debug.DebugRepository
import app.session3.SessionWrapper
import com.eltevio.android.feature.article.navigation.ArticleRoute
import com.parsely.parselyandroid.ParselyMetadata
import com.lansano.otpublishers.headless.cmp.ui.mobile.fragments.b_2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ArticleViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val articleRepository: InstanceHolder,
    private val mainRepository: ServiceRepository,
    private val relatedReadRepository: ServiceRepository,
    private val consentManager: b_2,
    private val velledexArticleTracker: VelledexVideoTracker,
    session: SessionWrapper,
    val deeplinkHandler: DeepLinkResolver,
    private val debugRepository: DebugRepository,
    private val accessManager: AccessManager
) : ViewModel() {
    /**
     * Decoded once at construction, so the id, url, title, author and content type stay fixed for
     * this view model's life.
     */
    private val articleRoute: ArticleRoute = savedStateHandle.toRoute<ArticleRoute>()
    val route: ArticleRoute get() = articleRoute
    private val uiState = MutableStateFlow(ArticleUiState())
    private val debugFlag = flow { emit(debugRepository.isEnabled(
        DebugActionId.ARTICLE)) }.stateIn(viewModelScope, SharingStarted.Eagerly, false)
    val accessFlow =accessManager.requestEvents


    /**
     * Kotlin runs initialisers in declaration order, so the content type is set before
     * articleState starts its eager collection, which triggers the first fetch and access request.
     */
    init {
        accessManager.contentType = ContentType.ARTICLE
    }

    // Loading starts once the state is first collected
    private val syncFlow = uiState.onStart { viewModelScope.launch { fetchArticle() } }

    private val bookmarkFlow = session.createFlow()

    /**
     * combine waits until both flows have emitted, so the screen sees only the default state until
     * the session flow emits; the bookmark values themselves are dropped.
     */
    val articleState: StateFlow<ArticleUiState> = combine(
        syncFlow,
        bookmarkFlow
    ) { syncData, _ ->
        syncData
    }.stateIn(viewModelScope, SharingStarted.Eagerly, ArticleUiState())

    /**
     * Clears any earlier error and marks loading before the lookup. On success nothing here resets
     * isLoading, so it stays true until onPageStarted.
     */
    private suspend fun fetchArticle() {
        uiState.update { it.copy(error = null, isLoading = true) }

        val articleId = articleRoute.id
        // Ids made only of digits go to relatedReadRepository.fetchById and others to
        // mainRepository.fetchByKey; for example "48213" is fetched by id and "some-slug" by key.
        val result = if (TextUtils.isDigitsOnly(articleId)) {
            relatedReadRepository.fetchById(articleId)
        } else {
            mainRepository.fetchByKey(articleId)
        }

        result.exceptionOrNull()?.let { error ->
            uiState.update { it.copy(error = error,
                isLoading = false) }
        } ?: run {
            // A success with no article falls back to one built from the route's url, title and
            // author, with blank text fields and "post" when the route has no content type.
            val article = result.getOrNull() ?: Article(0,articleId, "", articleRoute.url, articleRoute.title, articleRoute.author, "",
                "", "", articleRoute.contentType ?: "post", null)
            // trackArticle is the access manager's callback, so whether and when the article
            // reaches uiState is left to requestAccess.
            accessManager.requestAccess(article.contentMetadata) {
                trackArticle(article)
            }
        }
    }

    // Track Parse.ly article pageview and start engagement
    private suspend fun trackArticle(article: Article) {
        val consent = consentManager.measurementConsent()
        // Inside the with block below, link, id and slug refer to this enriched copy, which is
        // also the article stored in state.
        val enrichedArticle = Article.withLink(article, articleRepository.enrichLink(article.link))

        val config = velledexArticleTracker.remoteConfig

        with(enrichedArticle) {
            if (!config.isVelledexDisabled()) {
                // Exceptions are only logged, so a tracking failure never stops the state update
                // below. Empty section, image url and title go in as null.
                try {
                    val metadata = ParselyMetadata(
                        splitCommaList(authors),
                        link,
                        section.ifEmpty { null },
                        null,
                        imageUrl.ifEmpty { null },
                        title.ifEmpty { null },
                        DateUtils.toCalendar(pubDate)
                    )
                    VelledexVideoTracker.tracker().trackPageview(
                        link,
                        urlMetadata = metadata,
                        extraData = mapOf(
                            "cms_id" to id,
                            "slug" to slug,
                            "content_type" to contentType
                        )
                    )
                } catch (e: Exception) {
                    AppLogger.d(e, "Parse.ly trackArticlePageView error")
                }
            }
            if (!config.isVelledexDisabled()) {
                try {
                    VelledexVideoTracker.tracker().startEngagement(url = link)
                } catch (e: Exception) {
                    AppLogger.d(e, "Parse.ly startEngagement error")
                }
            }

            // A missing link is reported as an error
            var error:Throwable?= null
            if(article.link.isEmpty()) error= Throwable()
            // The article and consent are stored even when error is set, and a non-empty link
            // clears an error left from before.
            uiState.update { it.copy(article = enrichedArticle, consent = consent, error = error) }
        }

    }

    /** The error screen's reload: the article is fetched again. */
    fun onReloadPage() {
        viewModelScope.launch { fetchArticle() }
    }

    /** Where the page was scrolled to when the reader left it, so it opens there again. */
    fun onUpdateScrollPosition(position: Int) {
        uiState.update { it.copy(scrollPosition = position) }
    }

    /** The page has started to show, so the screen no longer shows it as loading. */
    fun onPageStarted() {
        uiState.update { it.copy(isLoading = false) }
    }

    override fun onCleared() {
        super.onCleared()
        // Stop the Parse.ly engagement session
        val config = velledexArticleTracker.remoteConfig
        // Mirrors trackArticle's guard, so engagement is stopped only when tracking is enabled. A
        // failure is logged rather than thrown from onCleared.
        if (!config.isVelledexDisabled()) {
            try {
                VelledexVideoTracker.tracker().stopEngagement()
            } catch (e: Exception) {
                AppLogger.d(e, "Parse.ly stopEngagement error")
            }
        }
    }
}
