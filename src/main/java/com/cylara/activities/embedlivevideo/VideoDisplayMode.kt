package com.cylara.activities.embedlivevideo

/** Where the live tile's video shows: the idle tease image, in the tile, picture-in-picture, fullscreen or an error. */
enum class VideoDisplayMode {
    TEASE,
    EMBED,
    PIP,
    FULLSCREEN,
    ERROR
}
