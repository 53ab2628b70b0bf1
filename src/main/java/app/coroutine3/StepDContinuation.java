/*
 * Resume state for ProductRepository.loadPage: invokeSuspend keeps the result, sets label's sign
 * bit and calls loadPage again with 0, this continuation and null, in that argument order.
 */
package app.coroutine3;

import app.coroutines2.ContinuationImpl;

public final class StepDContinuation extends ContinuationImpl {
   public int label;
   public Object result;
   public final ProductRepository ownerA;

   public StepDContinuation(ProductRepository repository, ContinuationImpl completion) {
      super(completion);
      this.ownerA = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.ownerA.loadPage(0, this, null);
   }
}
