/*
 * Handles the camera entry of the chat plus panel. A click from an AppCompatActivity is logged,
 * and PermissionManager is asked for the CAMERA permission. It is handed an ActionTask built from
 * this provider and the activity, plus a BoundedValueCache. Any other kind of context is refused,
 * and panel show and hide events are ignored.
 */
package app.gson.integer;

import album.ui.ActionTask;
import android.content.Context;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.anim.PermissionManager;

import com.soltarex.chat.datacenter.model.ChatPlusItemData;

import kotlin.Unit;


import account.privacy.BoundedValueCache;

import camera.SystemCameraUtils;

import kotlin.Pair;

import widgets.toast.ToastDispatcher;

import app.log.AppLogger;

import chat.pluspanel.PlusPanelListener;

import function.Function1;

/**
 * 相机拍摄项提供者
 * 处理聊天页面相机拍摄功能的集成
 * 
 * 主要功能：
 * - 处理聊天页面相机图标的点击事件
 * - 请求相机权限
 * 
 * 
 */
public final class CameraItemProvider implements PlusPanelListener {

    /**
     * 拍摄完成回调函数
     */
    public final Function1<String, Unit> onPhotoTaken;

    /**
     * 照片文件路径
     */
    public String photoPath;

    /**
     * 照片文件 URI
     */
    public Uri photoUri;

    /**
     * 构造函数
     * 
     * @param onPhotoTaken 拍摄完成回调函数
     */
    public CameraItemProvider(Function1<String, Unit> onPhotoTaken) {
        this.onPhotoTaken = onPhotoTaken;
    }

    /**
     * 处理用户项目点击事件
     * 
     * 当用户在聊天面板中点击相机选项时，请求相机权限
     * 
     * @param itemData 聊天面板项目数据
     * @param context 当前上下文，必须是 AppCompatActivity
     * @return true 表示已处理该事件，false 表示未处理
     */
    @Override
    public boolean handleItemClick(ChatPlusItemData itemData, Context context) {
        AppLogger.info("CameraPlusItemProvider", "handleUserClicks: 打开相机拍照");
                        // The permission request needs an AppCompatActivity. Any other context is
                        // logged as an error, and false is returned without requesting anything.
                        if (!(context instanceof AppCompatActivity)) {
                AppLogger.error("CameraPlusItemProvider", "handleUserClicks: context不是AppCompatActivity，无法启动相机");
                        return false;
                }
        AppCompatActivity activity = (AppCompatActivity) context;
                // Returns true as soon as the request is issued, without waiting for the user's
                // answer. Whatever happens after that is driven by the ActionTask and
                // BoundedValueCache passed here.
                PermissionManager.requestPermissions$default(
                PermissionManager.instance,
                activity,
                new String[]{"android.permission.CAMERA"},
                new ActionTask(5, this, activity),
                new BoundedValueCache(11),
                240
        );
        return true;
    }

    /**
     * Panel visibility changes need no work, since this provider keeps no per-panel state.
     */
    @Override
    public void onPanelShown() {
    }

    @Override
    public void onPanelHidden() {
    }
}
