/*
 * Zero-argument factory producing a pretty-printing Gson that keeps every field; GsonProvider
 * wraps it in a lazy, so getPrettyGson builds it once, on first use.
 */
package app.util4;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class PrettyGsonInitializer extends Lambda implements Function0 {
   public static final PrettyGsonInitializer instance = new PrettyGsonInitializer();

   public PrettyGsonInitializer() {
      super(0);
   }

   @Override
   public final Gson invoke() {
      return new GsonBuilder().setPrettyPrinting().create();
   }
}
