/*
 * Turns a list of profile update operations into the analytics event sent after a profile change.
 * attributeChanges maps five editable fields to user attributes holding their new values. toMap
 * flags, for each of several fields, whether it was updated, and adds the new gender, first name
 * and last name. Both go through findField, which returns the first operation for a field, so if
 * two operations target the same field only the earlier one is reported. Values are turned into
 * text by stringValue.
 */
package com.cylara.identity.mparticle.events

import com.cylara.identity.IDMContext
import com.cylara.identity.Platform
import com.cylara.identity.mparticle.EventType
import com.cylara.identity.mparticle.MParticleUserAttribute.*
import com.cylara.identity.mparticle.helpers.getAsEventAuthentication
import com.cylara.identity.mparticle.helpers.getAsEventBoolean
import com.cylara.identity.mparticle.params.AuthenticationEventParams
import com.cylara.identity.network.requests.UpdateProfileField
import com.cylara.identity.network.requests.UpdateProfileOperation
import kotlinx.datetime.Clock

/**
 * An empty operations list gives an empty attributeChanges and a toMap whose update flags are all
 * false.
 */
internal class ProfileUpdateEvent(
    private val sdkContext: IDMContext,
    private val authParams: AuthenticationEventParams,
    private val operations: List<UpdateProfileOperation>
) : EventWithAttributeChange {

    /**
     * Linear scan that returns the first operation for the field, or null if there is none. Each
     * call scans the list again.
     */
    private fun List<UpdateProfileOperation>.findField(
        field: UpdateProfileField
    ): UpdateProfileOperation? = firstOrNull { it.field == field }

    /**
     * True when at least one operation targets the field.
     */
    private fun List<UpdateProfileOperation>.hasUpdateField(field: UpdateProfileField): Boolean =
        findField(field) != null

    /**
     * Declared on a nullable receiver so it can be called directly on findField's result. The when
     * has no else branch, so it must cover every case. Int values become decimal text, for example
     * 1990 becomes "1990".
     */
    private fun UpdateProfileOperation?.stringValue() =
        when (val operation = this) {
            is UpdateProfileOperation.StringOperation -> operation.value
            is UpdateProfileOperation.IntOperation -> operation.value.toString()
            // In toMap the pair holding this "null" text is built, but takeIf then discards it.
            // attributeChanges reaches stringValue only through ?.let. So the text never appears
            // in either output map.
            null -> "null"
        }

    /**
     * Each attribute is present only when an operation for its field exists. MAIL and PASSWORD
     * updates produce no attribute here.
     */
    override fun attributeChanges(): Map<String, String> = listOfNotNull(
        operations.findField(UpdateProfileField.GENDER)?.let {
            // it is non-null inside let, so stringValue returns the operation's real value.
            UserGender.attributeName to it.stringValue()
        },
        operations.findField(UpdateProfileField.FIRST_NAME)?.let {
            UserFirstName.attributeName to it.stringValue()
        },
        operations.findField(UpdateProfileField.LAST_NAME)?.let {
            UserLastName.attributeName to it.stringValue()
        },
        operations.findField(UpdateProfileField.ZIP_CODE)?.let {
            UserZipCode.attributeName to it.stringValue()
        },
        operations.findField(UpdateProfileField.BIRTH_YEAR)?.let {
            // The birth-year value is stored under the DOB attribute as is, so an IntOperation of
            // 1990 gives "User DOB" to "1990".
            UserDOB.attributeName to it.stringValue()
        },
    ).toMap()

    /**
     * Plain vals, set once at construction, unlike the getters in the other event classes.
     */
    override val name: String = "Profile Update"
    override val type: EventType = EventType.UserPreference

    /**
     * "${'$'}Gender" escapes the template and produces the key "$Gender". "Phone Number Update" is
     * always false and "Profile" is always authenticated. The date is read on each call, so two
     * calls can differ. For the list [FIRST_NAME "Ann"], only "First Name Update" is true,
     * "$FirstName" is "Ann", and "$Gender" and "$LastName" are absent.
     */
    override fun toMap(): Map<String, String> = listOfNotNull(
        "Gender Update" to getAsEventBoolean(
            operations.hasUpdateField(UpdateProfileField.GENDER)
        ),
        ("${'$'}Gender" to operations.findField(UpdateProfileField.GENDER).stringValue())
            .takeIf { operations.hasUpdateField(UpdateProfileField.GENDER) },
        "Profile Update Date" to Clock.System.now().toString(),
        "Phone Number Update" to getAsEventBoolean(false),
        "DOB Update" to getAsEventBoolean(
            operations.hasUpdateField(UpdateProfileField.BIRTH_YEAR)
        ),
        "Platform" to Platform.name(),
        "Email Update" to getAsEventBoolean(
            operations.hasUpdateField(UpdateProfileField.MAIL)
        ),
        "Profile" to getAsEventAuthentication(true),
        "Product" to sdkContext.product,
        "Password Update" to getAsEventBoolean(
            operations.hasUpdateField(UpdateProfileField.PASSWORD)
        ),
        "Page Name" to authParams.pageName.eventName,
        "Zip Code Update" to getAsEventBoolean(
            operations.hasUpdateField(UpdateProfileField.ZIP_CODE)
        ),
        "Page Type" to authParams.pageName.pageType.eventName,
        "First Name Update" to getAsEventBoolean(
            operations.hasUpdateField(UpdateProfileField.FIRST_NAME)
        ),
        ("${'$'}FirstName" to operations.findField(UpdateProfileField.FIRST_NAME).stringValue())
            .takeIf { operations.hasUpdateField(UpdateProfileField.FIRST_NAME) },
        "Last Name Update" to getAsEventBoolean(
            operations.hasUpdateField(UpdateProfileField.LAST_NAME)
        ),
        ("${'$'}LastName" to operations.findField(UpdateProfileField.LAST_NAME).stringValue())
            .takeIf { operations.hasUpdateField(UpdateProfileField.LAST_NAME) },
    ).toMap()
}
