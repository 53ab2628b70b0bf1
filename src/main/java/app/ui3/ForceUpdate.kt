/*
 * Screen state for a forced Play update, holding its update info; equality and hashing go only by
 * that info.
 */
package app.ui3

import com.google.android.play.core.appupdate.AppUpdateInfo

class ForceUpdate(val appUpdateInfo: AppUpdateInfo): ScreenCallbacks {

  override fun equals(other: Any?) = when {
    this === other -> true
    other is ForceUpdate -> appUpdateInfo == other.appUpdateInfo
    else -> false
  }

  /**
   * The update type is always 1, so it adds only a constant to the hash.
   */
  override fun hashCode() = (appUpdateInfo.hashCode() * 31) +
      1.hashCode()

  override fun toString() = "ForceUpdate(appUpdateInfo=$appUpdateInfo, " +
      "updateType=1)"
}
