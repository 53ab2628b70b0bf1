/*
 * Defines an Apollo GraphQL query that fetches one user's identity profile for a given site and
 * maps the JSON reply into nested data classes whose fields are all nullable. The query instance
 * holds the only variable, site. serializeVariables passes that variable to the generated
 * variables adapter, and adapter() returns the generated response adapter that builds Data from
 * the reply. id, document and name return constants from the companion object, and rootField links
 * the Query type to the generated root selections.
 */
@file:Suppress("INVISIBLE_REFERENCE")

package com.talrebex.vlauthentication

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonWriter
import com.talrebex.vlauthentication.adapter.GetUserProfileQuery_ResponseAdapter
import com.talrebex.vlauthentication.adapter.GetUserProfileQuery_VariablesAdapter
import com.talrebex.vlauthentication.selections.GetUserProfileQuerySelections
import com.talrebex.vlauthentication.type.Query
import com.apollographql.apollo3.api.obj

/**
 * Because this is a data class, two queries with the same site are equal and have the same hash
 * code.
 */
data class GetUserProfileQuery(
  val site: String
) : com.apollographql.apollo3.api.Query<GetUserProfileQuery.Data> {
  /**
   * Returns a fixed value rather than computing it at runtime, so it must change whenever
   * OPERATION_DOCUMENT changes.
   */
  override fun id(): String {
    return OPERATION_ID
  }

  override fun document(): String {
    return OPERATION_DOCUMENT
  }

  override fun name(): String {
    return OPERATION_NAME
  }

  /**
   * The variable is written under the name site, which the document declares as $site: String!, so
   * it must never be null.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    GetUserProfileQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * obj() wraps the generated Data adapter so that it reads a whole JSON object.
   */
  override fun adapter(): Adapter<Data> {
    return GetUserProfileQuery_ResponseAdapter.Data.obj()
  }

  override fun rootField(): CompiledField {
    // root "data" field: no conditions, no arguments
    return CompiledField(
      "data",
      Query.type,
      null,
      emptyList(),
      emptyList(),
      GetUserProfileQuerySelections.__root
    )
  }

  /**
   * identityUserProfile is null when the server returns null for that field.
   */
  data class Data(val identityUserProfile: IdentityUserProfile?) : com.apollographql.apollo3.api.Query.Data

  /**
   * Every field is nullable and follows the selection order in OPERATION_DOCUMENT; isActive
   * arrives as an Int, not a Boolean.
   */
  data class IdentityUserProfile(
    val registeredOn: String?,
    val whatsappConsent: Boolean?,
    val lastLoginDate: String?,
    val registrationIp: String?,
    val site: String?,
    val email: String?,
    val vppaCompliance: Boolean?,
    val countryName: String?,
    val country: String?,
    val name: String?,
    val state: String?,
    val city: String?,
    val registerdVia: String?,
    val emailConsent: Boolean?,
    val registeredDevice: String?,
    val userId: String?,
    val provider: String?,
    val id: String?,
    val phone: String?,
    val passwordEnabled: Boolean?,
    val providers: List<String?>?,
    val stateName: String?,
    val postalcode: String?,
    val isActive: Int?,
    val timezone: String?,
    val lastLoginIp: String?,
    val profiles: List<Profile?>?,
    val monetizationPlan: MonetizationPlan?,
    val userState: String?,
    val phoneNumber: String?,
    val unverifiedEmail: String?,
    val unverifiedPhone: String?,
    val hbaMetadata: HbaMetadata?
  )

  /**
   * isDefault is a String here but a Boolean in PlanDetail, since each field follows its own
   * schema type.
   */
  data class Profile(
    val profileName: String?,
    val userId: String?,
    val isDefault: String?,
    val addedDate: String?,
    val site: String?,
    val profileType: String?,
    val profileId: String?,
    val isContentPersonalizationViewed: Boolean?,
    val alertPersonalization: AlertPersonalization?,
    val contentPersonalization: ContentPersonalization?
  )

  /**
   * The backticks let the GraphQL field final be used as a Kotlin property name.
   */
  data class AlertPersonalization(
    val enabled: Boolean?,
    val start: Boolean?,
    val quarter: Boolean?,
    val `final`: Boolean?
  )

  /**
   * Both the lists and their elements are nullable, so a null list is not the same as a list that
   * contains null entries.
   */
  data class ContentPersonalization(
    val teams: List<Team?>?,
    val persons: List<Person?>?,
    val categories: List<Category?>?
  )

  data class Team(
    val id: String?,
    val title: String?
  )

  data class Person(
    val id: String?,
    val title: String?
  )

  data class Category(
    val id: String?,
    val title: String?
  )

  /**
   * featureSetting and planDetails are nested selections; the remaining fields are scalars.
   */
  data class MonetizationPlan(
    val featureSetting: FeatureSetting?,
    val description: String?,
    val planDetails: List<PlanDetail?>?,
    val renewable: Boolean?,
    val renewalCycleType: String?,
    val name: String?,
    val renewalCyclePeriodMultiplier: Int?,
    val monetizationModel: String?
  )

  data class FeatureSetting(
    val contentConsumption: List<String?>?,
    val isHdStreaming: Boolean?,
    val isBeamingAllowed: Boolean?,
    val isDownloadAllowed: Boolean?
  )

  /**
   * recurringPaymentAmount is a Double, and the stream and device limits are Ints.
   */
  data class PlanDetail(
    val isRentEnabled: Boolean?,
    val redirectUrl: String?,
    val isPurchaseEnabled: Boolean?,
    val recurringPaymentAmount: Double?,
    val recurringPaymentCurrencyCode: String?,
    val countryCode: String?,
    val isDefault: Boolean?,
    val displayStrikeThroughPrice: Boolean?,
    val supportedDevices: List<String?>?,
    val visible: Boolean?,
    val taxIncluded: Boolean?,
    val numberOfAllowedStreams: Int?,
    val numberOfAllowedDevices: Int?,
    val title: String?,
    val description: String?,
    val hidePlanPrice: Boolean?
  )

  /**
   * latitude and longitude are Doubles, while zip and zipByIp are kept as Strings.
   */
  data class HbaMetadata(
    val enabled: Boolean?,
    val latitude: Double?,
    val longitude: Double?,
    val ip: String?,
    val zip: String?,
    val zipByIp: String?
  )

  companion object {
    // Declared const, so the value is inlined at each use site.
    const val OPERATION_ID: String =
        "421a019719d4c1d0bf1b8a21c5fc16188feea4d419cfcc3b7b1da51f0e5f5536"

    // The \$ escapes stop Kotlin string templating, so the sent text contains the literal $site
    // variable.
    val OPERATION_DOCUMENT: String
      get() = "query GetUserProfile(\$site: String!) { identityUserProfile(site: \$site) { registeredOn whatsappConsent lastLoginDate registrationIp site email vppaCompliance countryName country name state city registerdVia emailConsent registeredDevice userId provider id phone passwordEnabled providers stateName postalcode isActive timezone lastLoginIp profiles { profileName userId isDefault addedDate site profileType profileId isContentPersonalizationViewed alertPersonalization { enabled start quarter final } contentPersonalization { teams { id title } persons { id title } categories { id title } } } monetizationPlan { featureSetting { contentConsumption isHdStreaming isBeamingAllowed isDownloadAllowed } description planDetails { isRentEnabled redirectUrl isPurchaseEnabled recurringPaymentAmount recurringPaymentCurrencyCode countryCode isDefault displayStrikeThroughPrice supportedDevices visible taxIncluded numberOfAllowedStreams numberOfAllowedDevices title description hidePlanPrice } renewable renewalCycleType name renewalCyclePeriodMultiplier monetizationModel } userState phoneNumber unverifiedEmail unverifiedPhone hbaMetadata { enabled latitude longitude ip zip zipByIp } } }"

    // Must match the operation name declared in OPERATION_DOCUMENT, which is GetUserProfile.
    const val OPERATION_NAME: String = "GetUserProfile"
  }
}
