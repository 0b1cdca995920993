/*
 * A main-thread step queued by ToastDispatcher. It writes the mode and a centred, zero-offset
 * placement into ToastUtils' shared fields, inflates the toast layout, and hands the view to
 * ToastThemeRunnable, which wraps it in a WindowToast, themes it and shows it. On the same view it
 * also sets the text, the corner shape chosen from the measured text width, an optional click
 * listener and the font.
 */
package widgets.toast;

import android.app.Application;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.helper.AppHelper;
import com.lorvodex.utils.XYUtilsCenter;
import com.lorvodex.widgets.R;
import font.FontLoader;

public final class ToastLayoutRunnable implements Runnable {
   
   public final ToastThemeMode mode;
   public final int gravity;
   public final int xOffset;
   public final int yOffset;
   public final CharSequence text;
   public final View.OnClickListener clickListener;

   public ToastLayoutRunnable(ToastThemeMode mode, CharSequence text) {
      this.mode = mode;
      this.gravity = Gravity.CENTER;
      this.xOffset = 0;
      this.yOffset = 0;
      this.text = text;
      this.clickListener = null;
   }

   @Override
   public final void run() {
      // Clearing the lock lets ToastThemeRunnable pick colours for this toast.
      ToastUtils.themeLocked = false;
      ToastUtils.currentMode = this.mode;
      // CENTER with 0 and 0 offsets is not the -1 "unset" sentinel, so later steps always call
      // setGravity for toasts made here.
      ToastUtils.gravity = this.gravity;
      ToastUtils.xOffset = this.xOffset;
      ToastUtils.yOffset = this.yOffset;
      int widgets_toast_layout = R.layout.widgets_toast_layout;
      Application appContext = XYUtilsCenter.getApplication();
      Object systemService = appContext.getSystemService("layout_inflater");
      LayoutInflater layoutInflater = (LayoutInflater) systemService;
      ViewGroup root = null;
      View view = layoutInflater.inflate(widgets_toast_layout, root);
      Runnable toastThemeRunnable = new ToastThemeRunnable(view);
      XYUtilsCenter.runOnMainThread(toastThemeRunnable);
      // This assumes the layout's root view is a TextView; ToastThemeRunnable also only themes the
      // view when that is true.
      TextView textView = (TextView) view;
      CharSequence text = this.text;
      float width = textView.getPaint().measureText(text.toString());
      Drawable background = textView.getBackground();
      // This assumes the background is a GradientDrawable. A view with no background yields null,
      // and both shape branches below are then skipped.
      GradientDrawable backgroundGradient = (GradientDrawable) background;
      float maxWidth = ToastDispatcher.maxWidthPx;
      // The text is measured with the view's own paint and compared with
      // ToastDispatcher.maxWidthPx. Text wider than the limit gets start-aligned text and corner
      // radius intOf(8). Text at or under the limit gets radius intOf(20) and keeps the layout's
      // gravity.
      if (width > maxWidth && backgroundGradient != null) {
         textView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
         backgroundGradient.setCornerRadius(AppHelper.intOf(8));
         textView.setBackground((Drawable) backgroundGradient);
      } else if (width <= maxWidth && backgroundGradient != null) {
         backgroundGradient.setCornerRadius(AppHelper.intOf(20));
         textView.setBackground((Drawable) backgroundGradient);
      }
      textView.setText(text);
      // clickListener is always null from the only constructor, so this branch is skipped for
      // toasts built through ToastDispatcher.
      View.OnClickListener listener = this.clickListener;
      if (listener != null) {
         textView.setOnClickListener(listener);
      }
      FontLoader.applyFont((View) textView);
   }

}
