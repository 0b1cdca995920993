/*
 * Connects the chat plus panel's album, camera and yearbook providers to one conversation and
 * turns picked or captured pictures into image messages. Album and camera callbacks post one
 * InsertImageEvent per file path to the view model. onActivityResult handles request code 10001 by
 * resolving each album item to a local path, and 11001 by waiting until the captured photo is
 * ready before passing it to the camera callback.
 */
package chat.image;

import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;

import app.dispatch.StartupTaskFunction;
import app.functions.UploadHelper;
import app.gson.integer.CameraItemProvider;
import app.gson.integer.ChatAlbumItemProvider;
import app.gson.integer.YearbookItemProvider;
import app.log.AppLogger;
import camera.SystemCameraUtils;
import chat.pluspanel.ChatPlusListPresenter;
import chat.pluspanel.PlusPanelRegistry;
import com.soltarex.album.api.data.Item;
import com.soltarex.chat.conversation.ChatEvent;
import com.soltarex.chat.conversation.ChatViewModel;
import com.soltarex.chat.datacenter.model.ChatPlusItemData;
import kotlin.Lazy;
import kotlin.LazyKt;
import java.util.ArrayList;
import java.util.List;
import io.reactivex.Observable;
import widgets.toast.ToastDispatcher;

/**
 * 私聊图片功能管理器
 *
 * 功能：
 * 1. 管理相册、相机、年鉴的Provider
 * 2. 注册到PlusPanelRegistry
 * 3. 动态加载功能列表
 * 4. 处理图片选择和拍照结果
 */
public final class ChatImageFeatureManager {
    /**
     * activity is the context for resolving picked content URIs to file paths, and viewModel
     * receives one insert-image event per sent file.
     */
    public AppCompatActivity activity;
    public ChatViewModel viewModel;
    /**
     * A null chatId makes the item loader return the presenter's default items instead of
     * fetchLazy's list, and it also makes the page tag null.
     */
    public String chatId;

    // Provider实例
    public ChatAlbumItemProvider photoProvider;
    /**
     * Both provider fields stay null until registerProviders runs, so onActivityResult ignores
     * album and camera results before then.
     */
    public CameraItemProvider cameraProvider;
    public YearbookItemProvider yearbookProvider;

    // 惰性加载功能列表Presenter
    public final Lazy<ChatPlusListPresenter<?>> lazyPlusItems = LazyKt.lazy(this::createItemPresenter);

    // The chat's plus items (album and camera), made once
    public final Lazy<Object> fetchLazy = LazyKt.lazy(new StartupTaskFunction(9));

    /**
     * Only stores the references; call registerProviders before results arrive.
     */
    public ChatImageFeatureManager(AppCompatActivity activity, ChatViewModel viewModel, String chatId) {
        this.activity = activity;
        this.viewModel = viewModel;
        this.chatId = chatId;
    }

    /**
     * 初始化：注册所有图片相关Provider
     */
    public void registerProviders() {
        AppLogger.info("ChatImageFeatureManager", "initialize: 注册图片相关Provider");

        // 1. 注册相册Provider
        photoProvider = new ChatAlbumItemProvider(paths -> {
            // 直接调用发送方法: each picture goes out as an image message of the chat
            for (String path : paths) {
                viewModel.setEvent(new ChatEvent.InsertImageEvent(path));
            }
            return null;
        });

        // 2. 注册相机Provider
        cameraProvider = new CameraItemProvider(path -> {
            // Wrapping the one path in a list reuses the album's per-path send loop, so a capture
            // always yields exactly one event.
            ArrayList<String> filePaths = new ArrayList<>();
            filePaths.add(path);
            // 直接调用发送方法
            for (String filePath : filePaths) {
                viewModel.setEvent(new ChatEvent.InsertImageEvent(filePath));
            }
            return null;
        });

        // 3. 注册年鉴Provider
        yearbookProvider = new YearbookItemProvider();

        // 4. 注册到PlusPanelRegistry（使用type作为key）
        PlusPanelRegistry.register("photo", photoProvider);
        PlusPanelRegistry.register("camera", cameraProvider);
        // Each run builds fresh providers, replaces the three fields and registers the new
        // instances under the same keys.
        PlusPanelRegistry.register("yearbook", yearbookProvider);

        AppLogger.info("ChatImageFeatureManager", "initialize: Provider注册完成");
    }

    /**
     * 创建ChatPlusListPresenter，用于动态加载功能列表
     */
    private ChatPlusListPresenter<Object> createItemPresenter() {
        // Called only through lazyPlusItems, so one loader is made per manager, and it reads this
        // manager's chatId.
        return new ChatPlusItemLoader(this);
    }

    /**
     * 功能列表加载器
     */
    public final class ChatPlusItemLoader extends ChatPlusListPresenter<Object> {
        public final ChatImageFeatureManager manager;

        public ChatPlusItemLoader(ChatImageFeatureManager manager) {
            this.manager = manager;
        }

        @Override
        public final String getPageTag() {
            return manager.chatId;
        }

        @Override
        public final Observable<List<ChatPlusItemData>> fetchItems() {
            if (manager.chatId != null) {
                // fetchLazy is computed on first access and then shared, so every fetch returns
                // the same list object; the raw cast adapts its Object type.
                return Observable.just((List) fetchLazy.getValue());
            } else {
                // 如果chatId为空，返回默认功能项
                return Observable.just(getDefaultItems());
            }
        }
    }

    /**
     * 处理图片选择结果（从Activity的onActivityResult调用）
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 相册选择结果 (requestCode = 10001)
        if (photoProvider != null && requestCode == 10001) {
            AppLogger.info("AlbumPlusItemProvider", "onActivityResult: requestCode=" + requestCode
                    + ", resultCode=" + resultCode);

            // Only an OK result with an intent is parsed; a cancel or a null intent falls to the
            // warning branch.
            if (resultCode == android.app.Activity.RESULT_OK && data != null) {
                try {
                    // A missing or empty selection ends handling without sending anything.
                    ArrayList<Item> result = data.getParcelableArrayListExtra("album_select_result");

                    if (result == null || result.isEmpty()) {
                        AppLogger.warn("AlbumPlusItemProvider", "onActivityResult: 选择的图片列表为空");
                        return;
                    }

                    // 转换为本地文件路径列表
                    ArrayList<String> imageUrls = new ArrayList<String>();

                    for (Item item : result) {
                        // 获取文件路径
                        String contentUri = item.getFile().getContentUri();
                        // An empty content URI falls back to the item's path, which is parsed as a
                        // URI in the same way.
                        if (contentUri.isEmpty()) {
                            contentUri = item.getPath();
                        }

                        android.net.Uri uri = android.net.Uri.parse(contentUri);
                        // Items that resolve to no path are dropped, so picking three images with
                        // one unresolved sends two.
                        String filePath = UploadHelper.getPathFromUri(activity, uri);

                        if (filePath != null) {
                            imageUrls.add(filePath);
                        }
                    }

                    if (imageUrls.isEmpty()) {
                        AppLogger.warn("AlbumPlusItemProvider", "onActivityResult: 没有有效的图片路径");
                        return;
                    }

                    AppLogger.info("AlbumPlusItemProvider", "onActivityResult: 选择了"
                        + imageUrls.size() + "张图片");

                    // 调用Provider的回调
                    photoProvider.onSelected.invoke(imageUrls);

                } catch (Exception e) {
                    // Any exception while reading or resolving items is logged here and not passed
                    // on to the activity.
                    AppLogger.error("AlbumPlusItemProvider", "onActivityResult: 处理选择结果失败", e);
                }
            } else {
                AppLogger.warn("AlbumPlusItemProvider", "onActivityResult: 用户取消选择或结果为空");
            }
        }
        // 相机拍照结果 (requestCode = 11001)
        if (cameraProvider != null && requestCode == 11001) {
            AppLogger.info("CameraPlusItemProvider", "onActivityResult: requestCode=" + requestCode
                    + ", resultCode=" + resultCode);

            // Any code other than OK counts as a cancel; clearing the stored path makes a later OK
            // result without a new capture take the null-path error branch.
            if (resultCode != android.app.Activity.RESULT_OK) {
                AppLogger.warn("CameraPlusItemProvider", "onActivityResult: 用户取消拍照");
                // 用户取消拍照，清除临时文件路径
                cameraProvider.photoPath = null;
                cameraProvider.photoUri = null;
            } else {
                // 拍照成功，检查照片是否准备就绪
                String photoPath = cameraProvider.photoPath;
                if (photoPath != null) {
                    // The callback captures the local photoPath, so clearing or changing the
                    // provider's field afterwards does not change which file is sent.
                    SystemCameraUtils.checkPhotoReady(3, 0, 500L, photoPath,
                            ready -> {
                                // A ready photo goes to the camera provider's callback; one that never
                                // appears is reported.
                                if (Boolean.TRUE.equals(ready)) {
                                    cameraProvider.onPhotoTaken.invoke(photoPath);
                                } else {
                                    ToastDispatcher.showMessage("获取照片失败，请重试");
                                }
                                return kotlin.Unit.INSTANCE;
                            });
                } else {
                    // An OK result without a stored capture path shows the same toast as a photo
                    // that never became ready.
                    AppLogger.error("CameraPlusItemProvider", "onActivityResult: capturePhotoPath为空");
                    ToastDispatcher.showMessage("获取照片失败，请重试");
                }
            }
        }
    }
}
