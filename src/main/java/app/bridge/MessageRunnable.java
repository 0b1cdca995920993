/*
 * Runnable that sends one message string to one of three targets by kind. Kind 0 shows it as a top
 * toast, kind 1 dispatches it through the RN bridge proxy, and any other kind uses it as the key
 * for Preloader.getOrCreate. The constructor takes the message first and the kind second.
 */
package app.bridge;

import app.log.AppLogger;
import app.preload.Preloader;

import com.soltarex.utils.view.TopToast;
import com.lorvodex.rn.bridge.react.XhsOldRnV2BridgeProxy;
import com.lorvodex.utils.XYUtilsCenter;

public final class MessageRunnable implements Runnable {
   public final int kind;
   public final String message;

   public MessageRunnable(String message, int kind) {
      this.kind = kind;
      this.message = message;
   }

   public final void run() {
      int kind = this.kind;
      String message = this.message;
      switch (kind) {
         case 0:
            TopToast.show(XYUtilsCenter.getApplication(), message, 0L, 12);
            break;
         case 1:
            XhsOldRnV2BridgeProxy.dispatch(message);
            break;
         default:
            // Only the preload path catches exceptions: a failure is logged rather than thrown, so
            // the thread running this task continues.
            try {
               Preloader.PreloaderFactory.getOrCreate(message, false, 6);
            } catch (Exception e) {
               AppLogger.error("XhsRNInstanceManager", "创建常驻引擎失败", e);
            }
      }
   }
}
