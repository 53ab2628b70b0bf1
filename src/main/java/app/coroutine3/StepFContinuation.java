/*
 * Resume state for ProductRepository.update: invokeSuspend records the result, sets label's sign
 * bit and calls update again with two nulls followed by this continuation, returning its value.
 */
package app.coroutine3;

import app.coroutines2.ContinuationImpl;

public final class StepFContinuation extends ContinuationImpl {
   public int label;
   public Object result;
   public final ProductRepository ownerC;

   public StepFContinuation(ProductRepository repository, ContinuationImpl completion) {
      super(completion);
      this.ownerC = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.ownerC.update(null, null, this);
   }
}
