/*
 * Value-holder event that carries the clicked plus-panel item to the presenter's event handler.
 */
package chat.pluspanel;

import com.soltarex.chat.datacenter.model.ChatPlusItemData;

import ui.lifecycle.ValueHolder;

public final class PlusItemClickEvent extends ValueHolder<Object> {

    public final ChatPlusItemData item;

    public PlusItemClickEvent(ChatPlusItemData item) {
        this.item = item;
    }
}
