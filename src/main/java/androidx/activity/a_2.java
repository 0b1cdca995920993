package androidx.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Point;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.DiffUtil;

import anim.ViewAnimator;

import app.barrage.BarrageManager;

import app.bundle.BundleInfo;

import app.scanner.camera.CameraHolder;
import app.scanner.camera.CaptureHandler;

import com.facebook.react.uimanager.layoutanimation.LayoutAnimationListener;
import com.soltarex.account.login.activity.CampusLoginActivity;
import com.soltarex.album.live.view.LivePhotoPlayView;
import com.soltarex.album.select.core.MaterialSelectFragment;
import com.soltarex.chat.announce.item.AnnounceLoadingViewBinder;
import com.soltarex.chat.conversation.ChatActivity;
import com.soltarex.chat.conversation.adapter.ChatAdapterDiffCalculate;
import com.soltarex.chat.datacenter.model.MsgUIData;
import com.soltarex.feed.list.DailyFeedListActivity;
import com.soltarex.feed.list.itembinder.FeedLoadingViewBinder;
import com.soltarex.feed.poi.detail.PoiDetailActivity;
import com.soltarex.scanner.scanner.QrCodeScannerActivityV2;
import com.soltarex.scanner.ui.ResizableSurfaceView;
import com.swmansion.gesturehandler.core.GestureHandler;
import com.lorvodex.tiny.internal.SystemAccessors;
import com.lorvodex.tiny.internal.CryptoHelper;
import com.lorvodex.tiny.internal.BroadcastMonitor;
import com.lorvodex.tiny.internal.VmBridge;
import com.lorvodex.tiny.internal.CellInfoCollector;
import com.lorvodex.tiny.internal.MediaObserver;
import com.lorvodex.tiny.internal.NetworkInfoAccessor;
import com.lorvodex.tiny.internal.NetworkMonitor;
import com.lorvodex.tiny.internal.ContentResolverReflector;
import com.lorvodex.utils.XYUtilsCenter;
import com.lorvodex.utils.core.ScreenUtils;

import kotlinx.coroutines.BuildersKt;

import app.campus.picker.AmountInputDialog;

import flow.InitTask;
import flow.InitTaskGraph;

import gesture.GestureHandlerHolder;


import app.log.AppLogger;

import app.dispatch.CampusLoginPolicyAction;

import java.net.MalformedURLException;
import java.nio.charset.StandardCharsets;
import java.util.List;

import netstatus.NetStatusSingleton;

import app.poi.detail.LocateIconSuspend;

import registry.EntryRegistry;
import registry.RegistryEntry;

import router.RouterState;

import task.DispatchRunnable;

import tinysdk.TinyInitOptions;
import tiny.TinyNetworkHelper;

import unnamed.LifecycleLogUtils;

import update.ResourceUpdater;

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
      // manager) are the libraries' own lambdas; nothing in the app makes them, so they are left out.
      switch (d_3){
        case 0:
          ((ComponentActivity) e_3).invalidateMenu();
          break;
        case 6:
          final CampusLoginActivity loginActivity = (CampusLoginActivity) e_3;
          ViewAnimator.animateAlpha(loginActivity.binding.contentLayout, 320L, 0F, 1F);
          final float originY = loginActivity.binding.contentLayout.getY();
          ViewAnimator.animateY(loginActivity.binding.contentLayout, (int) LifecycleLogUtils.dipToPixels(TypedValue.COMPLEX_UNIT_DIP,40) + originY, originY, new CampusLoginPolicyAction(loginActivity, 1));
          break;
        case 7:
          ((View) e_3).setAlpha(1.0F);
          break;
        case 8:
          // 长按时阻止播放
          LivePhotoPlayView livePhotoPlayView = (LivePhotoPlayView) e_3;
          livePhotoPlayView.longPressPending = true;
          if (livePhotoPlayView.playable) {
            AppLogger.debug(  "LivePhotoPlayView", "long press, block");
          }
          break;
        case 9:
          MaterialSelectFragment materialSelectFragment = (MaterialSelectFragment) e_3;
          if (materialSelectFragment.isAdded() && !materialSelectFragment.isRemoving()) {
            AppLogger.debug( "MaterialSelectFragment", "onActivityResult: Executing delayed handleCaptureResult()");
            materialSelectFragment.handleCaptureResult2(0);
          } else {
            AppLogger.warn("MaterialSelectFragment", "onActivityResult: Fragment not in valid state, skip processing");
          }
          break;
        case 10:
          EditText input = (EditText) e_3;
          //请求获得焦点
          input.requestFocus();
          //获取当前的上下文
          InputMethodManager inputManager = (InputMethodManager) input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
          //弹出系统键盘
          inputManager.showSoftInput(input, 1);
          try {
            CharSequence text = input.getText();
            input.setSelection(text != null ? text.length() : 0);//获取文本长度
          } catch (Exception e) {

          }
          break;
        case 11:
          AnnounceLoadingViewBinder.ViewHolder loadingViewHolder = (AnnounceLoadingViewBinder.ViewHolder) e_3;
          loadingViewHolder.binding.root.setVisibility(View.VISIBLE);
          int bodyHeight = loadingViewHolder.binding.root.getHeight();
          Resources resources = loadingViewHolder.binding.root.getContext().getResources();
          DisplayMetrics dm = resources.getDisplayMetrics();
          int screenHeight = dm.heightPixels;
          int margin = (screenHeight - (bodyHeight)) / 2 - (int)LifecycleLogUtils.dipToPixels(TypedValue.COMPLEX_UNIT_DIP,150);
          ViewGroup.LayoutParams layoutParams = loadingViewHolder.binding.root.getLayoutParams();
          ViewGroup.MarginLayoutParams marginLayoutParams = null;
          if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
          }
          if (marginLayoutParams != null) {
            marginLayoutParams.topMargin = margin;
            loadingViewHolder.binding.root.setLayoutParams(marginLayoutParams);
          }
          break;
        case 12:
          ChatActivity chatActivity = (ChatActivity) e_3;
          java.util.List emptyData = kotlin.collections.CollectionsKt.emptyList();
          List<MsgUIData> mLatestMsgData = chatActivity.messages;
          DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new ChatAdapterDiffCalculate(mLatestMsgData, emptyData),true);
          chatActivity.updateMessages(emptyData,diffResult,false);
          break;
        case 13:

          ((DailyFeedListActivity) e_3).binding.loadingView.setVisibility(View.VISIBLE);
          break;
        case 14:

          FeedLoadingViewBinder.ViewHolder holder = (FeedLoadingViewBinder.ViewHolder) e_3;
          holder.binding.rootView.setVisibility(View.VISIBLE);
          int bodyHeight2 = holder.binding.rootView.getHeight();
          Resources resources2 = holder.binding.rootView.getContext().getResources();
          DisplayMetrics dm2 = resources2.getDisplayMetrics();
          int screenHeight2 = dm2.heightPixels;
          int margin2 = (screenHeight2 - (bodyHeight2)) / 2 - (int)LifecycleLogUtils.dipToPixels(TypedValue.COMPLEX_UNIT_DIP,150);
          ViewGroup.LayoutParams layoutParams2 = holder.binding.rootView.getLayoutParams();
          ViewGroup.MarginLayoutParams marginLayoutParams2 = null;
          if (layoutParams2 instanceof ViewGroup.MarginLayoutParams) {
            marginLayoutParams2 = (ViewGroup.MarginLayoutParams) layoutParams2;
          }
          if (marginLayoutParams2 != null) {
            marginLayoutParams2.topMargin = margin2;
            holder.binding.rootView.setLayoutParams(marginLayoutParams2);
          }
          break;
        case 15:
          PoiDetailActivity activity = (PoiDetailActivity) e_3;
          LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(activity);
          BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new LocateIconSuspend(activity,null));
          break;
        case 16:
          BarrageManager self = (BarrageManager) e_3;
          self.refresh();
          break;
        case 17:
          AmountInputDialog dialog = (AmountInputDialog) e_3;
          dialog.amountInput.requestFocus();
          InputMethodManager imm = (InputMethodManager) dialog.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
          imm.showSoftInput(dialog.amountInput, InputMethodManager.SHOW_IMPLICIT);
          break;
        case 18: {
          QrCodeScannerActivityV2 scannerActivity =(QrCodeScannerActivityV2) e_3;
          CameraHolder cameraManager = scannerActivity.cameraHolder;
          if(cameraManager!= null) {
            Point bestPreviewSize = cameraManager.configuration.getPreviewSize();
            if (bestPreviewSize != null) {
              // Calculate display size
              View previewView = cameraManager.previewView;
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
        case 19: {
          GestureHandlerHolder self = (GestureHandlerHolder) e_3;
          GestureHandler h = self.handler;
          if (h != null && h.f == 2) {
            h.a(false);
            h.j();
          }
          break;
        }
        case 20:
          LayoutAnimationListener listener = (LayoutAnimationListener) e_3;
          listener.onAnimationEnd();
          break;
        case 21:
          InitTaskGraph graph = (InitTaskGraph) e_3;
          for (InitTask task : graph.tasks.values()) {
            graph.schedule(task);
          }
          graph.initialized = true;
          for (Runnable runnable : graph.pendingActions) {
            runnable.run();
          }
          InitTaskGraph routerGraph = RouterState.initTaskGraph;
          if (routerGraph.initialized) {
            routerGraph.getTask("TheRouter_Initialization").start();
          } else {
            Runnable pendingStart = () -> RouterState.initTaskGraph.getTask("TheRouter_Initialization").start();
            routerGraph.pendingActions.add(pendingStart);
          }
          break;
        case 22:
          RegistryEntry data = (RegistryEntry) e_3;
          final String key = String.valueOf(EntryRegistry.nextKey++);
          EntryRegistry.entries.put(key,data);
          break;
        case 23:
          com.uber.autodispose.android.lifecycle.a_2.b_2 observer = (com.uber.autodispose.android.lifecycle.a_2.b_2) e_3;
          // 从 Lifecycle 移除 observer
          observer.e.removeObserver(observer);
          break;
        case 24:
          (NetStatusSingleton.instance = new network.NetworkMonitor()).init();
          break;
        case 25: {
          TinyInitOptions options = (TinyInitOptions) e_3;
          try {
            byte[] urlBytes = ""
                    .getBytes(StandardCharsets.ISO_8859_1);
            byte[] urlKey = "".getBytes(StandardCharsets.ISO_8859_1);
            byte[] url = CryptoHelper.INSTANCE.decode(urlBytes, urlKey);
            for (int index = 0; index < 26; index++) {
              url[index] ^= 0x52;
            }
            TinyNetworkHelper.configureUrl("", new String(url, StandardCharsets.UTF_8), null);
          } catch (MalformedURLException e) {
          }
          VmBridge.invoke(0, new Object[0]);
          Runtime runtime = Runtime.getRuntime();
          DispatchRunnable shutdownTask = new DispatchRunnable(4);
          runtime.addShutdownHook(new Thread(shutdownTask));
          final NetworkMonitor monitor = NetworkMonitor.INSTANCE;
          final Context context = monitor.context = TinyNetworkHelper.context;
          byte[] serviceBytes = ""
                  .getBytes(StandardCharsets.ISO_8859_1);
          byte[] serviceKey = "".getBytes(StandardCharsets.ISO_8859_1);
          byte[] service = CryptoHelper.INSTANCE.decode(serviceBytes, serviceKey);
          service[3] ^= 0xffffff87;
          service[8] -= 103;
          service[2] += 121;
          int b = service[6] & 0xff;
          service[6] = (byte) (b >>> 7 | b << 1);
          service[0] -= 88;
          service[1] -= 83;
          service[4] ^= 0x53;
          b = service[11] & 0xff;
          service[11] = (byte) (b >>> 3 | b << 5);
          service[9] ^= 0xffffffa8;
          b = service[7] & 0xff;
          service[7] = (byte) (b >>> 4 | b << 4);
          service[5] ^= 0xffffff99;
          b = service[10] & 0xff;
          service[10] = (byte) (b >>> 3 | b << 5);
          ConnectivityManager connectivityManager = (ConnectivityManager) SystemAccessors.getSystemService(context, new String(service, StandardCharsets.UTF_8));
          try {
            NetworkInfoAccessor.INSTANCE.registerNetworkCallback(connectivityManager, monitor.networkCallback);
          }
          catch (Exception e) {
            monitor.onRegisterFailed();
          }
          final BroadcastMonitor broadcastMonitor = BroadcastMonitor.INSTANCE;
          final Context receiverContext = broadcastMonitor.context = TinyNetworkHelper.context;
          try {
            BroadcastReceiver receiver = broadcastMonitor.receiver;
            byte[] actionBytes = ""
                    .getBytes(StandardCharsets.ISO_8859_1);
            byte[] actionKey = "".getBytes(StandardCharsets.ISO_8859_1);
            byte[] action = CryptoHelper.INSTANCE.decode(actionBytes, actionKey);
            for (int index = 0; index < 37; index++) {
              action[index] ^= 0x30;
            }
            IntentFilter intentFilter = new IntentFilter(new String(action, StandardCharsets.UTF_8));
            broadcastMonitor.registration = SystemAccessors.registerReceiver(receiverContext, receiver, intentFilter);
          } catch (Throwable th) {
          }
          CellInfoCollector.INSTANCE.init(TinyNetworkHelper.context);
          if (options.observeMedia) {
            final MediaObserver mediaObserver = MediaObserver.INSTANCE;
            synchronized (mediaObserver) {
              try {
                ContentResolverReflector.registerContentObserver(mediaObserver.contentResolver = SystemAccessors.getContentResolver(TinyNetworkHelper.context), MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, mediaObserver);
                ContentResolverReflector.registerContentObserver(mediaObserver.contentResolver, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, mediaObserver);
              } catch (Throwable th) {
              }
            }
          }
          break;
        }
        default:
          BundleInfo info = (BundleInfo) e_3;
          ResourceUpdater.Companion.refresh(info.getResourceType(),false,6);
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
