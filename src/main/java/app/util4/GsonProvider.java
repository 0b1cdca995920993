package app.util4;

import com.google.gson.Gson;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class GsonProvider {
   public static final Lazy plainGson = LazyKt.lazy(PlainGsonInitializer.instance);
   public static final Lazy prettyGson = LazyKt.lazy(PrettyGsonInitializer.instance);

   static {
      LazyKt.lazy(PrettyExposeGsonInitializer.instance);
      LazyKt.lazy(ExposeGsonInitializer.instance);
   }

   /**
    * plainGson is a raw Lazy, so its value comes back untyped and must be cast to Gson.
    */
   public static Gson getGson() {
      return (Gson)plainGson.getValue();
   }

   public static Gson getPrettyGson() {
      return (Gson)prettyGson.getValue();
   }
}
