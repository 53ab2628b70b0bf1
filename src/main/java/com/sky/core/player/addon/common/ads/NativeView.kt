/*
 * Declares no members, so any type can implement it as a marker.
 */
package com.sky.core.player.addon.common.ads

interface NativeView
