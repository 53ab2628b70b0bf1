/*
 * Declares an internal class with no members, state or behaviour.
 */
package com.calrara.streamsentrycore.metadata

internal class MetadataManager {
}
