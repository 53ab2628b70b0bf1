// Stand-in for the app's content servers in runs: the GraphQL server (graphql_server_url: home page, watch rails, articles, listings, playlists, shorts) and the radio API (radio_api_url: stations and their streams), answering each request from its operation and variables out of a small built-in store; media, pictures and article pages are served by the stand-in itself.
package standin

import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.util.Base64
import java.util.concurrent.CopyOnWriteArrayList
import javax.imageio.ImageIO
import kotlin.math.sin

class ContentStandIn {

    class Show(val termId: Int, val slug: String, val name: String)

    class Story(val id: Int, val slug: String, val title: String, val authors: String, val category: String, val date: String, val text: String)

    class Video(val id: Int, val slug: String, val title: String, val show: Show, val seconds: Int, val date: String, val vertical: Boolean = false)

    class Playlist(val id: Int, val slug: String, val name: String, val category: String?, val videos: List<Video>)

    class Station(val guideId: String, val title: String, val subtitle: String)

    private val morning = Show(5, "morning-show", "Morning Show")
    private val evening = Show(6, "evening-report", "Evening Report")
    val shows = listOf(morning, evening)
    val stories = listOf(
        Story(1, "harbour-bridge-reopens", "Harbour bridge reopens after repairs", "Ana Ruiz", "local", "2026-12-17T07:30:00",
            "The harbour bridge opened to traffic again this morning after four months of repairs to its deck."),
        Story(2, "council-votes-on-budget", "Council votes on next year's budget", "Tom Berg", "politics", "2026-12-17T06:45:00",
            "The city council approved next year's budget by nine votes to four after a long evening session."),
        Story(3, "new-library-opens", "New library opens in the old station", "Mia Chen", "local", "2026-12-16T18:10:00",
            "The old railway station now holds the city's new library, with a reading room under the platform roof."),
        Story(4, "election-date-set", "Election date set for the spring", "Tom Berg", "politics", "2026-12-16T15:00:00",
            "The regional election will be held on the second Sunday of April, the electoral board said."),
    )
    val videos = listOf(
        Video(11, "ferry-timetable-changes", "Ferry timetable changes explained", morning, 95, "2026-12-17T08:00:00"),
        Video(12, "budget-vote-highlights", "Budget vote highlights", evening, 140, "2026-12-16T21:00:00"),
        Video(13, "library-tour", "A tour of the new library", morning, 75, "2026-12-16T09:00:00"),
        Video(21, "bridge-in-a-minute", "The bridge in a minute", morning, 60, "2026-12-17T09:00:00", vertical = true),
        Video(22, "council-in-a-minute", "The council in a minute", evening, 60, "2026-12-16T22:00:00", vertical = true),
    )
    val playlists = listOf(
        Playlist(31, "top-news", "Top news", "local", listOf(videos[0], videos[2])),
        Playlist(32, "politics-videos", "Politics", "politics", listOf(videos[1])),
    )
    val stations = listOf(Station("s1", "City Radio", "Morning News"), Station("s2", "Harbour FM", "Music Till Noon"))

    /** Operation names of the GraphQL requests received, in order. */
    val operations = CopyOnWriteArrayList<String>()

    private val gson = GsonBuilder().serializeNulls().create()

    fun handle(request: IdentityStandIn.Request): Triple<Int, String, ByteArray> {
        val base = "http://" + request.headers.entries.first { it.key.equals("Host", true) }.value
        val path = request.path
        fun json(value: Any?, code: Int = 200) = Triple(code, "application/json", gson.toJson(value).toByteArray())
        return when {
            path.endsWith("/graphql") -> graphql(request, base).let { (data, error) ->
                json(if (error != null) mapOf("errors" to listOf(mapOf("message" to error))) else mapOf("data" to data))
            }
            path.startsWith("/categories/") -> json(mapOf("Items" to
                if (path.removePrefix("/categories/") == "listen") stations.map { mapOf("GuideId" to it.guideId, "Title" to it.title, "Subtitle" to it.subtitle) } else emptyList()))
            path.startsWith("/profiles/") && path.endsWith("/media") -> json(mapOf("Items" to stations.filter { it.guideId == path.split('/')[2] }
                .map { mapOf("Actions" to mapOf("Play" to mapOf("PlayUrl" to "$base/media/${it.guideId}.wav"))) }))
            path.startsWith("/media/") && path.endsWith(".wav") && path.removePrefix("/media/").removeSuffix(".wav").let { id ->
                stations.any { it.guideId == id } || videos.any { it.id.toString() == id } } -> Triple(200, "audio/wav", tone)
            path.startsWith("/images/") -> Triple(200, "image/png", picture(path.filter(Char::isDigit).toIntOrNull() ?: 0))
            path.startsWith("/news/") -> stories.firstOrNull { it.slug == path.removePrefix("/news/") }?.let {
                Triple(200, "text/html", "<html><body><h1>${it.title}</h1><p>${it.authors}</p><p>${it.text}</p></body></html>".toByteArray())
            } ?: Triple(404, "text/plain", ByteArray(0))
            else -> Triple(404, "text/plain", ByteArray(0))
        }
    }

    // ---- GraphQL: the operation name and variables decide the answer; an unknown id gets the empty answer the app reads as "none".
    private fun graphql(request: IdentityStandIn.Request, base: String): Pair<Any?, String?> {
        val body = if (request.method == "GET") null else JsonParser.parseString(request.body).asJsonObject
        // The query text in the body is never read: the answer is picked by operationName alone
        // and always has the fixed shape built below, unlike a GraphQL server, which executes the
        // query document and returns only the fields it selects. A request without operationName
        // gets an error here even when its document holds a single operation, which GraphQL allows
        // to go unnamed.
        val name = body?.get("operationName")?.asString ?: request.query["operationName"] ?: return null to "No operation"
        val variables = body?.getAsJsonObject("variables")
            ?: request.query["variables"]?.let { JsonParser.parseString(it).asJsonObject } ?: JsonObject()
        synchronized(operations) { operations += name }
        fun text(key: String) = variables.get(key)?.takeUnless(JsonElement::isJsonNull)?.asString
        fun ids() = variables.getAsJsonArray("ids")?.map { it.asString }.orEmpty()
        fun videoById(id: String?) = videos.firstOrNull { it.id.toString() == id }
        fun showVideos(show: Show?) = videos.filter { it.show == show && !it.vertical }.map { videoDetail(it, base) }
        fun withPlaylists(video: Video?) = video?.let { v ->
            videoDetail(v, base) + mapOf("playlists" to mapOf("nodes" to playlists.filter { v in it.videos }.map {
                mapOf("databaseId" to it.id, "slug" to it.slug, "name" to it.name, "allVideo" to mapOf("nodes" to it.videos.map { video -> videoDetail(video, base) }))
            }))
        }
        val data = when (name) {
            "Homepage" -> homepage(base)
            "Watch" -> mapOf(
                "appList" to playlists.map { list -> mapOf("slug" to list.slug, "name" to list.name, "description" to null, "highlights" to list.videos.map { highlight(it, base) }) },
                "allVerticalVideo" to mapOf("edges" to videos.filter { it.vertical }.take(variables.get("verticalVideoLimit")?.asInt ?: 20)
                    .map { mapOf("node" to verticalDetail(it, base)) }),
            )
            "Article" -> mapOf("post" to stories.firstOrNull { it.id.toString() == text("articleId") }?.let { post(it, base) })
            "ArticleBySlug" -> mapOf("post" to stories.firstOrNull { it.slug == text("slug") }?.let { post(it, base) })
            "ArticlePage" -> text("categoryName").let { category ->
                mapOf("articles" to mapOf("nodes" to stories.filter { it.category == category }.map { listed(it, base) }),
                    "connectedPlaylists" to playlists.filter { it.category == category }.map { list -> mapOf("name" to list.name, "videos" to list.videos.map { videoDetail(it, base) }) })
            }
            "playlistById" -> mapOf("playlist" to playlists.firstOrNull { it.id.toString() == text("playlistId") }?.let { list ->
                mapOf("databaseId" to list.id, "allVideo" to mapOf("nodes" to list.videos.map { videoDetail(it, base) }))
            })
            "playlistBySlug" -> mapOf("playlists" to mapOf("nodes" to playlists.filter { it.slug == text("playlistSlug") }.map { list ->
                mapOf("databaseId" to list.id, "allVideo" to mapOf("nodes" to list.videos.map { videoDetail(it, base) }))
            }))
            "videoByIdWithPlaylists" -> mapOf("video" to withPlaylists(videoById(text("id"))))
            "videosByIdAndShowPlaylist" -> mapOf("video_with_playlist" to withPlaylists(videoById(text("id"))),
                "videos_by_show" to mapOf("nodes" to showVideos(shows.firstOrNull { it.termId.toString() == text("videoShowId") })))
            "videosBySlugAndShowPlaylistBySlug" -> mapOf("video_with_playlist" to withPlaylists(videos.firstOrNull { it.slug == text("videoSlug") }),
                "videos_by_show" to mapOf("nodes" to showVideos(shows.firstOrNull { it.slug == text("showSlug") })))
            "videosByIds" -> mapOf("allVideo" to mapOf("nodes" to ids().mapNotNull { videoById(it)?.takeUnless(Video::vertical)?.let { v -> videoDetail(v, base) } }))
            "verticalVideosByIds" -> mapOf("allVerticalVideo" to mapOf("nodes" to ids().mapNotNull { videoById(it)?.takeIf(Video::vertical)?.let { v -> verticalDetail(v, base) } }))
            "ShortsPage" -> videos.filter { it.vertical }.let { shorts ->
                val from = text("after")?.toIntOrNull() ?: 0
                val page = shorts.drop(from).take(variables.get("first")?.takeUnless(JsonElement::isJsonNull)?.asInt ?: shorts.size)
                mapOf("allVerticalVideo" to mapOf("nodes" to page.map { verticalDetail(it, base) },
                    "pageInfo" to mapOf("hasNextPage" to (from + page.size < shorts.size), "endCursor" to (from + page.size).toString())))
            }
            else -> return null to "Unknown operation $name"
        }
        return data to null
    }

    /** The home page: the live TV panel, the top stories and the politics listing's button, the latest videos, the shows. */
    private fun homepage(base: String) = mapOf("announcement" to null, "editorial_blocks" to mapOf("edges" to listOf(mapOf("node" to mapOf("id" to "homepage", "editorBlocks" to listOf(
        mapOf("__typename" to "RkvLiveVideoPlaceholder", "type" to "rkv/live-video-placeholder"),
        mapOf("__typename" to "CoreHeading", "type" to "core/heading", "attributes" to mapOf("content" to "Top stories", "level" to 2.0)),
        mapOf("__typename" to "RkvStorylines", "type" to "rkv/storylines", "apiVersion" to 1, "data" to stories.map { story ->
            mapOf("id" to story.id, "authors" to story.authors, "thumbnail" to "$base/images/${story.id}.png", "thumbnail_position" to "bottom",
                "title" to story.title, "url" to "$base/news/${story.slug}", "type" to "article", "thumbnail_aspect_ratio" to "16/9", "duration" to null,
                "eyebrowText" to null, "eyebrowColor" to null, "eyebrowTextColor" to null, "selritiaEntries" to null, "selritiaSettings" to null)
        }),
        mapOf("__typename" to "RkvTopicLoadMoreButton", "type" to "rkv/load-more", "attributes" to mapOf("slug" to "politics", "label" to null)),
        mapOf("__typename" to "CoreHeading", "type" to "core/heading", "attributes" to mapOf("content" to "Latest videos", "level" to 2.0)),
        mapOf("__typename" to "RkvFeed", "type" to "rkv/feed", "apiVersion" to 1, "blockEditorCategoryName" to null, "data" to videos.filter { !it.vertical }.map { video ->
            mapOf("authors" to null, "id" to video.id, "thumbnail" to "$base/images/${video.id}.png", "title" to video.title, "thumbnail_position" to null,
                "url" to "$base/video/${video.slug}", "thumbnail_aspect_ratio" to null, "type" to "video", "duration" to clock(video.seconds),
                "eyebrowText" to null, "eyebrowColor" to null, "eyebrowTextColor" to null)
        }),
        mapOf("__typename" to "RkvShowPanel", "apiVersion" to 1, "blockEditorCategoryName" to null, "innerBlocks" to shows.map { show ->
            mapOf("__typename" to "RkvShowPanelShow", "apiVersion" to 1, "blockEditorCategoryName" to null,
                "attributes" to mapOf("name" to show.name, "slug" to show.slug, "termId" to show.termId),
                "showImages" to mapOf("coverImage" to null, "thumbnailImage" to "$base/images/${show.termId}.png", "appThumbnailImage" to null))
        }),
    ))))))

    private fun clock(seconds: Int) = "%02d:%02d".format(seconds / 60, seconds % 60)

    private fun post(story: Story, base: String) = mapOf("__typename" to "Post", "databaseId" to story.id,
        "id" to Base64.getEncoder().encodeToString("post:${story.id}".toByteArray()), "link" to "$base/news/${story.slug}", "title" to story.title,
        "authors" to story.authors, "dateGmt" to story.date, "formattedImage" to "$base/images/${story.id}.png", "contentTypeName" to "post",
        "slug" to story.slug, "categories" to mapOf("nodes" to listOf(mapOf("name" to story.category.replaceFirstChar { it.uppercase() }))))

    private fun listed(story: Story, base: String) = mapOf("__typename" to "Post", "authors" to story.authors, "author" to null,
        "databaseId" to story.id, "id" to "p${story.id}", "link" to "$base/news/${story.slug}", "title" to story.title,
        "formattedImage" to "$base/images/${story.id}.png", "featuredImage" to null, "date" to story.date.take(10), "status" to "publish", "slug" to story.slug)

    /** A rail video as the Watch query answers it (its duration in seconds). */
    private fun highlight(video: Video, base: String) = mapOf("captions" to null, "id" to video.id.toString(), "mpxGuid" to "standin-${video.id}",
        "streamingURL" to "$base/media/${video.id}.wav", "link" to "$base/video/${video.slug}", "dateGmt" to video.date, "modifiedGmt" to null,
        "duration" to video.seconds.toString(), "videoTypes" to null, "title" to video.title, "formattedImage" to "$base/images/${video.id}.png",
        "videoProgram" to video.show.name, "airDate" to null)

    private fun videoDetail(video: Video, base: String) = mapOf("__typename" to "Video", "databaseId" to video.id, "mpxGuid" to "standin-${video.id}",
        "title" to video.title, "date" to video.date, "link" to "$base/video/${video.slug}", "formattedImage" to "$base/images/${video.id}.png",
        "status" to "publish", "streamingURL" to "$base/media/${video.id}.wav", "slug" to video.slug, "duration" to clock(video.seconds),
        "videoProgram" to video.show.name, "airDate" to null, "captions" to null)

    private fun verticalDetail(video: Video, base: String) = videoDetail(video, base) + mapOf("__typename" to "VerticalVideo",
        "dateGmt" to video.date, "featuredImage" to null, "terms" to null)

    /** Ten seconds of a 440 Hz tone as 8 kHz 16-bit mono WAV: the sound of every station and video. */
    private val tone: ByteArray by lazy {
        val rate = 8000
        val pcm = ByteArray(rate * 10 * 2)
        for (i in 0 until rate * 10) {
            val s = (sin(2 * Math.PI * 440 * i / rate) * 8000).toInt()
            pcm[2 * i] = s.toByte(); pcm[2 * i + 1] = (s shr 8).toByte()
        }
        val header = java.nio.ByteBuffer.allocate(44).order(java.nio.ByteOrder.LITTLE_ENDIAN)
            .put("RIFF".toByteArray()).putInt(36 + pcm.size).put("WAVEfmt ".toByteArray()).putInt(16).putShort(1).putShort(1)
            .putInt(rate).putInt(rate * 2).putShort(2).putShort(16).put("data".toByteArray()).putInt(pcm.size)
        header.array() + pcm
    }

    /** A plain one-colour 16:9 picture, its colour picked by [seed]. */
    private fun picture(seed: Int): ByteArray = ByteArrayOutputStream().also { out ->
        val image = BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB)
        image.createGraphics().run { color = Color(listOf(0x1f4e79, 0x7a3b2e, 0x2e7a4f, 0x6b5b95)[seed % 4]); fillRect(0, 0, 320, 180); dispose() }
        ImageIO.write(image, "png", out)
    }.toByteArray()
}
