/*
 * Checks HomepageRepository against a MockWebServer that answers each GraphQL request with one
 * queued JSON body. The first test sends one page holding every editor block kind, then walks the
 * mapped contentBlocks in order, taking each expected item off the front. The second test reads
 * home rails through VideoFeedRepository, then expects a response carrying errors to throw. The
 * builder helpers only produce JSON text, so what they write must keep matching the shape the
 * Homepage query reads.
 */
package app.homepage

import app.data.DataFetchPolicy
import app.home.model.CoreImage
import app.home.model.ElectionCalendarGroup
import app.home.model.ElectionCountdown
import app.home.model.ElectionScorecardGroup
import app.home.model.Heading
import app.home.model.HeroGroup
import app.home.model.ListingTopGroup
import app.home.model.LoadMoreButton
import app.home.model.NavigationTopic
import app.home.model.SelriTiaGroup
import app.home.model.SmallRailCarousel
import app.home.model.VerticalVideoRail
import app.home.model.VideoRail
import app.model.RailType
import app.video.VideoFeedRepository
import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.exception.ApolloException
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The home page (HomeViewModel's fetchHomepage, the playlist screen's home rails) read from a local GraphQL server. */
@RunWith(RobolectricTestRunner::class)
class HomepageRepositoryTest {

    /**
     * Started when the test instance is built, so its URL exists before the repository below is
     * created; JUnit builds a fresh instance, and with it a fresh server, for each test.
     */
    private val server = MockWebServer().apply { start() }
    private val repository = HomepageRepository(ApolloClient.Builder().serverUrl(server.url("/graphql").toString()).build())

    @After
    fun tearDown() = server.shutdown()

    /**
     * Queues one reply, and replies are served first in, first out, so each fetch in a test needs
     * its own call made before that fetch runs.
     */
    private fun respond(json: String) =
        server.enqueue(MockResponse().setHeader("Content-Type", "application/json").setBody(json))

    /**
     * A null position or title is written as JSON null rather than a quoted string; only the
     * selritia type gets live blog entries and settings, and its avatars list starts with a null.
     */
    private fun story(id: Int, position: String?, type: String = "article", title: String? = "Story $id") =
        """{"id": $id, "authors": "Writer $id", "thumbnail": "https://example.test/$id.jpg", "thumbnail_position": ${position?.let { "\"$it\"" }},
            "title": ${title?.let { "\"$it\"" }}, "url": "https://example.test/s$id", "type": "$type", "thumbnail_aspect_ratio": "16/9",
            "duration": null, "eyebrowText": null, "eyebrowColor": null, "eyebrowTextColor": null,
            "selritiaEntries": ${if (type == "selritia") """[{"title": "Update", "id": 90, "date": "2024-05-01", "content": "<p>x</p>", "authors": "Desk", "avatars": [null, "https://example.test/a.png"]}]""" else "null"},
            "selritiaSettings": ${if (type == "selritia") """{"entryCount": 3, "showEntryContent": true}""" else "null"}}"""

    /**
     * Feed items differ only by id and type, and the type decides which rail, if any, the item
     * lands in.
     */
    private fun feedItem(id: Int, type: String) =
        """{"authors": null, "id": $id, "thumbnail": "https://example.test/v$id.jpg", "title": "Video $id", "thumbnail_position": null,
            "url": "https://example.test/v$id", "thumbnail_aspect_ratio": null, "type": "$type", "duration": "01:0$id",
            "eyebrowText": null, "eyebrowColor": null, "eyebrowTextColor": null}"""

    /**
     * The level is a Double because the block's attributes carry it as a JSON number such as 2.0,
     * and a lone Heading keeps it as given.
     */
    private fun heading(text: String, level: Double) =
        """{"__typename": "CoreHeading", "type": "core/heading", "attributes": {"content": "$text", "level": $level}}"""

    @Test
    fun homePageMapsEveryBlockKind() = runBlocking {
        // Blocks are listed in page order, and the mapping pairs some of them with the block that
        // follows, so reordering this list changes the expected content blocks below.
        val blocks = listOf(
            """{"__typename": "RkvTopicBar", "type": "rkv/topic-bar", "apiVersion": 1, "blockEditorCategoryName": null, "innerBlocks": [
                {"__typename": "RkvTopicBarTopic", "apiVersion": 1, "blockEditorCategoryName": null, "attributes": {"name": "Politics &amp; Power", "slug": "politics", "termId": 5.0}},
                {"__typename": "RkvTopicBarLink", "apiVersion": 1, "blockEditorCategoryName": null, "attributes": {"name": "Shop", "url": "https://example.test/shop"}},
                {"__typename": "RkvTopicBarTopic", "apiVersion": 1, "blockEditorCategoryName": null, "attributes": {"name": " ", "slug": "blank", "termId": 6.0}}]}""",
            // A heading paired with storylines is level 2 whatever it says, and uses up the block after it
            heading("Top &amp; stories", 3.0),
            """{"__typename": "RkvStorylines", "type": "rkv/storylines", "apiVersion": 1, "data": [
                ${story(1, "bottom")}, ${story(2, "side")}, ${story(3, "hidden")}, ${story(4, "bottom")}, ${story(5, "top")}, ${story(6, "side")},
                ${story(7, null, "selritia")}, ${story(8, "bottom", title = null)}, null]}""",
            heading("Watch", 2.0),
            """{"__typename": "RkvFeed", "type": "rkv/feed", "apiVersion": 1, "blockEditorCategoryName": null, "data": [
                ${feedItem(11, "video")}, ${feedItem(12, "vertical-video")}, ${feedItem(13, "podcast")}, ${feedItem(14, "video")}]}""",
            """{"__typename": "RkvTopicLoadMoreButton", "type": "rkv/load-more", "attributes": {"slug": "watch", "label": null}}""",
            """{"__typename": "RkvShowPanel", "type": "rkv/show-panel", "apiVersion": 1, "blockEditorCategoryName": null, "innerBlocks": [
                {"__typename": "RkvShowPanelShow", "apiVersion": 1, "blockEditorCategoryName": null, "attributes": {"name": "The Show", "slug": "the-show", "termId": 9.0},
                 "showImages": {"coverImage": "https://example.test/cover.jpg", "thumbnailImage": "", "appThumbnailImage": null}}]}""",
            """{"__typename": "MsnowElectionScoreCard", "type": "msnow/score-card", "iframeUrl": "https://example.test/card1"}""",
            """{"__typename": "MsnowElectionScoreCard", "type": "msnow/score-card", "iframeUrl": "https://example.test/card2"}""",
            """{"__typename": "CoreImage", "type": "core/image", "attributes": {"width": "640px", "url": "https://example.test/img.png"}}""",
            """{"__typename": "MsnowCountdown", "type": "msnow/countdown", "blockEditorCategoryName": null, "attributes":
                {"countdownDateTime": "2026-11-03T00:00", "countdownEndedText": "Polls open", "link": "", "title": "Election day"}}""",
            """{"__typename": "MsnowElectionCalendar", "type": "msnow/calendar", "blockEditorCategoryName": null,
                "attributes": {"title": "Calendar", "linkTitle": "All races", "link": "https://example.test/races"}, "innerBlocks": [
                {"__typename": "MsnowElectionCalendarRow", "attributes": {"stateName": "Ohio", "senateLink": "https://example.test/oh", "houseLink": "", "governorLink": ""}}]}""",
            heading("Lone", 4.0),
        )
        // The editorBlocks list ends with a null block, which the final assertion shows adds
        // nothing to the page.
        respond(
            """{"data": {"announcement": {"backgroundColor": "#ff0000", "content": "Tom &amp; Jerry", "link": null, "show": true},
              "editorial_blocks": {"edges": [{"node": {"id": "page1", "editorBlocks": [${blocks.joinToString(",")}, null]}}]}}}"""
        )

        val page = repository.fetchHomepage(DataFetchPolicy.PreferRemote)

        // The one recorded request's body is the GraphQL JSON, carrying the operation name and the
        // query text.
        val request = JSONObject(server.takeRequest().body.readUtf8())
        assertEquals("Homepage", request.getString("operationName"))
        assertTrue(request.getString("query").startsWith("query Homepage {"))

        // HTML entities in the announcement content are decoded, so &amp; arrives as a plain
        // ampersand.
        assertEquals("Tom & Jerry", page.announcement!!.content)
        assertEquals(true, page.announcement!!.show)
        // A fixed WATCH LIVE topic with no link or term id leads the list, followed by the topic
        // bar's entries in order; the topic whose name is only a space is dropped, so three
        // entries remain.
        assertEquals(
            listOf(
                NavigationTopic("WATCH LIVE", "watch-live", null, null),
                NavigationTopic("Politics & Power", "politics", null, 5.0),
                NavigationTopic("Shop", null, "https://example.test/shop", null),
            ),
            page.navigationTopics
        )
        // The untitled article is dropped from the storylines
        assertEquals(listOf("1", "2", "3", "4", "5", "6", "7"), page.storylines.map { it.id })

        // A mutable copy lets each assertion take the next block off the front, so the final check
        // sees only what no earlier step consumed.
        val items = page.contentBlocks.toMutableList()
        // The page's level 3.0 comes out as 2.0, and &amp; is decoded.
        assertEquals(Heading("Top & stories", 2.0), items.removeAt(0))
        // bottom 1 heads bottom 4, hidden 3 and side 2; top 5 runs on over side 6; the live blog stands alone
        val hero = (items.removeAt(0) as HeroGroup).hero
        assertEquals("Story 1", hero.headline)
        // The page order of these stories is 2, 3, 4, yet the sub-items come out 4, 3, 2.
        assertEquals(listOf("4", "3", "2"), hero.heroSubItems!!.map { it.id })
        assertEquals(listOf("5", "6"), (items.removeAt(0) as ListingTopGroup).items.map { it!!.id })
        val liveBlog = (items.removeAt(0) as SelriTiaGroup).hero.selriTia!!
        // entryCount comes from selritiaSettings, which gives 3, not from the number of entries,
        // which is one.
        assertEquals(3, liveBlog.entryCount)
        // The entry's avatars are a null followed by a URL, and the mapped avatar is that URL.
        assertEquals("https://example.test/a.png", liveBlog.entries.single().avatar)

        // A heading paired with a feed titles its rails instead of standing alone
        val rail = (items.removeAt(0) as VideoRail).rail
        // The feed takes the Watch heading before it as its rail title, so no separate Heading
        // item appears for it.
        assertEquals("Watch", rail.videoRailTitle.title)
        // Of items 11 to 14, only the two typed video join the standard rail; 12 goes to the
        // vertical rail, and the podcast 13 appears in neither.
        assertEquals(listOf("11", "14"), rail.videoData.map { it.id })
        assertEquals(RailType.STANDARD, rail.railType)
        val vertical = (items.removeAt(0) as VerticalVideoRail).rail
        assertEquals(RailType.VERTICAL, vertical.railType)
        // page.videoRails holds 11 and 12, which match the first item of the standard rail and of
        // the vertical rail.
        assertEquals(listOf("11", "12"), page.videoRails.map { it.id })

        // The button's null label becomes Show More, and its last field carries Watch, the title
        // of the heading placed before the feed that precedes it.
        assertEquals(LoadMoreButton("watch", "Show More", "Watch"), items.removeAt(0))
        val shows = (items.removeAt(0) as SmallRailCarousel).data
        // No heading precedes the show panel, so its rail title is empty.
        assertEquals("", shows.videoRailTitle.title)
        // With thumbnailImage empty and appThumbnailImage null, the show's thumbnail falls back to
        // coverImage.
        assertEquals("https://example.test/cover.jpg", shows.items.single().thumbnailUrl)
        // Two consecutive score cards merge into one group and keep their order.
        assertEquals(ElectionScorecardGroup(listOf("https://example.test/card1", "https://example.test/card2")), items.removeAt(0))
        // The width string 640px is read as the number 640.
        assertEquals(CoreImage("https://example.test/img.png", 640), items.removeAt(0))
        // The countdown's empty link becomes null.
        assertEquals(ElectionCountdown("Election day", "2026-11-03T00:00", "Polls open", null), items.removeAt(0))
        val calendar = items.removeAt(0) as ElectionCalendarGroup
        assertEquals("All races", calendar.linkTitle)
        // Empty links in a calendar row also become null.
        assertEquals(null, calendar.rows.single().houseLink)
        // The last heading pairs with nothing, so it stays a Heading with its own level of 4.0,
        // and the trailing null block leaves nothing after it.
        assertEquals(listOf(Heading("Lone", 4.0)), items)
    }

    @Test
    fun homeRailsComeFromThePageAndErrorsFail() = runBlocking {
        // The page holds only a feed, with no heading before it.
        respond(
            """{"data": {"announcement": null, "editorial_blocks": {"edges": [{"node": {"id": "p", "editorBlocks": [
              {"__typename": "RkvFeed", "type": "rkv/feed", "apiVersion": 1, "blockEditorCategoryName": null, "data": [${feedItem(21, "video")}]}]}}]}}}"""
        )
        // VideoFeedRepository reads through the same HomepageRepository, so it consumes the reply
        // queued just above.
        val rails = VideoFeedRepository(repository).fetchHomeRails(DataFetchPolicy.PreferLocal)
        // A feed with no heading gets the default title Content.
        assertEquals("Content", rails.single().videoRailTitle.title)

        // A body with null data and an errors list is the second queued reply; fetchHomepage must
        // throw ApolloException, and the empty catch is where the test passes.
        respond("""{"data": null, "errors": [{"message": "page not found"}]}""")
        try {
            repository.fetchHomepage(DataFetchPolicy.PreferRemote)
            fail("a page with errors must fail")
        } catch (e: ApolloException) {
        }
    }
}
