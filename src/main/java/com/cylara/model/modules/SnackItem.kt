/*
 * One snack menu entry. Its accessibilityType is derived from whether the entry has a URL.
 */
package com.cylara.model.modules

import com.cylara.R
import com.cylara.injection.AppModule

class SnackItem {
    val header: String? = null
    val id: String? = null
    val label: String? = null
    val showRedLabel: Boolean? = null
    val url: String? = null

    val accessibilityType: String
        get() {
            // An entry without a url gets the localized section label; an entry with a url gets an
            // empty string.
            return if (url == null) {
                AppModule.context.getString(R.string.accessibility_label_section)
            } else {
                ""
            }
        }
}
