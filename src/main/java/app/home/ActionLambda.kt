/*
 * Wraps a stored value and argument as a no-argument call, and its kind picks how both are cast
 * and used. Kinds 2 and above pass the second value to the first as a function. Kind 0 turns a
 * button into a listing.
 */
package app.home

import app.audio.Stream
import app.content2.Listing
import app.home.model.LoadMoreButton
import app.content2.ContentItem

class ActionLambda(
    val first: Any,
    val second: Any,
    val kind: Int
) : Function0<Any> {
    // Kind 3 compares a guide id and returns a Boolean; the other kinds pass the second value on.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any = when (kind) {
        0 -> {
            val button = second as LoadMoreButton
            val slug = button.slug
            val title = button.displayTitle
            (first as (ContentItem) -> Unit).invoke(Listing(slug, title ?: slug))
            Unit
        }
        1 -> {
            (first as Function1<String, Unit>).invoke(second as String)
        }
        2 -> {
            (first as Function1<Any, Unit>).invoke(second)
        }
        3 -> {
            // A null guideId never equals the non-null String, so the result is false.
            val guideId = (second as Stream).guideId
            (first as String) == guideId
        }
        else -> {
            (first as Function1<Any, Unit>).invoke(second)
        }
    }
}
