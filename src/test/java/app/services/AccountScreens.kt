package app.services

import android.os.Looper
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import app.compose.lambda.openDebugOption
import app.compose.lambda.openDebugScreen
import app.flow3.PreferenceStore
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf

/** Whether a node shows [text]. */
fun ComposeTestRule.shows(text: String) = onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

/**
 * Starts the app online and opens the debug screen's option [label] as a user does: settings, its debug item (the
 * debug options turned on for the start, then off again), the option.
 */
fun ComposeTestRule.openDebugScreenOption(label: String) {
    goOnline()
    val store = PreferenceStore(ApplicationProvider.getApplicationContext())
    openDebugScreen(store)
    runBlocking { store.setBoolean("IS_DEBUG_OPTIONS_ENABLED", false) }
    awaitUntil { shows(label) }
    openDebugOption(label)
}

/** The account dashboard signed out, and its sign-in prompt's Sign in: the login. */
fun ComposeTestRule.openLogin() {
    openDebugScreenOption("Account dashboard")
    awaitUntil { shows("Sign in to see your account and subscription") }
    onNode(hasContentDescription("Sign in") and hasClickAction()).performClick()
    awaitUntil { shows("Forgot password?") }
}

/**
 * Some seconds pass, as a user takes them to type: the account screens below the top one share their state only
 * while shown or for 5 seconds after, and load it again (the signed-in user) when they show again after that.
 */
fun takeSomeSeconds() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))

/** On the login, types [email] and [password] and taps Sign in, some seconds after the login opened. */
fun ComposeTestRule.signIn(email: String, password: String) {
    takeSomeSeconds()
    onAllNodes(hasSetTextAction())[0].performTextInput(email)
    onAllNodes(hasSetTextAction())[1].performTextInput(password)
    onNode(hasContentDescription("Sign in") and hasClickAction()).performClick()
}

/** Signs [email] in from the account dashboard, which then shows the user, and opens its Profile. */
fun ComposeTestRule.openProfileAs(email: String, password: String) {
    openLogin()
    signIn(email, password)
    awaitUntil { !shows("Forgot password?") && shows(email) }
    onNode(hasContentDescription("Profile") and hasClickAction()).performClick()
    awaitUntil { shows("Name") && shows(email) }
}
