package onboarding

import app.R

/**
 * The pages of the onboarding pager, in the order they are shown: the number of indicator dots, the
 * title, description, step animation and continue button each page shows (null where it shows none).
 */
enum class OnboardingStep(
    val stepNumber: Int,
    val titleRes: Int?,
    val descriptionRes: Int?,
    val lottieRes: Int?,
    val continueButtonTextRes: Int?,
) {
    WELCOME(1, R.string.onboarding_welcome_title, null, null, null),
    NEWSLETTER(2, null, R.string.onboarding_newsletter_description, null, null),
    NOTIFICATION(3, null, R.string.onboarding_notification_description, null, R.string.onboarding_notification_continue),
    ALL_DONE(4, R.string.onboarding_all_done_title, null, null, null),
}
