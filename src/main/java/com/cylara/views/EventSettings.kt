package com.cylara.views

/** Whether an embedded live view follows its player's playback events. */
enum class EventSettings {
    WITH_EVENTS,
    WITHOUT_EVENTS
}
