/*
 * Binds the recommend-friends section of the message page: an optional share card, a title, and a
 * horizontal list fed by RecommendAdapter. A bind creates the inner adapter once, then does one of
 * three things: starts a network load, waits for one already running, or reshows the last result.
 * The choice comes from comparing the section's timeStamp with loadingTimeStamp and
 * loadedTimeStamp. Results are kept in cachedRecommend and pushed through showRecommend, which
 * also toggles the title on currentHolder. Request callbacks are moved to the main thread, where
 * binding runs, so the binder's fields are touched from one thread.
 */
package com.soltarex.chat.messagepage.view

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.account.AccountUtils
import app.chat.display.ImLog
import app.log.AppLogger
import app.log.BusinessType
import com.drakeet.multitype.ItemViewBinder
import app.router.UrlRouter
import com.google.gson.reflect.TypeToken
import com.soltarex.base.widgets.SafeLinearLayoutManager
import com.soltarex.chat.databinding.ItemRecommendSectionBinding
import com.soltarex.chat.datacenter.network.ChatRecommendBean
import com.soltarex.chat.datacenter.network.MsgServices
import com.soltarex.chat.messagepage.model.RecommendSection
import com.uber.autodispose.ScopeProvider
import com.lorvodex.utils.XYUtilsCenter
import config3.ConfigHolder
import org.json.JSONObject
import rx.subscribeAutoDisposeWithError
import tasks.ThreadManager
import app.upload.SdkHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import retrofit2.RetrofitHolder
import java.util.ServiceLoader

class RecommendSectionBinder : ItemViewBinder<RecommendSection, RecyclerView.ViewHolder>() {
    /**
     * Shared by every bound holder; it is replaced only when the holder's RecyclerView shows some
     * other adapter.
     */
    var recommendAdapter: RecommendAdapter? = null
    /**
     * The holder bound last. showRecommend updates its title, and it is cleared on detach so a
     * late result leaves a detached row alone.
     */
    private var currentHolder: ViewHolder? = null
    /**
     * The last successful response, reshown on later binds that need no new request. It is set to
     * null once user actions empty the list.
     */
    var cachedRecommend: ChatRecommendBean? = null
    /**
     * timeStamp of the request in flight, or 0 when none. loadedTimeStamp holds the newest
     * timeStamp that finished successfully.
     */
    @JvmField var loadingTimeStamp = 0L
    private var loadedTimeStamp = 0L
    
    // 校园入口相关配置
    private var campusEntryEnabled = false
    private var emptyEnterBg: String = ""
    private var activityUrl: String = ""

    /**
     * Built on first use; NONE skips locking.
     */
    private val messageServices by lazy(LazyThreadSafetyMode.NONE) {
        RetrofitHolder.RetrofitClients.getServiceByName(MsgServices::class.java, "retrofit_for_other_domain") as MsgServices
    }
    private val disposables = CompositeDisposable()

    /**
     * The config is read again for each new holder and writes binder-wide fields, so every bind
     * uses campusEntryEnabled from the holder created last. Keys missing from the JSON fall back
     * to the defaults given to optString.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        // 解析校园入口配置
        val configJson = ConfigHolder.instance.getValue(
            "campus_2026_cny_enter",
            object : TypeToken<String>() {}.type,
            ""
        )
        
        var activityOnline = false
        var messageEmptyEnter = false
        // With an empty entry, or a string JSONObject cannot parse, both flags stay false and
        // normal mode is used. In that case emptyEnterBg and activityUrl keep any earlier values.
        if (configJson.isNotEmpty()) {
            try {
                val json = JSONObject(configJson)
                activityOnline = json.optBoolean("activity_online", false)
                messageEmptyEnter = json.optBoolean("message_empty_enter", false)
                emptyEnterBg = json.optString("message_empty_enter_bg", "")
                json.optString("message_empty_enter_icon", "") // 保留解析但不使用
                activityUrl = json.optString("activity_url", "https://s.cdn.example/classmateRecord")
            } catch (e: Exception) {
                ImLog.debug(TAG, "Failed to parse campus_2026_cny_enter config: ${e.message}")
            }
        }
        
        // 两个条件都满足才开启校园入口
        campusEntryEnabled = activityOnline && messageEmptyEnter
        
        return ViewHolder(ItemRecommendSectionBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, section: RecommendSection) {
        holder as ViewHolder
        ImLog.info(
            TAG,
            "load recommend data time: ${section.timeStamp}, addShare: ${section.addShare}" +
                ", loadedTimeStamp: $loadedTimeStamp" +
                ", loadingTimeStamp: $loadingTimeStamp"
        )
        currentHolder = holder
        holder.binding.apply {
            // In campus mode the share-card button opens activityUrl with ACTION_VIEW; otherwise a
            // tap on the whole card routes to add-friends. In both modes the card's visibility
            // follows section.addShare, and the listener is set in the block passed to
            // setVisibleIf.
            if (campusEntryEnabled) {
                // 校园入口模式：点击跳转到活动页
                SdkHelper.setVisibleIf(shareCardContainer, section.addShare) {
                    btnShareCardInvite.setOnClickListener {
                        it.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(activityUrl)))
                    }
                }
            } else {
                // 普通模式：点击卡片进入添加好友
                SdkHelper.setVisibleIf(shareCardContainer, section.addShare) {
                    shareCardContainer.setOnClickListener {
                        trackAddFriends(false)
                    }
                }
            }
            // run yields null when no adapter exists yet, and null != false is true. A new adapter
            // is therefore made in that case, or when rvRecommendFriend holds a different one.
            // Rebinding a holder that already shows this adapter skips the block.
            if (recommendAdapter?.run { rvRecommendFriend.adapter != this } != false) {
                recommendAdapter = RecommendAdapter(
                    arrayListOf(),
                    onAddClick = {
                        ImLog.info(TAG, "click recommend item: ${first.userId}")
                        recommendAdapter?.run {
                            // second is the position read at the tap. The card is dropped locally
                            // at once, without a server call, and the add-friends route follows.
                            notifyItemRemoved(second)
                            items.removeAt(second)
                            // Emptying the list also drops cachedRecommend, so a later bind in the
                            // cache branch does not bring the cards back. It hides the title on
                            // the holder captured when this adapter was made.
                            if (items.isEmpty()) {
                                ImLog.info(TAG, "recommend list is empty, remove item")
                                cachedRecommend = null
                                notifyDataSetChanged()
                                holder.binding.tvRecommendTitle.visibility = View.GONE
                            }
                        }
                        trackAddFriends(true)
                    },
                    onRemoveClick = {
                        ImLog.info(TAG, "remove friend recommend")
                        removeRecommendFriend(holder, first.userId, second)
                    },
                )
                rvRecommendFriend.run {
                    setHasFixedSize(true)
                    // With itemAnimator null, insertions and removals apply without animation.
                    itemAnimator = null
                    adapter = this@RecommendSectionBinder.recommendAdapter
                    layoutManager = SafeLinearLayoutManager(holder.itemView.context, RecyclerView.HORIZONTAL)
                }
            }
            // A new request starts only when timeStamp is newer than both the finished request and
            // the one in flight. Example: loaded 5, loading 0, section 7 starts a load and sets
            // loading to 7. Another bind with 7 waits. After success loaded is 7 and loading is 0,
            // so a bind with 7 reshows cachedRecommend and a bind with 8 loads again.
            if (section.timeStamp > loadedTimeStamp && section.timeStamp > loadingTimeStamp) {
                ImLog.info(TAG, "start new request for timeStamp: ${section.timeStamp}")
                val timeStamp = section.timeStamp
                loadingTimeStamp = timeStamp
                val task = messageServices.getFriendsRecommendList(100, 0)
                    .subscribeOn(ThreadManager.newIoCoroutineDispatcher())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnComplete { }
                    .doFinally {
                        // Only the request that set loadingTimeStamp clears it, so the marker of a
                        // newer request started meanwhile stays. This runs after both success and
                        // failure.
                        if (loadingTimeStamp == timeStamp) {
                            loadingTimeStamp = 0L
                        }
                    }
                    .subscribeAutoDisposeWithError(
                        ScopeProvider.UNBOUND, {
                            ImLog.info(TAG, "loadFriendRecommend success timeStamp: $timeStamp")
                            // loadedTimeStamp only rises, so an older request that finishes late
                            // does not lower it.
                            if (loadedTimeStamp < timeStamp) {
                                loadedTimeStamp = timeStamp
                            }
                            cachedRecommend = it
                            showRecommend(it)
                        }, {
                            // On failure loadedTimeStamp is unchanged and doFinally clears
                            // loading, so the next bind with the same timeStamp requests again.
                            ImLog.info(TAG, "on failed, timeStamp: $timeStamp, loadingTimeStamp: $loadingTimeStamp")
                            ImLog.logError(it)
                        }
                    )
                disposables.add(task)
            } else if (loadingTimeStamp > 0 && section.timeStamp <= loadingTimeStamp) {
                ImLog.info(TAG, "waiting for loading timeStamp: $loadingTimeStamp")
            } else {
                cachedRecommend?.let {
                    ImLog.info(TAG, "use cached data")
                    showRecommend(it)
                }
            }
        }
    }

    /**
     * The item leaves the list only after the server confirms removal. On error the list is
     * unchanged. position is the one read at the tap; the item found there then is removed
     * wherever it sits when the answer comes.
     */
    private fun removeRecommendFriend(holder: ViewHolder, recommendUserId: String, position: Int) {
        // target is null when position lies outside the list, and then the success handler removes
        // nothing.
        val target = recommendAdapter?.items?.getOrNull(position)
        val task = messageServices.removeTargetFriendsRecommend(recommendUserId)
            .subscribeOn(ThreadManager.newIoCoroutineDispatcher())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete { }
            .subscribeAutoDisposeWithError(
                ScopeProvider.UNBOUND, {
                    recommendAdapter?.run {
                        // indexOf finds the first element equal to target. Example: tapped at 3,
                        // and card 0 is removed before the answer arrives, so target is now found
                        // and removed at 2.
                        val index = if (target == null) -1 else items.indexOf(target)
                        if (index >= 0) {
                            notifyItemRemoved(index)
                            items.removeAt(index)
                            if (items.isEmpty()) {
                                ImLog.info(TAG, "recommend list is empty, remove item")
                                cachedRecommend = null
                                notifyDataSetChanged()
                                holder.binding.tvRecommendTitle.visibility = View.GONE
                            }
                        }
                    }
                    AppLogger.info(
                        BusinessType.APP_LOG, TAG, 
                        "RemoveFriend success userId: $recommendUserId"
                    )
                }, ImLog::logError
            )
        disposables.add(task)
    }

    /**
     * Copies chatRecommendList into the adapter's own list, so later removals change that list and
     * not the response held in cachedRecommend.
     */
    private fun showRecommend(it: ChatRecommendBean) {
        recommendAdapter?.run {
            items.clear()
            items.addAll(ArrayList(it.chatRecommendList))
            notifyDataSetChanged()
        }
        // The title shows only when the response has entries, and nothing happens when no holder
        // is tracked.
        currentHolder?.binding?.tvRecommendTitle?.let { title -> SdkHelper.setVisibleIf(title, it.chatRecommendList.isNotEmpty(), null) }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        holder as ViewHolder
        ImLog.info(TAG, "load onViewDetachedFromWindow")
        // Only the tracked holder is cleared, since another holder of this type may have been
        // bound after it.
        if (currentHolder == holder) {
            currentHolder = null
        }
    }

    fun trackAddFriends(sharePage: Boolean) {
        // The router is found through ServiceLoader, so without a provider the call does nothing.
        // The school id falls back to an empty string when AccountUtils returns no school info.
        val urlRouter = ServiceLoader.load(UrlRouter::class.java).firstOrNull()
        urlRouter?.route(
            XYUtilsCenter.getCurrentContext(),
            "addfriends",
            AccountUtils.getSchoolInfo()?.schoolId ?: "",
            sharePage,
        )
    }

    class ViewHolder(
        val binding: ItemRecommendSectionBinding,
    ) : RecyclerView.ViewHolder(binding.root)
    
    companion object {
        private const val TAG = "RecommendSectionBinder"
    }
}
