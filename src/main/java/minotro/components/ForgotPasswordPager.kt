/*
 * Runs the forgot-password flow as a four-page horizontal pager whose page order follows the
 * ForgotPasswordStep entries. ForgotPasswordContent remembers the pager state, a coroutine scope
 * and three text states, then hands them to a ForgotPasswordPager that draws the screen for each
 * page index. Forward actions launch PagerScrollEffect in that scope to animate to the next step,
 * while Cancel and the final button call the back lambda. Typed values survive page changes
 * because they live in the remembered states, not in the screens.
 */
package minotro.components

import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import app.designsystem.theme.BeaconTheme
import app.compose4.ForgotPasswordEmailScreen
import app.compose4.ForgotPasswordNewPasswordScreen
import app.compose4.ForgotPasswordSuccessScreen
import app.compose4.ForgotPasswordVerificationScreen
import kotlin.enums.EnumEntries
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Holds no state of its own: the three MutableStates are, in order, the email, the verification
 * code and the new password, all owned by the caller.
 */
internal class ForgotPasswordPager(
    private val tabs: EnumEntries<ForgotPasswordStep>,
    private val scope: CoroutineScope,
    private val pagerState: PagerState,
    private val fallbackContent: () -> Unit,
    private val firstState: MutableState<String>,
    private val secondState: MutableState<String>,
    private val thirdState: MutableState<String>,
) {
    @Composable
    operator fun invoke(pagerScope: PagerScope, page: Int) {
        // Page indices map straight onto the enum's order, so reordering ForgotPasswordStep
        // reorders the pages.
        when (tabs[page]) {
            ForgotPasswordStep.Email -> {
                ForgotPasswordEmailScreen(
                    email = firstState.value,
                    onEmailChange = { firstState.value = it },
                    // Each step's next action scrolls the pager to the following step.
                    onContinueClick = {
                        scope.launch {
                            PagerScrollEffect(
                                pagerState,
                                tabs,
                                ForgotPasswordStep.Verification,
                            )
                        }
                    },
                    onCancelClick = fallbackContent,
                )
            }

            ForgotPasswordStep.Verification -> {
                // Shows the email typed on the first page next to the code entry.
                ForgotPasswordVerificationScreen(
                    email = firstState.value,
                    verificationCode = secondState.value,
                    onVerificationCodeChange = { secondState.value = it },
                    onRequestNewCodeClick = {},
                    onSubmitClick = {
                        scope.launch {
                            PagerScrollEffect(
                                pagerState,
                                tabs,
                                ForgotPasswordStep.NewPassword,
                            )
                        }
                    },
                )
            }

            ForgotPasswordStep.NewPassword -> {
                ForgotPasswordNewPasswordScreen(
                    password = thirdState.value,
                    onPasswordChange = { thirdState.value = it },
                    onSetPasswordClick = {
                        scope.launch {
                            PagerScrollEffect(
                                pagerState,
                                tabs,
                                ForgotPasswordStep.SetPassword,
                            )
                        }
                    },
                )
            }

            ForgotPasswordStep.SetPassword -> {
                // The last page's button leaves the flow through the same lambda as Cancel.
                ForgotPasswordSuccessScreen(onButtonClick = fallbackContent)
            }
        }
    }
}

/** The forgot-password flow's steps, in page order. */
enum class ForgotPasswordStep { Email, Verification, NewPassword, SetPassword }

/** The design catalogue's forgot-password page: the flow's steps as pages that only their actions turn. */
@Composable
fun ForgotPasswordContent(onBackClick: () -> Unit) {
    BeaconTheme.ProvideBeaconTheme(dark = true) {
        val tabs = ForgotPasswordStep.entries
        // The page count follows the enum's size, so adding a step adds a page.
        val pagerState = rememberPagerState { tabs.size }
        val scope = rememberCoroutineScope()
        // Remembered so typed values outlive recomposition; the pager object below is rebuilt on
        // each recomposition but only wraps these same states.
        val states = remember { List(3) { mutableStateOf("") } }
        val pager = ForgotPasswordPager(tabs, scope, pagerState, onBackClick, states[0], states[1], states[2])
        HorizontalPager(pagerState, userScrollEnabled = false) { page -> pager(this, page) }
    }
}
