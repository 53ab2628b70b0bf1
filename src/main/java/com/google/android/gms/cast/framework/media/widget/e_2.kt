/*
 * Routes accessibility setup and actions for several views through one delegate, choosing
 * behaviour by the integer mode in a. Mode 0 presents a CastSeekBar to accessibility services as a
 * SeekBar and turns scroll-forward and scroll-backward actions into progress steps. Modes 1 to 4
 * present list items as checkboxes and toggle their checkbox c on click, mode 5 passes clicks to a
 * NodeFactory, and mode 6 labels the host with a text field's EditText. Any other mode uses the
 * default delegate. The actions advertised on the node match the ones performAccessibilityAction
 * handles.
 */
package com.google.android.gms.cast.framework.media.widget

import ui.accessibility.AccessibilityHelper
import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.CheckBox
import android.widget.EditText
import android.widget.SeekBar
import com.lansano.otpublishers.headless.UI.TVUI.adapter.q_2
import com.lansano.otpublishers.headless.UI.TVUI.adapter.u_2
import com.lansano.otpublishers.headless.cmp.ui.tv.adapters.h_2
import functions.NodeFactory
import media.matroska.MatroskaWrapper
import textfield.StateUpdateLambda

/**
 * Accessibility delegate shared by several views: [a] selects the behaviour and [b] is the
 * seek bar, list item holder or callback it works on.
 */
class e_2(@JvmField val b: Any, @JvmField val a: Int) : View.AccessibilityDelegate() {

   /**
    * Pairs a NodeFactory with mode 5, the mode in performAccessibilityAction that casts b to
    * NodeFactory.
    */
   constructor(function0: NodeFactory) : this(function0, 5)

   override fun onInitializeAccessibilityEvent(host: View, event: AccessibilityEvent) {
      when (this.a) {
         0 -> {
            super.onInitializeAccessibilityEvent(host, event)
            event.setClassName(SeekBar::class.java.name)
            val obj = this.b
            // The item count comes from a.b, the same value performAccessibilityAction divides by
            // 20 for each step, so the count and the current index share one scale.
            event.setItemCount((obj as CastSeekBar).a.b)
            event.setCurrentItemIndex(obj.getProgress())
         }
         else -> super.onInitializeAccessibilityEvent(host, event)
      }
   }

   override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
      when (this.a) {
         0 -> {
            super.onInitializeAccessibilityNodeInfo(host, info)
            info.setClassName(SeekBar::class.java.name)
            // Scroll forward (4096) and scroll backward (8192) are advertised only while the host
            // is enabled, matching the enabled check in performAccessibilityAction. A disabled bar
            // exposes neither action.
            if (host.isEnabled()) {
               info.addAction(4096)
               info.addAction(8192)
            }
         }
         1 -> {
            super.onInitializeAccessibilityNodeInfo(host, info)
            // Adds click (16) and mirrors the holder's checkbox state, so services announce the
            // row as a checkable box. Modes 2 to 4 repeat this for other holder types.
            info.addAction(16)
            info.setCheckable(true)
            info.setChecked((this.b as q_2).c.isChecked())
            info.setClassName(CheckBox::class.java.name)
         }
         2 -> {
            super.onInitializeAccessibilityNodeInfo(host, info)
            info.addAction(16)
            info.setCheckable(true)
            info.setChecked((this.b as u_2).c.isChecked())
            info.setClassName(CheckBox::class.java.name)
         }
         3 -> {
            super.onInitializeAccessibilityNodeInfo(host, info)
            info.addAction(16)
            info.setCheckable(true)
            info.setChecked((this.b as com.lansano.otpublishers.headless.cmp.ui.tv.adapters.e_2).c.isChecked())
            info.setClassName("android.widget.CheckBox")
         }
         4 -> {
            super.onInitializeAccessibilityNodeInfo(host, info)
            info.addAction(16)
            info.setCheckable(true)
            info.setChecked((this.b as h_2).c.isChecked())
            info.setClassName("android.widget.CheckBox")
         }
         6 -> {
            super.onInitializeAccessibilityNodeInfo(host, info)
            // getEditText can return null when the layout holds no text field, and then no label
            // is set.
            val editText: EditText? = (this.b as StateUpdateLambda).textInputLayout.getEditText()
            if (editText != null) {
               info.setLabeledBy(editText)
            }
         }
         else -> super.onInitializeAccessibilityNodeInfo(host, info)
      }
   }

   override fun performAccessibilityAction(host: View, action: Int, args: Bundle?): Boolean {
      val obj = this.b
      when (this.a) {
         0 -> {
            if (host.isEnabled()) {
               // The default handler gets the first chance, and the scroll actions are handled
               // here only if it declines.
               if (super.performAccessibilityAction(host, action, args)) {
                  return true
               }

               if (action == 4096 || action == 8192) {
                  val seekBar = obj as CastSeekBar
                  seekBar.e()
                  // Each step is one twentieth of a.b by integer division. For example, 600000
                  // gives steps of 30000, and any value below 20 gives a step of 0. Scroll
                  // backward negates the step.
                  val step = seekBar.a.b / 20
                  var delta = step
                  if (action == 8192) {
                     delta = -step
                  }

                  // Progress is set through d before b is cleared and the listener in f is told,
                  // so the listener sees the new value.
                  seekBar.d(seekBar.getProgress() + delta)
                  seekBar.b = false
                  val listener: MatroskaWrapper? = seekBar.f
                  if (listener != null) {
                     listener.onSeekBarChanged(seekBar)
                  }
                  return true
               }
            }

            // Disabled hosts, and any other actions the default handler declined, report that the
            // action was not handled.
            return false
         }
         1 -> {
            val holder = obj as q_2
            // The checkbox is toggled here only when the helper check on the item's context passes
            // and the action is a click. Otherwise the default handler decides.
            return if (AccessibilityHelper.logAccessibilityEnabled(holder.itemView.getContext()) && action == 16) {
               val checkBox = holder.c
               checkBox.setChecked(!checkBox.isChecked())
               true
            } else {
               super.performAccessibilityAction(host, action, args)
            }
         }
         2 -> {
            val holder = obj as u_2
            return if (AccessibilityHelper.logAccessibilityEnabled(holder.itemView.getContext()) && action == 16) {
               val checkBox = holder.c
               checkBox.setChecked(!checkBox.isChecked())
               true
            } else {
               super.performAccessibilityAction(host, action, args)
            }
         }
         3 -> {
            val holder = obj as com.lansano.otpublishers.headless.cmp.ui.tv.adapters.e_2
            val context = holder.itemView.getContext()
            return if (AccessibilityHelper.logAccessibilityEnabled(context) && action == 16) {
               val checkBox = holder.c
               checkBox.setChecked(!checkBox.isChecked())
               true
            } else {
               super.performAccessibilityAction(host, action, args)
            }
         }
         4 -> {
            val holder = obj as h_2
            val context = holder.itemView.getContext()
            return if (AccessibilityHelper.logAccessibilityEnabled(context) && action == 16) {
               val checkBox = holder.c
               checkBox.setChecked(!checkBox.isChecked())
               true
            } else {
               super.performAccessibilityAction(host, action, args)
            }
         }
         // The factory's result is cast to Boolean and returned as whether the click was handled.
         // A non-Boolean result throws ClassCastException.
         5 -> return if (action == 16) (obj as NodeFactory).invoke() as Boolean else super.performAccessibilityAction(host, action, args)
         else -> return super.performAccessibilityAction(host, action, args)
      }
   }
}
