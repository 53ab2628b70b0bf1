/*
 * Helpers that switch a view between gone and visible, and read its visibility.
 */
package com.cylara.views

import android.view.View

fun View.setGone(gone: Boolean) {
    visibility = if (gone) View.GONE else View.VISIBLE
}

/**
 * Gives Java callers a distinct static name.
 */
@JvmName("setViewGone")
fun setGone(view: View, gone: Boolean) = view.setGone(gone)

val View.isGone: Boolean get() = visibility == View.GONE

val View.isInvisible: Boolean get() = visibility == View.INVISIBLE
