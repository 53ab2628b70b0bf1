/*
 * Coroutine body that looks up the advertising id and stores it on the target object it was
 * created with. create builds a fresh instance around the same target, and invoke runs that
 * instance's body at once. A lookup failure is logged rather than thrown, so the caller always
 * gets Unit back.
 */
package app.consent6;

import android.content.Context;
import android.util.Log;

import adinfo.AdvertisingInfoFetcher;

import app.common.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import com.google.android.gms.internal.atv_ads_framework.m0_2;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.CoroutineScope;

public final class VelledexInitCoroutine extends SuspendLambda implements Function2 {
   public final m0_2 target;

   public VelledexInitCoroutine(final m0_2 target, final Continuation completion) {
      super(2, completion);
      this.target = target;
   }

   @Override
   public final Continuation create(final Object value, final Continuation completion) {
      // Each start gets its own instance, so the target carries over while the continuation is
      // new.
      return (Continuation)(new VelledexInitCoroutine(this.target, completion));
   }

   @Override
   public final Object invoke(final Object scope, final Object completion) {
      ((VelledexInitCoroutine)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
      return Unit.INSTANCE;
   }

   @Override
   public final Object invokeSuspend(final Object $result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // Rethrows if the value passed in is a failure result. invoke always passes Unit, so this
      // path only matters for callers that resume the body directly.
      kotlin.ResultKt.throwOnFailure($result);

      try {
         m0_2 target = this.target;
         // Stores the advertising id read with the context held by the target
         target.b = AdvertisingInfoFetcher.fetch((Context)target.c).advertisingId;
      } catch (Exception exception) {
         VelledexProvider.defaultConfig.getClass();
         Log.e("Velledex", "No Google play services or error!", (Throwable)exception);
      }

      return Unit.INSTANCE;
   }
}
