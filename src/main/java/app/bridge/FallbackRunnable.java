/*
 * Runnable whose kind selects a fallback action. Kind 0 shows a fixed top toast, kind 1 posts a
 * fixed toast message to the main thread, and any other kind creates a React instance with
 * ReactInstancePool.createInstance(null, false).
 */
package app.bridge;

import app.rn.instance.ReactInstancePool;

import com.soltarex.utils.view.TopToast;
import com.lorvodex.utils.XYUtilsCenter;

import widgets.toast.ToastDisplayRunnable;
import widgets.toast.ToastUtils;

public final class FallbackRunnable implements Runnable {
   public final int kind;

   public FallbackRunnable(int kind) {
      this.kind = kind;
   }

   public final void run() {
      switch (this.kind) {
         case 0:
            TopToast.show(XYUtilsCenter.getApplication(), "未检测到微信", 0L, 12);
            return;
         case 1:
            Object[] args = new Object[0];
            ToastUtils.ToastController controller = ToastUtils.currentToast;
            // With no placeholders and an empty args array, format returns the literal unchanged;
            // the guard below maps a null text to the string "null".
            String text = String.format("相机打开失败", args);
            String message = text == null ? "null" : text;
            XYUtilsCenter.runOnMainThread(new ToastDisplayRunnable(message));
            return;
         default:
            ReactInstancePool.createInstance(null, false);
      }
   }
}
