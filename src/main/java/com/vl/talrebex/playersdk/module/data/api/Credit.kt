package com.vl.talrebex.playersdk.module.data.api

import java.io.Serializable

/**
 * Held by the content models as it comes from the server; nothing reads its fields.
 */
class Credit : Serializable
