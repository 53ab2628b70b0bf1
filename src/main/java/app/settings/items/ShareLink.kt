/*
 * Wraps one link string as a LayoutComposables value built with 0.
 */
package app.settings.items

import app.layout.LayoutComposables

data class ShareLink(val link: String): LayoutComposables(0)
