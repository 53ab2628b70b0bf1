/*
 * Converts the JSON of a user-profile query response to and from typed GetUserProfileQuery model
 * objects, with one singleton adapter per model type. Each fromJson walks the fields of a JSON
 * object that is already open. It matches key names through its RESPONSE_NAMES list into local
 * nullable variables and builds the model once the reader reports no further match. Each toJson
 * writes every field name and value in a fixed order. Nested types are reached by composing
 * adapters with obj(), nullable() and list(), so Data leads to IdentityUserProfile, which leads on
 * to Profile, MonetizationPlan and HbaMetadata, and those lead to the smaller leaf types. The
 * adapters hold no mutable state; the only values they share are their immutable name lists.
 */
package com.talrebex.vlauthentication.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import androidx.compose.runtime.internal.StabilityInferred
import com.talrebex.vlauthentication.GetUserProfileQuery
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableDoubleAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/**
 * Serves only as a namespace and stores nothing. The inner adapters refer to one another by simple
 * name, so an adapter can use one declared further down, as Data does with IdentityUserProfile.
 */
@StabilityInferred(parameters = 1)
object GetUserProfileQuery_ResponseAdapter {
    /**
     * Reads and writes the two-string shape id and title. Person and Team below have the same code
     * and differ only in the model class they build, so a change to this shape has to be repeated
     * by hand in each of them to keep them alike.
     */
    @StabilityInferred(parameters = 0)
    object Category: Adapter<GetUserProfileQuery.Category> {
        /**
         * Expects the reader to be positioned inside an object whose opening brace has already
         * been consumed. In this file the obj() wrapper used by ContentPersonalization does that;
         * this body never calls beginObject or endObject itself.
         */
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetUserProfileQuery.Category {
            // Both variables start as null, so a key missing from the response leaves that
            // property null. Every model field here is nullable, so the constructor call does not
            // fail when data is absent.
            var _id: String? = null
            var _title: String? = null

            // Loops once per recognised key. Keys may arrive in any order because the index, not
            // the position, picks the branch. A repeated key overwrites the earlier value, so the
            // last occurrence wins.
            while (true) {
                // selectName maps the current key to its index in RESPONSE_NAMES; for example
                // "title" gives 1 and lands in _title. Any other result, such as -1 when the
                // object has no more keys, takes the else branch and leaves the loop.
                when (reader.selectName(RESPONSE_NAMES)) {
                    // NullableStringAdapter returns null for a JSON null instead of throwing,
                    // which is what lets an explicit "id": null parse.
                    0 -> _id = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> _title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            // Built only after the loop ends, so the result holds every recognised key that was
            // read, in whatever order the server sent them.
            return GetUserProfileQuery.Category(
                    id = _id,
                    title = _title
            )
        }

        /**
         * Writes only the members, not the braces; the surrounding obj() adapter opens and closes
         * the object. Each name is followed by its value, and a null property is written as an
         * explicit JSON null rather than left out, so a round trip turns a missing key into a null
         * one.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: GetUserProfileQuery.Category) {
            // The names here are literal strings, separate from RESPONSE_NAMES. Renaming a field
            // means changing both places, or the written JSON will no longer read back into the
            // same property.
            writer.name("id")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.id)

            writer.name("title")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)

        }

        /**
         * The position of each name is the branch index used in fromJson: index 0 goes to _id and
         * index 1 to _title. Reordering this list without reordering the when branches would swap
         * the values silently.
         */
        val RESPONSE_NAMES: List<String> = listOf("id", "title")
    }

    /**
     * Same shape and logic as Category, but it builds a GetUserProfileQuery.Person. In this file
     * it is reached only through the persons list of ContentPersonalization.
     */
    @StabilityInferred(parameters = 0)
    object Person: Adapter<GetUserProfileQuery.Person> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                GetUserProfileQuery.Person {
            var _id: String? = null
            var _title: String? = null

            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> _id = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> _title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            return GetUserProfileQuery.Person(
                    id = _id,
                    title = _title
            )
        }

        /**
         * Emits id and then title in that order, whatever order they were read in.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: GetUserProfileQuery.Person) {
            writer.name("id")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.id)

            writer.name("title")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)

        }

        /**
         * Equal in content to Category's list but a separate value; each fromJson in this object
         * reads only its own list.
         */
        val RESPONSE_NAMES: List<String> = listOf("id", "title")
    }

    /**
     * A third copy of the id/title shape, producing GetUserProfileQuery.Team for the teams list of
     * ContentPersonalization.
     */
    @StabilityInferred(parameters = 0)
    object Team: Adapter<GetUserProfileQuery.Team> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetUserProfileQuery.Team {
            var _id: String? = null
            var _title: String? = null

            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> _id = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> _title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            return GetUserProfileQuery.Team(
                    id = _id,
                    title = _title
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: GetUserProfileQuery.Team) {
            writer.name("id")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.id)

            writer.name("title")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)

        }

        val RESPONSE_NAMES: List<String> = listOf("id", "title")
    }

    /**
     * Reads four independent optional flags; the keys enabled, start, quarter and final map to
     * indices 0 to 3.
     */
    @StabilityInferred(parameters = 0)
    object AlertPersonalization: Adapter<GetUserProfileQuery.AlertPersonalization> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                GetUserProfileQuery.AlertPersonalization {
            // Each flag has three possible outcomes: true, false, or null when the key is absent
            // or explicitly null. Null is passed through and is not turned into false.
            var _enabled: Boolean? = null
            var _start: Boolean? = null
            var _quarter: Boolean? = null
            var _final: Boolean? = null

            // An input such as {"final": true, "enabled": false} works: final is index 3 and
            // enabled is index 0, and start and quarter stay null.
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> _enabled = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                    1 -> _start = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                    2 -> _quarter = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                    3 -> _final = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            return GetUserProfileQuery.AlertPersonalization(
                    enabled = _enabled,
                    start = _start,
                    quarter = _quarter,
                    final = _final
            )
        }

        /**
         * Always writes all four keys, so a value with only enabled set still produces start,
         * quarter and final as nulls.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: GetUserProfileQuery.AlertPersonalization) {
            writer.name("enabled")
            NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.enabled)

            writer.name("start")
            NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.start)

            writer.name("quarter")
            NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.quarter)

            writer.name("final")
            NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.final)

        }

        val RESPONSE_NAMES: List<String> = listOf("enabled", "start", "quarter", "final")
    }

    /**
     * Holds three lists of id/title objects. This is where the leaf adapters Team, Person and
     * Category are composed into nullable lists.
     */
    @StabilityInferred(parameters = 0)
    object ContentPersonalization: Adapter<GetUserProfileQuery.ContentPersonalization> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                GetUserProfileQuery.ContentPersonalization {
            // The list types allow both a null list and null elements, matching the two nullable()
            // layers of the adapters below. A non-null list with one null entry keeps that null in
            // place.
            var _teams: List<GetUserProfileQuery.Team?>? = null
            var _persons: List<GetUserProfileQuery.Person?>? = null
            var _categories: List<GetUserProfileQuery.Category?>? = null

            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // Read the chain from the inside out. Team.obj() opens and closes each element
                    // object, the inner nullable() lets an element be null, list() walks the
                    // array, and the outer nullable() lets the whole field be null. For
                    // [{"id":"a"}, null] the result is a two-item list: a Team with id a and title
                    // null, then null.
                    0 -> _teams =
                            Team.obj().nullable().list().nullable()
                                    .fromJson(reader, customScalarAdapters)

                    // Same four-layer chain as teams. The inner nullable() sits outside obj(), so
                    // a null element is checked before any object is opened.
                    1 -> _persons =
                            Person.obj().nullable().list().nullable()
                                    .fromJson(reader,
                                            customScalarAdapters)

                    // Category elements go through the same layering. An empty array yields an
                    // empty list, not null, so an empty list and a null field stay
                    // distinguishable.
                    2 -> _categories =
                            Category.obj().nullable().list().nullable()
                                    .fromJson(reader,
                                            customScalarAdapters)

                    else -> break
                }
            }

            return GetUserProfileQuery.ContentPersonalization(
                    teams = _teams,
                    persons = _persons,
                    categories = _categories
            )
        }

        /**
         * Mirrors fromJson by writing each list with the same adapter chain. A null field becomes
         * JSON null, a null element becomes null inside the array, and obj() wraps each present
         * element in its own braces.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: GetUserProfileQuery.ContentPersonalization) {
            writer.name("teams")
            Team.obj().nullable().list().nullable()
                    .toJson(writer, customScalarAdapters, value.teams)

            writer.name("persons")
            Person.obj().nullable().list().nullable()
                    .toJson(writer,
                            customScalarAdapters, value.persons)

            writer.name("categories")
            Category.obj().nullable().list().nullable()
                    .toJson(writer,
                            customScalarAdapters, value.categories)

        }

        /**
         * Index 0 is teams, 1 is persons and 2 is categories; these have to line up with the when
         * branches above.
         */
        val RESPONSE_NAMES: List<String> = listOf("teams", "persons", "categories")
    }

    /**
     * Decodes one entry of IdentityUserProfile's profiles list: seven strings, one flag and two
     * nested objects.
     */
    @StabilityInferred(parameters = 0)
    object Profile: Adapter<GetUserProfileQuery.Profile> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                GetUserProfileQuery.Profile {
            var _profileName: String? = null
            var _userId: String? = null
            // isDefault is held as a String here, while PlanDetail keeps a field of the same name
            // as a Boolean. The two are read by different scalar adapters, and a change to one
            // says nothing about the other.
            var _isDefault: String? = null
            var _addedDate: String? = null
            var _site: String? = null
            var _profileType: String? = null
            var _profileId: String? = null
            var _isContentPersonalizationViewed: Boolean? = null
            var _alertPersonalization: GetUserProfileQuery.AlertPersonalization? = null
            var _contentPersonalization: GetUserProfileQuery.ContentPersonalization? = null

            // Ten keys map to indices 0 to 9 in RESPONSE_NAMES order; for instance "profileType"
            // is 5 and reaches _profileType, and "contentPersonalization" is 9.
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> _profileName =
                            NullableStringAdapter.fromJson(reader,
                                    customScalarAdapters)

                    1 -> _userId =
                            NullableStringAdapter.fromJson(reader, customScalarAdapters)

                    2 -> _isDefault =
                            NullableStringAdapter.fromJson(reader, customScalarAdapters)

                    3 -> _addedDate =
                            NullableStringAdapter.fromJson(reader, customScalarAdapters)

                    4 -> _site = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    5 -> _profileType =
                            NullableStringAdapter.fromJson(reader, customScalarAdapters)

                    6 -> _profileId =
                            NullableStringAdapter.fromJson(reader, customScalarAdapters)

                    // A missing or null isContentPersonalizationViewed stays null rather than
                    // becoming false.
                    7 -> _isContentPersonalizationViewed =
                            NullableBooleanAdapter.fromJson(reader, customScalarAdapters)

                    // obj() consumes the braces of the nested object around AlertPersonalization's
                    // field loop. nullable() turns a JSON null here into a null property without
                    // entering that loop.
                    8 -> _alertPersonalization =
                            AlertPersonalization.obj().nullable().fromJson(reader, customScalarAdapters)

                    // The parentheses around the chain change nothing; this is the same
                    // obj()-then-nullable() wrapping as the line above.
                    9 -> _contentPersonalization =
                            (ContentPersonalization.obj().nullable()).fromJson(reader, customScalarAdapters)

                    else -> break
                }
            }

            return GetUserProfileQuery.Profile(
                    profileName = _profileName,
                    userId = _userId,
                    isDefault = _isDefault,
                    addedDate = _addedDate,
                    site = _site,
                    profileType = _profileType,
                    profileId = _profileId,
                    isContentPersonalizationViewed = _isContentPersonalizationViewed,
                    alertPersonalization = _alertPersonalization,
                    contentPersonalization = _contentPersonalization
            )
        }

        /**
         * Writes the ten keys in list order. Nested objects go through the same wrappers as when
         * reading, so a null alertPersonalization is written as null and a present one as a
         * complete braced object with all four flags.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: GetUserProfileQuery.Profile) {
            writer.name("profileName")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.profileName)

            writer.name("userId")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.userId)

            writer.name("isDefault")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.isDefault)

            writer.name("addedDate")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.addedDate)

            writer.name("site")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.site)

            writer.name("profileType")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.profileType)

            writer.name("profileId")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.profileId)

            writer.name("isContentPersonalizationViewed")
            NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isContentPersonalizationViewed)

            writer.name("alertPersonalization")
            AlertPersonalization.obj().nullable().toJson(writer, customScalarAdapters,
                    value.alertPersonalization)

            // The value written next expands, through ContentPersonalization.toJson, into three
            // arrays, each of which may be null.
            writer.name("contentPersonalization")
            (ContentPersonalization.obj().nullable()).toJson(writer, customScalarAdapters,
                    value.contentPersonalization)

        }

        /**
         * Ten names for indices 0 to 9; site is 4 and profileId is 6, matching the branches in
         * fromJson.
         */
        val RESPONSE_NAMES: List<String> = listOf("profileName", "userId", "isDefault",
                "addedDate", "site", "profileType", "profileId", "isContentPersonalizationViewed",
                "alertPersonalization", "contentPersonalization")
    }

    /**
     * Reads one flag, a latitude and a longitude as doubles, and three strings, all optional.
     */
    @StabilityInferred(parameters = 0)
    object HbaMetadata: Adapter<GetUserProfileQuery.HbaMetadata> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                GetUserProfileQuery.HbaMetadata {
            var _enabled: Boolean? = null
            var _latitude: Double? = null
            var _longitude: Double? = null
            var _ip: String? = null
            var _zip: String? = null
            var _zipByIp: String? = null

            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> _enabled = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                    // NullableDoubleAdapter reads a JSON number as a Double, so an integral
                    // latitude such as 40 arrives as 40.0.
                    1 -> _latitude = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
                    2 -> _longitude = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
                    3 -> _ip = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    4 -> _zip = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    5 -> _zipByIp = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            return GetUserProfileQuery.HbaMetadata(
                    enabled = _enabled,
                    latitude = _latitude,
                    longitude = _longitude,
                    ip = _ip,
                    zip = _zip,
                    zipByIp = _zipByIp
            )
        }

        /**
         * Writes latitude and longitude through the double adapter, so the coordinates keep their
         * fractional part. A null coordinate is written as null, not 0.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: GetUserProfileQuery.HbaMetadata) {
            writer.name("enabled")
            NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.enabled)

            writer.name("latitude")
            NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.latitude)

            writer.name("longitude")
            NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.longitude)

            writer.name("ip")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.ip)

            writer.name("zip")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.zip)

            writer.name("zipByIp")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.zipByIp)

        }

        /**
         * Six names for indices 0 to 5, in the same order as both the when branches and the writes
         * in toJson.
         */
        val RESPONSE_NAMES: List<String> = listOf("enabled", "latitude", "longitude", "ip",
                "zip", "zipByIp")
    }

    /**
     * Decodes one element of MonetizationPlan's planDetails list: sixteen optional fields that mix
     * flags, a price, two integer limits, a string list and text.
     */
    @StabilityInferred(parameters = 0)
    object PlanDetail: Adapter<GetUserProfileQuery.PlanDetail> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                GetUserProfileQuery.PlanDetail {
            var _isRentEnabled: Boolean? = null
            var _redirectUrl: String? = null
            var _isPurchaseEnabled: Boolean? = null
            // The amount is read as a Double and its currency code as a separate string. This
            // adapter does no rounding and no currency handling.
            var _recurringPaymentAmount: Double? = null
            var _recurringPaymentCurrencyCode: String? = null
            var _countryCode: String? = null
            var _isDefault: Boolean? = null
            var _displayStrikeThroughPrice: Boolean? = null
            // supportedDevices may be null as a whole and may also contain null strings, matching
            // the NullableStringAdapter.list().nullable() chain below.
            var _supportedDevices: List<String?>? = null
            var _visible: Boolean? = null
            var _taxIncluded: Boolean? = null
            var _numberOfAllowedStreams: Int? = null
            var _numberOfAllowedDevices: Int? = null
            var _title: String? = null
            var _description: String? = null
            var _hidePlanPrice: Boolean? = null

            // With sixteen branches the indices run from 0 to 15; "hidePlanPrice" is last at 15,
            // and any unmatched result ends the loop.
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> _isRentEnabled =
                            NullableBooleanAdapter.fromJson(reader, customScalarAdapters)

                    1 -> _redirectUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    2 -> _isPurchaseEnabled =
                            NullableBooleanAdapter.fromJson(reader, customScalarAdapters)

                    3 -> _recurringPaymentAmount =
                            NullableDoubleAdapter.fromJson(reader, customScalarAdapters)

                    4 -> _recurringPaymentCurrencyCode =
                            NullableStringAdapter.fromJson(reader, customScalarAdapters)

                    5 -> _countryCode =
                            NullableStringAdapter.fromJson(reader, customScalarAdapters)

                    6 -> _isDefault = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                    7 -> _displayStrikeThroughPrice =
                            NullableBooleanAdapter.fromJson(reader, customScalarAdapters)

                    // Only the field and its elements are nullable. There is no obj() because the
                    // elements are plain strings, so ["tv", null] becomes a list holding "tv" and
                    // null.
                    8 -> _supportedDevices =
                            NullableStringAdapter.list().nullable().fromJson(reader,
                                    customScalarAdapters)

                    9 -> _visible = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                    10 -> _taxIncluded = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                    // Both limits are Int values, and a missing limit is kept as null, so zero and
                    // absent stay distinct.
                    11 -> _numberOfAllowedStreams =
                            NullableIntAdapter.fromJson(reader, customScalarAdapters)

                    12 -> _numberOfAllowedDevices =
                            NullableIntAdapter.fromJson(reader, customScalarAdapters)

                    13 -> _title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    14 -> _description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    15 -> _hidePlanPrice = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            return GetUserProfileQuery.PlanDetail(
                    isRentEnabled = _isRentEnabled,
                    redirectUrl = _redirectUrl,
                    isPurchaseEnabled = _isPurchaseEnabled,
                    recurringPaymentAmount = _recurringPaymentAmount,
                    recurringPaymentCurrencyCode = _recurringPaymentCurrencyCode,
                    countryCode = _countryCode,
                    isDefault = _isDefault,
                    displayStrikeThroughPrice = _displayStrikeThroughPrice,
                    supportedDevices = _supportedDevices,
                    visible = _visible,
                    taxIncluded = _taxIncluded,
                    numberOfAllowedStreams = _numberOfAllowedStreams,
                    numberOfAllowedDevices = _numberOfAllowedDevices,
                    title = _title,
                    description = _description,
                    hidePlanPrice = _hidePlanPrice
            )
        }

        /**
         * Writes all sixteen keys in RESPONSE_NAMES order. supportedDevices goes out as an array
         * or as null, using the same string-list chain as reading.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: GetUserProfileQuery.PlanDetail) {
            writer.name("isRentEnabled")
            NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isRentEnabled)

            writer.name("redirectUrl")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.redirectUrl)

            writer.name("isPurchaseEnabled")
            NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isPurchaseEnabled)

            writer.name("recurringPaymentAmount")
            NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.recurringPaymentAmount)

            writer.name("recurringPaymentCurrencyCode")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.recurringPaymentCurrencyCode)

            writer.name("countryCode")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.countryCode)

            writer.name("isDefault")
            NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isDefault)

            writer.name("displayStrikeThroughPrice")
            NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.displayStrikeThroughPrice)

            writer.name("supportedDevices")
            NullableStringAdapter.list().nullable().toJson(writer, customScalarAdapters, value.supportedDevices)

            writer.name("visible")
            NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.visible)

            writer.name("taxIncluded")
            NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.taxIncluded)

            writer.name("numberOfAllowedStreams")
            NullableIntAdapter.toJson(writer, customScalarAdapters, value.numberOfAllowedStreams)

            writer.name("numberOfAllowedDevices")
            NullableIntAdapter.toJson(writer, customScalarAdapters, value.numberOfAllowedDevices)

            writer.name("title")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)

            writer.name("description")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)

            writer.name("hidePlanPrice")
            NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.hidePlanPrice)

        }

        /**
         * Sixteen names; index 6 is isDefault and index 8 is supportedDevices, matching the
         * branches with those numbers.
         */
        val RESPONSE_NAMES: List<String> = listOf("isRentEnabled", "redirectUrl",
                "isPurchaseEnabled", "recurringPaymentAmount", "recurringPaymentCurrencyCode",
                "countryCode", "isDefault", "displayStrikeThroughPrice", "supportedDevices",
                "visible", "taxIncluded", "numberOfAllowedStreams", "numberOfAllowedDevices", "title",
                "description", "hidePlanPrice")
    }

    /**
     * Decodes the featureSetting object of a MonetizationPlan: a nullable list of strings followed
     * by three optional flags.
     */
    @StabilityInferred(parameters = 0)
    object FeatureSetting: Adapter<GetUserProfileQuery.FeatureSetting> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                GetUserProfileQuery.FeatureSetting {
            var _contentConsumption: List<String?>? = null
            var _isHdStreaming: Boolean? = null
            var _isBeamingAllowed: Boolean? = null
            var _isDownloadAllowed: Boolean? = null

            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // Same string-list chain as PlanDetail's supportedDevices, so the field and
                    // each of its elements may be null.
                    0 -> _contentConsumption =
                            NullableStringAdapter.list().nullable().fromJson(reader,
                                    customScalarAdapters)

                    1 -> _isHdStreaming = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                    2 -> _isBeamingAllowed =
                            NullableBooleanAdapter.fromJson(reader, customScalarAdapters)

                    3 -> _isDownloadAllowed =
                            NullableBooleanAdapter.fromJson(reader, customScalarAdapters)

                    else -> break
                }
            }

            return GetUserProfileQuery.FeatureSetting(
                    contentConsumption = _contentConsumption,
                    isHdStreaming = _isHdStreaming,
                    isBeamingAllowed = _isBeamingAllowed,
                    isDownloadAllowed = _isDownloadAllowed
            )
        }

        /**
         * Writes contentConsumption first and then the three flags, each as an explicit value or
         * null.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: GetUserProfileQuery.FeatureSetting) {
            writer.name("contentConsumption")
            NullableStringAdapter.list().nullable().toJson(writer,
                    customScalarAdapters, value.contentConsumption)

            writer.name("isHdStreaming")
            NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isHdStreaming)

            writer.name("isBeamingAllowed")
            NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isBeamingAllowed)

            writer.name("isDownloadAllowed")
            NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isDownloadAllowed)

        }

        /**
         * Indices 0 to 3 follow the order contentConsumption, isHdStreaming, isBeamingAllowed,
         * isDownloadAllowed.
         */
        val RESPONSE_NAMES: List<String> = listOf("contentConsumption", "isHdStreaming",
                "isBeamingAllowed", "isDownloadAllowed")
    }

    /**
     * Root adapter for the query's data object; its single key, identityUserProfile, leads into
     * every other adapter in this file. Unlike the nested adapters it is not wrapped with obj() in
     * this file, and its fromJson does not open braces, so its caller handles the braces of the
     * data object.
     */
    @StabilityInferred(parameters = 0)
    object Data: Adapter<GetUserProfileQuery.Data> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetUserProfileQuery.Data {
            // Stays null when the response has no identityUserProfile key or an explicit null, so
            // the returned Data can hold no profile at all.
            var _identityUserProfile: GetUserProfileQuery.IdentityUserProfile? = null

            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // IdentityUserProfile is declared further down in this object. Referring to it
                    // by simple name works because all the adapters are members of the same
                    // enclosing object.
                    0 -> _identityUserProfile =
                            IdentityUserProfile.obj().nullable().fromJson(reader,
                                    customScalarAdapters)

                    else -> break
                }
            }

            return GetUserProfileQuery.Data(
                    identityUserProfile = _identityUserProfile
            )
        }

        /**
         * Writes just the one key; a null identityUserProfile becomes "identityUserProfile": null.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: GetUserProfileQuery.Data) {
            writer.name("identityUserProfile")
            IdentityUserProfile.obj().nullable().toJson(writer, customScalarAdapters,
                    value.identityUserProfile)

        }

        /**
         * A single name, so index 0 is the only branch and any other result ends the loop.
         */
        val RESPONSE_NAMES: List<String> = listOf("identityUserProfile")
    }

    /**
     * Decodes the monetizationPlan object of IdentityUserProfile: an optional FeatureSetting, a
     * nullable list of PlanDetail objects, and renewal and naming fields.
     */
    @StabilityInferred(parameters = 0)
    object MonetizationPlan: Adapter<GetUserProfileQuery.MonetizationPlan> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                GetUserProfileQuery.MonetizationPlan {
            var _featureSetting: GetUserProfileQuery.FeatureSetting? = null
            var _description: String? = null
            var _planDetails: List<GetUserProfileQuery.PlanDetail?>? = null
            var _renewable: Boolean? = null
            var _renewalCycleType: String? = null
            var _name: String? = null
            var _renewalCyclePeriodMultiplier: Int? = null
            var _monetizationModel: String? = null

            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // A null or absent featureSetting skips FeatureSetting's loop entirely and
                    // leaves the property null.
                    0 -> _featureSetting = (FeatureSetting.obj().nullable()).fromJson(reader, customScalarAdapters)
                    1 -> _description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    // Each plan detail is a full object, read through PlanDetail inside obj(). A
                    // response with two entries, the second of them null, yields a two-item list
                    // ending in null.
                    2 -> _planDetails = PlanDetail.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
                    3 -> _renewable = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                    4 -> _renewalCycleType = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    5 -> _name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    // The multiplier is read as an Int and kept apart from renewalCycleType; no
                    // period is computed from the two here.
                    6 -> _renewalCyclePeriodMultiplier = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                    7 -> _monetizationModel = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            return GetUserProfileQuery.MonetizationPlan(
                    featureSetting = _featureSetting,
                    description = _description,
                    planDetails = _planDetails,
                    renewable = _renewable,
                    renewalCycleType = _renewalCycleType,
                    name = _name,
                    renewalCyclePeriodMultiplier = _renewalCyclePeriodMultiplier,
                    monetizationModel = _monetizationModel
            )
        }

        /**
         * Writes the eight keys in RESPONSE_NAMES order, with featureSetting and planDetails going
         * through the same wrapper chains used for reading.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: GetUserProfileQuery.MonetizationPlan) {
            writer.name("featureSetting")
            FeatureSetting.obj().nullable().toJson(writer, customScalarAdapters, value.featureSetting)

            writer.name("description")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)

            writer.name("planDetails")
            PlanDetail.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.planDetails)

            writer.name("renewable")
            NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.renewable)

            writer.name("renewalCycleType")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.renewalCycleType)

            writer.name("name")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)

            writer.name("renewalCyclePeriodMultiplier")
            NullableIntAdapter.toJson(writer, customScalarAdapters, value.renewalCyclePeriodMultiplier)

            writer.name("monetizationModel")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.monetizationModel)
        }

        /**
         * Eight names for indices 0 to 7; planDetails is 2 and monetizationModel is 7.
         */
        val RESPONSE_NAMES: List<String> = listOf("featureSetting", "description",
                "planDetails", "renewable", "renewalCycleType", "name",
                "renewalCyclePeriodMultiplier", "monetizationModel")
    }

    /**
     * The largest adapter: thirty-three optional fields for the user, including the nested
     * profiles list and the monetizationPlan and hbaMetadata objects.
     */
    @StabilityInferred(parameters = 0)
    object IdentityUserProfile: Adapter<GetUserProfileQuery.IdentityUserProfile> {
        override fun fromJson(
            reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters
        ): GetUserProfileQuery.IdentityUserProfile {
            // Date-like values such as registeredOn and lastLoginDate are kept as raw strings;
            // this adapter does no parsing or time-zone conversion.
            var _registeredOn: String? = null
            var _whatsappConsent: Boolean? = null
            var _lastLoginDate: String? = null
            var _registrationIp: String? = null
            var _site: String? = null
            var _email: String? = null
            var _vppaCompliance: Boolean? = null
            var _countryName: String? = null
            var _country: String? = null
            var _name: String? = null
            var _state: String? = null
            var _city: String? = null
            var _registerdVia: String? = null
            var _emailConsent: Boolean? = null
            var _registeredDevice: String? = null
            var _userId: String? = null
            var _provider: String? = null
            var _id: String? = null
            var _phone: String? = null
            var _passwordEnabled: Boolean? = null
            var _providers: List<String?>? = null
            var _stateName: String? = null
            var _postalcode: String? = null
            // isActive is an Int, not a Boolean, so the number sent is passed on exactly as it is.
            var _isActive: Int? = null
            var _timezone: String? = null
            var _lastLoginIp: String? = null
            // profiles is a nullable list of nullable Profile objects, each decoded by
            // Profile.fromJson with its own nested adapters.
            var _profiles: List<GetUserProfileQuery.Profile?>? = null
            var _monetizationPlan: GetUserProfileQuery.MonetizationPlan? = null
            var _userState: String? = null
            var _phoneNumber: String? = null
            var _unverifiedEmail: String? = null
            var _unverifiedPhone: String? = null
            var _hbaMetadata: GetUserProfileQuery.HbaMetadata? = null
            // Thirty-three branches cover indices 0 to 32, and the index of a key in
            // RESPONSE_NAMES picks the branch; for example "city" is 11 and lands in _city, and
            // "hbaMetadata" is 32.
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> _registeredOn = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> _whatsappConsent = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                    2 -> _lastLoginDate = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    3 -> _registrationIp = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    4 -> _site = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    5 -> _email = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    6 -> _vppaCompliance = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                    7 -> _countryName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    8 -> _country = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    9 -> _name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    10 -> _state = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    11 -> _city = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    12 -> _registerdVia = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    13 -> _emailConsent = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                    14 -> _registeredDevice = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    15 -> _userId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    16 -> _provider = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    17 -> _id = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    18 -> _phone = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    19 -> _passwordEnabled = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                    // providers uses the plain string-list chain, while provider at index 16 is a
                    // single string; the two are separate keys.
                    20 -> _providers = NullableStringAdapter.list().nullable().fromJson(reader, customScalarAdapters)
                    21 -> _stateName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    22 -> _postalcode = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    23 -> _isActive = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                    24 -> _timezone = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    25 -> _lastLoginIp = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    // obj() opens each profile element before Profile's own loop runs, and that
                    // loop in turn opens alertPersonalization and contentPersonalization, so a
                    // full profile is read depth-first.
                    26 -> _profiles = Profile.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
                    // The parentheses are cosmetic. A null monetizationPlan skips MonetizationPlan
                    // and PlanDetail decoding entirely.
                    27 -> _monetizationPlan = (MonetizationPlan.obj().nullable()).fromJson(reader, customScalarAdapters)
                    28 -> _userState = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    29 -> _phoneNumber = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    30 -> _unverifiedEmail = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    31 -> _unverifiedPhone = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    // This is the last branch. Adding a field means appending its name at index 33
                    // and adding a matching branch, variable, constructor argument and write.
                    32 -> _hbaMetadata = HbaMetadata.obj().nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            // Named arguments make the order of this constructor call independent of the branch
            // order; each local goes to the property of the same name.
            return GetUserProfileQuery.IdentityUserProfile(
                    registeredOn = _registeredOn,
                    whatsappConsent = _whatsappConsent,
                    lastLoginDate = _lastLoginDate,
                    registrationIp = _registrationIp,
                    site = _site,
                    email = _email,
                    vppaCompliance = _vppaCompliance,
                    countryName = _countryName,
                    country = _country,
                    name = _name,
                    state = _state,
                    city = _city,
                    registerdVia = _registerdVia,
                    emailConsent = _emailConsent,
                    registeredDevice = _registeredDevice,
                    userId = _userId,
                    provider = _provider,
                    id = _id,
                    phone = _phone,
                    passwordEnabled = _passwordEnabled,
                    providers = _providers,
                    stateName = _stateName,
                    postalcode = _postalcode,
                    isActive = _isActive,
                    timezone = _timezone,
                    lastLoginIp = _lastLoginIp,
                    profiles = _profiles,
                    monetizationPlan = _monetizationPlan,
                    userState = _userState,
                    phoneNumber = _phoneNumber,
                    unverifiedEmail = _unverifiedEmail,
                    unverifiedPhone = _unverifiedPhone,
                    hbaMetadata = _hbaMetadata
            )
        }

        /**
         * Writes all thirty-three keys, scalars and nested objects alike, in the same order as
         * RESPONSE_NAMES. Nested values recurse into the Profile, MonetizationPlan and HbaMetadata
         * writers.
         */
        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            `value`: GetUserProfileQuery.IdentityUserProfile
        ) {
            writer.name("registeredOn")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.registeredOn)

            writer.name("whatsappConsent")
            NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.whatsappConsent)

            writer.name("lastLoginDate")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.lastLoginDate)

            writer.name("registrationIp")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.registrationIp)

            writer.name("site")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.site)

            writer.name("email")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.email)

            writer.name("vppaCompliance")
            NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.vppaCompliance)

            writer.name("countryName")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.countryName)

            writer.name("country")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.country)

            writer.name("name")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)

            writer.name("state")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.state)

            writer.name("city")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.city)

            writer.name("registerdVia")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.registerdVia)

            writer.name("emailConsent")
            NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.emailConsent)

            writer.name("registeredDevice")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.registeredDevice)

            writer.name("userId")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.userId)

            writer.name("provider")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.provider)

            writer.name("id")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.id)

            writer.name("phone")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.phone)

            writer.name("passwordEnabled")
            NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.passwordEnabled)

            writer.name("providers")
            NullableStringAdapter.list().nullable().toJson(writer, customScalarAdapters, value.providers)

            writer.name("stateName")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.stateName)

            writer.name("postalcode")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.postalcode)

            // isActive is written back as an integer through NullableIntAdapter.
            writer.name("isActive")
            NullableIntAdapter.toJson(writer, customScalarAdapters, value.isActive)

            writer.name("timezone")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.timezone)

            writer.name("lastLoginIp")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.lastLoginIp)

            // A null profiles list is written as null, an empty one as [], and each present
            // element as a full Profile object.
            writer.name("profiles")
            Profile.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.profiles)

            writer.name("monetizationPlan")
            (MonetizationPlan.obj().nullable()).toJson(writer, customScalarAdapters,
                value.monetizationPlan)

            writer.name("userState")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.userState)

            writer.name("phoneNumber")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.phoneNumber)

            writer.name("unverifiedEmail")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.unverifiedEmail)

            writer.name("unverifiedPhone")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.unverifiedPhone)

            // hbaMetadata is written last, matching its position at index 32 in RESPONSE_NAMES.
            writer.name("hbaMetadata")
            HbaMetadata.obj().nullable().toJson(writer, customScalarAdapters,
                value.hbaMetadata)
        }

        /**
         * Thirty-three names, where the index of each one is the when branch in fromJson that
         * stores it. Inserting a name anywhere but the end shifts every later index, so the
         * branches have to be renumbered to match.
         */
        val RESPONSE_NAMES: List<String> = listOf("registeredOn", "whatsappConsent",
                "lastLoginDate", "registrationIp", "site", "email", "vppaCompliance", "countryName",
                "country", "name", "state", "city", "registerdVia", "emailConsent",
                "registeredDevice", "userId", "provider", "id", "phone", "passwordEnabled",
                "providers", "stateName", "postalcode", "isActive", "timezone", "lastLoginIp",
                "profiles", "monetizationPlan", "userState", "phoneNumber", "unverifiedEmail",
                "unverifiedPhone", "hbaMetadata")
    }
}
