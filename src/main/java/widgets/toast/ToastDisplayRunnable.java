/*
 * A main-thread step that replaces the current toast with one showing a fixed message. When
 * notifications are enabled and the SDK is Q or lower, it wraps a platform Toast in a SystemToast.
 * Otherwise it wraps it in a WindowToast, which draws the view into the top activity's window. The
 * new wrapper is published in ToastUtils.currentToast, the shared placement is applied, and the
 * toast is shown.
 */
package widgets.toast;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Build;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;

import com.lorvodex.utils.XYUtilsCenter;

public final class ToastDisplayRunnable implements Runnable {

	 public final CharSequence message;
	 public final int duration;

	 public ToastDisplayRunnable(String message) {
		 this.message = message;
		 // Zero is the value of Toast.LENGTH_SHORT.
		 this.duration = 0;
	 }

    @Override
    @SuppressLint("ShowToast")
    public void run() {
	    ToastUtils.BaseToast tempCurrentToast = null;
	    if (ToastUtils.currentToast != null) {
		    // The previous toast is cancelled first, so only the wrapper created below is left as
		    // current.
		    ToastUtils.currentToast.cancel();
	    }
	    Application context = XYUtilsCenter.getApplication();
	    if (NotificationManagerCompat.from(context).areNotificationsEnabled() && Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
		    Toast toastInstance = Toast.makeText(context, "", this.duration);
		    toastInstance.setText(this.message);
		    tempCurrentToast = new ToastUtils.SystemToast(toastInstance);
	    } else {
		    Toast toastInstance = Toast.makeText(context, "", this.duration);
		    toastInstance.setText(this.message);
		    tempCurrentToast = new ToastUtils.WindowToast(toastInstance);
	    }
	    ToastUtils.currentToast = tempCurrentToast;
	    View view = (tempCurrentToast).toast.getView();
	    // If the Toast has no default view, the method returns after storing the new wrapper but
	    // before showing it.
	    if (view == null) {
		    return;
	    }
	    TextView messageTextView = view.findViewById(android.R.id.message);
	    // ToastUtils uses -1 in all three fields to mean "unset". If any one of them is set, all
	    // three are applied together.
	    if (ToastUtils.gravity != -1 || ToastUtils.xOffset != -1 || ToastUtils.yOffset != -1) {
		    ((ToastUtils.BaseToast) ToastUtils.currentToast).toast.setGravity(ToastUtils.gravity, ToastUtils.xOffset, ToastUtils.yOffset);
	    }
	    ToastUtils.currentToast.show();
    }

}
