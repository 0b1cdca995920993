/*
 * Answers DeviceBridge's vibrate query with a single haptic pulse, ignoring its input map. It
 * replies success with null as soon as the vibration has been requested.
 */
package app.bridge2;

import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import com.lorvodex.utils.XYUtilsCenter;

import app.plugin.PluginResult;
import kotlin.jvm.functions.Function1;

public final class VibrateFunction extends kotlin.jvm.internal.FunctionReferenceImpl implements Function1 {
   /**
    * The bound receiver is never read by invoke; only the reference's name and signature describe
    * the DeviceBridge method.
    */
   public VibrateFunction(Object receiver) {
      super(1, receiver, DeviceBridge.class, "vibrate", "vibrate(Ljava/util/HashMap;)Lcom/lorvodex/bridgecore/bridge/XYHorizonBridgeResult;", 0);
   }

   @Override
   public final Object invoke(Object input) {
      // The vibrator service is fetched on every call from the application context.
      Vibrator vibrator = (Vibrator)XYUtilsCenter.getApplication().getSystemService("vibrator");
      // On API 29 and above the predefined click effect is used. Otherwise a single 300 ms pulse plays at
      // default amplitude.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
         vibrator.vibrate(VibrationEffect.createPredefined(VibrationEffect.EFFECT_CLICK));
      } else {
         vibrator.vibrate(VibrationEffect.createOneShot(300L, -1));
      }

      return PluginResult.ResultFactory.success(null);
   }
}
