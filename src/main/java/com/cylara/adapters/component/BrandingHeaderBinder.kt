package com.cylara.adapters.component

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.cylara.image.NBCImageView
import com.cylara.model.structures.BrandingData
import com.cylara.views.BrandingClickListener
import com.cylara.views.setGone

/**
 * Binds a module's header: the branding's logo where it has one (a tap follows the branding's
 * navigation), else the header text; the decoration takes the accent colour, or the branding's.
 */
class BrandingHeaderBinder {
    /** Returns what the header says, for the module's accessibility label (null for no header). */
    fun bindAndReturnHeaderDescription(
        headerTextView: TextView?,
        text: String?,
        logoImageView: NBCImageView?,
        brandingData: BrandingData?,
        decorationView: View? = null,
        accentColor: String? = null,
        shouldShowHeader: Boolean = true,
        shouldScale: Boolean = true
    ): String? {
        val logo = brandingData?.logo
        val hasLogo = !logo.isNullOrEmpty()
        logoImageView?.apply {
            setGone(!hasLogo)
            adjustViewBounds = shouldScale
            setImage(logo)
            contentDescription = text ?: brandingData?.tag
            setOnClickListener(if (hasLogo) BrandingClickListener(brandingData) else null)
        }
        headerTextView?.apply {
            this.text = text
            // With a logo, the text shows beside it only where the header is asked for.
            setGone(text.isNullOrEmpty() || (hasLogo && !shouldShowHeader))
        }
        decorationView?.let { view ->
            (accentColor ?: brandingData?.colors?.primary?.light)?.let { view.setBackgroundColor(Color.parseColor(it)) }
        }
        return text ?: brandingData?.tag.takeIf { hasLogo }
    }
}
