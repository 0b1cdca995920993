/*
 * Forwards a long press on a FeedDetailMultiPictureAdapter picture to the adapter's long-click
 * callback, passing the bind-time position as an Integer.
 */
package app.action;

import android.view.View;

import com.soltarex.feed.detail.adapter.FeedDetailMultiPictureAdapter;

import kotlin.jvm.functions.Function1;

/**
 * 多图长按监听器
 * 实现View.OnLongClickListener接口，用于处理多图适配器中图片的长按事件
 * 主要功能包括：
 * - 处理多图项的长按事件
 * - 将长按的图片位置传递给适配器
 */
public final class MultiPictureLongClickListener implements View.OnLongClickListener {
    
    /**
     * 多图适配器引用
     */
    public final FeedDetailMultiPictureAdapter adapter;
    
    /**
     * 长按的图片位置
     */
    public final int position;
    
    /**
     * 构造函数
     * @param adapter 多图适配器实例
     * @param position 长按的图片位置
     */
    public MultiPictureLongClickListener(FeedDetailMultiPictureAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    
    /**
     * 处理长按事件
     * 将长按的图片位置传递给适配器的长按回调函数
     * @param view 被长按的视图
     * @return 是否消费了长按事件，始终返回true
     */
    @Override
    public boolean onLongClick(View view) {
        // The callback is looked up per press, so one set after binding is used.
        Function1 onItemLongClick = adapter.getOnItemLongClickListener();
        if (onItemLongClick != null) {
            onItemLongClick.invoke(Integer.valueOf(position));
        }
        // Returns true even when no callback is set, so the long press is always consumed and no
        // click follows it.
        return true;
    }
}
