/*
 * Maps the app's text styles onto Material 3 Typography slots for Theme, and adds extension
 * properties for styles that have no Material slot.
 */
package designsystem.icons

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle

/**
 * Slots not passed here, such as displaySmall and the headline slots, keep Material defaults;
 * display slots take BodyTextStyles, and body slots take DisplayTextStyles.
 */
val typography =
    Typography(
        // Body Text
        displayLarge = BodyTextStyles.large,
        displayMedium = BodyTextStyles.medium,
        // Headline Text
        titleLarge = AppTypography.headlineLarge,
        titleMedium = AppTypography.headlineMedium,
        titleSmall = AppTypography.headlineSmall,
        // Display Text
        bodyLarge = DisplayTextStyles.large,
        bodyMedium = DisplayTextStyles.medium,
        bodySmall = DisplayTextStyles.small,
        labelLarge = HeadlineTextStyles.large,
        labelMedium = HeadlineTextStyles.medium,
        labelSmall = HeadlineTextStyles.small,
    )

/**
 * The receiver is unused: each getter returns the same AppTypography style, whatever Typography it
 * is called on.
 */
val Typography.bodyStyle: TextStyle
    get() =
        AppTypography.body

val Typography.headlineStyle: TextStyle
    get() =
        AppTypography.headline

val Typography.titleStyle: TextStyle
    get() =
        AppTypography.title

/** The onboarding steps' title and the brand's large display text (the onboarding card's thank-you title). */
val Typography.onboardingTitle: TextStyle
    get() =
        AppTypography.headline1

/**
 * Reads AppTypography.headline2.
 */
val Typography.brandDisplayLarge: TextStyle
    get() =
        AppTypography.headline2
