/*
 * Signs a user in against a local account server, then builds the user view model on real
 * repositories. The test checks that its state reaches Success with that user and their active
 * subscription, and that the user is kept across a retry. The flow is only active while a
 * coroutine in the view model's own scope collects it, and awaitState pumps the Robolectric main
 * looper between reads so main-thread emissions land.
 */
package dashboard

import android.content.Context
import android.os.Looper
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import app.billing2.AccountClientHolder
import app.billing2.ProviderClientHolder
import app.billing2.Repository
import app.feed.continuation.SubscriptionRepository
import app.flow4.NetworkMonitor
import app.services.AccountServerStandIn
import app.services.goOnline
import app.session3.SessionWrapper
import app.user.UserStateHolder
import app.util2.AppConfig
import auth4.AuthRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import usecase.GetUserUseCase
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class UserViewModelTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Created per test instance and stopped in tearDown, so each test runs with its own accounts.
     */
    private val server = AccountServerStandIn()

    @After
    fun tearDown() = server.stop()

    @Test
    fun showsTheSignedInUserWithTheirSubscriptionAndKeepsThemOnRetry() {
        goOnline()
        server.addAccount("ivy@example.test", "secret-5", "Ivy", "Moss")
        server.addSubscription("ivy@example.test", "active")
        val sender = server.sender(context)
        val networkMonitor = NetworkMonitor(context, Dispatchers.IO, AppConfig(false))
        // Sign-in runs before the view model exists, so the session the use case reads already
        // holds the signed-in account.
        assertTrue(runBlocking { AuthRepository(ProviderClientHolder(sender), networkMonitor).signIn("ivy@example.test", "secret-5") }.isSuccess)
        val users = GetUserUseCase(UserStateHolder(Repository(sender)), SubscriptionRepository(AccountClientHolder(sender)))
        // The same use case object is passed for both of the first two parameters.
        val viewModel = UserViewModel(users, users, SessionWrapper(networkMonitor))
        // Holding a collector keeps uiState active; the job is cancelled at the end so it does not
        // outlive the test.
        val job = viewModel.viewModelScope.launch { viewModel.uiState.collect {} }

        val shown = awaitState(viewModel) { it is ScreenState.Success && it.user != null } as ScreenState.Success
        assertEquals("ivy@example.test", shown.user!!.email)
        assertTrue(shown.user!!.hasActiveSubscription())

        viewModel.retry()
        // The retry wait also requires isLoading to be false, so a Success that still shows the
        // old user while loading does not end it.
        val refreshed = awaitState(viewModel) { it is ScreenState.Success && !it.isLoading && it.user != null } as ScreenState.Success
        assertEquals("Ivy", refreshed.user!!.firstName)
        job.cancel()
    }

    /**
     * Polls up to 3000 rounds, each advancing the main looper by one 16 ms frame and then sleeping
     * 10 ms for background threads. That is about 30 s of wall time at most before it fails with
     * the last state in the message.
     */
    private fun awaitState(viewModel: UserViewModel, done: (ScreenState) -> Boolean): ScreenState {
        repeat(3000) {
            shadowOf(Looper.getMainLooper()).idleFor(16, TimeUnit.MILLISECONDS)
            viewModel.uiState.value.let { if (done(it)) return it }
            Thread.sleep(10)
        }
        error("no such state: ${viewModel.uiState.value}")
    }
}
