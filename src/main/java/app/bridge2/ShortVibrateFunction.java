/*
 * Answers DeviceBridge's shortVibrate query with a brief haptic. One specific id plays a waveform;
 * otherwise it plays a click effect or a 50 ms pulse, depending on API level.
 */
package app.bridge2;

import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import com.lorvodex.utils.XYUtilsCenter;

import java.util.HashMap;

import app.plugin.PluginResult;
import kotlin.jvm.functions.Function1;

public final class ShortVibrateFunction extends kotlin.jvm.internal.FunctionReferenceImpl implements Function1 {
   public ShortVibrateFunction(Object receiver) {
      super(1, receiver, DeviceBridge.class, "shortVibrate", "shortVibrate(Ljava/util/HashMap;)Lcom/lorvodex/bridgecore/bridge/XYHorizonBridgeResult;", 0);
   }

   @Override
   public final Object invoke(Object input) {
      HashMap params = (HashMap)input;
      Object id = params.get("id");
      Number number = id instanceof Number ? (Number)id : null;
      // Only a numeric id whose int value is 1521 selects the waveform, so 1521.7 matches because
      // intValue truncates, while the string "1521" does not.
      boolean useWaveform = number != null && number.intValue() == 1521;

      Vibrator vibrator = (Vibrator)XYUtilsCenter.getApplication().getSystemService("vibrator");
      if (useWaveform) {
         // Timings alternate between off and on, starting with off: 0 wait, then three 30 ms
         // buzzes separated by 30 ms pauses; repeat index -1 plays the pattern once.
         vibrator.vibrate(VibrationEffect.createWaveform(new long[]{0L, 30L, 30L, 30L, 30L, 30L}, -1));
      } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
         vibrator.vibrate(VibrationEffect.createPredefined(VibrationEffect.EFFECT_CLICK));
      } else {
         vibrator.vibrate(VibrationEffect.createOneShot(50L, -1));
      }

      return PluginResult.ResultFactory.success(null);
   }
}
