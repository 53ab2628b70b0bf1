/*
 * Holds a scale of nine rounded-corner shapes, from none to full, and role-named aliases that each
 * return one step of that scale. Changing a scale entry changes every alias read from it.
 */
package app.designsystem.theme

import androidx.compose.foundation.shape.RoundedCornerShape

/**
 * Custom AppShapes as CompositionLocal entries
 */
data class AppShapes(
    val none: RoundedCornerShape,
    val sm: RoundedCornerShape,
    val base: RoundedCornerShape,
    val md: RoundedCornerShape,
    val lg: RoundedCornerShape,
    val xl: RoundedCornerShape,
    val xxl: RoundedCornerShape,
    val xxxl: RoundedCornerShape,
    val full: RoundedCornerShape
) {
    // The shapes that components read by their own names
    val small: RoundedCornerShape get() = sm
    /**
     * medium, rounded and card all read md, so they are always equal.
     */
    val medium: RoundedCornerShape get() = md
    val rounded: RoundedCornerShape get() = md
    val card: RoundedCornerShape get() = md
    /**
     * item, thumbnail and imageShape share base.
     */
    val item: RoundedCornerShape get() = base
    val thumbnail: RoundedCornerShape get() = base
    val imageShape: RoundedCornerShape get() = base
    /**
     * button, avatarShape and bullet all read full and differ only in name.
     */
    val button: RoundedCornerShape get() = full
    val badge: RoundedCornerShape get() = sm
    val tooltip: RoundedCornerShape get() = sm
    val avatarShape: RoundedCornerShape get() = full
    val drawer: RoundedCornerShape get() = lg
    val bullet: RoundedCornerShape get() = full

    /**
     * Prints only the nine constructor values. The aliases are computed getters and are left out,
     * just as the data class equals and hashCode ignore them.
     */
    override fun toString(): String {
        return "Shapes(none=$none, sm=$sm, base=$base, md=$md, lg=$lg, xl=$xl, xxl=$xxl, xxxl=$xxxl, full=$full)"
    }
}
