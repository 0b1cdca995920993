package app.action;

import com.soltarex.feed.detail.adapter.FeedDetailCommentAdapter;
import com.soltarex.feed.model.FeedDetailCommentData;

import function.Function1;

import kotlin.Unit;

/**
 * 评论长按回调
 * 实现Function1接口，用于处理评论项的长按事件
 * 主要功能包括：
 * - 处理评论项的长按事件
 * - 触发评论点击回调
 */
public final class CommentLongClickCallback implements Function1 {
    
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
     * @param position 评论在列表中的位置（未使用）
     */
    public CommentLongClickCallback(FeedDetailCommentAdapter adapter, FeedDetailCommentData data, int position) {
        this.adapter = adapter;
        this.data = data;
    }
    
    /**
     * 处理评论长按事件
     * 触发评论点击回调，执行评论相关的长按操作
     * @param it 长按事件参数
     * @return Unit.INSTANCE
     */
    @Override
    public Object invoke(Object it) {
        ((Integer) it).intValue();
        // The argument is unboxed and discarded. A non-Integer argument throws ClassCastException
        // before the listener runs.
        FeedDetailCommentAdapter.OnCommentClickListener listener = adapter.commentClickListener;
        if (listener != null) {
            listener.onCommentClick(data);
        }
        // The same result is returned for every call, so callers get no outcome from the listener.
        return Unit.INSTANCE;
    }
}
