/*
 * Holds the comment section of a post detail screen as flows for the UI to observe. loadComments
 * fetches one page of top-level comments from the repository. It then replaces or appends to the
 * list, moves the cursor, hasMore and the total, and emits a RefreshCompleteEvent whether the
 * fetch succeeded or failed. postComment sends a comment and puts the returned one either at the
 * top of the list or into the reply list of its root comment, raising the counts. Reply paging and
 * deletion run in separate job classes that receive this view model and write its flows through
 * the public getter aliases. Each list change made in this class goes through updateComments,
 * which keeps currentComments and commentsFlow in step.
 */
package com.soltarex.feed.detail.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.soltarex.api_network.ApiException
import com.soltarex.entitys.comment.AtUsers
import com.soltarex.feed.model.FeedDetailCommentData
import com.soltarex.feed.model.FeedDetailPictures
import com.soltarex.feed.model.FeedDetailReplyCommentData
import com.soltarex.feed.model.FeedDetailReplyTags
import com.soltarex.feed.model.FeedDetailReplyUser
import com.soltarex.feed.model.FeedDetailSendCommentResponse
import com.soltarex.feed.model.FeedDetailTags
import com.soltarex.feed.model.FeedDetailTargetCommentUser
import com.soltarex.feed.model.FeedDetailUserId
import com.soltarex.feed.model.SendCommentPicture
import feed.detail.manager.CommentImageManager
import feed.detail.manager.Holder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.log.AppLogger
import app.feed.FeedDetailRepository
import app.feed.getFeedDetailCommentList
import kotlinx.coroutines.flow.first
import app.feed.SendCommentFlow
import app.feed.comment.DeleteCommentJob
import app.feed.comment.ReplyListFetchJob
import kotlinx.coroutines.flow.flow

class FeedDetailCommentViewModel : ViewModel() {
    /**
     * One repository per view model instance; loadComments and postComment both call through it.
     */
    val repository = FeedDetailRepository()

    /**
     * postComment looks up each reply picture's fileId in its uploadStates to get the url; a null
     * manager, a missing entry or a non-String value gives "".
     */
    var uploadedPictures: CommentImageManager? = null

    private val _comments = MutableStateFlow<List<FeedDetailCommentData>>(emptyList())
    val commentsFlow: StateFlow<List<FeedDetailCommentData>> = _comments.asStateFlow()
    // Internal snapshot of the latest complete list
    var currentComments: List<FeedDetailCommentData> = emptyList()
        /**
         * Only updateComments writes this, so it always matches the last list passed there.
         */
        private set
    // 是否正在执行首次加载 （用于区分首次加载与刷新，以便控制平滑滚动等UI行为）
    var initialLoad: Boolean = true

    /**
     * Nothing in this class writes this flow; other code reaches it through the commentsSnapshot
     * alias.
     */
    private val _commentsSnapshot = MutableStateFlow<List<FeedDetailReplyCommentData>>(emptyList())
    val commentsSnapshotFlow: StateFlow<List<FeedDetailReplyCommentData>> = _commentsSnapshot.asStateFlow()

    /**
     * Both the starting value and a failed send hold null, and each collected response replaces
     * the value.
     */
    private val _sendResult = MutableStateFlow(Holder<FeedDetailSendCommentResponse>(null))
    val sendResultFlow: StateFlow<Holder<FeedDetailSendCommentResponse>> = _sendResult.asStateFlow()

    /**
     * There is no replay and one spare buffer slot, so tryEmit never suspends; an error emitted
     * while nobody collects is dropped. Only ApiException failures are sent here.
     */
    private val _errorEvents = MutableSharedFlow<Throwable>(replay = 0, extraBufferCapacity = 1)
    val errorEventsFlow: SharedFlow<Throwable> = _errorEvents.asSharedFlow()

    // 用于通知UI刷新完成的每次事件（成功或失败都会发）
    data class RefreshCompleteEvent(val isSuccess: Boolean, val isFirstLoad: Boolean)
    // The last comment delete's result (DeleteCommentJob), read once by the delete collectors.
    private val _replyTarget = MutableStateFlow<Holder<Boolean>?>(null)
    val replyTargetFlow = _replyTarget.asStateFlow()

    /**
     * Starts true so the first loadMoreComments call passes its gate before any page has arrived.
     */
    private val _hasMore = MutableStateFlow<Boolean>(true)
    val hasMoreFlow: StateFlow<Boolean> = _hasMore.asStateFlow()

    /**
     * Set true when a page fetch starts and false on either outcome; loadMoreComments will not
     * start a page while it is true.
     */
    private val _isLoading = MutableStateFlow<Boolean>(false)
    val isLoadingFlow: StateFlow<Boolean> = _isLoading.asStateFlow()

    /**
     * Same buffering as the error events: an event emitted with no collector is lost.
     */
    private val _uiEvents = MutableSharedFlow<RefreshCompleteEvent>(replay = 0, extraBufferCapacity = 1)
    val uiEventsFlow: SharedFlow<RefreshCompleteEvent> = _uiEvents.asSharedFlow()

    /**
     * Reset to "" on a reload and replaced by response.cursor after each successful page;
     * loadMoreComments sends it as the next page's cursor.
     */
    var nextCursor: String = ""

    // 作品总评论数，用于 hasMore 判断
    private val _totalComments = MutableStateFlow<Int>(0)
    /**
     * Set from response.commentTotal on each page and raised by one for each successfully posted
     * comment, top-level or reply.
     */
    val totalCommentsFlow: StateFlow<Int> = _totalComments.asStateFlow()

    // 按父评论记录子评论的分页状态和列表数据
    @JvmField val replyHasMore = LinkedHashMap<String, Pair<String?, Boolean>>()  // parentCommentId -> ( cursor, hasMore )
    /**
     * When a reply is posted, the list stored here for a root is also set as that root comment's
     * subComments, so both refer to the same list object.
     */
    @JvmField val subCommentsByParent = LinkedHashMap<String, MutableList<FeedDetailReplyCommentData>>() // ParentCommentId -> List

    // The detail panel's comment sections (FeedDetailComponent binds them to its layout): the hot
    // comments, whether the post takes comments, and whether newer comments wait to be shown.
    // Nothing in the app sets them yet, so they keep these first values.
    private val _hotComments = MutableStateFlow<List<FeedDetailCommentData>>(emptyList())
    val hotCommentsFlow: StateFlow<List<FeedDetailCommentData>> = _hotComments.asStateFlow()

    private val _isCommentEnable = MutableStateFlow(true)
    val isCommentEnableFlow: StateFlow<Boolean> = _isCommentEnable.asStateFlow()

    private val _hasMoreLiveComments = MutableStateFlow(false)
    val hasMoreLiveCommentsFlow: StateFlow<Boolean> = _hasMoreLiveComments.asStateFlow()

    // The split-out loaders and collectors (CommentListFetchContinuation, app.feed.comment.*) read
    // and write the state under these names.
    val comments get() = _comments
    val commentsSnapshot get() = _commentsSnapshot
    val sendResult get() = _sendResult
    val replyTarget get() = _replyTarget
    val hasMore get() = _hasMore
    val isLoading get() = _isLoading
    val uiEvents get() = _uiEvents
    val totalComments get() = _totalComments

    fun loadComments(
        workId: String,
        cursor: String,
        workCode: String,
        link: Int,
        sortBy: Int,
        isLoadMore: Boolean,
    ) {
        // Runs in viewModelScope on the main dispatcher and is cancelled when the view model is
        // cleared.
        viewModelScope.launch {
            // A reload clears the stored cursor, but the request always uses the cursor argument,
            // not nextCursor.
            if (!isLoadMore) {
                initialLoad = true
                nextCursor = ""
            }
            _isLoading.value = true
            // The repository receives workCode as sortType, sortBy as limit and link as pageIndex,
            // with a fixed page size of 20. Only the first emitted value is taken; the !! turns a
            // null value into an exception, so it reaches onFailure like a network error.
            val result = runCatching { repository.getFeedDetailCommentList(
                feedId = workId,
                cursor = cursor,
                sortType = workCode,
                pageSize = 20,
                limit = sortBy,
                pageIndex = link
            ).first()!! }
            result.onSuccess { response ->
                // 更新评论总数
                _totalComments.value = response.commentTotal

                if (!isLoadMore) {
                    // 初始加载或刷新：直接替换列表，并更新 currentComments 以保持同步
                    updateComments(response.l1Comments, push = true)
                    nextCursor = response.cursor
                    // The server's hasMore keeps paging open or ends it.
                    _hasMore.value = response.hasMore
                    _isLoading.value = false
                } else {
                    // 加载更多：追加到当前列表
                    val current = currentComments
                    // Sized to hold both parts exactly. Nothing removes duplicates, so a comment
                    // id returned on two pages appears twice.
                    val combined = ArrayList<FeedDetailCommentData>(current.size + response.l1Comments.size)
                    combined.addAll(current)
                    combined.addAll(response.l1Comments)
                    updateComments(combined, push = true)
                    nextCursor = response.cursor
                    _hasMore.value = response.hasMore
                    _isLoading.value = false
                }
                // Emitted after the list, cursor and flags are updated, so a collector reacting to
                // the event reads the new state.
                _uiEvents.tryEmit(RefreshCompleteEvent(isSuccess = true, isFirstLoad = !isLoadMore))
            }.onFailure { error ->
                if (error is ApiException) {
                    _errorEvents.tryEmit(error)
                }
                _isLoading.value = false
                _uiEvents.tryEmit(RefreshCompleteEvent(isSuccess = false, isFirstLoad = !isLoadMore))
            }
        }
    }

    /**
     * Loads a page of one comment's replies (CommentReplyAdapterListener's "more replies"):
     * viewpointId is the post, currentUserId the comment, selfContent the page cursor,
     * sendCommentSource the page size, atUsers the comment put on top and selectUserId the subject
     * type; recoveryFrom appends to the replies already shown.
     */
    fun sendComment(
        recoveryFrom: Boolean,
        sendCommentSource: Int,
        selectUserId: Int,
        viewpointId: String,
        currentUserId: String,
        selfContent: String,
        atUsers: String,
    ) {
        viewModelScope.launch {
            // Runs inside this coroutine. The job receives the arguments in a different order from
            // the parameter list: viewpointId, currentUserId, selfContent, sendCommentSource,
            // atUsers, selectUserId, recoveryFrom.
            ReplyListFetchJob(
                this@FeedDetailCommentViewModel, viewpointId, currentUserId, selfContent,
                sendCommentSource, atUsers, selectUserId, recoveryFrom
            ).run()
        }
    }

    /**
     * A parent with no entry yet counts as having more. For example, before any reply page the
     * result is true; once a job stores (cursor, false) for "c1", hasMoreReplies("c1") is false.
     */
    fun hasMoreReplies(parentCommentId: String): Boolean = replyHasMore[parentCommentId]?.second ?: true // 默认 true 允许首次加载


    /**
     * Guards against overlapping or needless page loads, then delegates to loadComments in append
     * mode.
     */
    fun loadMoreComments(
        pageSize: Int,
        sortBy: Int,
        id: String
    ) {
        // These three values are only logged; the check below reads the flows again.
        val currentHasMore = _hasMore.value
        val currentIsLoading = _isLoading.value
        val currentCursor = nextCursor

        AppLogger.debug("FeedDetailCommentViewModel", "loadMoreComments called - hasMore=$currentHasMore, isLoading=$currentIsLoading, cursor='$currentCursor'")

        // 检查已加载的评论数是否已达到总评论数
        val currentListSize = _comments.value.size
        val totalComments = _totalComments.value

        AppLogger.debug("FeedDetailCommentViewModel", "loadMoreComments - currentListSize=$currentListSize, totalComments=$totalComments")

        // Loads when nothing is in flight and either the server said more exist or fewer comments
        // are listed than the total. For example, hasMore false with 40 listed and a total of 45
        // still loads, and isLoading true skips in every case.
        if (!_isLoading.value && (_hasMore.value || currentListSize < totalComments)) {
            AppLogger.debug("FeedDetailCommentViewModel", "loadMoreComments: Actually loading more comments")
            // Passes "" as workCode and pageSize as link, so the repository gets sortType "",
            // pageIndex = pageSize and limit = sortBy.
            loadComments(id, nextCursor, "", pageSize, sortBy, true)
        } else {
            AppLogger.debug("FeedDetailCommentViewModel", "loadMoreComments: Skip loading - hasMore: ${_hasMore.value}, isLoading: ${_isLoading.value}")
        }
    }

    /**
     * Deletes a comment (the delete confirm of the comment actions): atUsers is the comment,
     * currentUserId the post and recoveryFrom the subject type; the result reaches replyTarget.
     */
    fun likeComment(
        recoveryFrom: Int,
        atUsers: String,
        currentUserId: String
    ) {
        viewModelScope.launch {
            // The job runs inside this coroutine and receives atUsers, currentUserId and
            // recoveryFrom in that order.
            DeleteCommentJob(this@FeedDetailCommentViewModel, atUsers, currentUserId, recoveryFrom).run()
        }
    }

    /**
     * Posts a comment and, on success, mirrors it into local state without reloading. replyToId is
     * empty for a top-level comment. The work starts on the IO dispatcher, and only the comment
     * list updates switch to Main.
     */
    fun postComment(
        feedId: String,
        content: String,
        replyToId: String,
        atUsers: List<AtUsers>,
        authorId: String,
        sourceId: Int,
        pictures: List<SendCommentPicture>
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // The catch operator handles only exceptions thrown upstream of collect.
                // Exceptions thrown inside the collect block reach the outer try instead.
                flow { SendCommentFlow(repository, feedId, replyToId, content, atUsers, sourceId, pictures) }
                    .catch {
                        AppLogger.error("FeedDetailCommentViewModel", "postFeedDetailSendComment: Error", it)
                        if (it is ApiException) {
                            _errorEvents.tryEmit(it)
                        }
                        _sendResult.value = Holder(null)
                    }
                    .collect { response ->
                        _sendResult.value = Holder(response)

                        // A null response only clears sendResult and changes nothing else.
                        response?.let { resp ->
                            // 更新评论总数
                            _totalComments.value = _totalComments.value + 1

                            // 判断是顶层评论还是二级评论
                            if (replyToId.isEmpty()) {
                                // 顶层评论：添加到 viewmodel.comments
                                val tags = mutableListOf<FeedDetailTags>()
                                // The author tag goes on when the commenter is the post's author,
                                // unless sourceId is 8.
                                if (resp.commentInfo.userId == authorId && sourceId != 8) {
                                    tags.add(FeedDetailTags("作者", "author", "0,2"))
                                }

                                // Built locally rather than fetched: no at-users, no replies, the
                                // device clock as time, and friendRelationship 0.
                                val newComment = FeedDetailCommentData(
                                    id = resp.commentInfo.id,
                                    postId = feedId,
                                    content = resp.commentInfo.content,
                                    atUsers = emptyList(),
                                    userId = resp.commentInfo.userId,
                                    subCommentCount = 0,
                                    subComments = emptyList(),
                                    time = System.currentTimeMillis(),
                                    user = FeedDetailUserId(
                                        userId = resp.commentInfo.user.userId,
                                        nickname = resp.commentInfo.user.nickname,
                                        images = resp.commentInfo.user.images,
                                        friendRelationship = 0
                                    ),
                                    pictures = resp.commentInfo.pictures,
                                    tags = tags
                                )

                                // Copies currentComments and puts the new comment at index 0, so
                                // it shows first.
                                withContext(Dispatchers.Main) {
                                    val newList = ArrayList(currentComments)
                                    newList.add(0, newComment)  // 加到最前面
                                    updateComments(newList, push = true)
                                }
                            } else {
                                // 二级评论：添加到 subCommentsByParent
                                // 从 comments 列表中找到包含此评论的 ParentCommentId
                                var foundParentId = ""

                                // 先搜索顶层评论及其已有的子评论
                                for (parentComment in _comments.value) {
                                    // First pass: if replyToId is itself a top-level comment, it
                                    // is its own root; if it matches a loaded sub-comment, that
                                    // comment's parent is the root.
                                    if (parentComment.id == replyToId) {
                                        foundParentId = replyToId
                                        break
                                    }
                                    // 检查子评论（已加载的二级评论）
                                    for (subComment in parentComment.subComments) {
                                        if (subComment.id == replyToId) {
                                            foundParentId = parentComment.id
                                            break
                                        }
                                    }
                                    if (foundParentId.isNotEmpty()) break
                                }

                                // 再在 subCommentsByParent 中查找
                                for ((parentId, subComments) in subCommentsByParent) {
                                    // Second pass over the stored reply lists. It still runs when
                                    // the first pass found a root, but it stops after the first
                                    // map entry because foundParentId is already set.
                                    for (subComment in subComments) {
                                        if (subComment.id == replyToId) {
                                            foundParentId = parentId
                                            break
                                        }
                                    }
                                    if (foundParentId.isNotEmpty()) break
                                }

                                // If no root is found, the reply is added nowhere locally, though
                                // sendResult and the total have already changed.
                                if (foundParentId.isNotEmpty()) {
                                    // 构建新的二级评论数据
                                    val tags = mutableListOf<FeedDetailReplyTags>()
                                    if (resp.commentInfo.userId == authorId && sourceId != 8) {
                                        tags.add(FeedDetailReplyTags("作者", "author", "0,2"))
                                    }

                                    // Pictures are rebuilt from the request's pictures, not the
                                    // response, with urls looked up in uploadedPictures.
                                    // rootCommentId is the root found above.
                                    val newSubComment = FeedDetailReplyCommentData(
                                        id = resp.commentInfo.id,
                                        postId = feedId,
                                        content = resp.commentInfo.content,
                                        atUsers = emptyList(),
                                        userId = resp.commentInfo.userId,
                                        rootCommentId = foundParentId,
                                        targetCommentId = resp.commentInfo.targetCommentId,
                                        time = System.currentTimeMillis(),
                                        user = FeedDetailReplyUser(
                                            userId = resp.commentInfo.user.userId,
                                            nickname = resp.commentInfo.user.nickname,
                                            images = resp.commentInfo.user.images,
                                            friendRelationship = 0
                                        ),
                                        pictures = pictures.map { picture ->
                                            FeedDetailPictures(
                                                picture.fileId,
                                                width = picture.width,
                                                height = picture.height,
                                                url = uploadedPictures?.uploadStates?.get(picture.fileId) as? String ?: ""
                                            )
                                        },
                                        tags = tags,
                                        targetCommentUser = resp.commentInfo.targetCommentUser?.let { target ->
                                            FeedDetailTargetCommentUser(
                                                userId = target.userId,
                                                nickname = target.nickname,
                                                images = target.images,
                                                friendRelationship = target.friendRelationship
                                            )
                                        }
                                    )

                                    // 添加到 subCommentsByParent
                                    val existingList = subCommentsByParent.getOrPut(foundParentId) { ArrayList() }

                                    // 新评论插入到当前被回复的评论的下面
                                    val targetIndex = existingList.indexOfFirst { it.id == replyToId }
                                    // For example, with [a, b, c] and a reply to b, index 1 gives
                                    // [a, b, new, c]. A reply to the root itself is not in the
                                    // list, so it goes to index 0.
                                    if (targetIndex >= 0) {
                                        // 找到被回复的评论，将新评论插入到它的下面（即列表中的下一个位置）
                                        existingList.add(targetIndex + 1, newSubComment)
                                    } else {
                                        // 没找到被回复评论(可能是首次回复父评论)，添加到列表最前面(显示在最上面)
                                        existingList.add(0, newSubComment)
                                    }

                                    // 更新 viewmodel 中对应顶层评论的 sub_comment_count 并附加到 comments 列表
                                    withContext(Dispatchers.Main) {
                                        // Works on a copy of the flow's current value. The
                                        // matching root gets its count raised by one and the
                                        // shared reply list as its subComments.
                                        val currentList = _comments.value.toMutableList()
                                        for (i in currentList.indices) {
                                            if (currentList[i].id == foundParentId) {
                                                // 使用新列表来触发 UI 更新
                                                currentList[i] = currentList[i].copy(
                                                    subCommentCount = currentList[i].subCommentCount + 1,
                                                    subComments = existingList
                                                )
                                                break
                                            }
                                        }
                                        updateComments(currentList, push = true)
                                    }
                                }
                            }
                        }
                    }
            } catch (e: Exception) {
                // Reached by exceptions from the collect block, such as those from building the
                // new comment. They are handled the same way as upstream errors.
                if (e is ApiException) {
                    _errorEvents.tryEmit(e)
                }
                _sendResult.value = Holder(null)
            }
        }
    }

    // 更新内部快照 + StateFlow，确保所有修改都基于最新完整列表
    fun updateComments(list: List<FeedDetailCommentData>, push: Boolean) {
        // The snapshot is written first, and push decides whether observers see the list; every
        // call in this class passes true.
        this.currentComments = list
        if (push) _comments.value = list
    }
}
