package com.cylara.adapters.component

/** Told which row of a list was tapped. */
interface OnItemClickListener {
    fun itemClicked(position: Int)
}
