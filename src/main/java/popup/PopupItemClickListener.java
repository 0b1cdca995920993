/*
 * Item-click listener that closes its popup whenever any list entry is chosen, ignoring the
 * position and id. Unlike the dismiss-click listener, it calls dismiss without checking isShowing
 * first.
 */
package popup;

import android.view.View;
import android.widget.AdapterView;

import com.lorvodex.widgets.commonpopu.CommonPopupWindowBase;

public final class PopupItemClickListener implements AdapterView.OnItemClickListener {

    public final CommonPopupWindowBase popupWindow;

    public PopupItemClickListener(CommonPopupWindowBase popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        popupWindow.dismiss();
    }

}
