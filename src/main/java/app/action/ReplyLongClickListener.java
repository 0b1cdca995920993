/*
 * Forwards a long press on one reply row to the reply adapter's ReplyCallbackHolder, passing the
 * reply data and the bind-time position. The press is consumed even when no holder is set.
 */
package app.action;

import android.view.View;

import com.soltarex.feed.detail.adapter.FeedDetailCommentReplyAdapter;
import com.soltarex.feed.model.FeedDetailReplyCommentData;

import function.Function2;

/**
 * 回复长按监听器
 * 实现View.OnLongClickListener接口，用于处理评论回复的长按事件
 * 主要功能包括：
 * - 处理回复内容的长按事件
 * - 触发回复操作的回调函数
 */
public final class ReplyLongClickListener implements View.OnLongClickListener {
    
    /**
     * 评论回复适配器引用
     */
    public final FeedDetailCommentReplyAdapter adapter;
    
    /**
     * 回复数据对象
     */
    public final FeedDetailReplyCommentData data;
    
    /**
     * 点击的回复位置
     */
    public final int position;
    
    /**
     * 构造函数
     * @param adapter 评论回复适配器实例
     * @param data 回复数据对象
     * @param position 点击的回复位置
     */
    public ReplyLongClickListener(FeedDetailCommentReplyAdapter adapter, FeedDetailReplyCommentData data, int position) {
        this.adapter = adapter;
        this.data = data;
        this.position = position;
    }
    
    /**
     * 处理回复长按事件
     * 触发回复操作的回调函数
     * @param view 被长按的回复视图
     * @return 是否消费了长按事件，始终返回true
     */
    @Override
    public boolean onLongClick(View view) {
        // The holder is fetched on each press, so a callback installed after binding is the one
        // used.
        ReplyCallbackHolder handler = adapter.getCallback();
        if (handler != null) {
            Function2 function2 = handler.callback;
            FeedDetailReplyCommentData replyData = data;
            // Autoboxed to Integer because the raw Function2 takes objects.
            Integer index = position;
            function2.invoke(replyData, index);
        }
        // Returning true keeps a click from also firing after the long press.
        return true;
    }
}
