/*
 * Wraps Long in a Kodein TypeReference so bindings can be resolved by type.
 */
package com.sky.core.player.sdk.sessionController

import org.kodein.type.TypeReference

class BufferingTimerLongTypeRef : TypeReference<Long>()
