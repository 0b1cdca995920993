/*
 * Forwards a tap on a picture in FeedDetailMultiPictureAdapter to the adapter's item-click
 * callback. It passes the position captured when the listener was built.
 */
package app.action;

import android.view.View;

import com.soltarex.feed.detail.adapter.FeedDetailMultiPictureAdapter;

import kotlin.jvm.functions.Function1;

/**
 * 多图点击监听器
 * 实现View.OnClickListener接口，用于处理多图适配器中图片的点击事件
 * 主要功能包括：
 * - 处理多图项的点击事件
 * - 将点击的图片位置传递给适配器
 */
public final class MultiPictureClickListener implements View.OnClickListener {
    
    /**
     * 多图适配器引用
     */
    public final FeedDetailMultiPictureAdapter adapter;
    
    /**
     * 点击的图片位置
     */
    public final int position;
    
    /**
     * 构造函数
     * @param adapter 多图适配器实例
     * @param position 点击的图片位置
     */
    public MultiPictureClickListener(FeedDetailMultiPictureAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    
    /**
     * 处理点击事件
     * 将点击的图片位置传递给适配器的点击回调函数
     * @param v 被点击的视图
     */
    @Override
    public void onClick(View v) {
        // The callback is fetched on each click, and with none set the tap does nothing. The
        // position sent is the bind-time value; it is not re-read from the holder.
        Function1 onItemClick = adapter.getOnItemClickListener();
        if (onItemClick != null) {
            onItemClick.invoke(Integer.valueOf(position));
        }
    }
}
