/*
 * Click listener that dismisses its popup window. The isShowing check makes a click on a popup
 * that is already closed do nothing.
 */
package popup;

import android.view.View;

import com.lorvodex.widgets.commonpopu.CommonPopupWindowBase;

public final class PopupDismissClickListener implements View.OnClickListener {

    public final CommonPopupWindowBase popupWindow;

    public PopupDismissClickListener(CommonPopupWindowBase popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public final void onClick(View view) {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

}
