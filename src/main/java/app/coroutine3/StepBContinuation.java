/*
 * Resume state for ProductRepository.loadAll: on each resume invokeSuspend stores the result, sets
 * the top bit of label and calls loadAll again, passing this object as the continuation.
 */
package app.coroutine3;

import app.coroutines2.ContinuationImpl;

public final class StepBContinuation extends ContinuationImpl {
   public int label;
   public Object result;
   public final ProductRepository ownerX;

   public StepBContinuation(ProductRepository repository, ContinuationImpl completion) {
      super(completion);
      this.ownerX = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.ownerX.loadAll(null, this);
   }
}
