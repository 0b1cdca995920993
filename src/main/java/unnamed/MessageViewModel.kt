/*
 * Holds the chat list screen state: a refreshing flag and the list of chats. refresh marks loading
 * and, on its first call only, posts the locally stored chats sorted by RecentOrderComparator. It
 * then starts an offline load and subscribes to the server chat sync. Completion of that sync runs
 * MessageLoadTask, and an error clears the flag.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.reflect.TypeToken
import com.soltarex.chat.datacenter.ImDataCenter
import com.soltarex.chat.datacenter.database.entity.CommonChat
import com.soltarex.chat.datacenter.network.ChatBannerModel
import kotlinx.coroutines.launch
import app.log.AppLogger
import app.chat.display.CoroutineScopeProvider
import im.IMOfflineManager
import rx.ViewClickUtils

class MessageViewModel(

) : ViewModel() {

    /**
     * refreshingState and chats are the same LiveData objects as refreshing and chatList, not
     * read-only views, so callers can write through them.
     */
    val refreshing = MutableLiveData(false)
    val refreshingState = refreshing

    private val chatList = MutableLiveData<List<CommonChat>>()
    val chats = chatList

    var bannerModel: ChatBannerModel? = null

    private var firstLoad = true
    
    fun refresh() {
        // value is set directly, so refresh must be called on the main thread; the later updates
        // use postValue.
        refreshing.value = true
        
        // Show the locally stored chats once, before the server sync answers
        if (firstLoad) {
            firstLoad = false
            viewModelScope.launch {
                // Local chats are read only if the data center is initialized and posted only when
                // non-empty. An empty store leaves the list for the server sync to fill.
                if (ImDataCenter.INSTANCE.isInitialized()) {
                    val chats = ImDataCenter.INSTANCE.getAllChatList()
                    if (chats.isNotEmpty()) {
                        this@MessageViewModel.chatList.postValue(filterChats(chats))
                    }
                }
            }
        }

        IMOfflineManager.holder.instance.loadOfflineIfNeeded()

        ViewClickUtils.subscribeAutoDisposeWithError(
            ImDataCenter.INSTANCE.updateChatsByServer().doOnComplete(MessageLoadTask(this)),
            CoroutineScopeProvider(viewModelScope), { }, {
                refreshing.postValue(false)

                AppLogger.error("MessageViewModel", "refreshed error = $it")
            }
        )
    }

    companion object {
        /**
         * Returns a new sorted list and leaves the input unchanged. RecentOrderComparator with
         * kind 0 decides the order.
         */
        fun filterChats(chat: List<CommonChat>): List<CommonChat> {
            val chats = chat.sortedWith(
                RecentOrderComparator(0)
            )

            return chats
        }
    }

    class StringTypeToken : TypeToken<String>()
}
