/*
 * Plain value of two strings and two integers; unlike its neighbours, it is not marked
 * Serializable.
 */
package com.vl.talrebex.playersdk.module.data.api

data class MultiViewParams(
    val mvc_id: String,
    val mv_selected: String,
    val mv_position: Int,
    val mv_windows: Int
)
