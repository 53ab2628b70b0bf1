package com.comcast.helio.source

/** What the loader of the video track is doing: nothing, loading a chunk, or reading one being loaded. */
enum class MediaLoadStatus { Idle, Loading, Reading }
