/*
 * Coroutine lambda that turns one JSONObject into a NetworkInterfaceData using the repository's
 * Gson and appends it to a list. invoke builds a fresh instance for each JSON argument and runs it
 * at once. Every such instance shares the interfaces list given at construction, so results from
 * all calls collect in that one list.
 */
package unnamed;

import com.velveza.libraryasustorlogin.login.kt.data.NetworkInterfaceData;
import com.google.gson.Gson;

import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import org.json.JSONObject;

public final class NetworkInterfaceLoader extends SuspendLambda implements Function2<Object, Object, Object> {
   public Object jsonInput;

   public final ArrayList interfaces;
   public final NetworkRepository repository;

   public NetworkInterfaceLoader(NetworkRepository repository, ArrayList interfaces, Continuation continuation) {
      super(2, continuation);
      this.repository = repository;
      this.interfaces = interfaces;
   }

   @Override
   public final Object invoke(Object json, Object continuation) {
      return ((NetworkInterfaceLoader)this.create((JSONObject)json, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Continuation create(Object json, Continuation continuation) {
      NetworkInterfaceLoader loader = new NetworkInterfaceLoader(this.repository, this.interfaces, continuation);
      loader.jsonInput = json;
      return loader;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      JSONObject json = (JSONObject)this.jsonInput;
      // Rethrows if the coroutine was resumed with a failure, before any parsing starts.
      ResultKt.throwOnFailure(result);
      Gson gson = (Gson)((Lazy)this.repository.gsonLazy).getValue();
      // The object is turned back into a string for Gson to parse. Keys with no matching field are
      // ignored, and fields with no key keep their defaults.
      NetworkInterfaceData data = gson.fromJson(json.toString(), NetworkInterfaceData.class);
      this.interfaces.add(data);
      return data;
   }
}
