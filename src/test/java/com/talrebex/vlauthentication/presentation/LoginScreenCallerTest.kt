/*
 * Hosts the SDK's Compose screens in a bare ComponentActivity and drives them through the
 * semantics tree rather than a compose test rule. nodes walks every view under the decor view and
 * gathers the unmerged semantics nodes of each Compose root. text joins a node's Text values.
 * Fields are found by their SetText action, and the code button by its label. Each test resets
 * ComposeFrames, starts the SDK and waits for the anonymous token before hosting a screen. await
 * then pumps the main looper while requests and recompositions run.
 */
package com.talrebex.vlauthentication.presentation

import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.eltevio.android.start.ComposeFrames
import com.talrebex.vlauthentication.StandInSdk
import com.talrebex.vlauthentication.StandInSdk.await
import com.talrebex.vlauthentication.StandInSdk.standIn
import com.talrebex.vlauthentication.VLAuthentication
import com.talrebex.vlauthentication.presentation.screens.LoginScreen
import com.talrebex.vlauthentication.presentation.screens.OtpPinView
import com.talrebex.vlauthentication.presentation.viewmodel.AuthViewModel
import com.talrebex.vlauthentication.util.AuthResult
import com.talrebex.vlauthentication.util.Labels
import com.talrebex.vlauthentication.util.SharedPrefsManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Nothing in the app shows the SDK's own login screen, so this test is its caller: it hosts
 * LoginScreen in an activity, types an email, asks for a code, types the code the stand-in sent
 * and expects the screen's callback to report the sign-in.
 */
@RunWith(RobolectricTestRunner::class)
class LoginScreenCallerTest {

    /**
     * Unmerged nodes keep a button's label child as a node of its own. The recursion enters every
     * ViewGroup, so a Compose root is found at any depth.
     */
    private fun nodes(root: View): List<SemanticsNode> {
        val all = mutableListOf<SemanticsNode>()
        fun walk(n: SemanticsNode) { all += n; n.children.forEach(::walk) }
        fun views(v: View) {
            if (v is ViewRootForTest) walk(v.semanticsOwner.unmergedRootSemanticsNode)
            if (v is ViewGroup) for (i in 0 until v.childCount) views(v.getChildAt(i))
        }
        views(root)
        return all
    }

    /**
     * Gives an empty string for a node with no Text. Several values are joined with joinToString's
     * default separator.
     */
    private fun text(n: SemanticsNode) = n.config.getOrNull(SemanticsProperties.Text).orEmpty().joinToString { it.text }

    @Test
    fun emailCodeSignInThroughTheScreenReportsSuccessToItsCaller() {
        ComposeFrames.reset()
        StandInSdk.start()
        assertTrue(await { SharedPrefsManager.getAnonymousAuthToken() != null })
        val results = mutableListOf<Any?>()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            LoginScreen(object : AuthResult<Boolean> {
                override fun success(response: Boolean) { results += response }
                override fun failure(throwable: Throwable) { results += throwable }
                override fun cancelled() { results += "cancelled" }
            })
        }
        val root = activity.window.decorView
        fun editable() = nodes(root).filter { SemanticsActions.SetText in it.config }

        assertTrue(await { editable().isNotEmpty() })
        // Invokes the field's SetText action directly, as typing would, with the email.
        editable().first().config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("screen.viewer@eltevio.test"))
        // The label may sit on the clickable node itself or on one of its children, so both are
        // checked.
        fun button() = nodes(root).firstOrNull { SemanticsActions.OnClick in it.config &&
            (text(it) == Labels.getVerificationCodeButtonTitle || it.children.any { c -> text(c) == Labels.getVerificationCodeButtonTitle }) }
        // Waits until the button exists and carries no Disabled property, that is, until the
        // entered email has enabled it.
        assertTrue(await { button()?.config?.getOrNull(SemanticsProperties.Disabled) == null && button() != null })
        button()!!.config[SemanticsActions.OnClick].action!!.invoke()

        assertTrue(await { standIn.outbox.any { it.first == "screen.viewer@eltevio.test" } })
        val code = standIn.outbox.last { it.first == "screen.viewer@eltevio.test" }.second
        // The code sheet replaces the email sheet once the request is answered.
        assertTrue(await { nodes(root).none { text(it) == Labels.getVerificationCodeButtonTitle } && editable().isNotEmpty() })
        // The first editable node is now the code field. Setting the whole code at once must lead
        // to verification with no further click.
        editable().first().config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(code))

        assertTrue(await { results.isNotEmpty() })
        // first() rather than single(): only the first report must be a success.
        assertEquals(true, results.first())
        assertEquals("screen.viewer@eltevio.test", SharedPrefsManager.getEmailId())
    }

    @Test
    fun aTypedCodeIsVerifiedOnceWhileThePinViewRecomposes() {
        ComposeFrames.reset()
        StandInSdk.start()
        assertTrue(await { SharedPrefsManager.getAnonymousAuthToken() != null })
        val keys = mutableListOf<String>()
        VLAuthentication.generateOTP("pin.viewer@eltevio.test", authListener = object : AuthResult<String> {
            override fun success(response: String) { keys += response }
            override fun failure(throwable: Throwable) {}
            override fun cancelled() {}
        })
        assertTrue(await { keys.isNotEmpty() })
        // The key from generateOTP is given to the view model, so OtpPinView verifies against that
        // request.
        val viewModel = AuthViewModel().apply { navigationKey = keys.single() }
        val consent = mutableStateOf(true)
        val results = mutableListOf<Any?>()
        val callback = object : AuthResult<Boolean> {
            override fun success(response: Boolean) { results += response }
            override fun failure(throwable: Throwable) { results += throwable }
            override fun cancelled() { results += "cancelled" }
        }
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { OtpPinView(consent.value, viewModel, callback) }

        // Setting otpState directly takes the place of typing the code into the pin view.
        viewModel.otpState.value = standIn.outbox.last { it.first == "pin.viewer@eltevio.test" }.second
        assertTrue(await { results.isNotEmpty() })
        // Changing consent recomposes OtpPinView with the same filled otpState. await(3) gives any
        // repeat verification three seconds to appear, and its result is ignored because the
        // assertion below requires exactly one success.
        consent.value = false
        await(3) { results.size > 1 }

        assertEquals(listOf<Any?>(true), results)
    }
}
