package app.gson.integer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.soltarex.album.api.data.MaterialSelectPageCfg;
import com.soltarex.album.select.core.MaterialSelectActivity;
import com.soltarex.chat.datacenter.model.ChatPlusItemData;

import kotlin.Unit;

import java.util.List;


import function.Function1;

import config3.ConfigHolder;

import com.soltarex.feed.widget.IntegerTypeToken;

import app.log.AppLogger;

import chat.pluspanel.PlusPanelListener;

/**
 * 聊天相册选择项提供者
 * 处理从聊天页面打开相册进行图片选择的功能
 * 
 * 主要功能：
 * - 处理聊天页面相册图标的点击事件
 * - 启动相册选择 Activity
 * - 支持从相册中选择多张图片
 * 
 * 
 */
public final class ChatAlbumItemProvider implements PlusPanelListener {

    /**
     * 选择完成回调函数
     * 
     * 处理用户在相册中选择的图片路径列表
     */
    public final Function1<List<String>, Unit> onSelected;

    /**
     * 最大选择图片数量
     * 
     * 从配置中读取，控制用户可以选择的最大图片数量
     */
    public final int maxCount;

    /**
     * 构造函数
     * 
     * @param onSelected 选择完成回调函数
     */
    public ChatAlbumItemProvider(Function1<List<String>, Unit> onSelected) {
                        this.onSelected = onSelected;
        
        // This is read once per instance, defaulting to 20. Later config changes apply only to
        // providers created afterwards.
        this.maxCount = ((Number) ConfigHolder.instance.getValue(
                "im_chat_image_max_count", new IntegerTypeToken().getType(), 20)).intValue();
    }

    /**
     * 处理用户项目点击事件
     * 
     * 当用户在聊天面板中点击相册选项时，启动相册选择 Activity
     * 
     * @param itemData 聊天面板项目数据
     * @param context 当前上下文，必须是 Activity
     * @return true 表示已处理该事件，false 表示未处理
     */
    @Override
    public boolean handleItemClick(ChatPlusItemData itemData, Context context) {
        AppLogger.info("AlbumPlusItemProvider", "handleUserClicks: 打开相册选择");
                        // startActivityForResult needs an Activity, so other contexts report the
                        // click as unhandled.
                        if (!(context instanceof Activity)) {
                        AppLogger.error("AlbumPlusItemProvider", 
                    "handleUserClicks: context不是Activity，无法启动相册");
            return false;
        }
        
        try {
            // The selection limit comes from maxCount; the other arguments are the same for every
            // launch from chat.
            // The named values, with the config's defaults for the rest (917126 was the defaults mask).
            MaterialSelectPageCfg pageCfg = new MaterialSelectPageCfg(
                "default", null, null,
                this.maxCount,
                1,
                "photo", 0, null,
                "chat_album",
                "album", "", null, null, null, null, "all", null, false, null, null, null
            );
            Intent intent = new Intent(context, MaterialSelectActivity.class);
            intent.putExtra("page_config", pageCfg);
            ((Activity) context).startActivityForResult(intent, 10001);
            AppLogger.info("AlbumPlusItemProvider", "handleUserClicks: 已启动相册Activity");
            return true;
        } catch (Exception e) {
            AppLogger.error("AlbumPlusItemProvider", "handleUserClicks: 启动相册失败", e);
            return false;
        }
    }

    @Override
    public void onPanelShown() {
    }

    @Override
    public void onPanelHidden() {
    }
}
