package com.vl.talrebex.playersdk.utils

import coil.size.Size
import coil.transform.Transformation
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.Log

/**
 * Picks one tile out of a thumbnail sprite sheet laid out as maxLines rows by maxColumns columns,
 * with one tile per thumbNailsEachMs of playback, and rounds its corners. maxLines and maxColumns
 * must both be above zero, because transform divides by them.
 */
class CoilTransformation(position: Long, maxLines: Int, maxColumns: Int, thumbNailsEachMs: Int, cornerRadius: Float=0f) : Transformation {
    private var THUMBNAILS_EACH = 5000
    private var MAX_LINES = 0
    private var MAX_COLUMNS = 0

    private var CORNER_RADIOUS = 0f
    private var y:Int = 0
    private var x:Int = 0
    init {
        MAX_LINES = maxLines
        MAX_COLUMNS = maxColumns
        // Clamped to at least 1 so the division below can never divide by zero.
        THUMBNAILS_EACH = if (thumbNailsEachMs <1) 1 else thumbNailsEachMs
        CORNER_RADIOUS = cornerRadius
        // With one column or fewer, x and y stay 0 and the first tile is always used.
        if (maxColumns>1) {
            // Tile index for the position, e.g. 12000 ms with a 5000 ms interval gives 2.
            val square = (position / THUMBNAILS_EACH).toInt()
            // Taking the column as the index modulo the column count, and the line as the index
            // divided by the column count modulo the line count, keeps x below MAX_COLUMNS and y
            // below MAX_LINES, so the crop in transform stays inside the sheet.
            y = (square / MAX_COLUMNS) % MAX_LINES
            x = square % MAX_COLUMNS
            Log.e("TrickPlayImageData", "CoilTransformation square $square, position =$position, THUMBNAILS_EACH $THUMBNAILS_EACH")
        }
        Log.e("TrickPlayImageData", "CoilTransformation  x ="+ x + ", y =" + y + ", MAX_LINES = "+ MAX_LINES + ", MAX_COLUMNS = "+ MAX_COLUMNS + " ")
    }

    /**
     * Returns a copy of bitmap whose corners outside cornerRadius are transparent. A radius of 0
     * gives a plain copy.
     */
    fun createRoundedBitmap(bitmap: Bitmap, cornerRadius: Float): Bitmap {
        // ARGB_8888 is needed so the cut-off corners can hold alpha.
        val rounded = Bitmap.createBitmap(
            bitmap.width,
            bitmap.height,
            Bitmap.Config.ARGB_8888
        )

        val canvas = Canvas(rounded)

        val paint = Paint()

        val rect = Rect(
            0,
            0,
            bitmap.width,
            bitmap.height
        )

        val rectF = RectF(rect)

        paint.isAntiAlias = true

        canvas.drawARGB(0, 0, 0, 0)

        paint.color = Color.WHITE

        // The white rounded rectangle is the mask. SRC_IN below keeps bitmap pixels only where
        // this mask was drawn.
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint)

        paint.xfermode = android.graphics.PorterDuffXfermode(
            android.graphics.PorterDuff.Mode.SRC_IN
        )

        canvas.drawBitmap(
            bitmap,
            rect,
            rect,
            paint
        )

        return rounded
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as CoilTransformation

        if (x != other.x) return false
        if (y != other.y) return false

        return true
    }

    /**
     * Covers the grid, the interval and the corner radius as well as the tile, so instances that
     * differ in any of these give different keys.
     */
    override val cacheKey: String
        get() {
            val sb = StringBuilder()

            sb.append("CoilTransformation(").append(this.x)
                .append(",").append(this.y).append(",").append(MAX_LINES).append(",")
                .append(MAX_COLUMNS).append(",").append(THUMBNAILS_EACH).append(",")
                .append(CORNER_RADIOUS).append(")")
            return sb.toString()
        }

    override fun hashCode(): Int {
        var result = x
        result = 31 * result + y
        return result
    }

    /**
     * Crops the tile at ([x], [y]) out of the thumbnail sprite sheet and rounds its corners.
     *
     * @param toTransform The sprite sheet to crop
     * @param size The requested image dimensions, not used
     * @return The cropped tile with rounded corners
     */
    override suspend fun transform(toTransform: Bitmap, size: Size):  Bitmap {
        // Integer division, so a 1603-pixel-wide sheet with 5 columns gives 320-pixel tiles and
        // the last 3 pixels are never read.
        val newImageWidth = toTransform.width / MAX_COLUMNS
        val newImageHeight = toTransform.height / MAX_LINES

        val sourceX = x
        val sourceY = y
        Log.e(
            "TrickPlayImageData", "CoilTransformation  " + newImageWidth + " height " + newImageHeight + " x " + sourceX + " y " + sourceY+" "
        )
        Log.e("TrickPlayImageData", "CoilTransformation toTransform.width " + toTransform.width + " toTransform.height " + toTransform.height + " ")
        val croppedThumbnail = Bitmap.createBitmap(
            toTransform,
            sourceX * newImageWidth,
            sourceY * newImageHeight,
            newImageWidth, newImageHeight
        )
        return createRoundedBitmap(croppedThumbnail, CORNER_RADIOUS)
    }
}
