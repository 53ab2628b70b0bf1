/*
 * Builds one of a fixed set of Compose UI pieces, navigation transitions or resolved types, chosen
 * by an integer fixed when the object is made. Each call goes through invoke, which switches on
 * that integer. Most branches treat the first argument as a Composer and the second as Int change
 * flags, and pass both to runComposable to draw one screen, header, icon or text. Branches 1 to 3
 * ignore both arguments and return a content transform. Branches 7 and 8 read a type class and a
 * list of type arguments instead, so callers must pass arguments that match the selector or the
 * casts throw ClassCastException.
 */
package app.compose

import account.forgotpassword.ComposableLambdas
import account.forgotpassword.ForgotPasswordScreenKt
import account.forgotpassword.UnaryLambda
import account.register.RegisterComposables
import account.register.RegisterScreenKt
import activity.InitializationErrorDialogKt
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.toUpperCase
import app.designsystem.theme.BeaconTheme
import app.designsystem.theme.BeaconColorPalette
import app.designsystem.theme.BeaconColors
import app.ui.header2.HeaderComponentKt2
import app.compose2.SubmenuHeaderKt
import app.compose.lambda.SettingsScreenKt
import app.onboarding.navigation.NavEntryLambda
import app.ui3.NavGraphLambdaDispatcher
import app.ui.util.NoOpLambda
import app.consent4.OneTrustLoadingScreenKt
import app.util3.TypeClass
import app.ui.util.TypeMapping
import designsystem.icons.AppColors
import designsystem.icons.BackgroundKt
import otp.OtpLoginComposables
import otp.OtpLoginScreenKt
import identity.RegisterUserInput
import concurrent.future.NullableSupport
import kotlin.jvm.functions.Function2
import app.util3.TypeUtils
import app.util3.CardFaceContent
import app.ui3.AmaListingItem
import app.designsystem.theme.BeaconTheme as Theme

/**
 * The selector is stored once and never changes, so each instance always takes the same branch;
 * any value outside 0 to 28, negatives included, falls to the else branch and shows the loading
 * screen.
 */
class SwitchLambda(private val selector: Int) : Function2<Any?, Any?, Any?> {
    /**
     * Returns the branch's value: a ContentTransform for 1 to 3, a resolved type or null for 7 and
     * 8, and Unit from runComposable for all other branches.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? = when (selector) {
        0 -> runComposable(p1, p2) { HeaderComponentKt2.centeredHeaderTitle(stringResource(2131952827)) }
        // Horizontal slide in paired with slide out through togetherWith; the offsets come from
        // the lambda objects built with these numbers.
        1 -> slideInHorizontally(
            initialOffsetX = NavEntryLambda(8),
        ).togetherWith(
            slideOutHorizontally(
                targetOffsetX = NavGraphLambdaDispatcher(17),
            ),
        )
        // Same pairing as selector 1; only the number passed to NavEntryLambda for the entering
        // offset differs.
        2 -> slideInHorizontally(
            initialOffsetX = NavEntryLambda(10),
        ).togetherWith(
            slideOutHorizontally(
                targetOffsetX = NavGraphLambdaDispatcher(17),
            ),
        )
        // No enter animation; the old content only fades out while the new one appears at once.
        3 -> EnterTransition.None.togetherWith(
            fadeOut(),
        )
        4 -> runComposable(p1, p2) { HeaderComponentKt2.centeredHeaderTitle(stringResource(2131952170)) }
        5 -> runComposable(p1, p2) {
            // Each callback is wrapped in remember, so the form gets the same lambda instance on
            // every recomposition instead of a new one.
            ForgotPasswordScreenKt.ForgotPasswordForm("", false, remember { UnaryLambda(0) }, remember { NoOpLambda(3) })
        }
        6 -> runComposable(p1, p2) { BackgroundKt.Background(null, 0L, ComposableLambdas.forgotPasswordBody) }
        7 -> {
            val ct = p1 as TypeClass<*>
            val ta = p2 as List<*>
            // Builds a type mapping from an empty start and the given arguments; if
            // resolveArguments returns null the !! throws NullPointerException.
            val tm = TypeUtils.resolveArguments(TypeMapping.empty, ta, true)!!
            TypeUtils.resolveParametrized(ct, tm, CardFaceContent(ta, 1))
        }
        8 -> {
            val ct = p1 as TypeClass<*>
            val ta = p2 as List<*>
            val tm = TypeUtils.resolveArguments(TypeMapping.empty, ta, true)!!
            // Same steps as selector 7 but with CardFaceContent built from 2; a non-null result is
            // wrapped by NullableSupport.nullable, and a null result is returned as null.
            TypeUtils.resolveParametrized(ct, tm, CardFaceContent(ta, 2))?.let { NullableSupport.nullable(it) }
        }
        // The header text is upper-cased using the current locale, and the semantics modifier gets
        // a remembered properties lambda.
        9 -> runComposable(p1, p2) {
            HeaderComponentKt2.secondaryHeaderTitle(
                modifier = Modifier.semantics(properties = remember { UnaryLambda(8) }),
                text = stringResource(2131952156).toUpperCase(Locale.current),
            )
        }
        // The settings screen gets a remembered event handler, so the handler instance survives
        // recomposition.
        10 -> runComposable(p1, p2) { SettingsScreenKt.SettingsScreen(onEvent = remember { UnaryLambda(7) }) }
        11 -> runComposable(p1, p2) {
            // The title is a literal string rather than a string resource, so it is not looked up
            // per locale.
            SubmenuHeaderKt.SubmenuHeader("Open Source Licenses", onClick = remember { NoOpLambda(8) })
        }
        12 -> runComposable(p1, p2) { HeaderComponentKt2.centeredHeaderTitle(stringResource(2131952838)) }
        13 -> runComposable(p1, p2) {
            // Email form in its loading state; with onVerifyOtp null it has no verify step, and
            // onSendOtp and onAction are both the same kind of no-op lambda.
            OtpLoginScreenKt.OtpForm(
                title = stringResource(2131952806),
                subtitle = 2131952010,
                email = "",
                onEmailChange = remember { UnaryLambda(13) },
                onSendOtp = remember { NoOpLambda(11) },
                keyboardType = KeyboardType.Email,
                onVerifyOtp = null,
                actionButtonText = 2131952820,
                isLoading = true,
                onAction = remember { NoOpLambda(11) },
            )
        }
        14 -> runComposable(p1, p2) { BackgroundKt.Background(null, 0L, OtpLoginComposables.bodyLambda) }
        15 -> runComposable(p1, p2) {
            // Code entry form: the title is formatted with one argument, the keyboard is numeric,
            // and a secondary button with its own no-op action is added.
            OtpLoginScreenKt.OtpForm(
                title = stringResource(2131953038, "test@nomail.com"),
                subtitle = 2131952737,
                email = "",
                onEmailChange = remember { UnaryLambda(12) },
                onSendOtp = remember { NoOpLambda(11) },
                keyboardType = KeyboardType.Number,
                onVerifyOtp = null,
                actionButtonText = 2131953037,
                isLoading = true,
                onAction = remember { NoOpLambda(11) },
                secondaryButtonText = 2131953033,
                onSecondaryAction = remember { NoOpLambda(11) },
            )
        }
        16 -> runComposable(p1, p2) { BackgroundKt.Background(null, 0L, OtpLoginComposables.iconLambda) }
        17 -> runComposable(p1, p2) { HeaderComponentKt2.centeredHeaderTitle(stringResource(2131952787)) }
        18 -> runComposable(p1, p2) {
            // Status bar insets are applied first, so the theme padding is added inside the area
            // below the status bar.
            val modifier = Modifier.windowInsetsPadding(WindowInsets.statusBars)
                .padding(horizontal = BeaconTheme.spacing.horizontalPadding, vertical = BeaconTheme.spacing.verticalPadding)
            Text(
                text = stringResource(2131951957),
                modifier = modifier,
                color = BeaconTheme.colors.textColor,
                style = BeaconTheme.typography.titleStyle,
            )
        }
        19 -> runComposable(p1, p2) {
            // End padding from the theme spaces this drawable icon apart from whatever follows it.
            val modifier = Modifier.padding(end = Theme.spacing.iconEndSpacing)
            val painter = painterResource(2131231312)
            Icon(painter = painter, contentDescription = null, modifier = modifier)
        }
        // Material refresh icon with no content description, tinted with the app icon color.
        20 -> runComposable(p1, p2) { Icon(Icons.Default.Refresh, null, tint = AppColors.iconTint) }
        // Drawable icon with a fixed content description and the top bar tint from the palette.
        21 -> runComposable(p1, p2) {
            val painter = painterResource(2131231393)
            val colorTheme = Theme.LocalDarkTheme
            val resolved = BeaconColorPalette.darkModeSetting
            val colorsSetting = BeaconColors.darkModeSetting
            val tint = BeaconColorPalette.topBarIconTint
            Icon(painter = painter, contentDescription = "Notifications", tint = tint)
        }
        // Same shape as selector 21 with a different drawable and description.
        22 -> runComposable(p1, p2) {
            val painter = painterResource(2131231394)
            val colorTheme = Theme.LocalDarkTheme
            val resolved = BeaconColorPalette.darkModeSetting
            val colorsSetting = BeaconColors.darkModeSetting
            val tint = BeaconColorPalette.topBarIconTint
            Icon(painter = painter, contentDescription = "Profile", tint = tint)
        }
        23 -> runComposable(p1, p2) { HeaderComponentKt2.centeredHeaderTitle(stringResource(2131952840)) }
        24 -> runComposable(p1, p2) {
            // The register form is centered in a Box and starts from a default RegisterUserInput
            // and two empty strings.
            Box(contentAlignment = Alignment.Center) {
                RegisterScreenKt.RegisterForm(
                    RegisterUserInput(),
                    "",
                    "",
                    remember { NavGraphLambdaDispatcher(12) },
                    false,
                    remember { AmaListingItem(3) },
                )
            }
        }
        // Background with no modifier, a zero color argument and the register body lambda as
        // content.
        25 -> runComposable(p1, p2) { BackgroundKt.Background(null, 0L, RegisterComposables.screenBodyLambda) }
        26 -> runComposable(p1, p2) { Text(stringResource(2131952410)) }
        27 -> runComposable(p1, p2) { Text(stringResource(2131952409)) }
        // The error screen receives a remembered callback; the else branch after this one covers
        // every other selector.
        28 -> runComposable(p1, p2) { InitializationErrorDialogKt.InitializationErrorScreen(remember { AmaListingItem(4) }) }
        else -> runComposable(p1, p2) { OneTrustLoadingScreenKt.OneTrustLoadingScreen() }
    }
}

// Runs a composable body with the composer and change flags that the caller passes to invoke.
private fun runComposable(composer: Any?, changed: Any?, content: @Composable () -> Unit) {
    // The content lambda is cast to a function of a Composer and an Int and called directly with
    // invoke's two arguments, so the first must be a Composer and the second an Int, or the casts
    // throw ClassCastException.
    @Suppress("UNCHECKED_CAST")
    (content as (Composer, Int) -> Unit)(composer as Composer, changed as Int)
}
