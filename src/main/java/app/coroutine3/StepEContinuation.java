/*
 * Resume state for ProductRepository.save: invokeSuspend stores the result, sets the sign bit of
 * label and calls save again with null and this continuation, returning whatever save returns.
 */
package app.coroutine3;

import app.coroutines2.ContinuationImpl;

public final class StepEContinuation extends ContinuationImpl {
   public int label;
   public Object result;
   public final ProductRepository ownerA;

   public StepEContinuation(ProductRepository repository, ContinuationImpl completion) {
      super(completion);
      this.ownerA = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.ownerA.save(null, this);
   }
}
