package com.sky.core.player.addon.common.internal.util

import java.util.Locale

/**
 * Locales available for formatting.
 */
enum class NativeLocale(
  val locale: Locale,
) {
  /**
   * Only locale offered; formatDate falls back to Locale.getDefault() when none passed.
   */
  EN_US(Locale.US),
}
