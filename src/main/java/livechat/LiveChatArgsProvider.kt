/*
 * Supplies a LiveChatFragment's arguments to lazy delegates; the result is untyped, so callers
 * cast it to match kind.
 */
package livechat

import comments2.LinkPair

/**
 * Reads the fragment's arguments: [kind] 0 yields the container id, any other value the link parameters.
 */
class LiveChatArgsProvider(
    private val fragment: LiveChatFragment,
    private val kind: Int,
) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> fragment.requireArguments().getString("arg_container_id").orEmpty()
        else -> {
            val args = fragment.requireArguments()
            // A missing or blank link, like the image URL below, falls back to the default URL; a
            // missing title becomes empty.
            val link = args.getString("arg_link")
                ?.takeUnless { it.isBlank() }
                ?: "https://site.example"
            LinkPair(
                link,
                args.getString("arg_title").orEmpty(),
                "",
                args.getString("arg_image_url")
                    ?.takeUnless { it.isBlank() }
                    ?: "https://site.example",
            )
        }
    }
}
