package com.cylara.utils

import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.annotation.DimenRes
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cylara.views.setGone

// -------------------------------- ALL PUBLIC FUNCTIONS HERE

fun adjustViewForScreenCutout(
    view: View,
    replacePadding: Boolean = false
) {
    // Below P there is no cutout API, so the view is left unchanged.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        val activity = view.context as? Activity

        if (activity != null) {
            val windowInsets = activity.window.decorView.rootWindowInsets

            val top = windowInsets?.displayCutout?.safeInsetTop ?: 0

            // Without replacePadding the inset is added to the current padding, so each call
            // stacks, e.g. padding 16 plus inset 80 gives 96, and a second call gives 176.
            if (replacePadding) {
                view.setPaddingTop(top)
            } else {
                view.setPaddingTop(view.paddingTop + top)
            }
        }
    }
}

/**
 * Both calls reach the same view animator, so X and Y scale run as one animation.
 */
fun View.animateScale(scale: Float) {
    animate().scaleX(scale)
    animate().scaleY(scale)
}

/**
 * Adds the top system bar inset to the view's top margin once.
 */
fun applyStatusBarInsetMargin(view: View) {
    ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
        val layoutParams = v.layoutParams
        val systemBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())

        if (layoutParams is ViewGroup.MarginLayoutParams) {
            // Adds to the existing margin rather than replacing it, so the listener must not run
            // twice.
            layoutParams.topMargin += systemBarInsets.top
        }

        // Removing the listener after the first dispatch keeps the inset from being added again on
        // later inset passes.
        ViewCompat.setOnApplyWindowInsetsListener(v, null)
        // Insets are passed on unconsumed so other views still receive them.
        insets
    }
    // Forces an inset dispatch so the listener runs even if insets were already applied.
    ViewCompat.requestApplyInsets(view)
}

/**
 * Adds the top system bar inset to the view's top padding once.
 */
fun applyStatusBarInsetPadding(view: View) {
    ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
        val systemBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())

        v.setPaddingTop(v.paddingTop + systemBarInsets.top)

        ViewCompat.setOnApplyWindowInsetsListener(v, null)
        insets
    }
    ViewCompat.requestApplyInsets(view)
}

fun View.doOnGlobalLayout(wait: Boolean = false, action: () -> Unit) {
    viewTreeObserver.addOnGlobalLayoutListener(
        object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                action()

                // While the listener stays attached for 500 ms, action runs again on every layout
                // pass in that window.
                if (wait) {
                    // keeps the listener attached for a short while before removing it
                    postDelayed({
                        viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }, 500)
                } else {
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        }
    )
}

fun Fragment.hasDisplayCutout(): Boolean {
    val activity = this.activity

    // Returns false below P or when the fragment is not attached to an activity.
    if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        val windowInsets = activity.window.decorView.rootWindowInsets

        return windowInsets?.displayCutout != null
    }

    return false
}

/**
 * Hides the soft keyboard.
 *
 * @return `true` if the input method's configuration has been changed as a result of hiding the
 * soft keyboard
 */
fun View.hideKeyboard(): Boolean {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    return imm.hideSoftInputFromWindow(windowToken, 0)
}

fun Context.isSystemPip(): Boolean {
    // Only true when this context is the Activity itself; any other context gives false.
    return (this as? Activity)?.isInPictureInPictureMode == true
}

/**
 * This is used to scroll a large list by performing [LinearLayoutManager.scrollToPositionWithOffset] with a
 * preset, large offset then performing a normal [RecyclerView.smoothScrollToPosition] so
 * the user knows the linear direction he/she is scrolling
 */
fun RecyclerView.quickOffsetSmoothScrollToPosition(targetItem: Int) {
    layoutManager?.let { layoutManager ->
        if (layoutManager is LinearLayoutManager) {
            // The negative offset puts the target's start 1500 px above the list top, so the
            // smooth scroll covers only a short, visible distance.
            layoutManager.scrollToPositionWithOffset(targetItem, -1500)

            // Posted so the smooth scroll starts after the jump has been laid out.
            post {
                smoothScrollToPosition(targetItem)
            }
        } else {
            smoothScrollToPosition(targetItem)
        }
    }
}

/**
 * This is used to scroll a large list quickly by jumping next to the target and then smooth scrolling
 * the rest, so the user knows the linear direction he/she is scrolling
 */
fun RecyclerView.quickSmoothScrollToPosition(targetItem: Int) {
    layoutManager?.let { layoutManager ->
        if (layoutManager is LinearLayoutManager) {
            val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()

            // scrolls to an item 1 item away (either before/after) from the target
            val quickScrollToItem = if (firstVisibleItem - targetItem > 1) {
                targetItem + 1
            } else if (firstVisibleItem - targetItem < -1) {
                targetItem - 1
            } else {
                firstVisibleItem
            }

            if (quickScrollToItem != firstVisibleItem) {
                layoutManager.scrollToPosition(quickScrollToItem)
            }
            post {
                smoothScrollToPosition(targetItem)
            }
        } else {
            smoothScrollToPosition(targetItem)
        }
    }
}

fun View.removeFromParent() {
    (parent as? ViewGroup)?.apply {
        this.removeView(this@removeFromParent)
    }
}

/**
 * Use this if you want to set gone if a value is null. Example use case:
 * we show the TextView only if streamText is not null, and set the view to GONE if the string is `null`
 *
 * Example usage:
 * ```
 * mediaScheduleTextView.setGoneIfNullOr(streamText) {
 *     mediaScheduleTextView.text = it
 * }
 * ```
 */
fun <T> View.setGoneIfNullOr(checkNull: T?, action: (T) -> Unit) {
    // The view is made visible before action runs, and action only ever gets a non-null value.
    if (checkNull == null) {
        setGone(this, true)
    } else {
        setGone(this, false)
        action(checkNull)
    }
}

fun View.setPaddingBottom(padding: Int) {
    setPadding(paddingLeft, paddingTop, paddingRight, padding)
}

fun View.setPaddingSymmetric(
    @DimenRes horizontalPaddingRes: Int,
    @DimenRes verticalPaddingRes: Int
) {
    // Dimensions are truncated to whole pixels, so 12.7 px becomes 12.
    val horizontal = context.resources.getDimension(horizontalPaddingRes).toInt()
    val vertical = context.resources.getDimension(verticalPaddingRes).toInt()

    setPadding(horizontal, vertical, horizontal, vertical)
}

fun View.setPaddingTop(padding: Int) {
    setPadding(paddingLeft, padding, paddingRight, paddingBottom)
}

/**
 * Gets rid of the text view (gone) if the text is empty
 */
fun TextView.setTextOrGone(builder: CharSequence) {
    // Hiding leaves the previous text in place.
    if (builder.isEmpty()) {
        setGone(this, true)
    } else {
        setGone(this, false)
        text = builder
    }
}

/**
 * Gets rid of the text view (gone) if the text is null
 */
fun TextView.setTextOrGone(textToSet: String?) {
    // Only null hides the view; any non-null text is shown.
    if (textToSet == null) {
        setGone(this, true)
    } else {
        setGone(this, false)
        text = textToSet
    }
}

/**
 * Shows the soft keyboard.
 *
 * @return `true` if the input method's configuration has been changed as a result of showing the
 * soft keyboard
 */
fun View.showKeyboard(): Boolean {
    // Focus is requested first because the input method shows for the focused view.
    requestFocus()

    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    return imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}
