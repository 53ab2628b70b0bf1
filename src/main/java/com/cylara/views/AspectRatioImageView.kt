/*
 * Image view whose measured height is set from the width of the normal measure pass and a
 * width:height ratio. The ratio comes from XML attributes, and each side defaults to 1.
 */
package com.cylara.views

import android.content.Context
import android.util.AttributeSet
import com.cylara.R
import com.cylara.image.NBCImageView

class AspectRatioImageView(context: Context, attrs : AttributeSet?, defStyle : Int) :
  NBCImageView(context, attrs, defStyle) {

  constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

  private var aspectRatio: Float = 1.0f

  init {
    val attributes = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView, 0, 0)
    val ratioWidth = attributes.getInt(R.styleable.AspectRatioImageView_ratioWidth, 1)
    val ratioHeight = attributes.getInt(R.styleable.AspectRatioImageView_ratioHeight, 1)
    setImageAspectRatio(ratioWidth, ratioHeight)
    attributes.recycle()
  }

  private fun setImageAspectRatio(targetWidth: Int, targetHeight: Int) {
    // For example, ratioWidth 16 and ratioHeight 9 give about 1.778, while a negative value fails
    // the require check.
    aspectRatio = (targetWidth.toFloat()).div(targetHeight)
    require(aspectRatio >= 0) { "Aspect ratio must be >= 0" }
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    val width = measuredWidth
    // With width 1600 and ratio 16/9, height becomes 900, replacing the height that super
    // measured.
    val height = (width.toFloat() / aspectRatio).toInt()
    setMeasuredDimension(width, height)
  }
}
