package com.eltevio.android.core.data.worker

import android.content.Context
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.debug3.DebugActionId
import app.flow3.PreferenceStore
import app.services.goOnline
import app.services.installPlayStore
import app.subscription.SubscriptionStatusProvider
import billing.purchase.PurchaseEntity
import com.eltevio.android.EltevioApplication
import com.eltevio.android.start.StartApplication
import com.eltevio.android.start.launchMain
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The app started on a device with the Play Store, once the user has switched the debug screen's Project Beacon on. */
class BeaconStartApplication : StartApplication() {
    override fun onCreate() {
        runBlocking { PreferenceStore(this@BeaconStartApplication).setBoolean(DebugActionId.PROJECT_BEACON.getKey(), true) }
        installPlayStore()
        super.onCreate()
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = BeaconStartApplication::class)
class SendPurchaseReceiptWorkerTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val preferences = PreferenceStore(context)
    private val purchases = SubscriptionStatusProvider(preferences)

    private val process = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry

    // Leave no stored purchase or flag behind, and the process (one for the whole suite) in the background.
    @After
    fun clear() {
        runBlocking { preferences.remove("UNSUBMITTED_PURCHASES"); preferences.setBoolean(DebugActionId.PROJECT_BEACON.getKey(), false) }
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
    }

    /**
     * With the debug screen's Project Beacon switch on, the app connects Play Billing at its start and, in the
     * foreground, queues the receipt work, which its worker factory builds: a stored purchase whose resend doesn't
     * reach the account server stays stored for the next run, and the run still succeeds.
     */
    @Test
    fun aStoredPurchaseWhoseResendFailsStaysForTheNextRun() {
        val stored = PurchaseEntity("GPA.0002", "msnow.android.subscription.members", "token-2", false, "{}", "sig", true, null, null, "monthly")
        runBlocking { purchases.savePurchase(stored) }
        // WorkManager as the app configures it (its worker factory), on one worker thread.
        val app = ApplicationProvider.getApplicationContext<EltevioApplication>()
        val thread = Executors.newSingleThreadExecutor()
        WorkManager.initialize(context, Configuration.Builder(app.workManagerConfiguration).setExecutor(thread).setTaskExecutor(thread).setDefaultProcessName(context.packageName).build())
        val workManager = WorkManager.getInstance(context)
        goOnline()
        launchMain()
        // The app's process comes to the foreground, as ProcessLifecycleOwner tells once an activity starts (androidx.startup,
        // which attaches it to the application, doesn't run under Robolectric).
        process.handleLifecycleEvent(Lifecycle.Event.ON_START)

        val work = { workManager.getWorkInfosForUniqueWork("PurchaseReceiptWorker").get().singleOrNull() }
        val end = System.currentTimeMillis() + 60_000
        while (work()?.state?.isFinished != true) {
            check(System.currentTimeMillis() < end) { "the receipt work did not finish: ${work()}" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(WorkInfo.State.SUCCEEDED, work()!!.state)
        assertEquals(listOf(stored), runBlocking { purchases.getPurchases().getOrThrow() })
    }
}
