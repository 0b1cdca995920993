/*
 * Builds the lookup tables for a chat message list: item type to layout and binder factory, item
 * type to ChatItemBinderConfig, item type to the action that makes the binder, and an ordered key
 * list. The constructor fills the built-in content and footer maps and adds caller configs. It
 * registers type 7 by hand, then walks the content, section and footer maps in that order to
 * register every other key. All of the work happens in the constructor, and the tables do not
 * change afterwards in the shown code.
 */
package com.soltarex.chat.conversation.adapter;

import com.soltarex.chat.R;
import com.soltarex.chat.base.BaseChatActivity;
import com.soltarex.chat.conversation.adapter.binder.ChatVoiceViewHolder;

import app.album.ui.UiActionHandler;
import chat.binder.ChatItemBinderConfig;
import kotlin.collections.CollectionsKt;
import app.types.ChatMessageItemBinder;
import chatitem.HostItemFactory;
import chatitem.MappedItemFactory;
import chatitem.ProfileItemFactory;
import chatitem.ShareItemFactory;
import chatitem.SimpleItemFactory;
import chatitem.TextItemFactory;
import app.chat2.ChatView;
import app.downloader.startup.DispatchingFunction;
import app.functions.UploadCompletionFunction;
import app.functions.UploadTabReselectFunction;
import app.functions.UploadTabSelectFunction;
import kotlin.collections.ArraysKt;
import message.ui.MsgItemPresenter;
import function.Function2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public final class ConversationAdapter {
    /**
     * The activity passed in, held as a ChatView and handed to each binder factory.
     */
    public final ChatView chatView;
    public final List<ItemConfig> contentTypeList;
    public final int hintLayout;
    public final HashMap<Integer, ChatItemBinderConfig> chatItemBinderConfigs;
    public final HashMap<Integer, Function2<ChatItemBinderConfig, ChatView, ChatMessageItemBinder<MsgItemPresenter>>> chatItemBinderAction;
    public final ArrayList<Integer> footerViewKeys;
    /**
     * Content item types mapped to their ItemConfig, in insertion order, which fixes the order in
     * which keys reach footerViewKeys.
     */
    public final LinkedHashMap mList;
    /**
     * Nothing in this constructor adds to sectionTypes, so the registration loop finds it empty.
     */
    public final LinkedHashMap sectionTypes;
    public final LinkedHashMap footerTypes;

    /**
     * Pairs a layout resource with the factory that builds a binder from a ChatItemBinderConfig
     * and the ChatView.
     */
    public static final class ItemConfig {
        public final Function2<ChatItemBinderConfig, ChatView, ChatMessageItemBinder<MsgItemPresenter>> factory;
        public final int layout;
        public final int type;

        public ItemConfig(int i, Function2 function2) {
            this.layout = i;
            this.type = -1;
            this.factory = function2;
        }

        public ItemConfig() {
            throw null;
        }
    }

    public ConversationAdapter(BaseChatActivity baseChatActivity, List<ItemConfig> list) {
        this.chatView = baseChatActivity;
        this.contentTypeList = list;
        this.hintLayout = R.layout.im_chat_hint_item_layout;
        this.chatItemBinderConfigs = new HashMap<>();
        this.chatItemBinderAction = new HashMap<>();
        this.footerViewKeys = new ArrayList<>();
        this.mList = new LinkedHashMap<>();
        this.sectionTypes = new LinkedHashMap<>();
        this.footerTypes = new LinkedHashMap<>();
        // Built-in content types. Insertion order (1, 3, 22, 42, 124, 2, 126, 61, 127, 128, 36) is the
        // order the registration loop visits them.
        LinkedHashMap linkedHashMap = this.mList;
        linkedHashMap.put(1, new ItemConfig(R.layout.im_chat_subitem_text_left_style_layout, new TextItemFactory(0)));
        linkedHashMap.put(3, new ItemConfig(R.layout.chat_feed_card, new ShareItemFactory(0)));
        linkedHashMap.put(22, new ItemConfig(R.layout.chat_profile_card, new ProfileItemFactory(0)));
        linkedHashMap.put(42, new ItemConfig(R.layout.chat_group_invite_card, new UploadTabReselectFunction(1)));
        linkedHashMap.put(124, new ItemConfig(R.layout.chat_poi_card, new UploadCompletionFunction(2)));
        linkedHashMap.put(2, new ItemConfig(R.layout.im_chat_subitem_image_layout, new UploadTabSelectFunction(1)));
        linkedHashMap.put(126, new ItemConfig(R.layout.chat_daily_card, new TextItemFactory(1)));
        linkedHashMap.put(61, new ItemConfig(R.layout.im_chat_pet_loading_item_layout, new DispatchingFunction(3)));
        linkedHashMap.put(127, new ItemConfig(R.layout.chat_pet_gift_card, new SimpleItemFactory(1)));
        linkedHashMap.put(128, new ItemConfig(R.layout.chat_common_share_card, new ShareItemFactory(1)));
        // Voice messages (item type 36) in the text bubble, with their duration.
        linkedHashMap.put(36, new ItemConfig(R.layout.im_chat_subitem_text_left_style_layout, (Function2<ChatItemBinderConfig, ChatView, Object>) (config, view) -> new ChatVoiceViewHolder.Binder(config, view)));
        // Caller configs are added after the built-ins and keyed by their type field;
        // LinkedHashMap keeps a key's first position when its value is replaced.
        List<ItemConfig> list2 = list;
        if (!list2.isEmpty()) {
            for (ItemConfig itemConfig : list2) {
                this.mList.put(Integer.valueOf(itemConfig.type), itemConfig);
            }
        }
        // Footer types 12 and 38 live in their own map, so the loop registers them last, after all
        // content types.
        LinkedHashMap linkedHashMap2 = this.footerTypes;
        linkedHashMap2.put(12, new ItemConfig(R.layout.im_chat_server_hint_item_layout, new DispatchingFunction(2)));
        linkedHashMap2.put(38, new ItemConfig(R.layout.im_chat_blank_item_layout, new SimpleItemFactory(0)));
        HashMap<Integer, ChatItemBinderConfig> hashMap = this.chatItemBinderConfigs;
        // Type 7 is not in any map and is registered here with HostItemFactory, third argument
        // false and 124 as the last argument, where the loop uses 108. It goes first into
        // footerViewKeys.
        hashMap.put(7, new ChatItemBinderConfig(new HostItemFactory(this), 7, false, 124));
        this.chatItemBinderAction.put(7, new UiActionHandler(this, 1));
        this.footerViewKeys.add(7);
        // Register a binder for every content, section and footer type.
        int size = 0;
        // The list index, 0 for content, 1 for sections and 2 for footers, is passed to
        // MappedItemFactory so each binder knows which map it came from.
        for (Object obj : CollectionsKt.listOf(new HashMap[]{this.mList, this.sectionTypes, linkedHashMap2})) {
            int i2 = size + 1;
            // Index overflow guard from the Kotlin collection helpers; it cannot fire for this
            // three-element list.
            if (size < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            HashMap map = (HashMap) obj;
            for (Integer num : (Set<Integer>) map.keySet()) {
                int type = num;
                // The third argument is true only for types 94, 95 and 103, none of which are keys
                // in the maps built here.
                ChatItemBinderConfig chatItemBinderConfig = new ChatItemBinderConfig(new MappedItemFactory(size, this, map, type), type, ArraysKt.contains(new Integer[]{94, 95, 103}, type), 108);
                this.chatItemBinderConfigs.put(num, chatItemBinderConfig);
                ItemConfig itemConfig2 = (ItemConfig) map.get(num);
                Function2<ChatItemBinderConfig, ChatView, ChatMessageItemBinder<MsgItemPresenter>> function2;
                // A config with no factory gets the same UiActionHandler fallback used for type 7.
                if (itemConfig2 == null || (function2 = itemConfig2.factory) == null) {
                    function2 = new UiActionHandler(this, 1);
                }
                this.chatItemBinderAction.put(num, function2);
                // footerViewKeys ends up as 7, then the content keys in insertion order (1, 3, 22,
                // …, 36), then 12 and 38.
                this.footerViewKeys.add(num);
            }
            size = i2;
        }
    }
}
