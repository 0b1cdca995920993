/*
 * Click callback installed on the menu item binder. Whatever its two arguments, it dismisses the
 * owning menu's popup if it is showing and returns Unit.
 */
package app.chat.longpress;

import android.widget.PopupWindow;

import app.log.AppLogger;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class MenuDismissAction implements Function2 {
    public final MessageLongPressMenu menu;

    public MenuDismissAction(MessageLongPressMenu messageLongPressMenu) {
        this.menu = messageLongPressMenu;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        PopupWindow popupWindow = this.menu.popupWindow;
        // An exception from checking or dismissing is logged and swallowed, so the click handler
        // still returns.
        try {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        } catch (Exception e) {
            AppLogger.error("MessageLongPressMenu", "MessageLongPressMenu dismiss error " + e);
        }
        return Unit.INSTANCE;
    }
}
