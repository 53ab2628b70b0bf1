package media.thumbnail

/**
 * How the authors and the timestamp of a story are laid out.
 */
enum class AuthorLayout {
    Auto,
    Row,
    Column,
}
