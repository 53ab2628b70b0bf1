/*
 * Continuation that lets TaggedDispatcher.loadQueuedEventsSuspend suspend and later resume, with
 * its progress kept in label and the saved fields.
 */
package app.consent6;

import app.analytics6.TaggedDispatcher;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.sync.MutexLock;

public final class SuspendStateI extends ContinuationImpl {
   public TaggedDispatcher L$0;
   public MutexLock L$1;
   public int label;
   public Object result;
   public final TaggedDispatcher this$0;

   public SuspendStateI(final TaggedDispatcher dispatcher, final ContinuationImpl completion) {
      super(completion);
      this.this$0 = dispatcher;
   }

   @Override
   public final Object invokeSuspend(Object value) {
      this.result = value;
      // Sets the sign bit of label before re-entering, which marks this call as a resumption so
      // the dispatcher continues from the stored step instead of starting over.
      this.label |= Integer.MIN_VALUE;
      value = this.this$0.loadQueuedEventsSuspend(this);
      return value;
   }
}
