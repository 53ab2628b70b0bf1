/*
 * Copies decoded link data into the app's AppLink model, each field into the field of the same
 * name, adding no checks or defaults.
 */
package app.data

import app.model.AppLink
import app.serialization.AppLinkDto

/** Maps the app's decoded data to its models. */
object AppDataMapper {
    /**
     * Each AppLink argument is passed by name, so the order of these lines does not matter.
     */
    fun toAppLink(dto: AppLinkDto): AppLink = AppLink(
        adChoices = dto.adChoices,
        privacyPolicies = dto.privacyPolicies,
        cookieNotice = dto.cookieNotice,
        caNotice = dto.caNotice,
        termOfService = dto.termOfService,
        nielsenMeasurement = dto.nielsenMeasurement,
        versantDigital = dto.versantDigital,
        playStore = dto.playStore,
        faqs = dto.faqs,
        eltevioPodcasts = dto.eltevioPodcasts,
        eltevioNewsLetters = dto.eltevioNewsLetters,
        feedbackEmail = dto.feedbackEmail,
    )
}
