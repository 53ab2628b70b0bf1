/*
 * Binds one snack menu row: a colored, length-limited title, a live dot, a left margin on the
 * first row and a divider on every row but the last. setHeader builds the title as a span, with an
 * uppercase label colored red or blue followed by as much of the header as fits the integer limit.
 * A click reports the holder's adapter position to the callback given to bind.
 */
package com.cylara.adapters.component

import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.cylara.R
import com.cylara.databinding.TileSnackMenuItemBinding
import com.cylara.image.BlinkingImageView
import com.cylara.injection.AppModule
import com.cylara.model.modules.SnackItem
import com.cylara.utils.NBCStringUtils
import com.cylara.views.setGone
import java.util.Locale

class SnackMenuItemHolder(private val binding: TileSnackMenuItemBinding) :
    RecyclerView.ViewHolder(binding.root) {

    private fun applyMarginsOffsetFirstItem(view: ViewGroup, isFirst: Boolean) {
        val layoutParams: ViewGroup.MarginLayoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        // Non-first rows get an explicit zero margin because recycled views may still carry the
        // first row's offset; the cast above throws if the parent does not supply margin layout
        // params.
        layoutParams.setMargins(
            if (isFirst) AppModule.context.resources.getDimension(R.dimen.snack_item_first_padding_left).toInt() else 0,
            0,
            0,
            0
        )
        // Reassigning layoutParams makes the view request a new layout so the margin takes effect.
        view.layoutParams = layoutParams
    }

    private fun setHeader(item: SnackItem, titleTextView: AppCompatTextView) {
        val headerLength = AppModule.context.resources.getInteger(R.integer.snack_menu_header_max_length)
        val spannableStringBuilder = SpannableStringBuilder()

        // Example: the label live becomes LIVE: before being limited to headerLength.
        item.label?.let { labelData ->
            val label = SpannableString(
                NBCStringUtils.appendEllipsisBasedOnMaxLength(
                    labelData.uppercase(Locale.ROOT) + ": ",
                    headerLength
                )
            )

            val textColor =
                if (item.showRedLabel == true) {
                    ContextCompat.getColor(AppModule.context, R.color.red_30)
                } else {
                    ContextCompat.getColor(AppModule.context, R.color.blue_40)
                }
            label.setSpan(ForegroundColorSpan(textColor), 0, label.length, 0)
            spannableStringBuilder.append(label)
        }

        // The header is only added when the label didn't already fill the available length
        val ellipsis = AppModule.context.resources.getString(R.string.ellipsis)
        if (!spannableStringBuilder.endsWith(ellipsis)) {
            item.header?.let {
                spannableStringBuilder.append(
                    if ((spannableStringBuilder.length + it.length) > headerLength) {
                        NBCStringUtils.appendEllipsisBasedOnMaxLength(it, headerLength - spannableStringBuilder.length)
                    } else {
                        it
                    }
                )
            }
        }

        titleTextView.text = spannableStringBuilder
        titleTextView.contentDescription = "${item.accessibilityType}$spannableStringBuilder"
    }

    private fun setLiveDot(item: SnackItem, liveDot: BlinkingImageView) {
        // The dot shows only when the URL counts as live video and showRedLabel is true; a null
        // showRedLabel hides it.
        liveDot.setGone(!NBCStringUtils.isLiveVideoUrl(item.url) || item.showRedLabel != true)
    }

    fun bind(item: SnackItem, isFirst: Boolean, isLast: Boolean, callback: OnItemClickListener) {
        setHeader(item, binding.titleTextView)
        setLiveDot(item, binding.liveDot)

        applyMarginsOffsetFirstItem(binding.root, isFirst)
        binding.divider.setGone(isLast)

        // The position is read at click time, not at bind time.
        binding.root.setOnClickListener { callback.itemClicked(bindingAdapterPosition) }
    }
}
