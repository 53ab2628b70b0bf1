package minotro.components

import app.model.Announcement
import app.model.video.Video2

/**
 * Callback that accepts a value of the type selected by [variant] and ignores it.
 */
public class NoOpConsumer(@JvmField public val variant: Int) : (Any?) -> Unit {
  /**
   * The cast throws on null or on a value of the wrong type; otherwise the value is discarded.
   */
  override fun invoke(value: Any?) {
    when (variant) {
      0 -> value as Video2
      else -> value as Announcement
    }
  }

  /**
   * Stateless, so one shared instance per type suffices.
   */
  public companion object {
    @JvmField
    public val forVideo: NoOpConsumer = NoOpConsumer(0)

    @JvmField
    public val forAnnouncement: NoOpConsumer = NoOpConsumer(1)
  }
}
