/*
 * Adapts a one-argument call into the reply adapter's two-argument callback. The incoming argument
 * is only unboxed as an Integer, and a null or non-Integer argument throws. The callback held in
 * the adapter's ReplyCallbackHolder then receives the stored reply data and the stored position.
 */
package app.action;

import com.soltarex.feed.detail.adapter.FeedDetailCommentReplyAdapter;
import com.soltarex.feed.model.FeedDetailReplyCommentData;

import function.Function1;
import function.Function2;

import kotlin.Unit;

/**
 * 回复索引回调
 * 实现Function1接口，用于处理评论回复的索引操作
 * 主要功能包括：
 * - 处理评论回复的索引操作
 * - 触发回复操作的回调函数
 */
public final class ReplyIndexCallback implements Function1 {
    
    /**
     * 评论回复适配器引用
     */
    public final FeedDetailCommentReplyAdapter adapter;
    
    /**
     * 回复数据对象
     */
    public final FeedDetailReplyCommentData data;
    
    /**
     * 回复在列表中的位置
     */
    public final int position;
    
    /**
     * 构造函数
     * @param adapter 评论回复适配器实例
     * @param data 回复数据对象
     * @param position 回复在列表中的位置
     */
    public ReplyIndexCallback(FeedDetailCommentReplyAdapter adapter, FeedDetailReplyCommentData data, int position) {
        this.adapter = adapter;
        this.data = data;
        this.position = position;
    }
    
    /**
     * 处理回复索引操作
     * 触发回复操作的回调函数，执行相应的索引操作
     * @param it 索引参数
     * @return Unit.INSTANCE
     */
    @Override
    public Object invoke(Object it) {
        ((Integer) it).intValue();
        // The holder is looked up on each call. With none set nothing is invoked, but Unit is
        // still returned.
        ReplyCallbackHolder handler = adapter.getCallback();
        if (handler != null) {
            Function2 function2 = handler.callback;
            FeedDetailReplyCommentData replyData = data;
            int pos = position;
            // The stored position is passed, not the incoming argument.
            Integer index = Integer.valueOf(pos);
            function2.invoke(replyData, index);
        }
        return Unit.INSTANCE;
    }
}
