/*
 * Custom LinearLayout that shows an item's eyebrow: a content-type icon next to a short text
 * label, both taken from an EyebrowDataProvider. Construction reads the XML attributes and fixes
 * the sizes of both children. bind then applies the provider's text, colors and icon each time it
 * is called.
 */
package com.cylara.views

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.cylara.R
import com.cylara.databinding.EyebrowBinding
import com.cylara.utils.setPaddingSymmetric

class EyebrowView(
    context: Context, attributeSet: AttributeSet?
): LinearLayout(context, attributeSet) {

    private var overlayImage = false
    private var iconOnly = false

    /**
     * The icon is square by default, with its width equal to the eyebrow height.
     */
    private var eyebrowHeight = context.resources.getDimension(R.dimen.eyebrow_height)
    private var imageWidth =  eyebrowHeight

    private val binding: EyebrowBinding = EyebrowBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        attributeSet?.let {
            context.obtainStyledAttributes(it, R.styleable.EyebrowView).apply {
                iconOnly = getBoolean(R.styleable.EyebrowView_iconOnly, false)
                // overlayImage defaults to true, so the no-image sizes and padding apply only when
                // the attribute explicitly sets it to false.
                overlayImage = getBoolean(R.styleable.EyebrowView_overlayImage, true)
                if (!overlayImage){
                    eyebrowHeight = context.resources.getDimension(R.dimen.eyebrow_no_image_height)
                    imageWidth =  context.resources.getDimension(R.dimen.eyebrow_no_image_image_width)
                }

                // viewHeight overrides the height in both layouts, but the no-image icon width is
                // kept.
                eyebrowHeight = getDimension(R.styleable.EyebrowView_viewHeight, eyebrowHeight)
                // Indicate that we've finished reading attributes and can safely recycle
                recycle()
            }
        }


        if (!overlayImage) {
            binding.eyebrowItemDetailTextView.setPaddingSymmetric(R.dimen.eyebrow_no_image_text_padding_horizontal,
                R.dimen.eyebrow_no_image_text_padding_vertical)
        }

        // Dimensions are float pixels and toInt truncates them, so 31.5 becomes 31.
        binding.eyebrowItemDetailTextView.layoutParams.height = eyebrowHeight.toInt()
        binding.contentTypeImage.layoutParams.height = eyebrowHeight.toInt()
        binding.contentTypeImage.layoutParams.width = imageWidth.toInt()
    }

    fun bind(dataProvider: EyebrowDataProvider?) {
        // A null provider leaves whatever was bound before untouched.
        dataProvider ?: return

        with (binding) {
            val hideText = dataProvider.eyebrowText.isEmpty() || iconOnly
            eyebrowItemDetailTextView.setGone(hideText)
            if (!hideText) {
                eyebrowItemDetailTextView.text = dataProvider.eyebrowText

                // A missing background falls back to white. Text color, typeface and size below
                // instead keep their previous values when null.
                eyebrowItemDetailTextView.setBackgroundColor(
                    ContextCompat.getColor(context,
                        dataProvider.textStyle.backgroundColor ?: android.R.color.white))

                dataProvider.textStyle.color?.let {
                    eyebrowItemDetailTextView.setTextColor(ContextCompat.getColor(context, it))
                }

                dataProvider.textStyle.typeface?.let {
                    eyebrowItemDetailTextView.typeface = it
                }

                dataProvider.textStyle.textSize?.let {
                    eyebrowItemDetailTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, it.toFloat())
                }
            }

            val hideIcon = dataProvider.iconResource == null
            contentTypeImage.setGone(hideIcon)
            if (!hideIcon) {
                dataProvider.iconResource?.let {
                    contentTypeImage.setImageResource(it)
                    // The accessibility text is set on the text view, and only when an icon is
                    // shown.
                    eyebrowItemDetailTextView.contentDescription = dataProvider.contentDescription
                }

                dataProvider.iconColorResource?.let {
                    // iconColorResource already holds a resolved color int, so unlike the text
                    // colors it is not passed through ContextCompat.
                    contentTypeImage.setBackgroundColor(it)
                }

            }
        }
    }
}
