/*
 * Wraps DeviceContext in a Kodein TypeReference so bindings can be resolved by type.
 */
package com.sky.core.player.sdk.sessionController

import com.sky.core.player.addon.common.DeviceContext

import org.kodein.type.TypeReference

class DeviceContextTypeRef : TypeReference<DeviceContext>()
