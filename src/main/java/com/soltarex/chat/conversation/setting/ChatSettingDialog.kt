/*
 * Shows a chat's settings in a bottom sheet. The constructor inflates the layout, attaches a
 * ChatSettingAdapter and a ChatSettingItemDecoration to the RecyclerView, and submits
 * settingData.settings. Row taps go to a ChatSettingItemClickHandler built with this dialog, and
 * switch toggles go to onSwitchChanged. onSwitchChanged hands the mute or pin value, with
 * settingData.chatId, to ImDataCenter's chat data. updateItem replaces one row by type and
 * resubmits the list, which is how the mute callback refreshes its row.
 */
package com.soltarex.chat.conversation.setting

import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.display.ImLog
import app.dispatch.ProviderFactory
import chat.setting.ChatMuteAction
import chat.setting.ChatSettingBinder
import chat.setting.ChatTopAction
import com.soltarex.chat.datacenter.ImDataCenter
import red.data.platform.tracker_lite.TrackLite
import tracker.TrackEvent
import tracker.TrackerFactory
import chat.setting.ChatSettingDialogParams
import chat.setting.ChatSettingItem
import chat.setting.ChatSettingItemClickHandler
import com.example.dialog.ChatSettingItemDecoration
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.soltarex.chat.R
import com.soltarex.chat.conversation.ChatActivity

class ChatSettingDialog(activity:ChatActivity,@JvmField val settingData:ChatSettingDialogParams):BottomSheetDialog(activity){
    @JvmField val lazyItems = lazy(ProviderFactory(13))
    /**
     * Both fields are assigned in init, so updateItem and the switch callback always find them
     * set.
     */
    private lateinit var chatSettingList: RecyclerView
    private lateinit var settingAdapter: ChatSettingAdapter
    init {
        val layoutInflater = LayoutInflater.from(context)
        val layoutView = layoutInflater.inflate(R.layout.im_chat_setting_dialog_layout, null)
        setContentView(layoutView)
        chatSettingList = layoutView.findViewById(R.id.chatSettingList)
        chatSettingList.layoutManager = LinearLayoutManager(context)
        val adapter = ChatSettingAdapter(context, ChatSettingItemClickHandler(this,0) as (ChatSettingItem) -> Unit, ::onSwitchChanged)
        settingAdapter = adapter
        chatSettingList.adapter = adapter
        val itemDecoration = ChatSettingItemDecoration(adapter)
        chatSettingList.addItemDecoration(itemDecoration)
        // Later lists are diffed against this one, for example the copy built in updateItem.
        adapter.submitList(settingData.settings)
    }

    /**
     * UiEventHandler case 3 (a merged lambda class, out of the build), written in place: only
     * the mute and pin switches change anything (a pet chat's switch is also tracked); a failed mute
     * puts the item back (ActionLambda case 1, also out).
     */
    private fun onSwitchChanged(item: ChatSettingItem, checked: Boolean) {
        when (item.type) {
            "mute" -> {
                // Besides the id and value, muteChat gets a ChatMuteAction built from this dialog,
                // the item and the value, plus a trailing lambda that resubmits the bound item
                // under "mute" and logs instead of throwing if that fails.
                ImDataCenter.INSTANCE.chatData.muteChat(settingData.chatId, checked, ChatMuteAction(this, item, checked) as () -> Unit) {
                    try {
                        updateItem("mute", item)
                    } catch (e: Exception) {
                        ImLog.debug("ChatSettingDialog", "chatMute error: $e")
                    }
                }
                // Tracking runs right after the call is issued, not when it completes, and only
                // for pet chats.
                if (settingData.chat.isPet) trackSwitch(91949, "chat_setting_mute_notifications")
            }
            "topChat" -> {
                // topChat gets a ChatTopAction and a ChatSettingBinder built from the item and
                // this dialog, and unlike mute there is no local updateItem call here.
                ImDataCenter.INSTANCE.chatData.topChat(settingData.chatId, checked, ChatTopAction(0, item, checked, this) as () -> Unit, ChatSettingBinder(0, this, item) as (String?) -> Unit)
                if (settingData.chat.isPet) trackSwitch(91948, "chat_setting_topping")
            }
            else -> ImLog.debug("ChatSettingDialog", "handleSwitchChanged miss type: " + item.type)
        }
    }

    private fun trackSwitch(pointId: Int, elementName: String) {
        val tracker = TrackerFactory.getTracker()
        // Building and sending the event hold the tracker's monitor, so this serializes with any
        // other code synchronizing on the same tracker instance.
        synchronized(tracker) {
            val event = TrackEvent()
            event.source = TrackEvent.TrackSource.NATIVE
            event.pointId = pointId
            event.pageName = "chat_page"
            event.elementName = elementName
            event.action = TrackLite.TrackAction.CLICK
            // Every event from this dialog carries an empty params map.
            event.params = HashMap<String, Any>()
            tracker.track(event)
        }
    }

    fun updateItem(type:String,newItem:ChatSettingItem){
        // currentList is read-only, so it is copied first, and submitting a new list instance is
        // also what makes ListAdapter diff it.
        val list = ArrayList(settingAdapter.currentList)
        val idx = list.indexOfFirst { it.type == type }
        // Only the first row with this type is replaced, and if none matches nothing is submitted.
        if(idx != -1){
            list[idx] = newItem
            settingAdapter.submitList(list)
        }
    }



    override fun show() {
        super.show()

    }
}
