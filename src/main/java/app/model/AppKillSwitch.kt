/*
 * Kill-switch notice; key concatenates type value, title, message and frequency unseparated.
 */
package app.model

data class AppKillSwitch(
  val type: KillSwitchType,
  val title: String,
  val message: String,
  val frequency: Int,
) {
  val key: String = "${type.value}$title$message$frequency"
}
