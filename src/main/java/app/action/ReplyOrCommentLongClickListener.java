/*
 * Long-press listener shared by the comment and reply adapters, with viewType deciding how adapter
 * and data are cast. For 0, the adapter is a FeedDetailCommentAdapter and the comment goes to its
 * comment-click listener. For any other value, the adapter is a FeedDetailCommentReplyAdapter and
 * the reply plus position go to its ReplyCallbackHolder. Every press is consumed.
 */
package app.action;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.soltarex.feed.detail.adapter.FeedDetailCommentAdapter;
import com.soltarex.feed.detail.adapter.FeedDetailCommentReplyAdapter;
import com.soltarex.feed.model.FeedDetailCommentData;
import com.soltarex.feed.model.FeedDetailReplyCommentData;

import function.Function2;

/**
 * 回复或评论长按监听器
 * 实现View.OnLongClickListener接口，支持通用的回复和评论长按操作
 * 主要功能包括：
 * - 统一处理回复和评论的长按事件
 * - 根据viewType区分操作类型
 * - 支持评论适配器和回复适配器的长按操作
 */
public final class ReplyOrCommentLongClickListener implements View.OnLongClickListener {
    
    /**
     * Must agree with the real classes of both adapter and data. A mismatch throws
     * ClassCastException on the first long press.
     */
    public final int viewType;
    
    /**
     * 适配器引用
     */
    public final RecyclerView.Adapter adapter;
    
    /**
     * 数据对象
     */
    public final Object data;
    
    /**
     * 位置索引
     */
    public final int position;
    
    /**
     * 构造函数
     * @param adapter 适配器实例
     * @param data 数据对象
     * @param position 位置索引
     * @param viewType 视图类型，用于区分操作类型
     */
    public ReplyOrCommentLongClickListener(RecyclerView.Adapter adapter, Object data, int position, int viewType) {
        this.viewType = viewType;
        this.adapter = adapter;
        this.data = data;
        this.position = position;
    }
    
    /**
     * 处理长按事件
     * 根据viewType执行不同的操作逻辑
     * @param view 被长按的视图
     * @return 是否消费了长按事件，始终返回true
     */
    @Override
    public final boolean onLongClick(View view) {
        switch (viewType) {
            case 0:
                // This branch ignores position and reports only the comment object.
                FeedDetailCommentAdapter commentAdapter = (FeedDetailCommentAdapter) adapter;
                FeedDetailCommentData commentData = (FeedDetailCommentData) data;
                FeedDetailCommentAdapter.OnCommentClickListener listener = commentAdapter.commentClickListener;
                if (listener != null) {
                    listener.onCommentClick(commentData);
                }
                break;
            default:
                FeedDetailCommentReplyAdapter replyAdapter = (FeedDetailCommentReplyAdapter) adapter;
                FeedDetailReplyCommentData replyData = (FeedDetailReplyCommentData) data;
                ReplyCallbackHolder handler = replyAdapter.getCallback();
                if (handler != null) {
                    Function2 function2 = handler.callback;
                    // Example: with viewType 1 and position 3, the reply and Integer 3 reach the
                    // callback.
                    Integer index = position;
                    function2.invoke(replyData, index);
                }
                break;
        }
        // Returns true even when no listener or holder is set, so the press never falls through to
        // a click.
        return true;
    }
}
