/*
 * Two-argument callback for the replies under one comment. It casts the first argument to
 * FeedDetailReplyCommentData and requires the second to be an Integer, but does not pass it on. It
 * then reports the reply, together with the parent comment stored at construction, to the comment
 * adapter's reply-action listener.
 */
package app.action;

import com.soltarex.feed.detail.adapter.FeedDetailCommentAdapter;
import com.soltarex.feed.model.FeedDetailCommentData;
import com.soltarex.feed.model.FeedDetailReplyCommentData;

import function.Function2;

import kotlin.Unit;

/**
 * 回复长按回调
 * 实现Function2接口，用于处理评论回复的长按事件
 * 主要功能包括：
 * - 处理评论回复的长按事件
 * - 触发回复操作回调
 */
public final class ReplyLongClickCallback implements Function2 {
    
    /**
     * 评论详情适配器引用
     */
    public final FeedDetailCommentAdapter adapter;
    
    /**
     * 评论数据对象
     */
    public final FeedDetailCommentData data;
    
    /**
     * 构造函数
     * @param adapter 评论详情适配器实例
     * @param data 评论数据对象
     */
    public ReplyLongClickCallback(FeedDetailCommentAdapter adapter, FeedDetailCommentData data) {
        this.adapter = adapter;
        this.data = data;
    }
    
    /**
     * 处理回复长按事件
     * 触发回复点击回调，执行回复相关的长按操作
     * @param reply 回复数据对象
     * @param index 回复在列表中的索引
     * @return Unit.INSTANCE
     */
    @Override
    public Object invoke(Object reply, Object index) {
        FeedDetailReplyCommentData replyData = (FeedDetailReplyCommentData) reply;
        ((Integer) index).intValue();
        // The listener is read at call time; if it is null, the call has no effect.
        FeedDetailCommentAdapter.OnReplyActionListener listener = adapter.replyActionListener;
        if (listener != null) {
            // The reply comes first, then its parent comment.
            listener.onReplyAction(replyData, data);
        }
        return Unit.INSTANCE;
    }
}
