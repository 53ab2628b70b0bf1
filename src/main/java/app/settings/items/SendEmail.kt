/*
 * Wraps one email string as a LayoutComposables value built with 0.
 */
package app.settings.items

import app.layout.LayoutComposables

data class SendEmail(val email: String): LayoutComposables(0)
