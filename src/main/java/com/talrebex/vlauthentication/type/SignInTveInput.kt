/*
 * Holds the arguments of a TVE sign-in as an Apollo GraphQL input object, with five required
 * values and every other field wrapped in Optional.
 */
package com.talrebex.vlauthentication.type

import com.apollographql.apollo3.api.Optional

/**
 * Optional.Absent leaves a field out of the serialized input, while Optional.Present(null) sends
 * an explicit null; userId, provider, platform, device and deviceId have no default and must
 * always be given.
 */
data class SignInTveInput(
  val userId: String,
  val tveUserId: Optional<String?> = Optional.Absent,
  val mvpdProvider: Optional<String?> = Optional.Absent,
  val provider: String,
  val channelIds: Optional<List<String?>?> = Optional.Absent,
  val idpLogo: Optional<String?> = Optional.Absent,
  val idpName: Optional<String?> = Optional.Absent,
  val email: Optional<String?> = Optional.Absent,
  val name: Optional<String?> = Optional.Absent,
  val password: Optional<String?> = Optional.Absent,
  val requestType: Optional<String?> = Optional.Absent,
  val isIgnorePassword: Optional<Boolean?> = Optional.Absent,
  val emailConsent: Optional<Boolean?> = Optional.Absent,
  val adobeMetadata: Optional<AdobeMetadata?> = Optional.Absent,
  val platform: EntitlementDevice,
  val device: SupportedDevices,
  val deviceId: String,
  val deviceName: Optional<String?> = Optional.Absent,
  val upstreamUserId: Optional<String?> = Optional.Absent,
  val adbAccessToken: Optional<String?> = Optional.Absent,
  val adbDeviceId: Optional<String?> = Optional.Absent,
)
