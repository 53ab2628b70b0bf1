package com.calrara.streamsentrycore.ratings

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView

/**
 * The content rating shown over the video for a while when playback starts: the large image at
 * the start of content, the small one after an ad break.
 */
class RatingImage(context: Context) : ImageView(context) {

    /** imageUrl holds {rating}, {subrating} and {size} (large or small) places; blank shows nothing. */
    class Settings(val imageUrl: String = "", val displayMs: Long = 10_000)

    var ratingSettings: Settings = Settings()
    var useLargeImage: Boolean = false
    var rating: String = ""
    var subRating: String = ""
    private val hide = Runnable { visibility = View.GONE }
    private var hideCount = 0

    init {
        visibility = View.GONE
    }

    private fun url(size: String) = ratingSettings.imageUrl
        .replace("{rating}", rating).replace("{subrating}", subRating).replace("{size}", size)

    fun showRatingImage() {
        if (rating.isEmpty() || ratingSettings.imageUrl.isEmpty()) return
        val large = useLargeImage
        val count = hideCount
        RatingImagesLoader(context, url("large"), url("small"), object : RatingImagesLoader.CompletionListener {
            override fun onSuccess(result: Array<Bitmap?>) {
                if (count != hideCount) return
                setImageBitmap(result[if (large) 0 else 1] ?: return)
                visibility = View.VISIBLE
                removeCallbacks(hide)
                postDelayed(hide, ratingSettings.displayMs)
            }

            override fun onFailure(result: String) = Unit
        }).load()
    }

    fun hideRatingImmediate() {
        hideCount++
        removeCallbacks(hide)
        visibility = View.GONE
    }
}
