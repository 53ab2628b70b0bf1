package com.eltevio.android.core.data.worker

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.flow3.PreferenceStore
import app.subscription.SubscriptionStatusProvider
import billing.purchase.PurchaseEntity
import com.eltevio.android.EltevioApplication
import com.eltevio.android.start.StartApplication
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class SendPurchaseReceiptWorkerTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val preferences = PreferenceStore(context)
    private val purchases = SubscriptionStatusProvider(preferences)

    // The preference store is one DataStore for the whole suite: leave no stored purchase behind.
    @After
    fun clear() = runBlocking { preferences.remove("UNSUBMITTED_PURCHASES") }

    /**
     * The receipt work, queued as the app queues it and built by the app's worker factory: a stored purchase
     * whose resend doesn't reach the account server stays stored for the next run, and the run still succeeds.
     */
    @Test
    fun aStoredPurchaseWhoseResendFailsStaysForTheNextRun() {
        val stored = PurchaseEntity("GPA.0002", "msnow.android.subscription.members", "token-2", false, "{}", "sig", true, null, null, "monthly")
        runBlocking { purchases.savePurchase(stored) }
        val request = OneTimeWorkRequestBuilder<SendPurchaseReceiptWorker>().build()
        // WorkManager as the app configures it (its worker factory), on one worker thread.
        val app = ApplicationProvider.getApplicationContext<EltevioApplication>()
        val thread = Executors.newSingleThreadExecutor()
        WorkManager.initialize(context, Configuration.Builder(app.workManagerConfiguration).setExecutor(thread).setTaskExecutor(thread).setDefaultProcessName(context.packageName).build())
        val workManager = WorkManager.getInstance(context)
        workManager.enqueueUniqueWork("PurchaseReceiptWorker", ExistingWorkPolicy.KEEP, request)

        val end = System.currentTimeMillis() + 60_000
        while (workManager.getWorkInfoById(request.id).get()?.state?.isFinished != true) {
            check(System.currentTimeMillis() < end) { "the receipt work did not finish: ${workManager.getWorkInfoById(request.id).get()}" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(WorkInfo.State.SUCCEEDED, workManager.getWorkInfoById(request.id).get()!!.state)
        assertEquals(listOf(stored), runBlocking { purchases.getPurchases().getOrThrow() })
    }
}
