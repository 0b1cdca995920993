/*
 * Copy menu item for message type 1 and long-click area 1. It puts the message's string content on
 * the system clipboard as plain text, then shows a success toast.
 */
package app.chat.longpress;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.soltarex.chat.R;
import com.soltarex.chat.datacenter.model.MsgUIData;

import app.log.AppLogger;
import app.log.BusinessType;

import kotlin.collections.ArraysKt;

import org.jetbrains.annotations.NotNull;

import widgets.toast.ToastDispatcher;

/**
 * 复制到粘贴板
 */
public final class CopyMenuItem extends BaseMenuItem {

    public CopyMenuItem(@NotNull MenuData menuData) {
        super(menuData);
    }

    @Override
    public void onPrepared() {
    }

    @Override
    public boolean supportsLongClickArea(int longClickArea) {
        // Because area 1 returns true, a long press there lets this item, as a long-click-area
        // menu, replace the availability-filtered list.
        return 1 == longClickArea;
    }

    @Override
    public boolean isAvailable(@NotNull MsgUIData data) {
        return ArraysKt.contains(new Integer[]{1}, data.getMsgType());
    }

    @Override
    public void onClick(@NotNull Context context, @NotNull MenuContext menuContext, @NotNull MsgUIData data) {
        boolean success = true;
        String text = data.getStrMsg();
        // Any exception from getting the clipboard service or setting the clip is logged and
        // clears success, so the toast appears only after the clip was set.
        try {
            ClipboardManager cmgr = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            cmgr.setPrimaryClip(ClipData.newPlainText("Campus", text));
        }catch (Exception e){
            AppLogger.error(BusinessType.APP_LOG, "SecurityException", e);
            success = false;
        }
        if(success){
            ToastDispatcher.showMessage(context.getString(R.string.im_message_copy_success));
        }
    }
}
