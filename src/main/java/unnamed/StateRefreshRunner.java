/*
 * Coroutine lambda that, when run, calls updateState(3) on its SessionManager and completes with
 * Unit without suspending. invoke creates a fresh instance bound to the same owner for each call
 * and runs it at once; the scope argument is cast but not stored.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class StateRefreshRunner extends SuspendLambda implements Function2<Object, Object, Object> {
   public final SessionManager owner;

   public StateRefreshRunner(SessionManager owner, Continuation continuation) {
      super(2, continuation);
      this.owner = owner;
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      return ((StateRefreshRunner)this.create((CoroutineScope)scope, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      return new StateRefreshRunner(this.owner, continuation);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // Rethrows a failed resume before any state changes.
      ResultKt.throwOnFailure(result);
      this.owner.updateState(3);
      return Unit.INSTANCE;
   }
}
