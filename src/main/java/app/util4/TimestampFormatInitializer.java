/*
 * Zero-argument factory building a SimpleDateFormat whose pattern joins date and time with an
 * underscore and uses dashes, so output has no colons or spaces.
 */
package app.util4;

import java.text.SimpleDateFormat;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class TimestampFormatInitializer extends Lambda implements Function0 {
   public static final TimestampFormatInitializer instance = new TimestampFormatInitializer();

   public TimestampFormatInitializer() {
      super(0);
   }

   @Override
   public final SimpleDateFormat invoke() {
      return new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
   }
}
