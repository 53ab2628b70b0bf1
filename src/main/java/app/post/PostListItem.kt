package app.post

/** An entry of the discussion listing; Post is one kind of it. */
abstract class PostListItem
