/*
 * Callback contract for the panel being shown or hidden and for handling an item click with a
 * context.
 */
package chat.pluspanel;

import android.content.Context;

import com.soltarex.chat.datacenter.model.ChatPlusItemData;

public interface PlusPanelListener {
    void onPanelHidden();

    void onPanelShown();

    boolean handleItemClick(ChatPlusItemData itemData, Context context);
}
