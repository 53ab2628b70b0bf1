package app.post

/** The role a post's author is shown with in its header badge. */
enum class AuthorType {
    Editor,
}
