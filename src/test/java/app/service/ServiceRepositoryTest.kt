/*
 * Checks ServiceRepository's article fetches against a MockWebServer behind a real Apollo client.
 * For each fetch the test checks three things: which GraphQL operation and variables were sent,
 * how the post's fields map onto the article, and how an absent post and an HTTP failure come back
 * in the Result.
 */
package app.service

import app.remote.RemoteRepository
import com.apollographql.apollo.ApolloClient
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The article screen's fetch: a post by slug or database id, read through the app's GraphQL adapters. */
class ServiceRepositoryTest {

    /**
     * JUnit builds a new instance for each test, so each test gets its own started server.
     */
    private val server = MockWebServer().apply { start() }
    private val repository = ServiceRepository(
        RemoteRepository(ApolloClient.Builder().serverUrl(server.url("/graphql").toString()).build())
    )

    @After
    fun tearDown() = server.shutdown()

    /**
     * Queued responses are served in order, one per request, so each test queues exactly what its
     * single fetch consumes.
     */
    private fun respond(json: String) =
        server.enqueue(MockResponse().setHeader("Content-Type", "application/json").setBody(json))

    @Test
    fun articleBySlugIsMappedFromThePostFragment() = runBlocking {
        respond(
            """{"data": {"post": {"__typename": "Post", "databaseId": 48213, "id": "cG9zdDo0ODIxMw==",
              "link": "https://example.test/news/a-story", "title": "A story", "authors": "Jo Writer",
              "dateGmt": "2024-05-01T10:00:00", "formattedImage": "https://example.test/a.jpg",
              "contentTypeName": "post", "slug": "a-story",
              "categories": {"nodes": [{"name": "Politics"}, {"name": "World"}]}}}}"""
        )

        // getOrThrow fails on an error result, and !! fails on a successful result with no
        // article.
        val article = repository.fetchByKey("a-story").getOrThrow()!!

        // The request body is GraphQL-over-HTTP JSON holding operationName and variables.
        val request = JSONObject(server.takeRequest().body.readUtf8())
        assertEquals("ArticleBySlug", request.getString("operationName"))
        assertEquals("a-story", request.getJSONObject("variables").getString("slug"))
        assertEquals(48213, article.databaseId)
        assertEquals("https://example.test/news/a-story", article.link)
        assertEquals("A story", article.title)
        assertEquals("Jo Writer", article.authors)
        // pubDate carries dateGmt exactly as sent.
        assertEquals("2024-05-01T10:00:00", article.pubDate)
        assertEquals("https://example.test/a.jpg", article.imageUrl)
        // The section is the first category
        assertEquals("Politics", article.section)
        assertEquals("post", article.contentType)
    }

    @Test
    fun missingPostIsASuccessWithoutArticle() = runBlocking {
        // A null post is a valid GraphQL answer, not an error.
        respond("""{"data": {"post": null}}""")
        val result = repository.fetchById("7")
        assertTrue(result.isSuccess)
        // The absent post becomes a successful Result holding null, unlike the HTTP 500 case
        // below.
        assertNull(result.getOrNull())
        val request = JSONObject(server.takeRequest().body.readUtf8())
        assertEquals("Article", request.getString("operationName"))
        // The id travels as the string variable articleId, here 7.
        assertEquals("7", request.getJSONObject("variables").getString("articleId"))
    }

    @Test
    fun serverFailureBecomesAFailedResult() = runBlocking {
        // The 500 response has no GraphQL body, and the fetch turns it into a failed Result
        // instead of throwing.
        server.enqueue(MockResponse().setResponseCode(500))
        assertTrue(repository.fetchByKey("a-story").isFailure)
    }
}
