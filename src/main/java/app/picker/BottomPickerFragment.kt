/*
 * Shows a bottom sheet built in code: a title above one tappable row per option. The caller fills
 * the public fields before the sheet is shown, because they are read only when onCreateView builds
 * the views. Later changes do not redraw an open sheet. A tap reports the option through
 * onSelected and then closes the sheet.
 */
package app.picker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import comments2.Banner
import comments2.ColorPalette
import comments2.TypefaceProvider
import sort.SortChangeListener

/**
 * The comments SDK's picker sheet: its title over its options (the chosen one in bold); a tap on
 * an option tells onSelected and closes the sheet.
 */
class BottomPickerFragment : BottomSheetDialogFragment() {
    @JvmField var settings: TypefaceProvider? = null
    @JvmField var onSelected: SortChangeListener? = null
    @JvmField var options: ArrayList<Banner> = ArrayList()
    @JvmField var title: String? = null
    @JvmField var selectionMode: SelectionMode = SelectionMode.single

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // Converts 16 dp to pixels; at density 2.75 this is 44 px, and each option row gets half
        // of that, 22 px, above and below.
        val padding = (16 * resources.displayMetrics.density).toInt()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(TextView(context).apply {
                text = title
                typeface = settings?.fonts?.bold
                setTextColor(ColorPalette.getInstance().getPrimaryColor(2))
            })
            options.forEach { option ->
                addView(TextView(context).apply {
                    text = option.text
                    // Bold marks options whose dismissible flag is set; all others use the regular
                    // font.
                    typeface = if (option.dismissible) settings?.fonts?.bold else settings?.fonts?.regular
                    setTextColor(ColorPalette.getInstance().getPrimaryColor(2))
                    setPadding(0, padding / 2, 0, padding / 2)
                    setOnClickListener {
                        // The listener is called before dismiss, and it receives this fragment. If
                        // onSelected is null, the tap only closes the sheet.
                        onSelected?.onSortChanged(this@BottomPickerFragment, option)
                        dismiss()
                    }
                })
            }
        }
    }
}
