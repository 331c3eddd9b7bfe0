package unnamed;

import com.velveza.libraryasustorlogin.login.kt.data.NetworkInterfaceData;
import com.google.gson.Gson;

import java.util.ArrayList;

import kotlin.coroutines.Continuation;

import org.json.JSONObject;

/**
 * Suspend lambda that parses one JSON object into NetworkInterfaceData, appends it to the shared
 * list and returns it.
 */
public final class NetworkInterfaceLoader extends SuspendLambda implements SuspendFunction2 {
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
      // invokeSuspend reads the argument from this field, so create must store it here.
      loader.jsonInput = json;
      return loader;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      JSONObject json = (JSONObject)this.jsonInput;
      // A failed resume result is rethrown before any parsing.
      KotlinUtils.throwOnFailure(result);
      Gson gson = (Gson)((Lazy)this.repository.gsonLazy).getValue();
      NetworkInterfaceData data = (NetworkInterfaceData)gson.b(json.toString(), new ClassTypeToken<>(NetworkInterfaceData.class));
      // Every copy made by create shares this list, so results accumulate across calls.
      this.interfaces.add(data);
      return data;
   }
}
