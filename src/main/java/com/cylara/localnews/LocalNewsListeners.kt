package com.cylara.localnews

/** Told the result of looking up a zip code. */
interface LocationListener {
    fun onLocationFound(cityStateName: String)
    fun onLocationError(error: Throwable)
}

/** Told when the local news and weather have loaded. */
interface LocalItemLoaderListener {
    fun onItemsLoaded()
    fun onLoadError(error: Throwable)
}
