package com.soltarex.chat.conversation.setting

import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.album.ui.UiEventHandler
import app.dispatch.ProviderFactory
import chat.setting.ChatSettingDialogParams
import chat.setting.ChatSettingItem
import chat.setting.ChatSettingItemClickHandler
import com.example.dialog.ChatSettingItemDecoration
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.soltarex.chat.R
import com.soltarex.chat.conversation.ChatActivity

class ChatSettingDialog(activity:ChatActivity,@JvmField val settingData:ChatSettingDialogParams):BottomSheetDialog(activity){
    @JvmField val lazyItems = lazy(ProviderFactory(13))
    private lateinit var chatSettingList: RecyclerView
    private lateinit var settingAdapter: ChatSettingAdapter
    init {
        val layoutInflater = LayoutInflater.from(context)
        val layoutView = layoutInflater.inflate(R.layout.im_chat_setting_dialog_layout, null)
        setContentView(layoutView)
        chatSettingList = layoutView.findViewById(R.id.chatSettingList)
        chatSettingList.layoutManager = LinearLayoutManager(context)
        val adapter = ChatSettingAdapter(context, ChatSettingItemClickHandler(this,0) as (ChatSettingItem) -> Unit, UiEventHandler(this,3) as (ChatSettingItem, Boolean) -> Unit)
        settingAdapter = adapter
        chatSettingList.adapter = adapter
        val itemDecoration = ChatSettingItemDecoration(adapter)
        chatSettingList.addItemDecoration(itemDecoration)
        // This is the initial list; later changes go through updateItem.
        adapter.submitList(settingData.settings)
    }

    fun updateItem(type:String,newItem:ChatSettingItem){
        // currentList is read-only, and submitList ignores the same list instance, so a fresh copy
        // is needed for the change to be diffed.
        val list = ArrayList(settingAdapter.currentList)
        // Only the first item with this type is replaced. An unknown type submits nothing and
        // leaves the list unchanged.
        val idx = list.indexOfFirst { it.type == type }
        if(idx != -1){
            list[idx] = newItem
            settingAdapter.submitList(list)
        }
    }



    override fun show() {
        super.show()

    }
}
