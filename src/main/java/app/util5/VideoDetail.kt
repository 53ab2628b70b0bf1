package app.util5

import app.graph.VideoDetail
import app.model.video.Thumbnail
import app.model.video.Video2

/** The app's video for the repo's VideoDetail fragment, as one of the playlist [playlistName]. */
fun VideoDetail.toContentItem(playlistName: String): Video2 = Video2(
    id = databaseId.toString(),
    mpxGuid = mpxGuid,
    title = title?.unescapeHtml(),
    link = link,
    thumbnail = Thumbnail(thumbnailUrl = formattedImage.orEmpty(), duration = duration),
    published = date,
    updated = null,
    synopsis = null,
    streamingUrl = streamingURL.orEmpty(),
    program = videoProgram,
    playlistName = playlistName,
    date = date,
    airDate = airDate,
    slug = slug,
    category = null,
    imageUrl = formattedImage.orEmpty(),
)
