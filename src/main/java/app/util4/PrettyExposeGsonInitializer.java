/*
 * Zero-argument factory producing a Gson that pretty-prints and serializes or deserializes only
 * @Expose-annotated fields, handed to LazyKt.lazy in GsonProvider's static initializer.
 */
package app.util4;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class PrettyExposeGsonInitializer extends Lambda implements Function0 {
   public static final PrettyExposeGsonInitializer instance = new PrettyExposeGsonInitializer();

   public PrettyExposeGsonInitializer() {
      super(0);
   }

   @Override
   public final Gson invoke() {
      return (new GsonBuilder()).setPrettyPrinting().excludeFieldsWithoutExposeAnnotation().create();
   }
}
