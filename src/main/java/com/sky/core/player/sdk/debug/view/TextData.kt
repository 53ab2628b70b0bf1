package com.sky.core.player.sdk.debug.view

import android.graphics.Paint

/** A line an info view draws at x, y with its paint. */
internal data class TextData(val text: String, val x: Float, val y: Float, val paint: Paint)
