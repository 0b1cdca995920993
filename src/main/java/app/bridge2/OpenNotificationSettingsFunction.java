/*
 * Answers DeviceBridge's openXhsNotificationSettings query by posting a task built from the bound
 * bridge through DelayedTaskRunner. It replies success with null right away, without waiting for
 * the task to run.
 */
package app.bridge2;

import com.lorvodex.utils.core.DelayedTaskRunner;

import app.plugin.PluginResult;
import kotlin.jvm.functions.Function1;

public final class OpenNotificationSettingsFunction extends kotlin.jvm.internal.FunctionReferenceImpl implements Function1 {
   public OpenNotificationSettingsFunction(Object receiver) {
      super(1, receiver, DeviceBridge.class, "openXhsNotificationSettings", "openXhsNotificationSettings(Ljava/util/HashMap;)Lcom/lorvodex/bridgecore/bridge/XYHorizonBridgeResult;", 0);
   }

   @Override
   public final Object invoke(Object input) {
      // The receiver is the object bound in the constructor and must be a DeviceBridge for this
      // cast to succeed.
      DeviceBridge receiver = (DeviceBridge)this.receiver;
      // posts the bridge's notification-settings task
      DelayedTaskRunner.post(new androidx.appcompat.app.a_2(receiver, 28));
      return PluginResult.ResultFactory.success(null);
   }
}
