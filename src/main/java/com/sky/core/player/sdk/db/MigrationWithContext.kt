/*
 * Room migration base class carrying a Context, which throws IllegalStateException if it is read
 * before being assigned.
 */
package com.sky.core.player.sdk.db

import android.content.Context
import androidx.room.migration.Migration
import kotlin.properties.Delegates

abstract class MigrationWithContext(
    startVersion: Int,
    endVersion: Int
) : Migration(startVersion, endVersion) {
    internal var context: Context by Delegates.notNull()
}
