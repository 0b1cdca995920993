/*
 * The entry point for toasts. showResource and showMessage resolve their text and forward it with
 * NORMAL_MODEL to showWithMode. showWithMode ignores empty text, records the caller's stack, and
 * posts a ToastLayoutRunnable to a main-looper handler, so inflating, theming and showing all
 * start on the UI thread whichever thread called.
 */
package widgets.toast;

import android.app.Application;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;

import app.helper.AppHelper;
import com.lorvodex.utils.XYUtilsCenter;
import com.lorvodex.utils.core.StringUtils;

public final class ToastDispatcher {


	public static final Handler handler;
	public static final int maxWidthPx;
	public static volatile String lastCaller;

	static {
		handler = new Handler(Looper.getMainLooper());
		// ToastLayoutRunnable reads this width limit to choose between the wide and narrow toast
		// shapes.
		maxWidthPx = AppHelper.intOf(297);
	}

	public static void showWithMode(ToastThemeMode mode, CharSequence text) {
		if (StringUtils.isEmpty(text)) return;
		// Frame 0 is showWithMode itself, so the loop joins frames 1 to 5 with ';'. For example,
		// with only three frames it stores frames 1 and 2.
		StackTraceElement[] elements = (new Throwable()).getStackTrace();
		lastCaller = "";
		for (int i = 1; i < elements.length && i < 6; i++) {
			lastCaller = lastCaller + elements[i].toString() + ";";
		}
		text.toString();
		Runnable toastLayoutRunnable = new ToastLayoutRunnable(mode, text);
		handler.post(toastLayoutRunnable);
	}

	public static void showResource(int resId) {
		Application app = XYUtilsCenter.getApplication();
		Resources resources = app.getResources();
		String message = resources.getString(resId);
		showWithMode(ToastThemeMode.NORMAL_MODEL, message);
	}

	public static void showMessage(String message) {
		showWithMode(ToastThemeMode.NORMAL_MODEL, message);
	}

}
