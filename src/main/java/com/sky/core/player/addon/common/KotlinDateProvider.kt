/*
 * Supplies the current moment as a java.util.Date through one read-only property.
 */
package com.sky.core.player.addon.common

import java.util.Date

public interface KotlinDateProvider {
    val currentDate: Date
}
