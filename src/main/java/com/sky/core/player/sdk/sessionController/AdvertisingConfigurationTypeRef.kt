/*
 * Captures AdvertisingConfiguration as a Kodein type token, so it can be bound or looked up by its
 * generic type.
 */
package com.sky.core.player.sdk.sessionController

import com.sky.core.player.sdk.addon.AdvertisingConfiguration

import org.kodein.type.TypeReference

class AdvertisingConfigurationTypeRef : TypeReference<AdvertisingConfiguration>()
