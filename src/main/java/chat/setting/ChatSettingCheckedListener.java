/*
 * Bridges a compound button's checked-change event to the adapter's switchChangeListener, passing
 * the setting item bound at construction and the new checked state.
 */
package chat.setting;

import android.widget.CompoundButton;

import com.soltarex.chat.conversation.setting.ChatSettingAdapter;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class ChatSettingCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final ChatSettingAdapter adapter;

    public final ChatSettingItem item;

    public ChatSettingCheckedListener(ChatSettingAdapter chatSettingAdapter, ChatSettingItem item) {
        this.adapter = chatSettingAdapter;
        this.item = item;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

        // The function is read from the adapter at each change rather than captured once, so a
        // listener swapped in later is the one called.
        Function2<ChatSettingItem, Boolean, kotlin.Unit> function2 = this.adapter.switchChangeListener;
        ChatSettingItem item = this.item;

        function2.invoke(item, isChecked);
    }

}
