/*
 * One schedule entry with a title, image data and tease image.
 */
package com.cylara.model.modules

import com.cylara.model.structures.ImageURL

class ScheduleItem {
    val id: String? = null
    val imageURL: ImageURL? = null
    val teaseImage: String? = null
    val title: String? = null
}
