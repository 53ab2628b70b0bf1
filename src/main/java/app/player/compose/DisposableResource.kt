/*
 * Runs the cleanup that goes with a Compose disposable effect, picking the action by the integer
 * kind and casting the resource to the type that action needs. The actions release an ExoPlayer,
 * switch off a card flip effect, close an AutoCloseable or stop an executor, unregister a
 * launcher, remove a hosted fragment, clear keep-screen-on, tear down an audio preview player, or
 * turn off a flag. A resource of the wrong type for its kind throws ClassCastException only when
 * dispose runs. UiEventHandler kinds 0 and 12 create kinds 0 and 1.
 */
package app.player.compose

import app.audio.AudioPreviewPlayer
import app.compose.screens.FlagHolder
import app.player.vod.CardFlipEffect
import app.result.LauncherHolder
import app.ui.fragment.HostedFragment
import android.view.Window
import android.view.WindowManager
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.fragment.app.FragmentManager
import androidx.media3.exoplayer.ExoPlayer
import java.util.concurrent.ExecutorService
import java.util.concurrent.ForkJoinPool
import java.util.concurrent.TimeUnit

class DisposableResource(val resource: Any?, val kind: Int) : DisposableEffectResult {

  /**
   * Takes a FragmentManager and always builds kind 4, the fragment-removal action.
   */
  constructor(scope: DisposableEffectScope, fragmentManager: FragmentManager) : this(fragmentManager, 4)

  override fun dispose() {
    // Kinds 0 to 6 have their own branches, and any other kind falls through to the FlagHolder
    // branch, so kind 7 disables the flag controller.
    when (this.kind) {
      0 -> (this.resource as ExoPlayer).release()
      1 -> { (this.resource as CardFlipEffect).isActive.value = false }
      2 -> when (val resource = this.resource) {
        is AutoCloseable -> { resource.close() }
        is ExecutorService -> {
          // Shut the executor down and wait for it, remembering an interruption for the caller.
          if (resource !== ForkJoinPool.commonPool()) {
            var terminated = resource.isTerminated
            if (!terminated) {
              resource.shutdown()
              var interrupted = false
              while (!terminated) {
                try {
                  // Each wait lasts at most a day, and the loop keeps waiting until the executor
                  // reports that it has terminated.
                  terminated = resource.awaitTermination(1L, TimeUnit.DAYS)
                } catch (e: InterruptedException) {
                  // Only the first interruption calls shutdownNow, and later ones just go back to
                  // waiting.
                  if (!interrupted) {
                    resource.shutdownNow()
                    interrupted = true
                  }
                }
              }
              if (interrupted) { Thread.currentThread().interrupt() }
            }
          }
        }
        else -> throw IllegalArgumentException()
      }
      3 -> {
        // Throws if the launcher was never set.
        val launcher = (this.resource as LauncherHolder).launcher ?: throw IllegalStateException("Launcher has not been initialized")
        launcher.unregister()
      }
      4 -> {
        val fragmentManager = this.resource as FragmentManager
        // runCatching swallows any failure from the lookup or the commit, and
        // commitAllowingStateLoss still removes the fragment after state has been saved.
        runCatching {
          // Only the first HostedFragment found is removed.
          val fragment = fragmentManager.fragments.firstOrNull { it is HostedFragment }
          if (fragment != null) {
            fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
          }
        }
      }
      5 -> (this.resource as Window).clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
      6 -> {
        val audioPlayer = this.resource as AudioPreviewPlayer
        // Audio focus is given up and the listeners are cleared before the players are released.
        audioPlayer.audioManager.abandonAudioFocusRequest(audioPlayer.focusRequest)
        audioPlayer.listeners.clear()
        audioPlayer.exoPlayer.release()
        audioPlayer.preloadManager.release()
      }
      else -> { (this.resource as FlagHolder).controller.enabledFlow.value = false }
    }
  }
}
