/*
 * Kotlin Function1 that reports to a ResultCallback when invoked and ignores the value it is
 * given. Kinds 0 and 1 both send a failure with code -1 through
 * MixedMathStringUtils.dispatchWithKey. Any other kind sends a success result. DispatchRunnable
 * uses kind 2 as the completion handler of the friend-apply dialog.
 */
package app.bridge;

import app.plugin.PluginResult;
import app.plugin.ResultCallback;

import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;

import unnamed.MixedMathStringUtils;

public final class UploadCallback implements Function1 {
   public final int kind;
   public final ResultCallback callback;

   public UploadCallback(ResultCallback callback, int kind) {
      this.kind = kind;
      this.callback = callback;
   }

   public final Object invoke(Object value) {
      ResultCallback callback = this.callback;
      switch (this.kind) {
         case 0:
            MixedMathStringUtils.dispatchWithKey(PluginResult.FACTORY, -1, "上传失败", callback);
            return Unit.INSTANCE;
         case 1:
            MixedMathStringUtils.dispatchWithKey(PluginResult.FACTORY, -1, "上传失败", callback);
            return Unit.INSTANCE;
         default:
            // Example: kind 2 delivers success with the map {success=true, error=0}, and invoke
            // returns Unit.
            Map map = MapsKt.mapOf(new Pair[]{new Pair("success", Boolean.TRUE), new Pair("error", 0)});
            callback.onResult(PluginResult.ResultFactory.success(map));
            return Unit.INSTANCE;
      }
   }
}
