/*
 * Holds stateless helpers that the TV player views call directly. Most of them build a
 * ColorStateList, whose first matching state supplies the tint, so focus, press and optionally
 * selection show an accent color while every other state falls back to a fixed color. The rest
 * paint a text view or a time bar, or format a duration. Nothing is kept between calls, so they
 * can be called in any order.
 */
package com.vl.talrebex.playersdk.utils

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView

import com.vl.talrebex.playersdk.R
import com.vl.talrebex.playersdk.exocustomview.view.VLDefaultTimeBar

import java.util.concurrent.TimeUnit

object TvUtils {

    /**
     * Fixed at 30 on every call; toFloat on a Float literal leaves it unchanged.
     */
    fun getPlayerDefaultFontSize(): Float =
        30f.toFloat()

    /**
     * Returns without change when the color string or the button is null. Otherwise it tints the
     * image the button already shows: the given color for focus, press and, if
     * selectedStateRequired, selection, and grey for every other state. A string that
     * Color.parseColor cannot read throws IllegalArgumentException.
     */
    fun setImageColorFilter(
        button: ImageView?,
        drawable: Drawable?,
        context: Context?,
        selectedStateRequired: Boolean,
        focusStateTextColor: String?,
    ) {
        if (focusStateTextColor == null || button == null) {
            return
        }
        // ColorStateList picks the first states row that matches the view, so the empty row must
        // stay last as the catch-all; each colors entry pairs with the states row at the same
        // index.
        val states: Array<IntArray>
        val colors: IntArray

        if (selectedStateRequired) {
            states = arrayOf(
                intArrayOf(android.R.attr.state_focused), // focused
                intArrayOf(android.R.attr.state_selected), // selected
                intArrayOf(android.R.attr.state_pressed), // pressed
                intArrayOf() // default color
            )

            colors = intArrayOf(
                Color.parseColor(focusStateTextColor),
                Color.parseColor(focusStateTextColor),
                Color.parseColor(focusStateTextColor),
                Color.parseColor("#9E9E9E") // unfocused color
            )
        } else {

            states = arrayOf(
                intArrayOf(android.R.attr.state_focused), // focused
                intArrayOf(android.R.attr.state_pressed), // pressed
                intArrayOf() // default color
            )

            colors = intArrayOf(
                Color.parseColor(focusStateTextColor),
                Color.parseColor(focusStateTextColor),
                Color.parseColor("#9E9E9E") // unfocused color
            )

        }


        val colorStateList = ColorStateList(states, colors)

        // Tint the button's image with the color state list

        val la: Drawable? = button?.drawable
        la?.setTintList(colorStateList)
        button?.setImageDrawable(la)
    }

    /**
     * Same state scheme as setImageColorFilter but with fixed colors, white being the fallback.
     * With a button, the tinted button drawable is set back on it; with a null button, the
     * drawable argument is tinted in place; with both null, nothing is tinted.
     */
    fun setRadioButtonColorFilter(
        button: RadioButton?,
        drawable: Drawable?,
        context: Context?,
        selectedStateRequired: Boolean,
    ) {
        val states: Array<IntArray>
        val colors: IntArray

        if (selectedStateRequired) {
            states = arrayOf(
                intArrayOf(android.R.attr.state_focused), // focused
                intArrayOf(android.R.attr.state_selected), // selected
                intArrayOf(android.R.attr.state_pressed), // pressed
                intArrayOf() // default color
            )

            colors = intArrayOf(
                Color.parseColor("#3F51B5"),
                Color.parseColor("#3F51B5"),
                Color.parseColor("#3F51B5"),
                Color.parseColor("#ffffff") // unfocused color
            )
        } else {

            states = arrayOf(
                intArrayOf(android.R.attr.state_focused), // focused
                intArrayOf(android.R.attr.state_pressed), // pressed
                intArrayOf() // default color
            )

            colors = intArrayOf(
                Color.parseColor("#3F51B5"),
                Color.parseColor("#3F51B5"),
                Color.parseColor("#ffffff") // unfocused color
            )

        }


        val colorStateList = ColorStateList(states, colors)

        // Tint the radio button's drawable, or the given drawable when there is no button
        if (button != null) {
            var la: Drawable? = button.buttonDrawable
            la?.setTintList(colorStateList)
            button.buttonDrawable = la
        } else {
            val la: Drawable? = drawable
            la?.setTintList(colorStateList)
        }
    }

    /**
     * Sets white text from the library's color resource; a null view is left alone.
     */
    fun setPlayerTextViewColor(context: Context, isVisible: Boolean, view: TextView?) {

        if (view != null) {
            view.setTextColor(
                context.getColor(
                    R.color.white
                )
            )
        }
    }

    /**
     * A null color leaves the bar unchanged. Otherwise the parsed color covers the scrubber, the
     * played part and both kinds of ad marker, while the unplayed and buffered parts get fixed
     * colors that do not depend on the argument.
     */
    fun applyTVTimeBarColor(context: Context, color: String?, timeBar: VLDefaultTimeBar) {
        color?.let {
            val color1 = Color.parseColor(it)
            timeBar.applyScrubberColor(color1)
            timeBar.applyUnplayedColor(Color.argb(100, 1, 1, 1))
            timeBar.applyBufferedColor(context.getColor(android.R.color.white))
            timeBar.applyAdMarkerColor((color1))
            timeBar.applyPlayedAdMarkerColor((color1))
            timeBar.applyPlayedColor(color1)
        }
    }

    /**
     * Formats a count of seconds as a clock string by taking whole days, hours, minutes and
     * seconds in turn off a millisecond total. Leading zero units are dropped and the first shown
     * unit is unpadded, while later minutes and seconds get two digits: 5 gives "0:05", 75 gives
     * "1:15", and 3725 gives "1:02:05".
     */
    fun convertSecondsToTime(runtime: Long): String {
        val t = runtime
        val timeLeft = StringBuilder()
        // Working in milliseconds lets each TimeUnit conversion take its whole units and subtract
        // them before the next, smaller unit is read.
        var msTimeLeft = t * 1000
        var daysLeft = TimeUnit.MILLISECONDS.toDays(msTimeLeft)
        msTimeLeft -= TimeUnit.DAYS.toMillis(daysLeft)
        if (daysLeft != 0L) timeLeft.append(daysLeft.toString())
        var hoursLeft = TimeUnit.MILLISECONDS.toHours(msTimeLeft)
        msTimeLeft -= TimeUnit.HOURS.toMillis(hoursLeft)
        if (hoursLeft != 0L || timeLeft.length > 0) {
            if (timeLeft.length > 0) {
                timeLeft.append(":")
            }
            timeLeft.append(hoursLeft.toString())
        }
        var minutesLeft = TimeUnit.MILLISECONDS.toMinutes(msTimeLeft)
        msTimeLeft -= TimeUnit.MINUTES.toMillis(minutesLeft)
        if (timeLeft.length > 0) {
            timeLeft.append(":")
        }
        // With nothing written yet, zero minutes prints a single "0", as in "0:05"; after hours it
        // prints "00", so 3600 gives "1:00:00".
        if (minutesLeft == 0L) {
            if (timeLeft.length > 0) {
                timeLeft.append("0")
            }
            timeLeft.append("0")
        }

        if (minutesLeft in 1..9) {
            if (timeLeft.length > 0) {
                timeLeft.append("0")
            }
            timeLeft.append(minutesLeft)
        }

        if (minutesLeft >= 10) {
            timeLeft.append(minutesLeft.toString())
        }


        // For non-negative input the minutes step has always written something, so seconds always
        // follow a colon and get a leading zero below 10.
        var secondsLeft = TimeUnit.MILLISECONDS.toSeconds(msTimeLeft)
        if (timeLeft.length > 0) {
            timeLeft.append(":")
        }
        if (secondsLeft < 10) {
            timeLeft.append("0")
        }

        timeLeft.append(secondsLeft.toString())
        return timeLeft.toString()
    }
}
