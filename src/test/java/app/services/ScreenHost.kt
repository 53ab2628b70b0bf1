package app.services

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.android.billingclient.api.ProxyBillingActivity
import com.eltevio.android.start.ComposeFrames
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import standin.PlayBillingStandIn

/** Opens [content] in a plain activity, as the app's navigation hosts a screen. */
fun showScreen(content: @Composable () -> Unit): ActivityScenario<ComponentActivity> {
    ComposeFrames.reset()
    val context = ApplicationProvider.getApplicationContext<Context>()
    shadowOf(context.packageManager).addActivityIfNotPresent(ComponentName(context, ComponentActivity::class.java))
    return ActivityScenario.launch(ComponentActivity::class.java).onActivity { it.setContent(content = content) }
}

/** The device has a validated internet connection, as NetworkMonitor asks for. */
fun goOnline() {
    val context = ApplicationProvider.getApplicationContext<Context>()
    val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
    val capabilities = ShadowNetworkCapabilities.newInstance()
    shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
}

/** Lets the screen run (its calls to the stand-in server answer on other threads) until [done]. */
fun ComposeTestRule.awaitUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 120_000
    while (true) {
        waitForIdle()
        if (done()) return
        check(System.currentTimeMillis() < end) { "still waiting after 120 s" }
        Thread.sleep(20)
    }
}

/** The device has the Play Store's billing service, which Play Billing binds: the stand-in, answering unpaid. */
fun installPlayStore(): PlayBillingStandIn {
    val context = ApplicationProvider.getApplicationContext<Application>()
    val store = PlayBillingStandIn(context)
    val service = ComponentName(PlayBillingStandIn.PACKAGE, "com.android.vending.billing.InAppBillingService")
    shadowOf(context.packageManager).addServiceIfNotPresent(service)
    shadowOf(context.packageManager).addIntentFilterForService(service, IntentFilter(PlayBillingStandIn.BIND_ACTION))
    val bind = Intent(PlayBillingStandIn.BIND_ACTION).setPackage(PlayBillingStandIn.PACKAGE).setComponent(service)
    shadowOf(context).setComponentNameAndServiceForBindServiceForIntent(bind, service, store.asBinder())
    return store
}

/**
 * The purchase flow that Play Billing started for a purchase the [store] was paid for: its ProxyBillingActivity opens
 * the store's purchase screen for a result, and the screen hands back the store's result, as the Play Store does.
 */
fun ComposeTestRule.completePurchase(store: PlayBillingStandIn) {
    val context = ApplicationProvider.getApplicationContext<Application>()
    var flow: Intent? = null
    awaitUntil {
        flow = generateSequence { shadowOf(context).nextStartedActivity }.firstOrNull { it.component?.className == ProxyBillingActivity::class.java.name }
        flow != null
    }
    val proxy = Robolectric.buildActivity(ProxyBillingActivity::class.java, flow).setup().get()
    val screen = shadowOf(proxy).lastIntentSenderRequest
    shadowOf(proxy).callOnActivityResult(screen.requestCode, Activity.RESULT_OK, store.purchaseResult())
}
