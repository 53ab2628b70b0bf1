/*
 * Maps bootstrap error names to their codes, stored as strings, with NONE as "0".
 */
package com.sky.core.player.addon.common.internal.yospace

internal val YoSpaceBootstrapErrorCodes =
    mapOf(
        "NONE" to "0",
        "ERR_CONNECTION_OR_HOST_FAILED" to "-1",
        "ERR_READ" to "-2",
        "ERR_MALFORMED_URL" to "-3",
    )
