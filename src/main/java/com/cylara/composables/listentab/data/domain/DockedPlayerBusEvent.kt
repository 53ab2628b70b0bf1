package com.cylara.composables.listentab.data.domain

/**
 * Bus events for the docked audio player.
 */
sealed class DockedPlayerBusEvent {
    class CastConnected(val isConnected: Boolean) : DockedPlayerBusEvent()
    object Start : DockedPlayerBusEvent()
    object Stop : DockedPlayerBusEvent()
}
