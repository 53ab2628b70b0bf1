package com.cylara.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.accessibility.AccessibilityEvent
import androidx.constraintlayout.widget.ConstraintHelper
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Groups the referenced views into a single accessibility element that
 * reads out the combined text of the visible referenced views.
 */
class AccessibilityOverlay @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintHelper(context, attrs, defStyleAttr) {

  init {
    // We need to mark this view as an el asking talkback to read
    // the text property on this view (contentDescrption should be set on this View).
    // In populateAccessibilityEvent, we change the text to be the combination of child views text
    // so that any access asking for this view to state out loud gets it.
    importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES

    // isScreenReaderFocusable exists from API 28. Older versions fall back to plain focusability,
    // which also makes the overlay keyboard-focusable.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) isScreenReaderFocusable =
      true
    else isFocusable = true
  }

  /**
   * Use this opportunity to change the text of this Accessibility overlay view to
   * the combination of all the refered views. When talkback is asked to read this,
   * it'll read out all the contentDescription of the visible view it contains
   * @see updatePreLayout
   */
  override fun onPopulateAccessibilityEvent(event: AccessibilityEvent) {
    super.onPopulateAccessibilityEvent(event)
    (parent as? ConstraintLayout)?.let { container ->
      event.text.clear()
      // Text is appended in mIds order, so the reading order follows the reference order.
      for (index in mIds) {
        val view = container.getViewById(index)
        // Views that are invisible, gone or missing from the container contribute nothing.
        if (view?.visibility == View.VISIBLE)
          view.onPopulateAccessibilityEvent(event)
      }
    }
  }

  override fun updatePreLayout(container: ConstraintLayout) {
    super.updatePreLayout(container)

    // Make sure our IDs are all from the referenced IDs
    mReferenceIds?.let { setIds(it) }

    // Ask accessibility to ignore all the referenced view so that talkback
    // only focuses on this el
    for (index in mIds) {
      // Runs on every pre-layout, so TalkBack never stops on a referenced view separately,
      // including one resolved later.
      container.getViewById(index)?.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
    }
  }
}
