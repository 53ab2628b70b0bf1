/*
 * Continuation that carries the suspended state of TaggedDispatcher.enqueueEventsSuspend between
 * suspension and resumption.
 */
package app.consent6;

import app.analytics6.TaggedDispatcher;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.sync.MutexLock;

import java.util.List;

public final class SuspendStateK extends ContinuationImpl {
   public TaggedDispatcher L$0;
   public List L$1;
   public MutexLock L$2;
   public int label;
   public Object result;
   public final TaggedDispatcher this$0;

   public SuspendStateK(final TaggedDispatcher dispatcher, final ContinuationImpl completion) {
      super(completion);
      this.this$0 = dispatcher;
   }

   @Override
   public final Object invokeSuspend(Object value) {
      this.result = value;
      // The sign bit of label marks the re-entry as a resumption. result holds the value delivered
      // on resuming, and the call passes null for the list together with this continuation.
      this.label |= Integer.MIN_VALUE;
      value = this.this$0.enqueueEventsSuspend((List)null, this);
      return value;
   }
}
