/*
 * Declares lifecycle methods and model details for a text engine, each kept through KeepForSdk; no
 * implementation or required call order appears here.
 */
package app.textmodel;

import com.google.android.gms.common.annotation.KeepForSdk;

public interface TextEngine {
   @KeepForSdk
   void close();

   @KeepForSdk
   String getModelName();

   @KeepForSdk
   String getModelPath();

   @KeepForSdk
   int getVersion();

   @KeepForSdk
   boolean isLoaded();

   @KeepForSdk
   void reset();

   @KeepForSdk
   void start();

   @KeepForSdk
   void stop();
}
