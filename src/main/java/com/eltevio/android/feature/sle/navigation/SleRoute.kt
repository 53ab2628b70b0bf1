/*
 * Declares a fieldless serializable singleton; each serialized form is identical and
 * argument-free.
 */
package com.eltevio.android.feature.sle.navigation

import kotlinx.serialization.Serializable

@Serializable
data object SleRoute
