/*
 * Screen state for a kill switch, carrying its type, title and message; two instances are equal
 * only when all three match.
 */
package app.ui3

import app.model.KillSwitchType

class KillSwitch(
  val type: KillSwitchType,
  val title: String,
  val message: String,
): ScreenCallbacks {

  override fun equals(other: Any?) = when {
    this === other -> true
    other is KillSwitch -> when {
      type != other.type -> false
      title != other.title -> false
      message != other.message -> false
      else -> true
    }
    else -> false
  }

  /**
   * Combines the three field hashes by multiplying by 31, over the same fields equals compares.
   */
  override fun hashCode() = ((type.hashCode() * 31) +
      title.hashCode()) * 31 +
      message.hashCode()

  override fun toString() = "KillSwitch(type=$type, title=$title, message=$message)"
}
