/*
 * Produces random identifier strings from java.util.UUID in its standard hyphenated text form.
 */
package com.sky.core.player.sdk.uuid

import java.util.UUID

/** Makes unique ids. */
interface UUIDService {
    fun randomUUID(): String
}

class UUIDServiceImpl : UUIDService {
    override fun randomUUID(): String = UUID.randomUUID().toString()
}
