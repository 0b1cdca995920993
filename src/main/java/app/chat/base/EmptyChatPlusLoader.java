package app.chat.base;

import chat.pluspanel.ChatPlusListPresenter;

import com.soltarex.chat.datacenter.model.ChatPlusItemData;

import java.util.List;

import sx.o;

/**
 * Presenter with no items of its own; fetchItems always returns o.empty().
 */
public final class EmptyChatPlusLoader extends ChatPlusListPresenter<Object> {

    @Override
    public final o<List<ChatPlusItemData>> fetchItems() {
        return o.empty();
    }
}
