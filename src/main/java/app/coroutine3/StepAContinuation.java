/*
 * Holds the resume state for ProductRepository.load: invokeSuspend records the incoming result,
 * sets the label's sign bit, then calls load again with this continuation so load can pick up from
 * its saved label.
 */
package app.coroutine3;

import app.coroutines2.ContinuationImpl;

public final class StepAContinuation extends ContinuationImpl {
   public int label;
   public Object result;
   public final ProductRepository ownerX;

   public StepAContinuation(ProductRepository repository, ContinuationImpl completion) {
      super(completion);
      this.ownerX = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sign bit marks the state machine as resumed.
      this.label |= Integer.MIN_VALUE;
      return this.ownerX.load(null, this);
   }
}
