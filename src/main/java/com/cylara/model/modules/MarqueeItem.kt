/*
 * One marquee entry: a headline, a link and an optional video.
 */
package com.cylara.model.modules

import com.cylara.model.structures.Video

class MarqueeItem {
    val headline: String? = null
    val url: String? = null
    val video: Video? = null
}
