/*
 * Groups the link strings the app opens for legal notices, store listing, FAQs, podcasts,
 * newsletters and feedback email.
 */
package app.model

data class AppLink(
  val adChoices: String,
  val privacyPolicies: String,
  val cookieNotice: String,
  val caNotice: String,
  val termOfService: String,
  val nielsenMeasurement: String,
  val versantDigital: String,
  val playStore: String,
  val faqs: String,
  val eltevioPodcasts: String,
  val eltevioNewsLetters: String,
  val feedbackEmail: String,
)
