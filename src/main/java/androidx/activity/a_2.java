package androidx.activity;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.DiffUtil;

import app.bundle.BundleInfo;

import app.scanner.camera.CameraHolder;
import app.scanner.camera.CaptureHandler;

import com.soltarex.chat.conversation.ChatActivity;
import com.soltarex.chat.conversation.adapter.ChatAdapterDiffCalculate;
import com.soltarex.chat.datacenter.model.MsgUIData;
import com.soltarex.feed.poi.detail.PoiDetailActivity;
import com.soltarex.scanner.scanner.QrCodeScannerActivityV2;
import com.soltarex.scanner.ui.ResizableSurfaceView;
import com.lorvodex.utils.XYUtilsCenter;
import com.lorvodex.utils.core.ScreenUtils;

import kotlinx.coroutines.BuildersKt;

import app.campus.picker.AmountInputDialog;

import java.util.List;

import app.poi.detail.LocateIconSuspendKt;

import app.preload.Preloader;

/**
 * Runs one of several deferred actions on {@link #e_3}, chosen by {@link #d_3}.
 */
public final class a_2 implements Runnable {

  public final int d_3;
  public final Object e_3;

  public a_2(Object target, int action) {
    this.d_3 = action;
    this.e_3 = target;
  }

  @Override
  public final void run() {
    try {
      // Kinds 1, 3 and 4 (FullyDrawnReporter, ContentLoadingProgressBar, the RN Lottie view
      // manager), 19, 20 and 21 (RN gesture handler, RN layout animation, TheRouter's init graph)
      // are the libraries' own lambdas; nothing in the app makes them, so they are left out. So are
      // kinds 8, 9, 11, 14 and 16, whose lambdas the Kotlin sources hold inline (LivePhotoPlayView,
      // MaterialSelectFragment, the two loading binders, BarrageManager), and 6, 13, 22 and 24, which
      // nothing in the tree makes (the login entrance, the daily feed loading view, a registry entry,
      // the net status monitor). Kind 23 is AutoDispose's lifecycle observer removal, made only by
      // the copy of RxAndroid's MainThreadDisposable that stays out; kind 25 is the risk-control
      // SDK's start, made only by StartupTaskFunction's kind 6, which nothing makes (its strings
      // are blanked).
      switch (d_3){
        case 0:
          ((ComponentActivity) e_3).invalidateMenu();
          break;
        case 7:
          ((View) e_3).setAlpha(1.0F);
          break;
        case 10:
          EditText input = (EditText) e_3;
          //请求获得焦点
          input.requestFocus();
          //获取当前的上下文
          InputMethodManager inputManager = (InputMethodManager) input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
          //弹出系统键盘
          inputManager.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
          try {
            CharSequence text = input.getText();
            input.setSelection(text != null ? text.length() : 0);//获取文本长度
          } catch (Exception e) {

          }
          break;
        case 12:
          ChatActivity chatActivity = (ChatActivity) e_3;
          java.util.List emptyData = kotlin.collections.CollectionsKt.emptyList();
          List<MsgUIData> mLatestMsgData = chatActivity.getMessageList();
          DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new ChatAdapterDiffCalculate(mLatestMsgData, emptyData),true);
          chatActivity.updateMessages(emptyData,diffResult,false);
          break;
        case 15:
          PoiDetailActivity activity = (PoiDetailActivity) e_3;
          LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(activity);
          BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (coroutineScope, continuation) -> LocateIconSuspendKt.locateIcon(activity, continuation));
          break;
        case 17:
          AmountInputDialog dialog = (AmountInputDialog) e_3;
          dialog.etFeeAmount.requestFocus();
          InputMethodManager imm = (InputMethodManager) dialog.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
          imm.showSoftInput(dialog.etFeeAmount, InputMethodManager.SHOW_IMPLICIT);
          break;
        case 18: {
          QrCodeScannerActivityV2 scannerActivity =(QrCodeScannerActivityV2) e_3;
          CameraHolder cameraManager = scannerActivity.cameraHolder;
          if(cameraManager!= null) {
            Point bestPreviewSize = cameraManager.configManager.getPreviewSize();
            if (bestPreviewSize != null) {
              // Calculate display size
              View previewView = cameraManager.preview;
              if (previewView instanceof ResizableSurfaceView) {
                int screenHeight3 = ScreenUtils.getScreenHeight(XYUtilsCenter.getApplication());
                int screenWidth = ScreenUtils.getScreenWidth(XYUtilsCenter.getApplication());
                boolean isPortrait = screenWidth <= screenHeight3;
                float aspectRatio = isPortrait ? (float) bestPreviewSize.y * 1.0f / bestPreviewSize.x : (float) bestPreviewSize.x * 1.0f / bestPreviewSize.y;

                int height = previewView.getMeasuredHeight();
                int width = (int) (height * aspectRatio);

                ResizableSurfaceView surfaceView = (ResizableSurfaceView) previewView;
                surfaceView.previewWidth = width;
                surfaceView.previewHeight = height;
                surfaceView.getHolder().setFixedSize(width, height);
                surfaceView.requestLayout();

                Camera camera = cameraManager.camera;
                if (camera != null) {
                  camera.setPreviewDisplay(surfaceView.getHolder());
                }
              }
            }
          }

          // Setup capture handler if camera is ready
          if (scannerActivity.captureHandler == null) {
            CameraHolder camera = scannerActivity.cameraHolder;
            if (camera != null) {
              scannerActivity.captureHandler = new CaptureHandler(camera, scannerActivity);
            }
          }
          break;
        }
        default:
          BundleInfo info = (BundleInfo) e_3;
          Preloader.PreloaderFactory.getOrCreate(info.getResourceType(),false,6);
          break;
      }

    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }

  }

  // Rethrows checked exceptions (e.g. from Camera.setPreviewDisplay) unchanged.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
