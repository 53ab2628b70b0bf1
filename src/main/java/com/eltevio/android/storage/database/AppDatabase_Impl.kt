package com.eltevio.android.storage.database

import C0.h_2
import O2.p_2
import callbacks.FormCallbacks
import kotlin.reflect.KClass
import presenter.PresenterState
import presenter.PresenterState_Impl

/** Concrete [AppDatabase] with a single "PurchaseEntity" table and a lazily created DAO. */
internal class AppDatabase_Impl : AppDatabase() {
  /**
   * Built on the first purchaseDao call and then reused; default lazy is synchronized, so
   * concurrent callers share one instance.
   */
  @JvmField
  val `daoLazy`: Lazy<PresenterState> = lazy { PresenterState_Impl(this) }

  // Invalidation tracker observing the "PurchaseEntity" table.
  override fun e(): p_2 {
    // Both maps are passed empty, so only the table name is registered.
    val _schema = mutableMapOf<String, String>()
    val _existingSchema = mutableMapOf<String, Set<String>>()
    return p_2(this, _schema, _existingSchema, "PurchaseEntity")
  }

  override fun f(): h_2 {
    return FormCallbacks(this)
  }

  // No auto migrations.
  override fun d(map: LinkedHashMap<KClass<*>, Any>): List<Any> = mutableListOf()

  override fun m(): Set<KClass<out Any>> = mutableSetOf<KClass<out Any>>()

  // The DAO needs no type converters.
  override fun o(): LinkedHashMap<KClass<*>, List<KClass<*>>> =
      linkedMapOf<KClass<*>, List<KClass<*>>>(PresenterState::class to emptyList())

  /**
   * Returns the same instance on every call.
   */
  override fun purchaseDao(): PresenterState = daoLazy.value
}
