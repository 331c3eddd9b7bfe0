/*
 * Holds the suspended state of LoginRepository.fetchLoginInfo for one owner. On resumption it
 * saves the result and sets the sign bit of label, then re-enters that function with itself as the
 * continuation and null for the other two arguments.
 */
package unnamed;

import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;

public final class NasLoginInfoContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public NasLoginInfoEntity loginInfo;
   public final LoginRepository owner;
   public Object result;
   public int label;

   public NasLoginInfoContinuation(LoginRepository owner, kotlin.coroutines.Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return LoginRepository.fetchLoginInfo(this.owner, null, null, this);
   }
}
