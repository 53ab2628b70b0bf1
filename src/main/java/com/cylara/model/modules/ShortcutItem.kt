/*
 * One shortcut entry with a header, tease text and image data.
 */
package com.cylara.model.modules

import com.cylara.model.structures.ImageURL

class ShortcutItem {
    val header: String? = null
    val id: String? = null
    val imageURL: ImageURL? = null
    val tease: String? = null
}
