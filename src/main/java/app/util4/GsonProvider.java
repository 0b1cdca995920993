package app.util4;

import com.google.gson.Gson;

import lazy.Lazy2;

public final class GsonProvider {
   public static final Lazy2 plainGson = new Lazy2<>(PlainGsonInitializer.instance);
   public static final Lazy2 prettyGson = new Lazy2<>(PrettyGsonInitializer.instance);

   static {
      new Lazy2<>(PrettyExposeGsonInitializer.instance);
      new Lazy2<>(ExposeGsonInitializer.instance);
   }

   /**
    * plainGson is a raw Lazy2, so its value comes back untyped and must be cast to Gson.
    */
   public static Gson getGson() {
      return (Gson)plainGson.getValue();
   }

   public static Gson getPrettyGson() {
      return (Gson)prettyGson.getValue();
   }
}
