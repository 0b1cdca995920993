/*
 * A zero-argument callback that, each time it is invoked, delivers a success result carrying -1 to
 * the ResultCallback it was built with and then returns Unit.
 */
package app.bridge2;

import app.plugin.PluginResult;
import app.plugin.ResultCallback;
import kotlin.jvm.functions.Function0;

public final class ResultMinusOneCallback extends kotlin.jvm.internal.Lambda implements Function0 {
   public final ResultCallback callback;

   public ResultMinusOneCallback(ResultCallback callback) {
      super(0);
      this.callback = callback;
   }

   @Override
   public final Object invoke() {
      PluginResult result = PluginResult.ResultFactory.success(-1);
      this.callback.onResult(result);
      return kotlin.Unit.INSTANCE;
   }
}
