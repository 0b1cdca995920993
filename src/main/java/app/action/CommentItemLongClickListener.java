package app.action;

import android.view.View;

import com.soltarex.feed.detail.adapter.FeedDetailCommentAdapter;
import com.soltarex.feed.model.FeedDetailCommentData;

/**
 * 评论项长按监听器
 * 实现View.OnLongClickListener接口，用于处理评论项的长按事件
 * 主要功能包括：
 * - 处理评论项的长按事件
 * - 触发评论点击回调
 */
public final class CommentItemLongClickListener implements View.OnLongClickListener {
    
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
    public CommentItemLongClickListener(FeedDetailCommentAdapter adapter, FeedDetailCommentData data, int position) {
        // position is accepted but not kept; the comment is identified only by data.
        this.adapter = adapter;
        this.data = data;
    }
    
    /**
     * 处理评论项长按事件
     * 触发评论点击回调，执行评论相关的长按操作
     * @param view 被长按的评论项视图
     * @return 是否消费了长按事件，始终返回true
     */
    @Override
    public boolean onLongClick(View view) {
        FeedDetailCommentAdapter.OnCommentClickListener listener = adapter.commentClickListener;
        if (listener != null) {
            listener.onCommentClick(data);
        }
        // The long press is always consumed, even when no listener is set, so no click follows.
        return true;
    }
}
