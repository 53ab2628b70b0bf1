/*
 * Wraps DeviceContextArgs in a Kodein TypeReference so bindings can be resolved by type.
 */
package com.sky.core.player.sdk.sessionController

import com.sky.core.player.sdk.data.DeviceContextArgs

import org.kodein.type.TypeReference

class DeviceContextArgsTypeRef : TypeReference<DeviceContextArgs>()
