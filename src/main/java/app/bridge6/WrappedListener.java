package app.bridge6;

import kotlin.collections.ArraysKt;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.compose.ui.graphics.colorspace.DoubleFunction;
import androidx.compose.ui.graphics.colorspace.Rgb;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.accessibility.AccessibilityManagerCompat;

import app.account.AccountUtils;
import app.bundle.BundleInfo;
import app.callback.ResultCallback;
import app.chat.display.GsonHolder;
import app.chat.input.InputBoxListener;
import app.codeparse.OverlayAnimatorListener;
import app.codeparse.WelcomeOverlayManager;
import app.codeparse.WelcomeOverlayShower;
import app.location.LocationHelper;
import app.map.action.LocationPermissionAction;
import app.map.action.MapActivityTask;
import app.map.action.MapViewFactoryAction;
import app.zalsavan.ZalsaVanManager;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import com.facebook.react.uimanager.NativeViewHierarchyManager;
import com.facebook.react.uimanager.ReactShadowNodeImpl;
import com.facebook.react.uimanager.UIBlock;
import com.google.android.material.search.SearchBar;
import com.soltarex.chat.datacenter.model.MsgStickerBean;
import com.soltarex.chat.input.IMInputBox;
import com.soltarex.common.account.data.School;
import com.soltarex.common.account.data.UserBaseInfo;
import com.soltarex.common.account.data.UserInfo;
import com.soltarex.map.R;
import com.soltarex.map.ui.MapActivity;
import com.soltarex.map.ui.MapViewModel;
import com.swmansion.rnscreens.ScreenContainer;
import com.swmansion.rnscreens.k;


import io.reactivex.ObservableEmitter;

import java.util.LinkedHashMap;

import io.reactivex.ObservableOnSubscribe;

import widgets.toast.ToastDispatcher;

import image.glide.ImageLoader2;

/**
 * Each callback casts target to the one type it acts on, so an instance is only valid for the
 * interface method that matches its target. Calling any other method throws ClassCastException.
 */
public final class WrappedListener implements DoubleFunction, AccessibilityManagerCompat.TouchExplorationStateChangeListener,
        OnApplyWindowInsetsListener, UIBlock, ResultCallback, ObservableOnSubscribe {

    // 各回调所作用的对象
    public final Object target;

    public WrappedListener(Object target) {
        this.target = target;
    }

    // 发送 redmoji 表情，仅 http/https 地址才作为图片写入
    public final void sendSticker(String sticker, String imageUrl) {
        // The sticker is always sent as type 13 with subType redmoji. An image URL with any scheme
        // other than http or https is left out. Nothing is sent when the box has no input
        // listener.
        IMInputBox box = (IMInputBox) target;
        int flag = IMInputBox.DEFAULT_FLAG;
        MsgStickerBean payload = new MsgStickerBean("", sticker, "", "");
        payload.setSubType("redmoji");
        if (ArraysKt.contains(new ImageDownloader.Scheme[]{ImageDownloader.Scheme.HTTP, ImageDownloader.Scheme.HTTPS}, ImageDownloader.Scheme.ofUri(imageUrl))) {
            payload.setImage(imageUrl);
        }
        InputBoxListener listener = box.inputListener;
        if (listener != null) {
            String json = GsonHolder.getGson().toJson(payload);
            listener.onInsertText(json, 13);
        }
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        // The bundle is passed downstream unchanged, whatever the bspatch flag is.
        BundleInfo bundleInfo = (BundleInfo) target;
        boolean bsEnabled = ZalsaVanManager.bspatchEnabled;
        emitter.onNext(bundleInfo);
        emitter.onComplete();
    }

    @Override
    public final void execute(NativeViewHierarchyManager manager) {
        ReactShadowNodeImpl node = (k) target;
        int companionMarker = k.b;
        // Only a ScreenContainer view is acted on. A tag that resolves to any other view is
        // ignored.
        View view = manager.resolveView(node.getReactTag());
        if (view instanceof ScreenContainer) {
            ((ScreenContainer) view).f();
        }
    }

    @Override
    public final double invoke(double d) {
        return Rgb.e((Rgb) target, d);
    }

    @Override
    public final androidx.core.view.WindowInsetsCompat onApplyWindowInsets(View view, androidx.core.view.WindowInsetsCompat windowInsetsCompat) {
        MapActivity activity = (MapActivity) target;
        int flag = MapActivity.WINDOW_INSETS_FLAG;
        // Left and right system bar insets become padding, with top and bottom padding forced to
        // 0. The top and bottom insets are applied through the two spacers instead.
        Insets sysBars = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars());
        view.setPadding(sysBars.left, 0, sysBars.right, 0);
        // 顶部占位高度取状态栏高度
        View statusBarSpacer = activity.getBinding().statusBarSpacer;
        int topInset = sysBars.top;
        if (statusBarSpacer != null) {
            ViewGroup.LayoutParams lp = statusBarSpacer.getLayoutParams();
            if (lp != null) {
                lp.height = topInset;
                statusBarSpacer.setLayoutParams(lp);
                statusBarSpacer.requestLayout();
            }
        }
        View bottomSpacer = activity.getBinding().bottomSpacer;
        int bottomInset = sysBars.bottom;
        if (bottomSpacer != null) {
            ViewGroup.LayoutParams lp = bottomSpacer.getLayoutParams();
            // The bottom inset is applied only when the spacer's params are MarginLayoutParams.
            // Otherwise it is dropped here.
            if (lp != null && lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                mlp.setMargins(mlp.leftMargin, mlp.topMargin, mlp.rightMargin, bottomInset);
            }
        }
        // savedWidth holds the top inset and savedHeight the bottom inset. The welcome overlay
        // reads them back below to size its own status bar view.
        activity.savedWidth = sysBars.top;
        activity.savedHeight = sysBars.bottom;
        // 学校状态为 1 时显示欢迎浮层
        if (activity.fromOnboarding && activity.autoLocate) {
            activity.getViewModel().getClass();
            School school = AccountUtils.getSchoolInfo();
            int schoolStatus = school != null ? school.getSchoolStatus() : 0;
            // The overlay needs fromOnboarding and autoLocate, a school status of 1, and a
            // disabled map policy. A null school counts as status 0.
            if ((schoolStatus == 1 ? 1 : 0) != 0 && !activity.getMapPolicy().isEnabled()) {
                View overlayView = activity.getLayoutInflater().inflate(R.layout.overlay_welcome, null);
                View wsStatusBar = overlayView.findViewById(R.id.wellcome_status_bar);
                ImageView wellcome = (ImageView) overlayView.findViewById(R.id.wellcome_iv_avatar);
                TextView tvSchoolName = (TextView) overlayView.findViewById(R.id.tv_school_name);
                UserInfo userInfo = AccountUtils.getUserInfo();
                String avatarUrl = null;
                if (userInfo != null) {
                    UserBaseInfo info = userInfo.getInfo();
                    if (info != null) avatarUrl = info.getAvatar();
                }
                ImageLoader2.load(wellcome, avatarUrl, null, R.drawable.image_avatar, R.drawable.image_avatar,
                      true, 0, 0.0F, 0, 0.0F, null, null, 4066);
                activity.getViewModel().getClass();
                String schoolName = MapViewModel.currentSchoolName();
                tvSchoolName.setText(schoolName);
                ViewGroup.LayoutParams overlayParams = new ViewGroup.LayoutParams(-1, -1);
                int wsHeight = activity.savedWidth;
                if (wsStatusBar != null) {
                    ViewGroup.LayoutParams wsLp = wsStatusBar.getLayoutParams();
                    if (wsLp != null) {
                        wsLp.height = wsHeight;
                        wsStatusBar.setLayoutParams(wsLp);
                        wsStatusBar.requestLayout();
                    }
                }
                int wsBottom = activity.savedHeight;
                if (wsStatusBar != null) {
                    ViewGroup.LayoutParams wsLp = wsStatusBar.getLayoutParams();
                    if (wsLp != null && wsLp instanceof ViewGroup.MarginLayoutParams) {
                        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) wsLp;
                        mlp.setMargins(mlp.leftMargin, mlp.topMargin, mlp.rightMargin, wsBottom);
                    }
                }
                View decorView = activity.getWindow().getDecorView();
                ViewGroup content = (ViewGroup) decorView.findViewById(android.R.id.content);
                content.addView(overlayView, overlayParams);
                activity.overlayView = overlayView;
                // The overlay is added at alpha 0 and faded to 1 over 320 ms. Its listener then
                // hands off to the shower.
                overlayView.setAlpha(0.0f);
                overlayView.setVisibility(0);
                View ov = activity.overlayView;
                if (ov != null) {
                    LinkedHashMap pending = WelcomeOverlayManager.pendingTasks;
                    MapViewFactoryAction startAction = new MapViewFactoryAction(activity, 1);
                    WelcomeOverlayShower shower = new WelcomeOverlayShower(1500L, ov, startAction);
                    ObjectAnimator fadeIn = ObjectAnimator.ofFloat(ov, "alpha", 0.0f, 1.0f);
                    fadeIn.setDuration(320L);
                    fadeIn.addListener(new OverlayAnimatorListener(shower));
                    fadeIn.start();
                }
                // autoLocate is cleared on both paths, so this block and the location request run
                // at most once. When the overlay is shown, no location request is made here.
                activity.autoLocate = false;
                return windowInsetsCompat;
            }
        }
        if (activity.autoLocate) {
            LocationHelper.requestLocation(activity, new MapActivityTask(activity, 1), new LocationPermissionAction(activity, 0));
        }
        activity.autoLocate = false;
        return windowInsetsCompat;
    }

    @Override
    public final void onTouchExplorationStateChanged(boolean enabled) {
        SearchBar.b((SearchBar) target, enabled);
    }

    @Override
    public final void result(Object result) {
        // Only an Integer 0 shows the tip and closes the page. A null result or any other value
        // does nothing, and a non-Integer result throws ClassCastException.
        Activity activity = (Activity) target;
        // 结果为 0 时提示并关闭页面
        Integer code = (Integer) result;
        if (code != null && code.intValue() == 0) {
            ToastDispatcher.showMessage(activity.getString(com.lorvodex.rn.bridge.R.string.react_bridge_anti_span_tips));
            activity.finish();
        }
    }
}
