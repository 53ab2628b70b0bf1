package onboarding

/**
 * The pages of the onboarding pager, in the order they are shown.
 */
enum class OnboardingStep { WELCOME, NEWSLETTER, NOTIFICATION, ALL_DONE }
