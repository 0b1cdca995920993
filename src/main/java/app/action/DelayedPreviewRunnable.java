/*
 * Runs once the double-tap timeout scheduled by DoubleTapListener has passed, and opens the
 * preview only if the tap proved to be a single tap. It reads the shared selectedPosition and
 * lastClickTime on the adapter. When the check passes, it turns every adapter image into an album
 * Item and hands the list to PreviewLauncher, starting at this position.
 */
package app.action;

import android.widget.ImageView;

import com.soltarex.album.api.data.Item;
import com.soltarex.feed.detail.adapter.FeedDetailBigPictureAdapter;
import com.soltarex.feed.model.FeedDetailImage;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;

import album.preview.PreviewLauncher;

/**
 * 延迟预览任务
 * 实现Runnable接口，用于延迟显示图片预览，避免与双击事件冲突
 * 主要功能包括：
 * - 延迟执行预览操作，为双击检测留出时间窗口
 * - 检查用户是否在延迟期间进行了双击操作
 * - 只有在确认为单击操作后才显示预览
 * - 构建图片预览数据并调用预览启动器
 */
public final class DelayedPreviewRunnable implements Runnable {
    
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
    public DelayedPreviewRunnable(FeedDetailBigPictureAdapter adapter, int position, FeedDetailBigPictureAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }
    
    /**
     * 执行任务
     * 检查是否为单击操作，如果是则显示预览
     */
    @Override
    public void run() {
        // A double tap resets selectedPosition to -1, so nothing opens. A tap on another image
        // changes selectedPosition, so nothing opens. A later tap on the same image moves
        // lastClickTime forward, so this run sees too little time elapsed and the newer tap's
        // runnable decides instead.
        if (adapter.selectedPosition == position && (System.currentTimeMillis() - adapter.lastClickTime) >= adapter.doubleTapTimeout) {
            Iterable<FeedDetailImage> imageList = (Iterable) adapter.images;
            ArrayList previewItems = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(imageList, 10));
            
            for (FeedDetailImage image : imageList) {
                Item item = new Item();
                String url = image.getUrl();
                if (url == null) {
                    // A null URL becomes an empty path, so every image keeps its slot and the list
                    // indices still line up with position.
                    url = "";
                }
                item.setPath(url);
                item.width = image.getWidth();
                item.height = image.getHeight();
                previewItems.add(item);
            }
            
            ImageView imageView = holder.image;
            PreviewLauncher.openPreview(adapter.activity, previewItems, imageView, position, "post");
        }
    }
}
