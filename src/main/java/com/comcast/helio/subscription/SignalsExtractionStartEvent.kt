/*
 * Carries an optional content uri and the filterable manifest for the start of signals extraction,
 * with value equality over both. A null uri equals only another null uri, and it hashes as 0
 * before the manifest hash is folded in.
 */
package com.comcast.helio.subscription

import android.net.Uri
import com.google.android.exoplayer2.offline.FilterableManifest

/**
 * Used when signals extraction is started.
 */
class SignalsExtractionStartEvent(
  private val uri: Uri?,
  val manifest: FilterableManifest<*>,
) : Event() {
  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is SignalsExtractionStartEvent) {
      return false
    }
    if (uri != other.uri) return false
    if (manifest != other.manifest) return false
    return true
  }

  override fun hashCode(): Int {
    var result = uri?.hashCode() ?: 0
    result = 31 * result + manifest.hashCode()
    return result
  }

  override fun toString(): String {
    return "SignalsExtractionStartEvent(uri=$uri, manifest=$manifest)"
  }
}
