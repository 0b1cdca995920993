/*
 * Fills one group-chat row's preview TextView from a text-and-bits pair built by GroupItemBinder.
 * It then adds the pair's flag bits to an IntRef, so repeated calls build up a combined set of
 * flags for whoever reads that IntRef.
 */
package app.chat.ui;

import android.widget.TextView;

import com.soltarex.chat.databinding.ItemGroupMsgBinding;
import com.soltarex.chat.datacenter.database.entity.GroupChat;
import com.soltarex.chat.messagepage.view.GroupItemBinder;

import kotlin.Unit;
import function.Function1;
import kotlin.jvm.internal.Ref;

public final class GroupTextSetter implements Function1 {
    public final GroupItemBinder binder;
    public final GroupChat chat;
    public final String groupId;
    public final ItemGroupMsgBinding binding;
    /**
     * Its element only gains bits here; nothing in this class clears it.
     */
    public final Ref.IntRef flag;

    public GroupTextSetter(GroupItemBinder binder, GroupChat chat, String groupId, ItemGroupMsgBinding binding, Ref.IntRef flagRef) {
        this.binder = binder;
        this.chat = chat;
        this.groupId = groupId;
        this.binding = binding;
        this.flag = flagRef;
    }

    @Override
    public final Object invoke(Object target) {
        TextView textView = (TextView) target;
        String chatId = chat.getGroupId();
        // The result is unused; the call only throws NullPointerException when binder is null.
        binder.getClass();

        // The pair's first part must be a CharSequence and its second a Number; otherwise the
        // casts below throw.
        kotlin.Pair preview = GroupItemBinder.buildMessagePreview(chatId, groupId, binding);
        textView.setText((CharSequence) preview.getFirst());
        // OR sets bits and keeps them set: an element of 4 with e = 8 gives 12, and the
        // same 8 again keeps 12.
        flag.element = flag.element | ((Number) preview.getSecond()).intValue();
        return Unit.INSTANCE;
    }
}
