/*
 * Chat-list item that wraps a MsgUIData together with the ScopeProvider for its work, and exposes
 * both, plus a child item list, through ChatItem.
 */
package message.ui;

import com.soltarex.chat.datacenter.model.MsgUIData;
import com.uber.autodispose.ScopeProvider;

import app.login.sns.UploadOptions;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.List;

public final class MsgItemPresenter implements ChatItem {
    /** The row's view type in the chat list (ChatPageMultiAdapter.getItemType). */
    public int index;
    public final ScopeProvider scope;
    public final MsgUIData message;
    public final MsgUIData originalMessage;
    public Function1<? super String, ? extends List<MsgUIData>> converter;
    public List<? extends MsgItemPresenter> items;

    public MsgItemPresenter(MsgUIData message, ScopeProvider scopeProvider) {
        this.message = message;
        this.scope = scopeProvider;
        // originalMessage is the same reference as message, and both fields are final, so they
        // always point to the same object.
        this.originalMessage = message;
        new ArrayList();
        // converter starts as UploadOptions(6) cast to Function1, and stays public and mutable, as
        // does items, which starts as an empty list and can be replaced.
        this.converter = (Function1) new UploadOptions(6);
        this.items = new ArrayList();
    }

    @Override
    public MsgUIData getMessage() {
        return message;
    }

    @Override
    public ScopeProvider getScope() {
        return scope;
    }

    @Override
    public List<? extends MsgItemPresenter> getItems() {
        return items;
    }
}
