/*
 * A Runnable that runs one of five tasks selected by kind, reading its target, index, data and
 * extra fields as different types for each task. Kind 0 runs a guarded store step, then sends if a
 * network is connected or queues a guarded retry if not, and reschedules when the guard fails.
 * Kinds 1 and 2 scroll a list item into view and pass on the JSON and position after a short
 * delay, or update the fragment directly when there is no RecyclerView. Kind 3 dispatches a signal
 * change only when the generation matches, and any other kind adds a list to a section's entries
 * and then publishes an event.
 */
package onetrust.ui.tv

import logging.Logger2

import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.util.SparseBooleanArray

import androidx.recyclerview.widget.RecyclerView

import com.lansano.otpublishers.headless.UI.TVUI.adapter.i_2
import com.lansano.otpublishers.headless.UI.TVUI.adapter.j_2
import com.lansano.otpublishers.headless.UI.TVUI.fragments.s_2
import com.lansano.otpublishers.headless.cmp.ui.tv.adapters.b_2
import com.lansano.otpublishers.headless.cmp.ui.tv.fragments.G

import org.json.JSONObject

import callbacks.CallbackTask
import events.SignalChange
import holders.EnumHolder
import persistence.LocalEventStore
import scroll.PostScrollTask
import signals.SignalCounter
import signals.SignalEvent
import signals.SignalKey
import signals.SignalSection
import sync.GuardException
import task.TaskContext

class TaskRunnable : Runnable {
  // Selects which task run() performs.
  val kind: Int
  /**
   * This is cast per kind to Uploader, j_2, b_2, SignalCounter or EnumHolder, so a mismatch
   * between kind and target fails with a ClassCastException.
   */
  val target: Any?
  val index: Int
  val data: Any?
  val extra: Any?

  constructor(target: Any?, index: Int, data: Any?, extra: Any?, kind: Int) {
    this.kind = kind
    this.target = target
    this.index = index
    this.data = data
    this.extra = extra
  }

  /**
   * Sets the same fields as the other constructor, but with index and data in swapped parameter
   * positions.
   */
  constructor(target: Any?, data: Any?, index: Int, extra: Any?, kind: Int) {
    this.kind = kind
    this.target = target
    this.data = data
    this.index = index
    this.extra = extra
  }

  override fun run() {
    when (this.kind) {
      0 -> {
        val taskContext = this.data as TaskContext?
        val attempt = this.index
        val callback = this.extra as Runnable?
        val uploader = this.target as Uploader
        val guard = uploader.guard
        try {
          val store = uploader.store
          (guard as LocalEventStore).runGuarded(CallbackTask(store, 12))
          val activeNetworkInfo: NetworkInfo? =
            (uploader.context.getSystemService("connectivity") as ConnectivityManager).activeNetworkInfo
          // Without an active, connected network, the send is replaced by a guarded RetryTask that
          // carries the same context and attempt.
          if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
            uploader.send(taskContext, attempt)
          } else {
            (guard as LocalEventStore).runGuarded(RetryTask(uploader, taskContext, attempt))
          }
        } catch (e: GuardException) {
          // A GuardException thrown in the try block reschedules the context with the attempt
          // raised by one, so attempt 2 becomes 3.
          uploader.scheduler.schedule(taskContext, attempt + 1, false)
        } finally {
          // This runs on every path, including after a reschedule. A null callback makes !! throw
          // a NullPointerException.
          callback!!.run()
        }
      }
      1 -> {
        val adapter = this.target as j_2?
        val holder = this.data as i_2
        // Views that are not attached to a window are ignored, so nothing is scrolled or updated.
        if (holder.itemView.isAttachedToWindow) {
          val parent = holder.itemView.parent
          val isRecyclerView = parent is RecyclerView
          val json = this.extra as JSONObject?
          val position = this.index
          // Inside a RecyclerView, the list scrolls first, and the JSON and position are delivered
          // 50 ms later through PostScrollTask. This task uses mode 1; kind 2 uses mode 3.
          if (isRecyclerView) {
            (parent as RecyclerView).smoothScrollToPosition(position)
            holder.itemView.postDelayed(
              PostScrollTask(
                adapter,
                json,
                position,
                1
              ), 50L
            )
          } else {
            // On this path the adapter must be non-null, or !! throws.
            val fragment = adapter!!.q as s_2
            fragment.k(json)
            // A position of -1 only applies the JSON. A position equal to the current one skips
            // both writes, which keeps the fragment adapter's p and the fragment's y in step.
            if (position != -1) {
              val fragmentAdapter = fragment.u
              if (position != fragmentAdapter.p) {
                fragmentAdapter.p = position
                fragment.y = position
              }
            }
          }
        }
      }
      2 -> {
        val holder = this.target as b_2
        val adapter = this.data as j_2?
        if (holder.itemView.isAttachedToWindow) {
          val parent = holder.itemView.parent
          val isRecyclerView = parent is RecyclerView
          val json = this.extra as JSONObject?
          val position = this.index
          if (isRecyclerView) {
            (parent as RecyclerView).smoothScrollToPosition(position)
            holder.itemView.postDelayed(
              PostScrollTask(
                adapter,
                json,
                position,
                3
              ), 50L
            )
          } else {
            (adapter!!.q as G).j(position, json)
          }
        }
      }
      3 -> {
        val counter = this.target as SignalCounter
        val generation = counter.generation
        // A task whose captured generation no longer matches the counter is dropped. For example,
        // index 4 against generation 5 does nothing.
        if (this.index == generation) {
          val refreshed = counter.refresh(false)
          counter.dispatch(this.data as SignalKey?, this.extra as SignalChange?, refreshed)
        }
      }
      else -> {
        val signalSection = (this.target as EnumHolder).value as SignalSection
        val position: Int = this.index
        val list = this.data as List<*>?
        if (position == -1) {
          // A position of -1 appends the list at the end; any other index inserts the list at that
          // position.
          signalSection.dispatcher.entries.append(list)
        } else {
          signalSection.dispatcher.entries.insert(position, list)
        }
        val dispatcher = signalSection.dispatcher
        SparseBooleanArray().append(20, true)
        // The shared instance is read here but its value is not used.
        val instance = Logger2.instance
        // Publishing happens after the entries have changed, so the event follows the new list.
        dispatcher.publish(this.extra as SignalEvent?)
      }
    }
  }
}
