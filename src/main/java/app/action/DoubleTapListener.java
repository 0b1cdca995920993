/*
 * Tells single taps from double taps on one big picture, using state shared on the adapter. A
 * first tap records its time and position and schedules a DelayedPreviewRunnable after
 * doubleTapTimeout. A second tap on the same position within that timeout fires the adapter's
 * double-tap listener and resets the state, so the pending runnable then does nothing.
 */
package app.action;

import android.view.View;

import com.soltarex.feed.detail.adapter.FeedDetailBigPictureAdapter;

/**
 * 双击事件监听器
 * 实现View.OnClickListener接口，用于处理FeedDetailBigPictureAdapter中图片的双击事件
 * 主要功能包括：
 * - 检测单击和双击事件
 * - 单击时延迟显示预览（避免与双击冲突）
 * - 双击时回调双击监听器
 */
public final class DoubleTapListener implements View.OnClickListener {
    
    /**
     * 大图片适配器引用
     */
    public final FeedDetailBigPictureAdapter adapter;
    
    /**
     * 当前图片的位置
     */
    public final int position;
    
    /**
     * 图片视图持有者
     */
    public final FeedDetailBigPictureAdapter.ViewHolder holder;
    
    /**
     * 构造函数
     * @param adapter 大图片适配器实例
     * @param position 当前图片位置
     * @param holder 图片视图持有者
     */
    public DoubleTapListener(FeedDetailBigPictureAdapter adapter, int position, FeedDetailBigPictureAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }
    
    /**
     * 处理点击事件
     * 实现双击检测逻辑，区分单击和双击操作
     * @param v 被点击的视图
     */
    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        
        if (adapter.selectedPosition == position && (currentTime - adapter.lastClickTime) < adapter.doubleTapTimeout) {
            FeedDetailBigPictureAdapter.OnDoubleTapListener listener = adapter.doubleTapListener;
            if (listener != null) {
                listener.onDoubleTap();
            }
            // This reset makes a third quick tap count as a new first tap. The queued runnable
            // then sees -1 and skips the preview.
            adapter.selectedPosition = -1;
            adapter.lastClickTime = 0L;
        } else {
            // Example with a 300 ms timeout: taps at t=0 and t=200 form a double tap. Taps at 0
            // and 400 are two single taps, and each one opens a preview when its own delay ends.
            adapter.lastClickTime = currentTime;
            adapter.selectedPosition = position;
            
            // 延迟执行，区分单击和双击
            holder.image.postDelayed(new DelayedPreviewRunnable(adapter, position, holder), adapter.doubleTapTimeout);
        }
    }
}
