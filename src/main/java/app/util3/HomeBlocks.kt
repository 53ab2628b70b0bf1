package app.util3

import app.graphql.FeedBlock
import app.graphql.SelritiaPost
import app.graphql.ShowPanelBlock
import app.graphql.StorylinesBlock
import app.graphql.VideoSummary
import app.home.model.HeroGroup
import app.home.model.HomeItem
import app.home.model.ListingItem
import app.home.model.ListingTopGroup
import app.home.model.SelriTia
import app.home.model.SelriTiaEntry
import app.home.model.SelriTiaGroup
import app.home.model.SmallRailCarousel
import app.home.model.StorylineItem
import app.home.model.VerticalVideoRail
import app.model.ContentType
import app.model.Hero
import app.model.HeroSubItem
import app.model.RailType
import app.model.SmallRailCarouselUiModel
import app.model.SmallRailUiModel
import app.model.video.Thumbnail
import app.model.video.Video
import app.model.video.VideoRail
import app.model.video.VideoRailTitle
import app.util5.unescapeHtml
import app.home.model.VideoRail as VideoRailItem

// The home page's block helpers that app.homepage.HomepageRepository calls (their R8-merged
// copies in MiscUtilKt are written against an older model and stay out with it).

/** The kind of content a storyline or feed item's type names; anything else is an article. */
fun contentTypeOf(type: String?): ContentType = when (type) {
    "video" -> ContentType.VIDEO
    "vertical-video" -> ContentType.VIDEO_SHORTS
    "audio" -> ContentType.AUDIO
    "selritia" -> ContentType.LIVE_BLOG
    else -> ContentType.FREE
}

private fun isArticle(type: String?) = contentTypeOf(type) == ContentType.FREE

/**
 * The storylines of a block. Null items are dropped; articles also need a non-blank url and title,
 * other kinds are kept as they come.
 */
fun StorylinesBlock.mapToItems(): List<StorylineItem> =
    data.orEmpty().filterNotNull().filter {
        !isArticle(it.type) || (!it.url.isNullOrBlank() && !it.title.isNullOrBlank())
    }.map { it.toStorylineItem() }

private fun SelritiaPost.toStorylineItem() = StorylineItem(
    id = id?.toString() ?: "",
    eyebrowText = eyebrowText,
    eyebrowColor = eyebrowColor,
    eyebrowTextColor = eyebrowTextColor,
    authors = authors,
    thumbnail = thumbnail ?: "",
    thumbnailPosition = thumbnail_position,
    title = title ?: "",
    url = url ?: "",
    type = type,
    thumbnailAspectRatio = thumbnail_aspect_ratio,
    duration = duration,
    // Only live blogs carry entries; missing settings count as 0 entries shown, content hidden.
    selriTia = selritiaEntries?.let { entries ->
        SelriTia(
            selritiaSettings?.entryCount ?: 0,
            selritiaSettings?.showEntryContent ?: false,
            entries.filterNotNull().map { entry ->
                SelriTiaEntry(
                    entry.id?.toString() ?: "",
                    entry.title ?: "",
                    entry.content ?: "",
                    entry.date ?: "",
                    entry.avatars?.firstOrNull { !it.isNullOrBlank() } ?: "",
                    entry.authors ?: "",
                )
            }
        )
    },
)

private fun StorylineItem.toHero(subItems: List<HeroSubItem>?) = Hero(
    id = id,
    type = contentTypeOf(type),
    url = url,
    author = authors,
    image = thumbnail,
    eyebrow = eyebrowText,
    eyebrowColor = eyebrowColor,
    eyebrowTextColor = eyebrowTextColor,
    headline = title,
    metadata = null,
    duration = duration,
    heroSubItems = subItems,
    selriTia = selriTia,
    thumbnailPosition = thumbnailPosition,
    thumbnailAspectRatio = thumbnailAspectRatio,
)

private fun StorylineItem.toSubItem() = HeroSubItem(
    id = id,
    content = title,
    type = contentTypeOf(type),
    url = url,
    thumbnailUrl = thumbnail,
    thumbnailPosition = thumbnailPosition ?: "hidden",
    thumbnailAspectRatio = thumbnailAspectRatio ?: "1/1",
    author = authors ?: "",
)

private fun StorylineItem.toTopItem() = ListingItem(
    title = title,
    author = authors,
    thumbnailUrl = thumbnail,
    isVideo = contentTypeOf(type).let { it == ContentType.VIDEO || it == ContentType.VIDEO_SHORTS },
    id = id,
    eyebrowText = eyebrowText,
    eyebrowColor = eyebrowColor,
    eyebrowTextColor = eyebrowTextColor,
    url = url,
    duration = duration,
)

/**
 * Groups a block's storylines into home entries by thumbnail position:
 * - a live blog and the live blogs right after it: one [SelriTiaGroup] each;
 * - "bottom" (or none) / "hidden": a [HeroGroup] whose hero is the first item; the run goes on over
 *   bottom, side and hidden items (not a live blog, not top) and its sub-items are the further
 *   bottom items, then the hidden, then the side ones;
 * - "top" / "side": a [ListingTopGroup] of it and the side items after it (not live blogs);
 * - any other position: a [ListingTopGroup] of that one item.
 */
fun List<StorylineItem>.groupItems(): List<HomeItem> {
    val groups = ArrayList<HomeItem>()
    var i = 0
    while (i < size) {
        val item = this[i]
        if (contentTypeOf(item.type) == ContentType.LIVE_BLOG) {
            do {
                groups += SelriTiaGroup(this[i].toHero(null))
            } while (++i < size && contentTypeOf(this[i].type) == ContentType.LIVE_BLOG)
            continue
        }
        when (item.thumbnailPosition ?: "bottom") {
            "bottom", "hidden" -> {
                val bottom = ArrayList<StorylineItem>()
                val hidden = ArrayList<StorylineItem>()
                val side = ArrayList<StorylineItem>()
                while (++i < size && contentTypeOf(this[i].type) != ContentType.LIVE_BLOG) {
                    when (this[i].thumbnailPosition ?: "bottom") {
                        "bottom" -> bottom += this[i]
                        "hidden" -> hidden += this[i]
                        "side" -> side += this[i]
                        else -> break
                    }
                }
                val subItems = (bottom + hidden + side).map { it.toSubItem() }
                groups += HeroGroup(item.toHero(subItems.ifEmpty { null }))
            }
            "top", "side" -> {
                val run = arrayListOf(item.toTopItem())
                while (++i < size && this[i].thumbnailPosition == "side" &&
                    contentTypeOf(this[i].type) != ContentType.LIVE_BLOG
                ) {
                    run += this[i].toTopItem()
                }
                groups += ListingTopGroup(run)
            }
            else -> {
                groups += ListingTopGroup(listOf(item.toTopItem()))
                i++
            }
        }
    }
    return groups
}

private fun VideoSummary.toVideo() = Video(
    id = id?.toString() ?: "",
    mpxGuid = null,
    title = title,
    link = url,
    thumbnail = Thumbnail(thumbnail ?: "", duration),
    published = null,
    updated = null,
    synopsis = null,
    streamingUrl = "",
    program = null,
    playlistName = null,
    date = null,
    airDate = null,
    slug = null,
    category = null,
    eyebrowText = eyebrowText,
    eyebrowColor = eyebrowColor,
    imageUrl = thumbnail ?: "",
)

/** A rail is known by its first video's id (the id the playlist screen looks it up by). */
private fun createRail(title: String?, videos: List<Video>, railType: RailType) = VideoRail(
    id = videos.first().id,
    videoRailTitle = VideoRailTitle(title, null),
    railType = railType,
    videoData = videos,
)

/**
 * A feed block's videos as rails under [title]: the "video" items as a standard rail, then the
 * "vertical-video" items as a vertical one; other and null items are skipped, empty rails left out.
 */
fun FeedBlock.buildVideoGroups(title: String?): List<HomeItem> {
    val items = data.orEmpty().filterNotNull()
    val videos = items.filter { it.type == "video" }.map { it.toVideo() }
    val verticalVideos = items.filter { it.type == "vertical-video" }.map { it.toVideo() }
    return buildList {
        if (videos.isNotEmpty()) add(VideoRailItem(createRail(title, videos, RailType.STANDARD)))
        if (verticalVideos.isNotEmpty()) add(VerticalVideoRail(createRail(title, verticalVideos, RailType.VERTICAL)))
    }
}

/** Every entry goes into [blocks] in order; the rails (standard and vertical) also into [rails]. */
fun List<HomeItem>.partitionAds(blocks: MutableList<HomeItem>, rails: MutableList<VideoRail>) {
    forEach {
        when (it) {
            is VideoRailItem -> rails.add(it.rail)
            is VerticalVideoRail -> rails.add(it.rail)
        }
        blocks.add(it)
    }
}

/**
 * A show panel as a small rail under [header]: one entry a show (its name, slug and app
 * thumbnail, else the thumbnail, else the cover). Shows without a slug are dropped; nothing is
 * added when no show is left.
 */
fun ShowPanelBlock?.addRelatedContent(header: String?, blocks: MutableList<HomeItem>) {
    val shows = this?.innerBlocks.orEmpty().mapNotNull { inner ->
        val show = inner?.onRkvShowPanelShow ?: return@mapNotNull null
        val slug = show.attributes?.slug?.takeIf { it.isNotBlank() } ?: return@mapNotNull null
        val images = show.showImages
        SmallRailUiModel(
            show.attributes.name.orEmpty().unescapeHtml(),
            slug,
            images?.appThumbnailImage?.takeIf { it.isNotBlank() }
                ?: images?.thumbnailImage?.takeIf { it.isNotBlank() }
                ?: images?.coverImage.orEmpty()
        )
    }
    if (shows.isNotEmpty()) {
        blocks += SmallRailCarousel(SmallRailCarouselUiModel(VideoRailTitle(header, null), shows))
    }
}
