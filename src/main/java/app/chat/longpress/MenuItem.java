/*
 * Contract for one long-press menu entry. MessageLongPressMenu filters by the area and
 * availability methods, moves sub-menu items aside, sorts by priority, reads name for padding and
 * key for spacing, and calls onClick with a MenuContext.
 */
package app.chat.longpress;

import android.content.Context;

import com.soltarex.chat.datacenter.model.MsgUIData;

import org.jetbrains.annotations.NotNull;

public interface MenuItem {

    public int key();

    public boolean supportsLongClickArea(int longClickArea);

    public boolean isAvailable(@NotNull MsgUIData data);

    public int priority();

    public boolean isSubMenu();

    public String name();

    public int getDrawableId();

    public boolean isLongClickAreaMenu();

    /**
     * 预处理回调。
     */
    public void onPrepared();

    public void onClick(@NotNull Context context, @NotNull MenuContext menuContext, @NotNull MsgUIData data);
}
