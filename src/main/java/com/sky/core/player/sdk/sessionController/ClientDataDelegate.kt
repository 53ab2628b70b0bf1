package com.sky.core.player.sdk.sessionController

import android.content.Context
import com.sky.core.player.addon.common.session.UserMetadata
import com.sky.core.player.sdk.data.SessionMetadata
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * The user data that add-ons and ad requests are given: the app's user metadata for the session,
 * or, without it, an empty one. Read once, on first access.
 */
internal class ClientDataDelegate(
    private val context: Context,
    private val sessionMetadata: SessionMetadata,
) : ReadOnlyProperty<Any?, UserMetadata> {

    private val userMetadata: UserMetadata by lazy { sessionMetadata.userMetadata ?: UserMetadata() }

    override fun getValue(thisRef: Any?, property: KProperty<*>): UserMetadata = userMetadata
}
