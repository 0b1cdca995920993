/*
 * Binds each post detail emitted by the view model's state flow to the detail header, image list,
 * comment loading and group or chat card, then records impression events. observe collects the
 * flow with a FeedDetailBinder, and its emit does all the work on the component's binding, adapter
 * and layout helper. A null detail, or a detail without a post, leaves every view as it was. emit
 * first copies ids and drafts from the post into component fields, then binds views, starts a
 * comment load and tracks. Click listeners and the share icon are chosen by whether the signed-in
 * user created the post.
 */
package com.soltarex.feed.widget

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.account.AccountUtils
import app.chat.ui.DialogProfileClickListener
import app.album.ui.ActionClickListener
import app.feed.comment.FeedDetailWithComponents
import app.log.AppLogger
import app.widget.ShapeStyle
import app.widget.ShapeType
import time.format.RelativeTimeFormatter
import com.soltarex.feed.R
import com.lorvodex.ui.roudview.RoundTextView
import com.lorvodex.widgets.XYImageView
import config3.ConfigHolder
import feed.detail.manager.FeedGroupCardHelper
import kotlinx.coroutines.flow.FlowCollector
import red.data.platform.tracker_lite.TrackLite
import theme.ColorResolver
import tracker.TrackEvent
import tracker.TrackerFactory

/**
 * 详情数据观察协调器：对 FeedViewModel 的详情数据建立去重后的 collect，
 * 把 FeedDetailWithComponents 绑定到头部信息（创作者头像、用户名、时间、描述、标签）、
 * 图片、评论加载、群聊卡片等视图元素，并上报曝光埋点。
 */
class DataObservationCollector(private val component: FeedDetailComponent) {
    /**
     * Holds only the component, so each emission rebinds everything from scratch and replaces the
     * listeners, texts and visibilities set by the previous one.
     */
    class FeedDetailBinder(
        private val component: FeedDetailComponent
    ) : FlowCollector<FeedDetailWithComponents?> {
        override suspend fun emit(value: FeedDetailWithComponents?) {
            val feedDetailWithComponents = value
            feedDetailWithComponents?.let { detail ->
                detail.post?.let { data ->
                    component.pendingDrafts = data.components
                    component.shareText = data.creator.id
                    component.currentPostId = data.schoolId
                    data.campusId
                    component.authorId = data.poi.id

                    // Load avatar
                    XYImageView.applyImageInfo(
                        component.binding.ivFeedDetailDynamicHeadIcon,
                        ShapeStyle(data.creator.avatar, 0, 0, ShapeType.CIRCLE, 0, R.drawable.ic_avatar_place_holder, 0, 0f, null, 0)
                    )

                    // Check if user is original author and set click listeners
                    val isAuthor = data.creator.id == AccountUtils.getUserId()
                    // The author and everyone else get different listener classes on the avatar
                    // and the name, and each listener receives this post and the component.
                    if (isAuthor) {
                        component.binding.ivFeedDetailDynamicHeadIcon.setOnClickListener(
                            AuthorAvatarClickListener(
                                data,
                                component
                            )
                        )
                        component.binding.tvFeedDetailDynamicUsername.setOnClickListener(
                            AuthorProfileClickListener(
                                data,
                                component
                            )
                        )
                    } else {
                        component.binding.ivFeedDetailDynamicHeadIcon.setOnClickListener(
                            ActionClickListener(
                                6,
                                data,
                                component
                            )
                        )
                        component.binding.tvFeedDetailDynamicUsername.setOnClickListener(
                            DialogProfileClickListener(
                                2,
                                data,
                                component
                            )
                        )
                    }

                    // This click is what leads to CommentInputShower, which shows the comment
                    // board for the post bound here.
                    val listener1 = app.dispatch.ActionClickListener(
                        component,
                        10
                    )
                    component.binding.tvFeedDetailDynamicSendComment.setOnClickListener(listener1)

                    // emit updates views, so it runs on the main thread, and these posted
                    // runnables therefore run after this bind finishes and see the username and
                    // location texts set below.
                    component.binding.tvFeedDetailDynamicUsername.post(LayoutRefreshRunnable(component, 1))
                    val locationTextCallback = MaxWidthRunnable(component, 0)
                    component.binding.tvFeedDetailLocation.post(locationTextCallback)

                    // 设置文本
                    component.binding.tvFeedDetailDynamicUsername.text = data.creator.name
                    // 根据post.isEdited状态显示时间：已编辑显示updatedTime，否则显示createdTime
                    val displayTime = if (data.isEdited()) {
                        RelativeTimeFormatter.formatRelativeTime(data.updatedTime)
                    } else {
                        RelativeTimeFormatter.formatRelativeTime(data.createdTime)
                    }
                    // A null dragDistance adds nothing. For example, a poi named Library with no
                    // distance reads "Library · ", and an empty poi name gives just " · ".
                    component.binding.tvFeedDetailLocation.text = "${data.poi.name}${data.poi.dragDistance ?: ""} · "
                    component.binding.tvFeedDetailTime.text = displayTime

                    // 添加描述
                    if (data.context.isNotBlank()) {
                        // 如果 post.context 不为空白，显示描述文本
                        component.binding.tvFeedDetailDynamicDesc.visibility = View.VISIBLE
                        component.binding.tvFeedDetailDynamicDesc.text = data.context
                    } else {
                        // 如果 post.context 为空白，隐藏描述文本
                        component.binding.tvFeedDetailDynamicDesc.visibility = View.GONE
                    }

                    // 检查当前用户是否是这条信息的用户
                    val currentUserId = AccountUtils.getUserId()
                    val isCurrentUserPost = data.creator.id == currentUserId

                    // 根据用户身份设置三点图标和点击事件
                    if (isCurrentUserPost) {
                        AppLogger.debug("FeedDetailComponent", "bindFeedDetailData: userId: ${AccountUtils.getUserId()}")
                        // 当前用户是发布者，显示三点图标
                        component.binding.ivFeedDetailDynamicShareIcon.setImageResource(R.drawable.ic_three_point)
                        // The owner gets the three-point icon. Both branches reuse the same
                        // listener classes as the avatar, but with the arguments in (component,
                        // data) order.
                        component.binding.ivFeedDetailDynamicShareIcon.setOnClickListener(
                            AuthorAvatarClickListener(
                                component,
                                data
                            )
                        )
                        // Both branches use the same listener class on the map share icon and
                        // differ only in the last argument: 1 for the owner and 0 otherwise.
                        component.binding.ivFeedDetailDynamicMapShareIcon.setOnClickListener(
                            com.soltarex.feed.widget.ActionClickListener(
                                component,
                                data,
                                1
                            )
                        )
                    } else {
                        // 当前用户不是发布者，显示分享图标
                        component.binding.ivFeedDetailDynamicShareIcon.setImageResource(R.drawable.ic_share)
                        component.binding.ivFeedDetailDynamicShareIcon.setOnClickListener(
                            AuthorProfileClickListener(
                                component,
                                data
                            )
                        )
                        component.binding.ivFeedDetailDynamicMapShareIcon.setOnClickListener(
                            com.soltarex.feed.widget.ActionClickListener(
                                component,
                                data,
                                0
                            )
                        )
                    }

                    // Official is checked first, so a post that is both official and from a friend
                    // shows only the official label.
                    if (data.isOfficial) {
                        component.binding.tvFeedDetailDynamicFriend.visibility = View.VISIBLE
                        component.binding.tvFeedDetailDynamicFriend.text = component.context.getString(com.soltarex.base.R.string.common_user_label_official)
                    } else if (data.isFriend) {
                        component.binding.tvFeedDetailDynamicFriend.visibility = View.VISIBLE
                        component.binding.tvFeedDetailDynamicFriend.text = component.context.getString(com.soltarex.base.R.string.common_user_label_friend)
                    } else {
                        component.binding.tvFeedDetailDynamicFriend.visibility = View.GONE
                    }


                    // Bind images
                    if (data.images.isEmpty()) {
                        // With no images the list is hidden, and the adapter keeps the images it
                        // had; they are replaced only when a post has some.
                        component.binding.rvFeedDetailDynamicBigPic.visibility = View.GONE
                    } else {
                        component.binding.rvFeedDetailDynamicBigPic.visibility = View.VISIBLE
                        // The adapter's image list is replaced as a whole, so the whole list is
                        // redrawn with notifyDataSetChanged.
                        component.bigPictureAdapter!!.images = data.images
                        component.bigPictureAdapter!!.notifyDataSetChanged()
                    }

                    if (component.commentDraftKey.isNotEmpty()) {
                        component.emojiAnimator!!.openExpressionList(component.commentDraftKey)
                    }

                    // 检查评论总数，如果大于getSubCommentCount个，则二级子评论只获取1个子评论
                    val commentTotal = data.commentCount
                    // The limit is read under this key with a default of 10, and IntegerTypeToken
                    // gives Gson the Int type. With the default, a post with 25 comments asks for
                    // 1 sub-comment per comment, one with 8 asks for 10, and exactly 10 still asks
                    // for 10 because the test is strictly greater.
                    val getSubCommentCount = ConfigHolder.instance.getNonNullValueJustOnce("feed_detail_sub_comment_count", IntegerTypeToken().type, 10);
                    val subCommentCount = if (commentTotal > getSubCommentCount) 1 else getSubCommentCount

                    // The load below runs on every emission with subCommentCount as its fourth
                    // argument, so each distinct detail starts a fresh comment load.
                    AppLogger.debug("FeedDetailComponent", "setupDataObservation：commentTotal: $commentTotal,getSubCommentCount: $getSubCommentCount,subCommentCount: $subCommentCount")

                    // 加载评论
                    component.commentViewModel.loadComments(
                        component.feedId,
                        "",
                        component.commentPlaceholder,
                        subCommentCount,
                        6,
                        false
                    )

                    // 设置群聊卡片/独特组件
                    val componentConfig = detail.componentConfig
                    // The card area uses two stubs that are inflated lazily: the secondary one
                    // when the post has group info and the primary one otherwise. Each branch
                    // shows its own view and hides the other, if that one was ever inflated.
                    if (data.getGroupInfo() != null) {
                        // 检查是否已经inflate过，避免重复inflate
                        if (component.commentLayoutHelper!!.groupCardView == null) {
                            // Inflating removes a ViewStub from its parent, so it can be inflated
                            // only once. The inflated view is kept on the helper, and the null
                            // check skips inflation on later emissions.
                            component.commentLayoutHelper!!.groupCardView = component.commentLayoutHelper!!.binding.layoutGroupChatInfo.secondaryStub.inflate()
                        }
                        component.commentLayoutHelper!!.groupCardView?.visibility = View.VISIBLE
                        // 事件监听：群聊卡片展示
                        val groupTracker = TrackerFactory.getTracker()
                        val groupParams = HashMap<String, String>()
                        val groupAction = TrackLite.TrackAction.IMPRESSION
                        // The event is built and tracked while holding the lock on the tracker
                        // instance, so other code that locks the same instance cannot interleave
                        // with it.
                        synchronized(groupTracker) {
                            val event = TrackEvent()
                            event.platform = TrackEvent.Platform.NATIVE
                            event.pointId = 88499
                            event.pageName = null
                            event.elementName = "feed_group_chat_card"
                            event.action = groupAction
                            event.params = groupParams
                            groupTracker.track(event)
                        }
                        // 隐藏 chatCardView
                        component.commentLayoutHelper!!.chatCardView?.visibility = View.GONE
                        
                        // 绑定群聊卡片数据
                        component.commentLayoutHelper!!.groupCardView?.let {
                            val groupInfo = data.getGroupInfo()
                            val components = data.components
                            
                            // ✅ 排除判断：只在 "groupInfo == null 且 components 为空" 时才隐藏
                            if (groupInfo == null && components.isEmpty()) {
                                it.visibility = View.GONE
                            } else {
                                it.visibility = View.VISIBLE
                                
                                if (groupInfo != null) {
                                    // 隐藏线
                                    if (components.size == 1 && components.containsKey("group_id")) {
                                        val line = it.findViewById<View>(R.id.line)
                                        line?.visibility = View.GONE
                                        val noGroup = it.findViewById<ConstraintLayout>(R.id.cl_feed_detail_individuation_no_group)
                                        noGroup?.visibility = View.GONE
                                    }
                                    // 绑定群信息
                                    component.commentLayoutHelper!!.bindGroupInfo(groupInfo)
                                    // 绑定加入按钮状态
                                    val joinBtn = it.findViewById<RoundTextView>(R.id.btn_feed_detail_group_join)
                                    // A null groupId is passed to the join button binding as an
                                    // empty string; the status comes from the same groupInfo.
                                    val poiId = groupInfo.groupId ?: ""
                                    component.commentLayoutHelper!!.bindJoinButtonState(groupInfo.getStatus(), joinBtn, poiId, false)
                                } else {
                                    // ✅ 如果没有groupInfo，但components不为空，隐藏整个 cl_feed_detail_group（保留 cl_feed_detail_individuation）
                                    val groupLayout = it.findViewById<View>(R.id.cl_feed_detail_group)
                                    groupLayout?.visibility = View.GONE
                                }
                                
                                // 绑定个性化组件
                                FeedGroupCardHelper.bindComponentValues(components, componentConfig.associateByTo(LinkedHashMap()) { config -> config.key }, it)
                            }
                        }
                    } else {
                        // 没有groupInfo时：显示为chatCardView
                        if (component.commentLayoutHelper!!.chatCardView == null) {
                            // Inflated once and kept on the helper, for the same reason as the
                            // group card stub.
                            component.commentLayoutHelper!!.chatCardView = component.commentLayoutHelper!!.binding.layoutGroupChatInfo.primaryStub.inflate()
                        }
                        component.commentLayoutHelper!!.chatCardView?.visibility = View.VISIBLE
                        // 隐藏群聊卡片
                        component.commentLayoutHelper!!.groupCardView?.visibility = View.GONE
                        
                        // 如果有components，绑定到chatCardView；否则隐藏chatCardView
                        component.commentLayoutHelper!!.chatCardView?.let {
                            val components = data.components
                            // With no components there is nothing to show, so the chat card that
                            // was just made visible is hidden again.
                            if (components.isEmpty()) {
                                it.visibility = View.GONE
                            } else {
                                it.visibility = View.VISIBLE
                                // The configs are keyed by their key in a LinkedHashMap that keeps
                                // their order. When two configs share a key, the later one wins.
                                FeedGroupCardHelper.bindComponentValues(components, componentConfig.associateByTo(LinkedHashMap()) { config -> config.key }, it)
                            }
                        }
                    }

                    // 事件监听
                    val noteTracker = TrackerFactory.getTracker()
                    // Each event gets its own params map, carrying the post category as a string
                    // and the page source code.
                    val noteParam = HashMap<String, String>()
                    noteParam["type"] = data.category.toString()
                    noteParam["note_source"] = component.pageSource.code
                    val impressionAction = TrackLite.TrackAction.IMPRESSION
                    val platform = TrackEvent.Platform.NATIVE
                    synchronized(noteTracker) {
                        val event = TrackEvent()
                        event.platform = platform
                        event.pointId = 85367
                        event.pageName = "campus_note_detail"
                        event.elementName = "feed_note_impression"
                        event.action = impressionAction
                        event.params = noteParam
                        noteTracker.track(event)
                    }
                    // The marker impression is recorded only when the poi has a non-empty name;
                    // otherwise only the note impression above is sent.
                    val addrLength = data.poi.name.length
                    if (addrLength > 0) {
                        // 事件监听
                        val markerTracker = TrackerFactory.getTracker()
                        val markerParams = HashMap<String, String>()
                        synchronized(markerTracker) {
                            val event = TrackEvent()
                            event.platform = platform
                            event.pointId = 91758
                            event.pageName = "feed_detail"
                            event.elementName = "feed_post_markers"
                            event.action = impressionAction
                            event.params = markerParams
                            markerTracker.track(event)
                        }
                    }
                }
            }
        }
    }

    /**
     * The state flow skips a detail equal to the previous one, so an identical re-emission
     * does not rebind or re-track. This call suspends until the flow ends or the caller is
     * cancelled.
     */
    suspend fun observe() {
        // A StateFlow already skips a value equal to the one before.
        component.feedViewModel.shareStateFlow
            .collect(FeedDetailBinder(component))
    }
}
