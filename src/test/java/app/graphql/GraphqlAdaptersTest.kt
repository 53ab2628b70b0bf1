/*
 * Parses canned JSON through Apollo response adapters for the article page and for an editor
 * block, with no network involved. parse wraps an adapter with obj(true) and reads a UTF-8 buffer
 * with empty custom scalar adapters. The tests check fragment fields, nulls kept inside lists, a
 * write-then-read round trip, and the failures for a missing required field and a missing
 * typename.
 */
package app.graphql

import app.graphql.adapter.ArticlesAdapter
import app.graphql.adapter.ModuleAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.buildJsonString
import com.apollographql.apollo.api.json.jsonReader
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.exception.ApolloException
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test

class GraphqlAdaptersTest {

    /**
     * obj(true) reads the object buffered, so the adapter can see __typename and still read the
     * fragment fields from that same object.
     */
    private fun <T> parse(adapter: com.apollographql.apollo.api.Adapter<T>, json: String): T =
        adapter.obj(true).fromJson(Buffer().writeUtf8(json).jsonReader(), CustomScalarAdapters.Empty)

    /**
     * Carries an unknownField for the reader to skip, and a null entry in both connectedPlaylists
     * and videos, which the tests expect to stay null in place.
     */
    private val articlePage = """
        {"articles": {"nodes": [{"__typename": "Post", "authors": "", "author": {"node": {"name": "Ann Lee"}},
          "databaseId": 7, "id": "cG9zdDo3", "link": "https://example.test/a", "title": "Headline",
          "featuredImage": {"node": {"sourceUrl": "https://example.test/i.jpg", "mediaType": "image"}},
          "unknownField": {"x": [1, 2]}, "slug": "headline"}]},
         "connectedPlaylists": [{"name": "Top", "videos": [{"__typename": "Video", "databaseId": 3,
          "title": "Clip", "streamingURL": "https://example.test/v.m3u8", "captions": {"webvtt": "https://example.test/c.vtt"}}, null]},
          null]}
    """.trimIndent()

    @Test
    fun articlePageResponseIsReadThroughItsFragments() {
        val data = parse(ArticlesAdapter, articlePage)

        val post = data.articles!!.nodes.single()
        assertEquals("Post", post.typename)
        assertEquals(7, post.posts.databaseId)
        assertEquals("Ann Lee", post.posts.author?.node?.name)
        assertEquals("https://example.test/i.jpg", post.posts.featuredImage?.node?.sourceUrl)
        assertEquals("headline", post.posts.slug)
        // date is absent from the JSON, so this optional field reads as null.
        assertNull(post.posts.date)

        val playlist = data.connectedPlaylists!![0]!!
        assertNull(data.connectedPlaylists!![1])
        assertEquals("Top", playlist.name)
        val video = playlist.videos!![0]!!
        assertNull(playlist.videos!![1])
        assertEquals("Video", video.typename)
        assertEquals(3, video.videoDetail.databaseId)
        assertEquals("https://example.test/c.vtt", video.videoDetail.captions?.webvtt)
    }

    @Test
    fun writtenResponseReadsBackEqual() {
        val data = parse(ArticlesAdapter, articlePage)
        // Writes the parsed data back to JSON with obj() and parses it again; equal results show
        // that writing keeps everything the reader fills in.
        val json = buildJsonString { ArticlesAdapter.obj().toJson(this, CustomScalarAdapters.Empty, data) }

        val again = parse(ArticlesAdapter, json)

        assertEquals(data.articles, again.articles)
        assertEquals(data.connectedPlaylists!![0]!!.videos, again.connectedPlaylists!![0]!!.videos)
    }

    @Test
    fun missingRequiredFieldFails() {
        // databaseId of a post is required
        val json = """{"articles": {"nodes": [{"__typename": "Post", "id": "x"}]}}"""
        assertThrows(ApolloException::class.java) { parse(ArticlesAdapter, json) }
    }

    @Test
    fun editorBlockFillsOnlyTheFragmentOfItsType() {
        // The __typename picks the fragment: CoreHeading fills only coreHeading, and the JSON
        // number 2 comes back as the Double 2.0.
        val heading = parse(ModuleAdapter, """{"__typename": "CoreHeading", "type": "h", "attributes": {"content": "News", "level": 2}}""")
        assertEquals("CoreHeading", heading.typename)
        assertEquals("News", heading.coreHeading?.attributes?.content)
        assertEquals(2.0, heading.coreHeading?.attributes?.level)
        assertNull(heading.coreImage)
        assertNull(heading.rkvFeed)

        val image = parse(ModuleAdapter, """{"__typename": "CoreImage", "attributes": {"width": "300", "url": "https://example.test/p.png"}}""")
        assertNotNull(image.coreImage)
        assertEquals("https://example.test/p.png", image.coreImage?.attributes?.url)
        assertNull(image.coreHeading)

        // An unknown typename fills no fragment, yet the block still parses.
        val other = parse(ModuleAdapter, """{"__typename": "SomethingElse", "type": null}""")
        assertNull(other.coreHeading)
        assertNull(other.coreImage)
    }

    @Test
    fun editorBlockWithoutTypenameIsRejected() {
        // Without __typename, the read throws IllegalStateException, whereas the missing
        // databaseId above fails with an ApolloException.
        assertThrows(IllegalStateException::class.java) { parse(ModuleAdapter, """{"type": "h"}""") }
    }
}
