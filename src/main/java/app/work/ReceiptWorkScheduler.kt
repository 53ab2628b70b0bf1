package app.work

import androidx.work.WorkManager

/** Schedules the pending purchase-receipt work through the app's WorkManager. */
class ReceiptWorkScheduler(val workManager: WorkManager)
