/*
 * Sealed exception hierarchy: Malformed, UnexpectedResponse and Timeout pass a nullable path up to
 * the base class's private field, while Unknown always passes null.
 */
package com.sky.core.player.sdk.remoteconfiguration.cdncapinstructions.exception

sealed class CdnCapInstructionsException(
    private val path: String?,
) : Exception() {
    class Malformed(
        path: String?,
    ) : CdnCapInstructionsException(path)

    class UnexpectedResponse(
        path: String?,
    ) : CdnCapInstructionsException(path)

    class Timeout(
        path: String?,
    ) : CdnCapInstructionsException(path)

    class Unknown protected constructor() :
        CdnCapInstructionsException(
            path = null,
        )
}
