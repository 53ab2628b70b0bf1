/*
 * An empty object; it declares no constants itself.
 */
package com.sky.core.player.sdk.common

object Constants
