/*
 * Abstract database; AppDatabase_Impl implements purchaseDao, creating its instance lazily.
 */
package com.eltevio.android.storage.database

import O2.K_2
import presenter.PresenterState

abstract class AppDatabase : K_2() {
    abstract fun purchaseDao(): PresenterState
}
