/*
 * Applies String.format with this string as the pattern, in the default format locale.
 */
@file:JvmName("FormattingJvm")

package com.sky.core.player.addon.common.internal.util

internal fun String.fmt(vararg args: Any): String = String.format(this, *args)
