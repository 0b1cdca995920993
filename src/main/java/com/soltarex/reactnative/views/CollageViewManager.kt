/*
 * Exposes the collage view to React Native: each view is created by createViewInstance, which
 * wires its callbacks to JS events, and is then fed posts through props and through string
 * commands. Every list path converts JS maps into PostItem objects with parsePostItem and skips
 * entries that fail to parse. The hasMore flag from the appendNextPageHasMore prop is kept per
 * view in hasMoreByView and read later when the posts or postsAppend props arrive. Commands act on
 * the view's posts and layout directly, and each prop setter forwards one value to the view.
 */
package com.soltarex.reactnative.views

import android.graphics.Color
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp
import com.facebook.react.uimanager.events.RCTEventEmitter
import com.soltarex.widgets.collage.CollageView
import model.PostItem
import model.PostType
import java.util.WeakHashMap

/**
 * React Native 自定义 View 管理器：以 [RnCollageView] 展示 [CollageView]，并支持按指令动态追加帖子数据。
 *
 * - 受控 prop `postsAppend`（RN 每次传入的是待追加内容）与 `appendNextPageHasMore` 配合，
 *   将增量追加进列表。
 */
class CollageViewManager : SimpleViewManager<CollageView>() {

    /** 按 View 记录 appendNextPageHasMore；弱引用键，View 释放后自动移除。 */
    private val hasMoreByView = WeakHashMap<CollageView, Boolean>()

    /** 注册到 JS 的组件名。 */
    override fun getName(): String = REACT_CLASS

    /** 创建 [RnCollageView] 并绑定事件。 */
    override fun createViewInstance(context: ThemedReactContext): CollageView {
        // The concrete instance is RnCollageView, but the manager only uses it through the
        // CollageView type.
        val collageView = RnCollageView(context)
        // Events must be bound before the view is returned, so no callback fires without a JS
        // listener path.
        bindEvents(collageView, context)
        return collageView
    }

    /** 将点击、长按、用户标签、加载更多、刷新、滚动状态、下一页追加、布局等事件以 [WritableMap] 经 RCTEventEmitter 下发给 JS。 */
    private fun bindEvents(view: CollageView, context: ThemedReactContext) {
        // Each event is addressed by view.id at send time, so events target whatever id React
        // assigned to this view.
        val sendEvent: (String, WritableMap) -> Unit = { eventName, params ->
            context.getJSModule(RCTEventEmitter::class.java)
                .receiveEvent(view.id, eventName, params)
        }

        view.setOnPostClick { post, position ->
            sendEvent(EVENT_ON_POST_CLICK, Arguments.createMap().apply {
                putString("postId", post.postId)
                putString("type", post.type.name)
                putInt("position", position)
            })
        }
        view.setOnPostLongClick { post, position ->
            sendEvent(EVENT_ON_POST_LONG_CLICK, Arguments.createMap().apply {
                putString("postId", post.postId)
                putString("type", post.type.name)
                putInt("position", position)
            })
            true
        }
        view.setOnUserTagClick { postId, userId, userName, type, position ->
            sendEvent(EVENT_ON_USER_TAG_CLICK, Arguments.createMap().apply {
                // A missing user id or name is sent as an empty string, so the JS payload always
                // carries both keys as strings.
                putString("userId", userId ?: "")
                putString("userName", userName ?: "")
                putString("postId", postId)
                putString("type", type)
                putInt("position", position)
            })
        }

        view.setOnLoadMore {
            // Load-more and refresh carry no data; JS only learns that the gesture happened.
            sendEvent(EVENT_ON_LOAD_MORE, Arguments.createMap())
        }

        view.setOnRefresh {
            sendEvent(EVENT_ON_REFRESH, Arguments.createMap())
        }

        view.setOnScrollStateChanged { state ->
            sendEvent(EVENT_ON_SCROLL_STATE_CHANGED, Arguments.createMap().apply {
                putInt("state", state)
            })
        }

        view.setOnNextPageAppended { appendedCount, hasMore ->
            sendEvent(EVENT_ON_NEXT_PAGE_APPENDED, Arguments.createMap().apply {
                putInt("appendedCount", appendedCount)
                putBoolean("hasMore", hasMore)
            })
        }

        view.setOnCollageLayout { width, height ->
            sendEvent(EVENT_ON_LAYOUT, Arguments.createMap().apply {
                putInt("width", width)
                putInt("height", height)
            })
        }
    }

    /** 解析 posts，并连同 hasMore 一起设置到 View。 */
    @ReactProp(name = "posts")
    fun setPosts(view: CollageView, posts: ReadableArray?) {
        // A null prop is ignored and leaves the current list in place; an empty array is not
        // ignored and passes an empty list on to the view.
        if (posts == null) return
        val list = mutableListOf<PostItem>()
        for (i in 0 until posts.size()) {
            // Null array entries and maps without a postId are skipped, so the list can be shorter
            // than the JS array.
            val item = parsePostItem(posts.getMap(i) ?: continue) ?: continue
            list.add(item)
        }
        // The stored appendNextPageHasMore value wins; if none was stored for this view, the
        // view's own current flag is kept.
        val hasMore = hasMoreByView[view] ?: view.getHasMorePages()
        view.setDataInternal(list, hasMore)
    }

    /** 解析 posts 并插入列表头部；空数组不处理。 */
    @ReactProp(name = "postUnshift")
    fun setPostUnshift(view: CollageView, posts: ReadableArray?) {
        // Unlike the posts prop, an empty array is a no-op here, so nothing is prepended.
        if (posts == null || posts.size() == 0) return
        val list = mutableListOf<PostItem>()
        for (i in 0 until posts.size()) {
            val item = parsePostItem(posts.getMap(i) ?: continue) ?: continue
            list.add(item)
        }
        view.prependPosts(list)
    }

    /**
     * Only records the flag. It takes effect the next time posts or postsAppend is applied to this
     * view, so it must reach the view before or with that list.
     */
    @ReactProp(
        name = "appendNextPageHasMore",
        defaultBoolean = true,
    )
    fun setAppendNextPageHasMore(view: CollageView, hasMore: Boolean) {
        hasMoreByView[view] = hasMore
    }

    /**
     * Treats each new array as an increment to append, not as the full list.
     */
    @ReactProp(name = "postsAppend")
    fun postsAppend(view: CollageView, posts: ReadableArray?) {
        if (posts == null) return
        val list = mutableListOf<PostItem>()
        for (i in 0 until posts.size()) {
            val item = parsePostItem(posts.getMap(i) ?: continue) ?: continue
            list.add(item)
        }
        // An append that parses to no items forces hasMore to false, so an empty page ends paging.
        // For example, [] gives appendPosts([], false), while two valid items with a stored true
        // give appendPosts(items, true).
        val hasMoreIfAny = if (list.isNotEmpty()) {
            hasMoreByView[view] ?: view.getHasMorePages()
        } else {
            false
        }
        view.appendPosts(list, hasMoreIfAny)
    }

    @ReactProp(name = "bottomPaddingDp", defaultFloat = 0f)
    fun setBottomPaddingDp(view: CollageView, dp: Float) {
        view.setBottomPaddingDp(dp)
    }

    @ReactProp(name = "isNestedScrollingEnabled", defaultBoolean = true)
    fun setIsNestedScrollingEnabled(view: CollageView, enabled: Boolean) {
        view.isNestedScrollingEnabled = enabled
    }

    /** 阈值以 dp 传入，换算为像素（四舍五入）。 */
    @ReactProp(name = "pullDownThreshold", defaultFloat = 0f)
    fun setPullDownThreshold(view: CollageView, dp: Float) {
        // Rounds to the nearest pixel by adding 0.5 before truncating; for example, 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28 px.
        view.setPullDownThresholdPx((dp * view.resources.displayMetrics.density + 0.5f).toInt())
    }

    @ReactProp(name = "scrollingEnabled", defaultBoolean = true)
    fun setScrollingEnabled(view: CollageView, enabled: Boolean) {
        view.setScrollingEnabled(enabled)
    }

    /** 显示用户标签时按 "circle" 场景预加载，否则按 "profile"。 */
    @ReactProp(name = "showUserTag", defaultBoolean = true)
    fun setShowUserTag(view: CollageView, show: Boolean) {
        view.setShowUserTag(show)
        // Every change to showUserTag also switches the preload scene, so the two values always
        // change together.
        view.setPreloadScene(if (show) "circle" else "profile")
    }

    @ReactProp(name = "textFontScaleDashGrid", defaultFloat = 0.6f)
    fun setTextFontScaleDashGrid(view: CollageView, scale: Float) {
        view.setTextFontScaleDashGrid(scale)
    }

    @ReactProp(name = "textFontScaleOther", defaultFloat = 0.53f)
    fun setTextFontScaleOther(view: CollageView, scale: Float) {
        view.setTextFontScaleOther(scale)
    }

    @ReactProp(name = "textGridLineHeightDp", defaultFloat = 22f)
    fun setTextGridLineHeightDp(view: CollageView, dp: Float) {
        view.setTextGridLineHeightDp(dp)
    }

    /**
     * Each event is registered with a bubbled name equal to the event name and a captured name
     * with "Capture" appended, matching the names used in bindEvents.
     */
    override fun getExportedCustomBubblingEventTypeConstants(): Map<String, Any>? = mapOf(
        EVENT_ON_POST_CLICK to bubbled(EVENT_ON_POST_CLICK),
        EVENT_ON_POST_LONG_CLICK to bubbled(EVENT_ON_POST_LONG_CLICK),
        EVENT_ON_USER_TAG_CLICK to bubbled(EVENT_ON_USER_TAG_CLICK),
        EVENT_ON_LOAD_MORE to bubbled(EVENT_ON_LOAD_MORE),
        EVENT_ON_REFRESH to bubbled(EVENT_ON_REFRESH),
        EVENT_ON_SCROLL_STATE_CHANGED to bubbled(EVENT_ON_SCROLL_STATE_CHANGED),
        EVENT_ON_NEXT_PAGE_APPENDED to bubbled(EVENT_ON_NEXT_PAGE_APPENDED),
        EVENT_ON_LAYOUT to bubbled(EVENT_ON_LAYOUT),
    )

    /**
     * The numeric ids are exported to JS, but receiveCommand below matches on the string names.
     */
    override fun getCommandsMap(): Map<String, Int>? = mapOf(
        CMD_PREPEND_POST to 1,
        CMD_APPEND_POSTS to 2,
        CMD_APPEND_NEXT_PAGE to 3,
        CMD_RESHUFFLE_LAYOUT to 4,
        CMD_SCROLL_TO_TOP to 5,
        CMD_POST_UNSHIFT to 6,
    )

    /**
     * Unknown command names fall through the when and do nothing.
     */
    override fun receiveCommand(view: CollageView, commandId: String, args: ReadableArray?) {
        when (commandId) {
            CMD_PREPEND_POST -> {
                // prependPost：新项插到队首，再全量 applyLayout。
                val item = parsePostItem(args?.getMap(0) ?: return) ?: return
                // The item is inserted into view.posts before applyLayout, so the layout is
                // computed from the updated list.
                view.posts.add(0, item)
                view.applyLayout(isPrepend = true, forceReplace = false)
            }
            CMD_APPEND_POSTS -> {
                // 分页增量追加：与已有帖子去重后加入 posts，并走增量 appendLayout。
                val array = args?.getArray(0) ?: return
                val incoming = mutableListOf<PostItem>()
                for (i in 0 until array.size()) {
                    parsePostItem(array.getMap(i) ?: continue)?.let { incoming.add(it) }
                }
                // Unlike appendNextPage, an empty batch returns early and never reaches the view.
                if (incoming.isEmpty()) return
                // A null result from dedupAgainstExisting ends the command, so posts and layout
                // stay unchanged.
                val deduped = view.dedupAgainstExisting(incoming) ?: return
                // The deduplicated items are added to posts first, and then only those same items
                // are passed to appendLayout.
                view.posts.addAll(deduped)
                view.appendLayout(deduped)
            }
            CMD_APPEND_NEXT_PAGE -> {
                // 追加下一页；第二个参数为 hasMore，缺省为 true。
                val array = args?.getArray(0) ?: return
                val incoming = mutableListOf<PostItem>()
                for (i in 0 until array.size()) {
                    parsePostItem(array.getMap(i) ?: continue)?.let { incoming.add(it) }
                }
                // The flag is read only when a second argument exists; for example, [items] gives
                // true and [items, false] gives false.
                val hasMore = args?.takeIf { it.size() > 1 }?.getBoolean(1) ?: true
                view.appendPosts(incoming, hasMore)
            }
            CMD_RESHUFFLE_LAYOUT -> {
                // A new seed from the current time is set before relayout, so each reshuffle runs
                // with a different seed value.
                view.layoutSeed = System.currentTimeMillis()
                view.applyLayout(true, forceReplace = false)
            }
            CMD_SCROLL_TO_TOP -> {
                // Without an argument, scrolling is smooth; an explicit false jumps directly to
                // position 0.
                val smooth = args?.takeIf { it.size() > 0 }?.getBoolean(0) ?: true
                if (smooth) {
                    view.recyclerView.smoothScrollToPosition(0)
                } else {
                    view.recyclerView.scrollToPosition(0)
                }
            }
            CMD_POST_UNSHIFT -> {
                // Unlike the postUnshift prop, an empty parsed list is still passed to
                // prependPosts.
                val array = args?.getArray(0) ?: return
                val incoming = mutableListOf<PostItem>()
                for (i in 0 until array.size()) {
                    parsePostItem(array.getMap(i) ?: continue)?.let { incoming.add(it) }
                }
                view.prependPosts(incoming)
            }
        }
    }

    companion object {
        /**
         * The component name JS uses to look up this view manager.
         */
        const val REACT_CLASS = "CampusCollageLayoutView"

        // JS 端事件名。
        private const val EVENT_ON_POST_CLICK = "onPostClick"
        private const val EVENT_ON_POST_LONG_CLICK = "onPostLongClick"
        private const val EVENT_ON_USER_TAG_CLICK = "onUserTagClick"
        private const val EVENT_ON_LOAD_MORE = "onLoadMore"
        private const val EVENT_ON_REFRESH = "onRefresh"
        private const val EVENT_ON_SCROLL_STATE_CHANGED = "onScrollStateChanged"
        private const val EVENT_ON_NEXT_PAGE_APPENDED = "onNextPageAppended"
        private const val EVENT_ON_LAYOUT = "onCollageLayout"

        /**
         * Command names as sent from JS; receiveCommand matches on these strings.
         */
        private const val CMD_PREPEND_POST = "prependPost"
        private const val CMD_APPEND_POSTS = "appendPosts"
        private const val CMD_APPEND_NEXT_PAGE = "appendNextPage"
        private const val CMD_RESHUFFLE_LAYOUT = "reshuffleLayout"
        private const val CMD_SCROLL_TO_TOP = "scrollToTop"
        private const val CMD_POST_UNSHIFT = "postUnshift"

        @Suppress("unused")
        private const val PROP_APPEND_NEXT_PAGE_VERSION = "__appendNextPageVersion"

        /** 构建冒泡事件的注册项：bubbled 为事件名，captured 为事件名加 "Capture"。 */
        private fun bubbled(eventName: String): Map<String, Any> = mapOf(
            "phasedRegistrationNames" to mapOf(
                "bubbled" to eventName,
                "captured" to "${eventName}Capture",
            ),
        )

        /** 将 ReadableMap 解析为 [PostItem]；缺少 postId 时返回 null。 */
        private fun parsePostItem(map: ReadableMap): PostItem? {
            // postId is the only required field; every other field falls back to a default.
            val postId = map.getString("postId") ?: return null

            // 从 type 字段解析帖子类型，缺省或未知时为 IMAGE
            val typeStr = map.getString("type")
            // Matching is exact and case-sensitive, so "text" or a missing type becomes IMAGE.
            val type = when (typeStr) {
                "TEXT" -> PostType.TEXT
                "AUDIO" -> PostType.AUDIO
                "IMAGE" -> PostType.IMAGE
                "STICKER" -> PostType.STICKER
                else -> PostType.IMAGE
            }

            // Only the first image is read; any further entries in images are ignored.
            val imagesArray = if (map.hasKey("images")) map.getArray("images") else null
            val firstImage = if (imagesArray != null && imagesArray.size() > 0) imagesArray.getMap(0) else null
            // With no image url, the top-level assetFileName is used as the image source.
            val imageUrl = firstImage?.getString("url") ?: (if (map.hasKey("assetFileName")) map.getString("assetFileName") else null)
            val imageWidth = if (firstImage != null && firstImage.hasKey("width")) firstImage.getInt("width").toFloat() else 0f
            val imageHeight = if (firstImage != null && firstImage.hasKey("height")) firstImage.getInt("height").toFloat() else 0f
            // Width and height are read as ints and divided as floats; for example, 1080 and 1440
            // give 0.75. If either is missing or not positive, the ratio falls back to 0.75.
            val imageRatio = if (imageWidth > 0f && imageHeight > 0f) imageWidth / imageHeight else 0.75f

            // 贴纸帖：images[0].type 为 3 时按 STICKER 处理。
            val resolvedType =
                if (firstImage != null && firstImage.hasKey("type") && firstImage.getInt("type") == 3) PostType.STICKER else type

            // textFont and audio are optional nested maps, and the fallbacks below use them when
            // present.
            val textFont = if (map.hasKey("textFont")) map.getMap("textFont") else null
            // 音频扩展：可选的 audio 对象，读取 duration / asrText / color。
            val audio = if (map.hasKey("audio")) map.getMap("audio") else null
            // duration 以字符串读取并解析为整数；缺失或无法解析时回退到顶层 audioDuration。
            val audioDuration = audio?.takeIf { it.hasKey("duration") }?.getString("duration")?.toIntOrNull()
                ?: if (map.hasKey("audioDuration")) map.getInt("audioDuration") else 0
            val audioCaption = audio?.takeIf { it.hasKey("asrText") }?.getString("asrText")
                ?: if (map.hasKey("audioTitle")) map.getString("audioTitle") else null
            // 文字帖：优先取 textFont 内的字段，缺失时回退到顶层字段。
            // fontColor 无配置时默认 #333333 深灰；背景色无配置时默认 0（透明）。
            val textFontFamily = textFont?.takeIf { it.hasKey("fontFamily") }?.getString("fontFamily")
                ?: if (map.hasKey("fontFamily")) map.getString("fontFamily") else null
            // The text colour comes from textFont.fontColor first, then the top-level textColor.
            val textColor = textFont?.takeIf { it.hasKey("fontColor") }?.getString("fontColor")
                ?: if (map.hasKey("textColor")) map.getString("textColor") else null
            // 背景色：有 textFont 时取 textFont.color，否则取 audio.color；都没有时回退到顶层 bgColor / color。
            val bgColor = (textFont ?: audio)?.takeIf { it.hasKey("color") }?.getString("color")
                ?: if (map.hasKey("bgColor")) map.getString("bgColor") else if (map.hasKey("color")) map.getString("color") else null
            // 贴纸颜色与分类取自顶层 color / category。
            val stickerColor = if (map.hasKey("color")) map.getString("color") else null
            // -1 marks a missing category.
            val stickerCategory = if (map.hasKey("category")) map.getInt("category") else -1
            // A missing text field gives null text.
            val text = if (map.hasKey("text")) map.getString("text") else null

            // Colour strings that fail to parse fall back to the same defaults as missing ones.
            // The background colour value is stored in PostItem's fontColor field, and fontSize is
            // always 0.
            return PostItem(
                postId = postId,
                type = resolvedType,
                imageUrl = imageUrl,
                imageRatio = imageRatio,
                text = text,
                textColor = textColor?.let { parseHexColor(it) } ?: 0xFF333333.toInt(),
                fontColor = bgColor?.let { parseHexColor(it) } ?: 0x00000000,
                fontSize = 0,
                fontFamily = textFontFamily,
                userId = if (map.hasKey("userId")) map.getString("userId") else null,
                userName = if (map.hasKey("userName")) map.getString("userName") else null,
                userAvatarUrl = if (map.hasKey("userAvatarUrl")) map.getString("userAvatarUrl") else null,
                audioDuration = audioDuration,
                audioCaption = audioCaption,
                createdTime = if (map.hasKey("createdTime")) map.getDouble("createdTime").toLong() else System.currentTimeMillis(),
                stickerColor = stickerColor,
                stickerCategory = stickerCategory,
            )
        }

        /** 解析 "#AARRGGBB" 或 "#RRGGBB" 为 Android Color；解析失败返回 null。 */
        private fun parseHexColor(hex: String): Int? {
            // Color.parseColor throws on malformed input such as "red1" or an empty string;
            // catching it turns that into null, so the caller's default applies.
            return try {
                Color.parseColor(hex)
            } catch (_: Exception) {
                null
            }
        }
    }
}
