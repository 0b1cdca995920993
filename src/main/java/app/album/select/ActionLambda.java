/*
 * Packs seven unrelated callbacks into one Function1: the int passed to the constructor picks the
 * branch, and the two captured objects are cast to whatever that branch needs. The branches handle
 * an album loader failure, a chat-setting mute failure, a chat repository mute error, a group-info
 * result, a recommend section's empty state, an avatar crop result and an album picker failure.
 * Branches 2 and 3 return what their repository call returns; the others return Unit.INSTANCE.
 */
package app.album.select;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.avatar.AvatarCropResultEvent;
import app.bridge.AvatarPickerUploadCoroutine;
import app.bridge.CampusBridge;
import app.chat.display.ImLog;
import chat.setting.ChatSettingItem;
import app.jsbridge.JsCallback;
import app.jsbridge.handlers.OpenAlbumPickerHandler;
import app.log.AppLogger;
import app.plugin.ResultCallback;
import app.upload.SdkHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.soltarex.chat.R$drawable;
import com.soltarex.chat.conversation.setting.ChatSettingDialog;
import com.soltarex.chat.databinding.ItemRecommendSectionBinding;
import com.soltarex.chat.datacenter.chat.ChatRepository;
import com.soltarex.chat.datacenter.groupchat.GroupChatRepository;
import com.soltarex.chat.messagepage.view.RecommendBitmapCallback;
import com.soltarex.chat.messagepage.view.RecommendSectionBinder;

import fz.Unit;

import java.util.Map;

import function.Function1;

import unnamed.LifecycleLogUtils;

import app.rx.disposable.Disposable;

/** Callbacks with two captured values, selected by {@code id}. */
public final class ActionLambda implements Function1 {
    /**
     * Ids 0 to 5 have their own case, and every other value falls to the album picker failure
     * branch.
     */
    public final int id;
    /**
     * The type of this value depends on id. A mismatched pairing fails with ClassCastException at
     * the branch's first cast.
     */
    public final Object first;
    public final Object second;

    public ActionLambda(int i, Object obj, Object obj2) {
        this.id = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.id) {
            case 0:
                {
                    AlbumDataLoader owner = (AlbumDataLoader) this.first;
                    Cursor cursor = (Cursor) this.second;
                    Throwable th = (Throwable) obj;
                    // Order matters: syncing is cleared first, so updateLoadingState runs with the
                    // flag already false.
                    owner.syncing = false;
                    owner.updateLoadingState();
                    // By the time the error arrives the cursor may be null or already closed, and
                    // both cases skip close.
                    if (cursor != null && !cursor.isClosed()) {
                        cursor.close();
                    }
                    AppLogger.flush();
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    ChatSettingDialog dialog = (ChatSettingDialog) this.first;
                    ChatSettingItem item = (ChatSettingItem) this.second;
                    Throwable th = (Throwable) obj;
                    int i = ChatSettingDialog.DEFAULT_TYPE;
                    // Failures of updateItem are caught and only logged at debug level, so they
                    // cannot escape this error callback.
                    try {
                        dialog.updateItem("mute", item);
                    } catch (Exception e) {
                        ImLog.debug("ChatSettingDialog", "chatMute error: " + e);
                    }
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    Function1 action = (Function1) this.first;
                    // Passes the repository, the captured action and the error to onChatMuteError,
                    // and hands back its result instead of Unit.
                    return ChatRepository.onChatMuteError((ChatRepository) this.second, action, (Throwable) obj);
                }
            case 3:
                // The captured function and string go to handleGroupInfoResult along with the
                // incoming Map, and its return value is passed back unchanged.
                return GroupChatRepository.handleGroupInfoResult((Function1) this.first, (String) this.second, (Map) obj);
            case 4:
                {
                    RecommendSectionBinder binder = (RecommendSectionBinder) this.first;
                    RecommendSectionBinder.ViewHolder holder = (RecommendSectionBinder.ViewHolder) this.second;
                    ConstraintLayout constraintLayout = (ConstraintLayout) obj;
                    binder.getClass();
                    // In the empty state the title, description, avatar group and more icon become
                    // GONE and leave the layout, while the three items become INVISIBLE and keep
                    // their space.
                    holder.binding.titleText.setVisibility(8);
                    ItemRecommendSectionBinding binding = holder.binding;
                    binding.descText.setVisibility(8);
                    binding.avatarGroup.setVisibility(8);
                    binding.leftItem.setVisibility(4);
                    binding.middleItem.setVisibility(4);
                    binding.rightItem.setVisibility(4);
                    binding.moreIcon.setVisibility(8);
                    // If emptyEnterBg has no characters, the bundled recommend_bg drawable is set
                    // directly. Otherwise Glide loads it as a bitmap and delivers it to a
                    // RecommendBitmapCallback bound to this holder.
                    int isEmpty = binder.emptyEnterBg.length() == 0 ? 1 : 0;
                    View bgView = binding.bgImage;
                    if (isEmpty != 0) {
                        bgView.setBackgroundResource(R$drawable.recommend_bg);
                    } else {
                        RequestBuilder<Bitmap> builder = (RequestBuilder) Glide.with(bgView).asBitmap()
                                .load(binder.emptyEnterBg).r(R$drawable.recommend_bg);
                        builder.into(new RecommendBitmapCallback(holder), null, builder, q2.d.a);
                    }
                    TextView btnText = binding.btnText;
                    SdkHelper.setMarginStart2(0, btnText);
                    // The width comes from dipToPixels(1, 182) and is applied only when the view
                    // and its layout params exist; requestLayout makes the new width take effect.
                    int frameWidth = (int) LifecycleLogUtils.dipToPixels(1, 182);
                    View btnLayout = binding.btnLayout;
                    if (btnLayout != null) {
                        ViewGroup.LayoutParams layoutParams = btnLayout.getLayoutParams();
                        if (layoutParams != null) {
                            layoutParams.width = frameWidth;
                            btnLayout.setLayoutParams(layoutParams);
                            btnLayout.requestLayout();
                        }
                    }
                    btnText.setText("去看看");
                    btnLayout.setOnClickListener(new com.google.android.material.datepicker.d(binder, 15));
                    return Unit.INSTANCE;
                }
            case 5:
                {
                    CampusBridge bridge = (CampusBridge) this.first;
                    ResultCallback pluginCallback = (ResultCallback) this.second;
                    AvatarCropResultEvent event = (AvatarCropResultEvent) obj;
                    fz.k lazyInstance = CampusBridge.lazyInstance;
                    AppLogger.debug("selectUserAvatar", "recevice AvatarCropResultEvent");
                    // ensureScope runs before scope is read. If scope is still null, the crop
                    // result is dropped and no upload starts.
                    bridge.ensureScope();
                    m20.d scope = bridge.scope;
                    if (scope != null) {
                        // Launches AvatarPickerUploadCoroutine in that scope with the crop event
                        // and the plugin callback.
                        h20.e.b(scope, null, null, new AvatarPickerUploadCoroutine(event, pluginCallback, null), 3);
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    JsCallback callback = (JsCallback) this.first;
                    OpenAlbumPickerHandler handler = (OpenAlbumPickerHandler) this.second;
                    Throwable error = (Throwable) obj;
                    AppLogger.error("OpenAlbumPickerHandler", "openAlbumPicker failed: " + error.getMessage());
                    // The JS callback receives code -1 and a message built from the throwable; a
                    // null message is concatenated as the text null.
                    callback.onError(-1, "选择图片失败: " + error.getMessage());
                    // Disposing the handler's subscription ends it after the failure; a null
                    // subscription is skipped.
                    Disposable disposable = handler.subscription;
                    if (disposable != null) {
                        disposable.dispose();
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
