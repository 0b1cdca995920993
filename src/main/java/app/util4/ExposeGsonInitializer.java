/*
 * Builds a Gson that both pretty-prints and handles only fields carrying the @Expose annotation;
 * GsonProvider's static initializer passes it to LazyKt.lazy as a zero-argument factory.
 */
package app.util4;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ExposeGsonInitializer extends Lambda implements Function0 {
   public static final ExposeGsonInitializer instance = new ExposeGsonInitializer();

   public ExposeGsonInitializer() {
      super(0);
   }

   @Override
   public final Gson invoke() {
      return new GsonBuilder()
              .setPrettyPrinting()
              .excludeFieldsWithoutExposeAnnotation().create();
   }
}
