/*
 * Engine stages in order: Created counts as start, Loaded as end.
 */
package com.sky.core.player.sdk.log

internal enum class PlayerEngineEventType { Created, Loading, Loaded }
