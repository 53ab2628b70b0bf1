/*
 * Defines the analytics events sent through mParticle. Each subclass fixes its event name and type
 * in the superclass call, unless the caller passes the name, and fills the shared string attribute
 * map from its constructor arguments in an init block. Nullable inputs are skipped rather than
 * stored, so an absent key means the value was null. Booleans are stored as their "true"/"false"
 * text.
 */
package com.cylara.analytics

import com.cylara.model.structures.NBCAudioInfo
import com.mparticle.MParticle
import com.urbanairship.push.PushManager
import com.urbanairship.push.PushMessage

/**
 * An mParticle event: its name, its type and the attributes it carries.
 */
abstract class Event(val name: MParticleEventName, val type: MParticle.EventType) {
    /**
     * The superclass constructor runs before any subclass init block, so this map already exists
     * when subclasses write into it.
     */
    val info = HashMap<String, String>()
}

class PageViewEvent(data: Map<String, String>?) : Event(MParticleEventName.PAGE_VIEW, MParticle.EventType.Navigation) {
    /**
     * A null map leaves the attributes empty.
     */
    init { data?.let { info.putAll(it) } }
}

class ContentLoadedEvent(url: String, etag: String?, lastModified: String?) : Event(MParticleEventName.CONTENT_LOADED, MParticle.EventType.Other) {
    init {
        info["url"] = url
        etag?.let { info["etag"] = it }
        lastModified?.let { info["lastModified"] = it }
    }
}

class StoryLoadedEvent(story: String) : Event(MParticleEventName.STORY_LOADED, MParticle.EventType.Navigation) {
    init { info["url"] = story }
}

class ErrorEvent(data: Map<String, String>) : Event(MParticleEventName.ERROR, MParticle.EventType.Other) {
    init { info.putAll(data) }
}

/**
 * The event type is always Other; the caller picks the name.
 */
class AudioEvent(name: MParticleEventName, audioInfo: NBCAudioInfo, playerName: String) : Event(name, MParticle.EventType.Other) {
    init {
        // The mparticle map is copied first, so the title, guideId and player-name entries below
        // replace any same-keyed entries from it. For example, an mparticle "title" is replaced by
        // a non-null audioInfo.title.
        audioInfo.mparticle?.let { info.putAll(it) }
        audioInfo.title?.let { info["title"] = it }
        audioInfo.guideId?.let { info["guideId"] = it }
        info[MParticleKey.VIDEO_PLAYER_NAME.value] = playerName
    }
}

class AirshipRegistrationEvent(pushManager: PushManager) : Event(MParticleEventName.PUSH_REGISTERED, MParticle.EventType.Other) {
    /**
     * Captures the notification setting once, at construction, so later changes are not reflected.
     */
    init { info["notificationsEnabled"] = pushManager.userNotificationsEnabled.toString() }
}

class AppLaunchEvent : Event(MParticleEventName.APP_LAUNCH, MParticle.EventType.Other)

class EmailSubscribedEvent(email: String, newsletterId: String) : Event(MParticleEventName.EMAIL_SUBSCRIBED, MParticle.EventType.UserPreference) {
    init {
        info["email"] = email
        info["newsletterId"] = newsletterId
    }
}

class ExitLinkEvent(url: String) : Event(MParticleEventName.EXIT_LINK, MParticle.EventType.Navigation) {
    init { info["url"] = url }
}

class LocationOffEvent : Event(MParticleEventName.LOCATION_OFF, MParticle.EventType.UserPreference)

/**
 * Reported under the click-tracking name, copying every entry of the given map.
 */
class NBCProfileEvent(data: Map<String, String>) : Event(MParticleEventName.CLICK_TRACKING, MParticle.EventType.Navigation) {
    init { info.putAll(data) }
}

class NotificationEnabledEvent(enabled: Boolean) : Event(MParticleEventName.NOTIFICATION_SETTINGS_CHANGED, MParticle.EventType.UserPreference) {
    init { info["enabled"] = enabled.toString() }
}

class NotificationOpenedEvent(message: PushMessage, buttonId: String?) : Event(MParticleEventName.NOTIFICATION_OPENED, MParticle.EventType.Navigation) {
    init {
        message.title?.let { info["title"] = it }
        message.alert?.let { info["alert"] = it }
        // With no button, the key is left out.
        buttonId?.let { info["buttonId"] = it }
    }
}

class NotificationReceivedEvent(message: PushMessage, backgroundNotificationPosted: Boolean) : Event(MParticleEventName.NOTIFICATION_RECEIVED, MParticle.EventType.Other) {
    init {
        message.title?.let { info["title"] = it }
        message.alert?.let { info["alert"] = it }
        info["background"] = backgroundNotificationPosted.toString()
    }
}

class OnboardingSkippedEvent : Event(MParticleEventName.ONBOARDING_SKIPPED, MParticle.EventType.Navigation)

/**
 * The type is always Search, whichever name the caller passes.
 */
class SearchTextEvent(name: MParticleEventName, searchTerm: String) : Event(name, MParticle.EventType.Search) {
    init { info["searchTerm"] = searchTerm }
}

class SelectLocationEvent(location: String) : Event(MParticleEventName.SELECT_LOCATION, MParticle.EventType.UserPreference) {
    init { info[MParticleKey.LOCATION.value] = location }
}

/**
 * Uses the same location key as SelectLocationEvent; only the event name differs.
 */
class SelectZipCodeEvent(location: String) : Event(MParticleEventName.SELECT_ZIPCODE, MParticle.EventType.UserPreference) {
    init { info[MParticleKey.LOCATION.value] = location }
}
