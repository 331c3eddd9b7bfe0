/*
 * Suspension state for LoginAsync.login. It keeps the login entity, the session and the last
 * result between suspensions, and each resume calls login again with this same continuation.
 */
package unnamed;

import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;

public final class LoginContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public NasLoginInfoEntity loginInfo;
   public SessionInfo session;
   public Object payload;
   public int labelState;
   public final LoginAsync owner;

   public LoginContinuation(LoginAsync owner, kotlin.coroutines.Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object object) {
      this.payload = object;
      // Setting the sign bit marks this call as a resumption, so login reuses this continuation
      // instead of creating a new one.
      this.labelState |= Integer.MIN_VALUE;
      return this.owner.login(null, null, this);
   }
}
