package com.sky.core.player.sdk.remoteconfiguration

/**
 * Marks a property as required. Properties not marked with this annotation are
 * treated as optional in the JSON response.
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class Required
