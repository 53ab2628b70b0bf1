/*
 * Resume state for ProductRepository.loadDetails: invokeSuspend saves the incoming result, sets
 * the sign bit of label and calls loadDetails again with a null first argument and this
 * continuation.
 */
package app.coroutine3;

import app.coroutines2.ContinuationImpl;

public final class StepCContinuation extends ContinuationImpl {
   public int label;
   public Object result;
   public final ProductRepository ownerX;

   public StepCContinuation(ProductRepository repository, ContinuationImpl completion) {
      super(completion);
      this.ownerX = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.ownerX.loadDetails(null, this);
   }
}
