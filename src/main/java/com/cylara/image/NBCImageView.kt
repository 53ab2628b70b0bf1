/*
 * Image views built on AppCompatImageView: one loads a URL with Glide, the other pulses its alpha
 * for as long as it is attached to a window.
 */
package com.cylara.image

import android.content.Context
import android.util.AttributeSet
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide

/**
 * An image view that loads its image from a URL.
 */
open class NBCImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    AppCompatImageView(context, attrs, defStyle) {
    fun setImage(url: String?) {
        // A null or empty URL cancels any Glide load still pending for this view and empties it,
        // so a reused view does not keep or later receive the previous image.
        if (url.isNullOrEmpty()) {
            Glide.with(this).clear(this)
            setImageDrawable(null)
        } else {
            Glide.with(this).load(url).into(this)
        }
    }
}

/**
 * An image that blinks while it is shown (the live dot).
 */
class BlinkingImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    AppCompatImageView(context, attrs, defStyle) {
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Fades from opaque to clear over BLINK_MS, then back, with no end; detaching clears the
        // animation so it does not keep running off screen.
        startAnimation(AlphaAnimation(1f, 0f).apply {
            duration = BLINK_MS
            repeatMode = Animation.REVERSE
            repeatCount = Animation.INFINITE
        })
    }

    override fun onDetachedFromWindow() {
        clearAnimation()
        super.onDetachedFromWindow()
    }

    private companion object {
        const val BLINK_MS = 800L
    }
}
