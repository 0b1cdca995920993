/*
 * Callback that takes a line index and a message text and fills one of the three unread-preview
 * lines of a group chat row. For the chosen line it calls SdkHelper.setVisibleIf with a true
 * condition and a setter built from the binder, the group chat, the text, the binding and the
 * shared IntRef. All setters created by one updater therefore share the same counter.
 */
package app.chat.ui;

import com.soltarex.chat.databinding.ItemGroupMsgBinding;
import com.soltarex.chat.datacenter.database.entity.GroupChat;
import com.soltarex.chat.messagepage.view.GroupItemBinder;

import app.upload.SdkHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class GroupMessageUpdater implements Function2 {
    /**
     * Shared mutable counter that is handed to every line setter this updater creates.
     */
    public final kotlin.jvm.internal.Ref.IntRef callback;
    public final ItemGroupMsgBinding binding;
    public final GroupItemBinder binder;
    public final GroupChat groupChat;

    public GroupMessageUpdater(ItemGroupMsgBinding binding, GroupItemBinder groupItemBinder, GroupChat groupChat, kotlin.jvm.internal.Ref.IntRef callback) {
        this.binding = binding;
        this.binder = groupItemBinder;
        this.groupChat = groupChat;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        GroupItemBinder groupItemBinder = this.binder;
        GroupChat groupChat = this.groupChat;
        kotlin.jvm.internal.Ref.IntRef callback = this.callback;
        // The first argument must be a non-null Integer and the second a String; otherwise
        // unboxing or the cast throws.
        int type = (Integer) first;
        String data = (String) second;
        ItemGroupMsgBinding binding = this.binding;
        // Type 0 reveals the first unread line, 1 the middle one, 2 the last one. Any other type is ignored.
        if (type != 0) {
            if (type != 1) {
                if (type == 2) {
                    // Each line uses a different setter class, and only the first line's setter
                    // takes the extra argument 0.
                    SdkHelper.setVisibleIf(binding.unreadLast, true, new AtHintSetter(groupItemBinder, groupChat, data, binding, callback));
                }
            } else {
                SdkHelper.setVisibleIf(binding.unreadMiddle, true, new GroupTextSetter(groupItemBinder, groupChat, data, binding, callback));
            }
        } else {
            SdkHelper.setVisibleIf(binding.unreadFirst, true, new BinderUpdateAction(groupItemBinder, groupChat, data, binding, callback, 0));
        }
        // Returns Unit for every index, including ignored ones, as the Function2 contract
        // requires.
        return Unit.INSTANCE;
    }
}
