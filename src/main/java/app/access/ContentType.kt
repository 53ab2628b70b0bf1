package app.access

/** The kind of content a screen asks access for. */
enum class ContentType { ARTICLE, SHORTS, VOD }
