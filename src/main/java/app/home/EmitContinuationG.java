/*
 * Holds the suspended state of TimerFlowCollector.emit; invokeSuspend keeps the incoming result,
 * sets the high bit of label, and calls emit once more with null and itself.
 */
package app.home;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuationG extends ContinuationImpl {
   public Object result;
   public int label;
   public final TimerFlowCollector owner;

   public EmitContinuationG(TimerFlowCollector owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.emit((Object)null, this);
   }
}
