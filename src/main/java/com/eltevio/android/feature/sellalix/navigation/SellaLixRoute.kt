/*
 * Declares a serializable singleton with no fields, so it carries no arguments.
 */
package com.eltevio.android.feature.sellalix.navigation

import kotlinx.serialization.Serializable

@Serializable
data object SellaLixRoute
