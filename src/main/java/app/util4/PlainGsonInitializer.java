/*
 * Zero-argument factory that builds a default Gson with compact output and no annotation
 * filtering, backing GsonProvider's lazily created plainGson.
 */
package app.util4;

import com.google.gson.Gson;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class PlainGsonInitializer extends Lambda implements Function0 {
   public static final PlainGsonInitializer instance = new PlainGsonInitializer();

   public PlainGsonInitializer() {
      super(0);
   }

   @Override
   public final Gson invoke() {
      return new Gson();
   }
}
