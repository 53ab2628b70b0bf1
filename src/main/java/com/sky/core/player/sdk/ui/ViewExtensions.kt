/*
 * Unwraps ContextWrapper layers to find the underlying Activity, returning null when none exists.
 */
package com.sky.core.player.sdk.ui

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

fun Context.asActivityOrNull(): Activity? {
    var context = this
    while (context is ContextWrapper && context !is Activity) {
        context = context.baseContext
    }
    return context as? Activity
}
