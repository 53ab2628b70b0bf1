/*
 * Screen state for entering the main app, with an optional pending update's info and type;
 * equality compares both.
 */
package app.ui3

import com.google.android.play.core.appupdate.AppUpdateInfo

class MainApp(val appUpdateInfo: AppUpdateInfo?,
  val updateType: Int?): ScreenCallbacks {

  override fun equals(other: Any?) = when {
    this === other -> true
    other is MainApp -> when {
      appUpdateInfo != other.appUpdateInfo -> false
      updateType != other.updateType -> false
      else -> true
    }
    else -> false
  }

  /**
   * Null fields add 0 through Kotlin's nullable hashCode.
   */
  override fun hashCode() = (appUpdateInfo.hashCode() * 31) + updateType.hashCode()

  override fun toString() = "MainApp(appUpdateInfo=$appUpdateInfo, updateType=$updateType)"
}
