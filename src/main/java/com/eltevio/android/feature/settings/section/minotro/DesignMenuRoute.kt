/*
 * Argument-free serializable navigation destination, declared as a single data object instance
 * without parameters.
 */
package com.eltevio.android.feature.settings.section.minotro

import kotlinx.serialization.Serializable

@Serializable
data object DesignMenuRoute
