/*
 * Opens the clicked plus-panel item's jump link through the first DeepLinkNavigator found by
 * ServiceLoader, then logs the item as JSON. It reports the click as handled even when no
 * navigator is registered.
 */
package app.gson.integer;

import android.content.Context;

import com.soltarex.chat.datacenter.model.ChatPlusItemData;

import kotlin.collections.CollectionsKt;

import java.util.ServiceLoader;

import app.gson2.JsonUtils;

import app.log.AppLogger;

import chat.pluspanel.PlusPanelListener;

import deeplink.router.DeepLinkNavigator;

/**
 * 年鉴项提供者
 * 处理聊天面板中年鉴相关功能的点击事件
 * 
 * 主要功能：
 * - 处理聊天面板中年鉴图标的点击事件
 * - 通过 ServiceLoader 加载的 DeepLinkNavigator 打开跳转链接
 * - 记录用户交互日志
 * 
 * 
 */
public final class YearbookItemProvider implements PlusPanelListener {

    /**
     * 处理用户项目点击事件
     * 
     * 当用户在聊天面板中点击年鉴图标时，通过 DeepLinkNavigator 打开项目的跳转链接
     * 
     * @param itemData 聊天面板项目数据
     * @param context 当前上下文
     * @return 始终返回 true
     */
    @Override
    public boolean handleItemClick(ChatPlusItemData itemData, Context context) {
                        // 获取 DeepLink 导航器并自动路由
        ServiceLoader navigators = ServiceLoader.load(DeepLinkNavigator.class);
        if (navigators != null) {
            // Only the first implementation found is used. With none registered, firstOrNull gives
            // null and no link is opened.
            DeepLinkNavigator navigator = (DeepLinkNavigator) CollectionsKt.firstOrNull(navigators);
            if (navigator != null) {
                navigator.openLink(itemData.getJumpLink(), context);
            }
        }
        
        // Logged after navigation is attempted, so the item is recorded whether or not a navigator
        // opened it.
        AppLogger.info("YearbookPlusItemProvider", "handleUserClicks: " + JsonUtils.toJson(itemData));

        return true;
    }

    @Override
    public void onPanelShown() {
    }

    @Override
    public void onPanelHidden() {
    }
}
