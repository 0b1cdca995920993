/*
 * Opens the image preview when a picture in a reply is tapped. It logs the URL of the tapped
 * picture. It then hands the reply's whole picture list and the holder's comment picture view to
 * the reply adapter's openImagePreview, always starting at index 0.
 */
package app.action;

import android.view.View;

import com.soltarex.feed.detail.adapter.FeedDetailCommentReplyAdapter;
import com.soltarex.feed.model.FeedDetailPictures;
import com.soltarex.feed.model.FeedDetailReplyCommentData;
import com.lorvodex.widgets.XYImageView;

import java.util.List;

import unnamed.AppHelpers;

/**
 * 回复图片点击监听器
 * 实现View.OnClickListener接口，用于处理评论回复中图片的点击事件
 * 主要功能包括：
 * - 处理评论回复图片的点击事件
 * - 记录图片点击日志用于调试
 * - 触发图片预览功能
 */
public final class ReplyPictureClickListener implements View.OnClickListener {
    
    /**
     * 图片数据对象
     */
    public final FeedDetailPictures pictures;
    
    /**
     * 评论回复适配器引用
     */
    public final FeedDetailCommentReplyAdapter adapter;
    
    /**
     * 回复项视图持有者
     */
    public final FeedDetailCommentReplyAdapter.ViewHolder holder;
    
    /**
     * 回复数据对象
     */
    public final FeedDetailReplyCommentData data;
    
    /**
     * 构造函数
     * @param pictures 图片数据对象
     * @param adapter 评论回复适配器实例
     * @param holder 回复项视图持有者
     * @param data 回复数据对象
     */
    public ReplyPictureClickListener(FeedDetailPictures pictures, FeedDetailCommentReplyAdapter adapter, FeedDetailCommentReplyAdapter.ViewHolder holder, FeedDetailReplyCommentData data) {
        this.pictures = pictures;
        this.adapter = adapter;
        this.holder = holder;
        this.data = data;
    }
    
    /**
     * 处理图片点击事件
     * 记录点击日志并触发图片预览功能
     * @param v 被点击的视图
     */
    @Override
    public void onClick(View v) {
        AppHelpers.logMessage("点击了回复评论图片: ", pictures.getUrl(), "FeedDetailCommentReplyAdapter");
        
        // The view comes from the holder's getter at click time, not from a field captured at bind
        // time.
        XYImageView picView = holder.getCommentPic();
        List<FeedDetailPictures> imageList = data.getPictures();
        // Index 0 is fixed, so the preview starts on the reply's first picture even if the stored
        // picture is a later one. The stored picture only feeds the log line.
        adapter.openImagePreview(imageList, picView, 0);
    }
}
