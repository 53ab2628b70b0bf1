/*
 * Argument-free serializable route; as a data object, only one instance exists.
 */
package com.eltevio.android.feature.watch.navigation

import kotlinx.serialization.Serializable

@Serializable
data object WatchRoute
