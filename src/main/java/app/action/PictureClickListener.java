/*
 * One click listener shared by two picture adapters, with viewType choosing between them. For 0,
 * the adapter is cast to FeedDetailCommentPictureAdapter and its onPictureClick gets the position.
 * For any other value, it is cast to FeedDetailMultiPictureLongAdapter and its item-click callback
 * gets the position.
 */
package app.action;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.soltarex.feed.detail.adapter.FeedDetailCommentPictureAdapter;
import com.soltarex.feed.detail.adapter.FeedDetailMultiPictureLongAdapter;

import kotlin.jvm.functions.Function1;

/**
 * 图片点击监听器
 * 实现View.OnClickListener接口，用于处理图片的点击事件
 * 主要功能包括：
 * - 处理图片的点击事件
 * - 支持多种适配器类型（评论图片、多图等）
 * - 将点击的图片位置传递给相应的适配器处理
 */
public final class PictureClickListener implements View.OnClickListener {
    
    /**
     * Chooses the branch in onClick. It must match the adapter's real class, or the cast there
     * throws ClassCastException on the first tap.
     */
    public final int viewType;
    
    /**
     * 适配器引用
     */
    public final RecyclerView.Adapter adapter;
    
    /**
     * 点击的图片位置
     */
    public final int position;
    
    /**
     * 构造函数
     * @param adapter 适配器实例
     * @param position 点击的图片位置
     * @param viewType 视图类型，用于区分不同的适配器
     */
    public PictureClickListener(RecyclerView.Adapter adapter, int position, int viewType) {
        this.viewType = viewType;
        this.adapter = adapter;
        this.position = position;
    }
    
    /**
     * 处理点击事件
     * 根据viewType将点击事件传递给相应的适配器
     * @param view 被点击的视图
     */
    @Override
    public final void onClick(View view) {
        switch (viewType) {
            case 0:
                // The callback is read straight from the field rather than through a getter. A
                // null callback leaves the tap unhandled.
                FeedDetailCommentPictureAdapter commentAdapter = (FeedDetailCommentPictureAdapter) adapter;
                int index = position;
                Function1 onPictureClick = commentAdapter.onPictureClick;
                if (onPictureClick != null) {
                    onPictureClick.invoke(Integer.valueOf(index));
                }
                break;
            // Every non-zero viewType lands here; 1 and 7 alike are cast to
            // FeedDetailMultiPictureLongAdapter.
            default:
                FeedDetailMultiPictureLongAdapter multiAdapter = (FeedDetailMultiPictureLongAdapter) adapter;
                int index2 = position;
                Function1 onItemClick = multiAdapter.getOnItemClickListener();
                if (onItemClick != null) {
                    onItemClick.invoke(Integer.valueOf(index2));
                }
                break;
        }
    }
}
