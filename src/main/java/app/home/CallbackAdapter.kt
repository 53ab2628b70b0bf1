/*
 * Turns the untyped value it is given into a content item, an Article or a VideoPlaylist, and
 * passes that to the stored callback.
 */
package app.home

import app.content2.Article
import app.content2.VideoPlaylist
import app.model.SmallRailUiModel
import app.content2.ContentItem

class CallbackAdapter(
    val callback: (ContentItem) -> Unit,
    val kind: Int
) : Function1<Any?, Unit> {
    // Kind 0 receives a url, any other kind receives a rail item.
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> callback.invoke(Article("", "", value as String, null, null))
            else -> {
                // Any other value, null included, throws at this cast.
                val slug = (value as SmallRailUiModel).slug
                callback.invoke(VideoPlaylist(slug, "", false))
            }
        }
    }
}
