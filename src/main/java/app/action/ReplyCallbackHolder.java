package app.action;

import com.soltarex.feed.model.FeedDetailReplyCommentData;

import function.Function2;

import kotlin.Unit;

/**
 * 回复回调持有者
 * 包装评论回复操作的回调函数，提供统一的回复操作接口
 * 主要功能包括：
 * - 封装评论回复操作的回调函数
 * - 提供统一的回复操作调用接口
 */
public final class ReplyCallbackHolder {
    
    /**
     * 回复操作回调函数
     * 参数：回复数据对象和位置
     */
    public final Function2<FeedDetailReplyCommentData, Integer, Unit> callback;
    
    /**
     * 构造函数
     * @param callback 回复操作回调函数
     */
    public ReplyCallbackHolder(ReplyLongClickCallback callback) {
        // Only ReplyLongClickCallback is accepted. Reply actions therefore reach the comment
        // adapter's reply listener with the parent comment, and the index is dropped.
        this.callback = callback;
    }
}
