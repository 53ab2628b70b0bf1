/*
 * Whether the embedded live video plays with its sound muted or unmuted.
 */
package com.cylara.activities.embedlivevideo

enum class VolumeState {
    MUTED,
    UNMUTED
}
