package com.sky.core.player.sdk.ovpService

/** What the app gives the SDK to reach its video platform; see [OVPIntegrationProvider]. */
interface VideoPlatformIntegrationProvider
