/*
 * Popup dismiss listener that runs the menu's onDismissCallback if one is set. The field is read
 * at dismiss time, so a callback assigned after construction still fires.
 */
package app.chat.longpress;

import android.widget.PopupWindow;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class MenuDismissListener implements PopupWindow.OnDismissListener {
    public final MessageLongPressMenu menu;

    public MenuDismissListener(MessageLongPressMenu messageLongPressMenu) {
        this.menu = messageLongPressMenu;
    }

    @Override
    public final void onDismiss() {
        MessageLongPressMenu messageLongPressMenu = this.menu;
        Function0<Unit> callback = messageLongPressMenu.onDismissCallback;
        if (callback != null) {
            callback.invoke();
        }
    }
}
