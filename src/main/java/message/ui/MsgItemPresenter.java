package message.ui;

import com.soltarex.chat.datacenter.model.MsgUIData;
import com.uber.autodispose.l_2;

import app.chat.display.ChatScopeProvider;
import app.login.sns.UploadOptions;
import function.Function1;

import java.util.ArrayList;
import java.util.List;

public final class MsgItemPresenter implements ChatItem {
    public int index;
    public final l_2 scope;
    public final MsgUIData message;
    public final MsgUIData originalMessage;
    /**
     * Public and non-final, so it can be swapped after construction.
     */
    public Function1<? super String, ? extends List<MsgUIData>> converter;
    public List<? extends MsgItemPresenter> items;

    public MsgItemPresenter(MsgUIData message, ChatScopeProvider scopeProvider) {
        this.message = message;
        this.scope = scopeProvider;
        // Starts as the same object as message. Both are final, so they always stay that object.
        this.originalMessage = message;
        new ArrayList();
        this.converter = new UploadOptions(6);
        this.items = new ArrayList();
    }
}
