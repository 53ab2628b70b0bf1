/*
 * Shows the localized top-comments disclaimer as the sheet's only view: a padded TextView in the
 * provider's regular font, coloured from the shared palette.
 */
package app.settings2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.locale.StringKey
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import comments2.ColorPalette
import comments2.TypefaceProvider
import sdk.AppContext2

/** The sheet that tells what the comment list's top comments are (its disclaimer), in the list's theme. */
class TopCommentsDisclaimerFragment : BottomSheetDialogFragment() {
    /**
     * Read once in onCreateView; when it is null the text keeps the default typeface.
     */
    @JvmField var settings: TypefaceProvider? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // 16 dp in pixels, truncated; at density 1.5 that is 24.
        val padding = (16 * resources.displayMetrics.density).toInt()
        return TextView(requireContext()).apply {
            text = AppContext2.localizedStrings.getString2(StringKey.topCommentsDisclaimer)
            typeface = settings?.fonts?.regular
            setTextColor(ColorPalette.getInstance().getPrimaryColor(2))
            setPadding(padding, padding, padding, padding)
        }
    }
}
