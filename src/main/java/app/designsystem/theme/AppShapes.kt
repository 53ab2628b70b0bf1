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
    /**
     * The output names the type "Shapes" rather than "AppShapes". Anything matching on the text
     * must expect that prefix.
     */
    override fun toString(): String {
        return "Shapes(none=$none, sm=$sm, base=$base, md=$md, lg=$lg, xl=$xl, xxl=$xxl, xxxl=$xxxl, full=$full)"
    }
}
