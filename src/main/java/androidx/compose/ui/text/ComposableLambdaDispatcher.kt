/*
 * Packs many unrelated two-argument bodies into one Function2 object and picks the branch by the
 * kind value fixed at construction, so one class can be passed wherever a two-argument function is
 * expected. invoke casts both untyped arguments to the types its branch needs and returns that
 * branch's result. Kinds 0 to 18 only forward to other functions, and kinds 22 and 23 build
 * animation specs. The remaining kinds are composable bodies that take a Composer and a
 * changed-flags integer. The only state is kind itself, plus a value that kind 21 keeps in the
 * composer's slot table.
 */
package androidx.compose.ui.text

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.IconKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.PainterResources_androidKt
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.intl.LocaleList
import androidx.compose.ui.text.style.LineBreak
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.text.style.TextMotion
import androidx.compose.ui.unit.IntSize

import app.vibetv.app.R

import feature.buttons.CloseButtonKt

import com.talrebex.vlauthentication.presentation.screens.DefaultProviderFactory

import header.LogoKt

import designsystem.icons.AppColors

import app.designsystem.theme.BeaconColorPalette
import app.designsystem.theme.BeaconColors
import app.designsystem.theme.BeaconTheme

import animation.transitions.AppUtils

public class ComposableLambdaDispatcher(@JvmField val kind: Int) : Function2<Any?, Any?, Any?> {

    /**
     * Each branch casts p1 and p2 itself, so arguments of the wrong type for the chosen kind throw
     * a ClassCastException before any other work is done.
     */
    public override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            // Kinds 0 to 16 cast p1 to SaverScope and p2 to a text-related type, then return
            // whatever the matching short-named function returns, so the result type depends
            // entirely on that callee.
            0 -> return M(p1 as SaverScope, p2 as LocaleList)
            1 -> return a0(p1 as SaverScope, p2 as Locale)
            2 -> return l(p1 as SaverScope, p2 as LineHeightStyle)
            3 -> return O(p1 as SaverScope, p2 as LineHeightStyle.Alignment)
            4 -> return R(p1 as SaverScope, p2 as LineHeightStyle.Trim)
            5 -> return V(p1 as SaverScope, p2 as LineHeightStyle.Mode)
            6 -> return r(p1 as SaverScope, p2 as VerbatimTtsAnnotation)
            7 -> return e0(p1 as SaverScope, p2 as ParagraphStyle)
            8 -> return H(p1 as SaverScope, p2 as UrlAnnotation)
            9 -> return j(p1 as SaverScope, p2 as SpanStyle)
            10 -> return s(p1 as SaverScope, p2 as TextLinkStyles)
            11 -> return d(p1 as SaverScope, p2 as PlatformParagraphStyle)
            12 -> return i(p1 as SaverScope, p2 as EmojiSupportMatch)
            13 -> return g(p1 as SaverScope, p2 as LineBreak)
            14 -> return e(p1 as SaverScope, p2 as TextMotion)
            15 -> return c(p1 as SaverScope, p2 as TextMotion.Linearity)
            16 -> return TextFieldValue.a(p1 as SaverScope, p2 as TextFieldValue)
            // Kinds 17 and 18 take a Boolean and a sign-in token response instead of a SaverScope
            // and hand both to two different handlers, returning their results unchanged.
            17 -> return com.talrebex.vlauthentication.presentation.screens.handleSignInResponse(p1 as Boolean, p2 as com.talrebex.vlauthentication.domain.model.SignInTokenResponse)
            18 -> return com.talrebex.vlauthentication.presentation.screens.ignoreTveLoginResult(p1 as Boolean, p2 as com.talrebex.vlauthentication.domain.model.SignInTokenResponse)
            19 -> {
                val composer = p1 as Composer
                val intValue = p2 as Int
                // The replace group opened here must be closed by endReplaceGroup before returning
                // to keep the slot table balanced; this branch has no skip path, so its body runs
                // on every invocation.
                composer.startReplaceGroup(-333726745)
                if (isTraceInProgress()) {
                    traceEventStart(-333726745, intValue, -1, "com.newsapp.android.feature.community.ui.CommunityScreen.<anonymous>.<anonymous> (CommunityScreen.kt:68)")
                }
                // All four sides are zero, so wherever the returned insets are applied they add no
                // space.
                val insets = WindowInsets(0, 0, 0, 0)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
                composer.endReplaceGroup()
                return insets
            }
            20 -> {
                val composer = p1 as Composer
                val intValue = p2 as Int
                // The composer packs change state into the low bits of intValue. When (intValue
                // and 3) equals 2, the first argument is false and the composer may skip the body.
                // For example, intValue 2 gives 2 and therefore false, while intValue 3 gives 3
                // and therefore true, so the body runs. Every composable branch below repeats this
                // test.
                if (composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(191697540, intValue, -1, "com.newsapp.android.feature.shorts.component.buttons.ComposableSingletons\$CloseButtonKt.lambda\$191697540.<anonymous> (CloseButton.kt:23)")
                    }
                    // painterResource loads the close drawable with this branch's composer, so the
                    // painter joins the current composition. The icon is tinted with
                    // AppColors.closeIconTint and carries "close" as its content description.
                    IconKt.Icon_ww6aTOc_3(PainterResources_androidKt.painterResource(R.drawable.ic_close_cross_svgrepo_com, composer, 0), "close", null, AppColors.closeIconTint, composer, Painter.`$stable` or 0x30, 4)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    // Even when the body is skipped, skipToGroupEnd must be called so the composer
                    // moves past this group's slots; returning without it would leave the slot
                    // table out of step.
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            21 -> {
                val composer = p1 as Composer
                val intValue = p2 as Int
                if (composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(583557406, intValue, -1, "com.newsapp.android.feature.shorts.component.buttons.ComposableSingletons\$CloseButtonKt.lambda\$583557406.<anonymous> (CloseButton.kt:35)")
                    }
                    // Remembered click handler, created once per composition slot
                    var onClick = composer.rememberedValue()
                    if (onClick === Composer.Empty) {
                        // The handler is built only while the slot still holds Composer.Empty,
                        // which happens on first composition. Later recompositions read back the
                        // stored instance, so CloseButton gets the same onClick object each time.
                        onClick = DefaultProviderFactory(20)
                        composer.updateRememberedValue(onClick)
                    }
                    // The remembered slot is typed Any?, so it is cast back to a no-argument
                    // function; if the stored object were not a Function0, this cast would throw.
                    @Suppress("UNCHECKED_CAST")
                    CloseButtonKt.CloseButton(onClick as Function0<Unit>, null, composer, 6, 2)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            22 -> {
                val initialSize = p1 as IntSize
                val targetSize = p2 as IntSize
                // Both sizes are cast but not read, so every size change gets the same 300
                // millisecond tween, whatever the start and end sizes are.
                return tween<IntSize>(300)
            }
            23 -> {
                val scope = p1 as AnimatedContentTransitionScope<*>
                p2 as Int
                // The transition scope and the Int are only cast; the returned transform comes
                // from AppUtils.createContentTransform, which is called without either argument.
                return AppUtils.createContentTransform()
            }
            24 -> {
                val composer = p1 as Composer
                val intValue = p2 as Int
                if (composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(523729298, intValue, -1, "com.newsapp.android.core.ui.component.navigation.ComposableSingletons\$BeaconHeaderComponentKt.lambda\$523729298.<anonymous> (BeaconHeaderComponent.kt:43)")
                    }
                    // Nothing is emitted between the trace start and end, so when it runs this
                    // branch only records the trace event and returns Unit.
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            25 -> {
                val composer = p1 as Composer
                val intValue = p2 as Int
                if (composer.shouldExecute((intValue and 3) != 2, 1 and intValue)) {
                    if (isTraceInProgress()) {
                        traceEventStart(869687535, intValue, -1, "com.newsapp.android.core.ui.component.navigation.ComposableSingletons\$BeaconHeaderComponentKt.lambda\$869687535.<anonymous> (BeaconHeaderComponent.kt:73)")
                    }
                    // The back icon painter is loaded first, then the tint is looked up inside two
                    // nested trace events. Each nested event is closed before the Icon call, which
                    // leaves only the outer event open.
                    val painter = PainterResources_androidKt.painterResource(R.drawable.ic_back, composer, 0)
                    if (isTraceInProgress()) {
                        traceEventStart(-1701741912, 0, -1, "com.newsapp.android.core.designsystem.theme.beacon.BeaconTheme.<get-darkTheme> (Theme.kt:41)")
                    }
                    val darkThemeLocal: ProvidableCompositionLocal<*> = BeaconTheme.LocalDarkTheme
                    if (isTraceInProgress()) {
                        traceEventStart(-639452633, 0, -1, "com.newsapp.android.core.designsystem.theme.beacon.darkMode (Theme.kt:32)")
                    }
                    val paletteKey = BeaconColorPalette.darkModeKey
                    val colorsVariant = BeaconColors.darkModeVariant
                    // The tint handed to Icon is the palette's darkIconColor.
                    val tint = BeaconColorPalette.darkIconColor
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                    // The traceEventEnd after this call closes the outer event opened at the top
                    // of the branch, so starts and ends stay paired three to three.
                    IconKt.Icon_ww6aTOc_3(painter, "Navigate back", null, tint, composer, 48, 4)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            26 -> {
                val composer = p1 as Composer
                val intValue = p2 as Int
                if (composer.shouldExecute((intValue and 3) != 2, 1 and intValue)) {
                    if (isTraceInProgress()) {
                        traceEventStart(-245745787, intValue, -1, "com.newsapp.android.core.ui.component.navigation.ComposableSingletons\$BeaconHeaderComponentKt.lambda\$-245745787.<anonymous> (BeaconHeaderComponent.kt:140)")
                    }
                    // Kind 26 repeats kind 25 step for step, but with the profile header drawable
                    // and "Profile" as the content description.
                    val painter = PainterResources_androidKt.painterResource(R.drawable.ic_profile_header, composer, 0)
                    if (isTraceInProgress()) {
                        traceEventStart(-1701741912, 0, -1, "com.newsapp.android.core.designsystem.theme.beacon.BeaconTheme.<get-darkTheme> (Theme.kt:41)")
                    }
                    val darkThemeLocal: ProvidableCompositionLocal<*> = BeaconTheme.LocalDarkTheme
                    if (isTraceInProgress()) {
                        traceEventStart(-639452633, 0, -1, "com.newsapp.android.core.designsystem.theme.beacon.darkMode (Theme.kt:32)")
                    }
                    val paletteKey = BeaconColorPalette.darkModeKey
                    val colorsVariant = BeaconColors.darkModeVariant
                    val tint = BeaconColorPalette.darkIconColor
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                    IconKt.Icon_ww6aTOc_3(painter, "Profile", null, tint, composer, 48, 4)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            27 -> {
                val composer = p1 as Composer
                val intValue = p2 as Int
                if (composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(1367674122, intValue, -1, "com.newsapp.android.core.ui.component.navigation.ComposableSingletons\$BeaconHeaderComponentKt.lambda\$1367674122.<anonymous> (BeaconHeaderComponent.kt:163)")
                    }
                    // This branch hands all drawing to Logo and passes the current composer, so
                    // the logo becomes part of this composition and is skipped along with it.
                    LogoKt.Logo(0, composer, 0, 1)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            28 -> {
                val composer = p1 as Composer
                val intValue = p2 as Int
                if (composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(1059137525, intValue, -1, "com.newsapp.android.core.ui.component.navigation.ComposableSingletons\$BeaconHeaderComponentKt.lambda\$1059137525.<anonymous> (BeaconHeaderComponent.kt:217)")
                    }
                    // Draws the header logo drawable through Image, using this branch's composer;
                    // when the composer skips, the image call is not made at all.
                    ImageKt.Image(PainterResources_androidKt.painterResource(R.drawable.header_logo, composer, 0), "Daily Brief", null, null, null, 0.0f, null, composer, 48, 124)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                // Kind 29 and every other value outside 0 to 28 land here. Like kind 24, this
                // branch emits nothing between its trace start and end.
                val composer = p1 as Composer
                val intValue = p2 as Int
                if (composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(995248614, intValue, -1, "com.newsapp.android.core.ui.component.navigation.ComposableSingletons\$HeaderComponentKt.lambda\$995248614.<anonymous> (HeaderComponent.kt:89)")
                    }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                // Every composable branch except kind 19 returns Unit, so callers that use this as
                // a content lambda receive no value from it.
                return Unit
            }
        }
    }
}
