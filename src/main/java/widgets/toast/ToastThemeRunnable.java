/*
 * Builds and shows a WindowToast around a view that has already been inflated. It cancels any
 * current toast, wraps a new Toast holding the view, then sets the minimum height, the duration
 * and the shared placement. Unless ToastUtils.themeLocked is set, it then picks the background and
 * text colour. The mode starts from ToastUtils.currentMode and is overridden when the top
 * activity's short class name is in the light or dark set. NORMAL_MODEL falls back to the app's
 * light-theme check.
 */
package widgets.toast;

import android.app.Activity;
import android.app.Application;
import android.content.ContextWrapper;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.helper.AppHelper;
import com.lorvodex.utils.XYUtilsCenter;
import com.lorvodex.widgets.R;
import theme.AppContext;

public final class ToastThemeRunnable implements Runnable {

	public final View view;
	/**
	 * Zero is Toast.LENGTH_SHORT. Removal is actually driven by WindowToast's own timer, not by
	 * this duration.
	 */
	public final int duration = 0;

	public ToastThemeRunnable(View view) {
		this.view = view;
	}

	@Override
	public final void run() {
		if (ToastUtils.currentToast != null) {
			ToastUtils.currentToast.cancel();
		}
		Application context = XYUtilsCenter.getApplication();
		ToastUtils.BaseToast toastInstance = new ToastUtils.WindowToast(new Toast(context));
		ToastUtils.currentToast = toastInstance;
		Toast toast = (toastInstance).toast;
		toast.setView(view);
		// Rounds the shared 40.0f minimum to an int, so short single-line toasts still get a
		// consistent height.
		view.setMinimumHeight(AppHelper.roundFloat(ToastUtils.minToastHeight));
		toast = ((ToastUtils.BaseToast) ToastUtils.currentToast).toast;
		toast.setDuration(duration);
		if (ToastUtils.gravity != -1 || ToastUtils.xOffset != -1 || ToastUtils.yOffset != -1) {
			((ToastUtils.BaseToast) ToastUtils.currentToast).toast.setGravity(ToastUtils.gravity, ToastUtils.xOffset, ToastUtils.yOffset);
		}
		if (!ToastUtils.themeLocked) {
			Toast toast_ = ((ToastUtils.BaseToast) (ToastUtils.currentToast)).toast;
			View toastView = toast_.getView();
			// Theming needs a TextView; any other view is shown with its layout defaults.
			if (toastView != null && toastView.getContext() != null && toastView instanceof TextView) {
				ContextWrapper topContext = XYUtilsCenter.getCurrentContext();
				// If the current context is not an Activity, colours are skipped but the toast is
				// still shown below.
				if (!(topContext instanceof Activity)) {
					Log.e("ToastUtils", "Couldn't get top Activity.");
				} else {
					Activity activity = (Activity) topContext;
					// The light set is checked first, so a name in both sets gets light. The
					// override is written into the shared ToastUtils.currentMode and stays there
					// until the next ToastLayoutRunnable resets it.
					if (ToastUtils.lightModeActivities.contains(activity.getComponentName().getShortClassName())) {
						ToastUtils.currentMode = ToastThemeMode.LIGHT_MODEL;
					} else if (ToastUtils.darkModeActivities.contains(activity.getComponentName().getShortClassName())) {
						ToastUtils.currentMode = ToastThemeMode.DARK_MODEL;
					}
					// Each mode pairs a background drawable with a text colour: dark uses
					// widgets_toast_dark with the black colour, and light uses widgets_toast_light
					// with the white colour. NORMAL_MODEL picks between these two pairs using
					// AppContext.isLightTheme.
					if (ToastUtils.currentMode == ToastThemeMode.DARK_MODEL) {
						toastView.setBackgroundResource(R.drawable.widgets_toast_dark);
						((TextView) toastView).setTextColor(ContextCompat.getColor(XYUtilsCenter.getApplication(), R.color.xhsTheme_colorBlack));
					} else if (ToastUtils.currentMode == ToastThemeMode.LIGHT_MODEL) {
						toastView.setBackgroundResource(R.drawable.widgets_toast_light);
						((TextView) toastView).setTextColor(ContextCompat.getColor(XYUtilsCenter.getApplication(), R.color.xhsTheme_colorWhite));
					} else if (AppContext.isLightTheme(XYUtilsCenter.getApplication())) {
						toastView.setBackgroundResource(R.drawable.widgets_toast_light);
						((TextView) toastView).setTextColor(ContextCompat.getColor(XYUtilsCenter.getApplication(), R.color.xhsTheme_colorWhite));
					} else {
						toastView.setBackgroundResource(R.drawable.widgets_toast_dark);
						((TextView) toastView).setTextColor(ContextCompat.getColor(XYUtilsCenter.getApplication(), R.color.xhsTheme_colorBlack));
					}
				}
			}
		}
		ToastUtils.currentToast.show();
	}

}
