/*
 * Wraps PlayerEngineItemInternal in a Kodein TypeReference so bindings can be resolved by type.
 */
package com.sky.core.player.sdk.sessionController

import com.sky.core.player.sdk.playerEngine.playerBase.PlayerEngineItemInternal

import org.kodein.type.TypeReference

class PlayerEngineItemInternalTypeRef : TypeReference<PlayerEngineItemInternal>()
