/*
 * Cancels one given WindowToast. WindowToast.show posts it on the main handler so the toast is
 * removed after a fixed delay.
 */
package widgets.toast;

public final class ToastDismissRunnable implements Runnable {
   
   public final ToastUtils.WindowToast windowToast;

   @Override
   public final void run() {
      windowToast.cancel();
   }

   public ToastDismissRunnable(ToastUtils.WindowToast windowToast) {
      this.windowToast = windowToast;
   }
}
