package app.chat.base;

import chat.pluspanel.ChatPlusListPresenter;

import com.soltarex.chat.datacenter.model.ChatPlusItemData;

import java.util.List;

import io.reactivex.Observable;

/**
 * Presenter with no items of its own; fetchItems always returns Observable.empty().
 */
public final class EmptyChatPlusLoader extends ChatPlusListPresenter<Object> {

    @Override
    public final Observable<List<ChatPlusItemData>> fetchItems() {
        return Observable.empty();
    }
}
