/*
 * Opens the image preview when a picture in a comment is tapped. It logs the URL of the tapped
 * picture. It then passes the comment's whole picture list and the holder's picView to the
 * adapter's openImagePreview, always starting at index 0.
 */
package app.action;

import android.view.View;

import com.soltarex.feed.detail.adapter.FeedDetailCommentAdapter;
import com.soltarex.feed.model.FeedDetailCommentData;
import com.soltarex.feed.model.FeedDetailPictures;
import com.lorvodex.widgets.XYImageView;

import java.util.List;

import unnamed.AppHelpers;

/**
 * 评论图片点击监听器
 * 实现View.OnClickListener接口，用于处理评论中图片的点击事件
 * 主要功能包括：
 * - 处理评论图片的点击事件
 * - 记录图片点击日志用于调试
 * - 触发图片预览功能
 */
public final class CommentPictureClickListener implements View.OnClickListener {
    
    /**
     * 图片数据对象
     */
    public final FeedDetailPictures pictures;
    
    /**
     * 评论详情适配器引用
     */
    public final FeedDetailCommentAdapter adapter;
    
    /**
     * 评论项视图持有者
     */
    public final FeedDetailCommentAdapter.ViewHolder holder;
    
    /**
     * 评论数据对象
     */
    public final FeedDetailCommentData data;
    
    /**
     * 构造函数
     * @param pictures 图片数据对象
     * @param adapter 评论详情适配器实例
     * @param holder 评论项视图持有者
     * @param data 评论数据对象
     */
    public CommentPictureClickListener(FeedDetailPictures pictures, FeedDetailCommentAdapter adapter, FeedDetailCommentAdapter.ViewHolder holder, FeedDetailCommentData data) {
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
        // Only this log line uses the stored picture.
        AppHelpers.logMessage("点击了评论图片: ", this.pictures.getUrl(), "FeedDetailCommentAdapter");
        
        XYImageView picView = holder.picView;
        List<FeedDetailPictures> imageList = data.getPictures();
        // Index 0 is fixed, so the preview opens on the first entry of data.getPictures()
        // whichever picture this listener was built with. picView is the view handed over along
        // with the list.
        adapter.openImagePreview(imageList, picView, 0);
    }
}
