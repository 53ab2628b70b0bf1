package events

import com.google.android.gms.internal.measurement.MvpdAuthType

/** The steps of a TV provider (Adobe Pass) sign-in that analytics records. */
sealed interface MvpdAuthStep : MvpdAuthType

object ProviderSelected : MvpdAuthStep

object AuthenticationSucceeded : MvpdAuthStep

object AuthenticationFailed : MvpdAuthStep

object AuthorizationSucceeded : MvpdAuthStep

object AuthorizationFailed : MvpdAuthStep
