/*
 * Base for debug panels that draw a title followed by text lines. Subclasses set the line count
 * and write lines into entries by index. redraw turns the non-null lines into positioned text and
 * caches the needed size for onMeasure, then onDraw just paints that cached list. The entries
 * array exists only after onFinishInflate, which sizes it from entries() and then calls
 * initialize. The internal save and restore methods carry the line texts through a parcel.
 */
package com.sky.core.player.sdk.debug.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.os.Parcel
import android.os.Parcelable
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.AbsSavedState
import android.view.View
import com.sky.core.player.sdk.debug.VideoDebugEventListener
import kotlin.properties.Delegates

/**
 * Base class for views that display a list of data entries and respond to debug events.
 */
abstract class InfoView(
    context: Context, attrs: AttributeSet?, defStyle: Int, defStyleRes: Int
) : View(context, attrs, defStyle, defStyleRes), VideoDebugEventListener {

    /**
     * Assigned in onFinishInflate; any read or write before that throws IllegalStateException.
     */
    protected var entries by Delegates.notNull<Array<String?>>()

    private val titlePaint: TextPaint
    private val entryPaint: TextPaint
    /**
     * Draw list that every redraw rebuilds and onDraw replays.
     */
    private val data: MutableList<TextData> = mutableListOf()

    /**
     * Size computed by the last redraw, which onMeasure uses when the parent leaves room.
     */
    private var lastMeasuredWidth = 0f
    private var lastMeasuredHeight = 0f

    init {
        isSaveEnabled = true

        titlePaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, resources.displayMetrics)
            isFakeBoldText = true
            color = Color.rgb(COLOR[0], COLOR[1], COLOR[2])
        }

        entryPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, resources.displayMetrics)
            isFakeBoldText = true
            color = Color.rgb(COLOR[0], COLOR[1], COLOR[2])
        }
    }

    abstract fun title(): String

    abstract fun entries(): Int

    /**
     * Initializes entries with default values.
     */
    abstract fun initialize()

    override fun onFinishInflate() {
        super.onFinishInflate()
        entries = arrayOfNulls(entries())
        initialize()
        redraw()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // An exact spec wins, an at-most spec is capped by the computed size, and an unspecified
        // spec takes the computed size, which stays 0 until the first redraw.
        val width = when (MeasureSpec.getMode(widthMeasureSpec)) {
            MeasureSpec.EXACTLY -> MeasureSpec.getSize(widthMeasureSpec)

            MeasureSpec.AT_MOST -> MeasureSpec.getSize(widthMeasureSpec)
                .coerceAtMost(lastMeasuredWidth.toInt())

            else -> lastMeasuredWidth.toInt()
        }
        val height = when (MeasureSpec.getMode(heightMeasureSpec)) {
            MeasureSpec.EXACTLY -> MeasureSpec.getSize(heightMeasureSpec)

            MeasureSpec.AT_MOST -> MeasureSpec.getSize(heightMeasureSpec)
                .coerceAtMost(lastMeasuredHeight.toInt())

            else -> lastMeasuredHeight.toInt()
        }
        setMeasuredDimension(width, height)
    }

    internal fun onRestoreInstanceStateInternal(state: Parcelable?) {
        (state as SavedState).textData.forEachIndexed { i, value -> entries[i] = value }
        // refresh lets subclasses recompute lines that depend on the device before the redraw.
        refresh()
        redraw()
    }

    internal fun onSaveInstanceStateInternal(): Parcelable =
        SavedState(View.BaseSavedState(AbsSavedState.EMPTY_STATE)).also {
            // Null entries are kept, so every line keeps its slot position through the round trip.
            it.textData = ArrayList<String?>().apply { addAll(entries) }
        }

    open fun refresh() {}

    override fun onDraw(canvas: Canvas) {
        data.forEach { entry ->
            canvas.drawText(entry.text, entry.x, entry.y, entry.paint)
        }
    }

    protected fun redraw() {
        data.clear()
        val left = paddingStart + MARGIN
        var top = paddingTop + MARGIN
        var maxWidth = 0f
        val titleBounds = measureText(title(), titlePaint)
        maxWidth = maxWidth.coerceAtLeast(left + titleBounds.width())
        top += titleBounds.height() + MARGIN
        data.add(TextData(title(), left, top, titlePaint))
        entries.filterNotNull().forEach { entry ->
            val bounds = measureText(entry, entryPaint)
            // Entry widths add an extra MARGIN that the title width does not.
            maxWidth = maxWidth.coerceAtLeast(left + bounds.width() + MARGIN)
            top += bounds.height() + PADDING
            data.add(TextData(entry, left, top, entryPaint))
        }
        val totalWidth: Float = maxWidth + MARGIN + paddingEnd
        val totalHeight: Float = top + PADDING + paddingBottom
        // A size change needs a new layout pass; otherwise a repaint is enough, and postInvalidate
        // may also be called off the UI thread.
        if (totalWidth != lastMeasuredWidth || totalHeight != lastMeasuredHeight) {
            lastMeasuredWidth = totalWidth
            lastMeasuredHeight = totalHeight
            requestLayout()
        } else {
            postInvalidate()
        }
    }

    private fun measureText(text: String, paint: TextPaint): Rect =
        Rect().apply { paint.getTextBounds(text, 0, text.length, this) }

    companion object {
        private val COLOR = intArrayOf(121, 125, 127)

        private const val MARGIN = 4f

        private const val PADDING = 8f

        /**
         * Holds the line texts as a parcelable list on top of the empty state created in
         * onSaveInstanceStateInternal.
         */
        private class SavedState : View.BaseSavedState {

            var textData by Delegates.notNull<ArrayList<String?>>()

            constructor(superState: Parcelable) : super(superState)

            constructor(parcel: Parcel) : super(parcel) {
                textData = ArrayList<String?>().apply {
                    parcel.readArrayList(SavedState::class.java.classLoader)?.forEach { add(it as String?) }
                }
            }

            override fun writeToParcel(out: Parcel, flags: Int) {
                super.writeToParcel(out, flags)
                out.writeList(textData)
            }

            companion object CREATOR : Parcelable.Creator<SavedState> {
                override fun createFromParcel(parcel: Parcel): SavedState =
                    SavedState(parcel)

                override fun newArray(size: Int): Array<SavedState?> =
                    arrayOfNulls(size)
            }
        }
    }
}
