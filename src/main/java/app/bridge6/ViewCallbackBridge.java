package app.bridge6;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.compose.ui.graphics.colorspace.DoubleFunction;
import androidx.compose.ui.graphics.colorspace.Rgb;
import androidx.compose.ui.graphics.colorspace.TransferParameters;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.canvas.CanvasCompat;
import com.google.android.material.carousel.MaskableFrameLayout;
import com.soltarex.base.widgets.LoadMoreRecyclerView;
import com.soltarex.chat.announce.AnnounceActivity;
import com.soltarex.chat.announce.AnnounceViewModel;
import com.soltarex.chat.databinding.ActivityAnnounceBinding;
import com.soltarex.feed.databinding.ActivityMessageBoardBinding;
import com.soltarex.feed.messageboard.MessageBoardActivity;
import com.swmansion.rnscreens.CustomSearchView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.lorvodex.tiny.internal.f6_2;
import com.lorvodex.uploader.api.RequestTokenConfig;
import com.lorvodex.uploader.api.UploaderProgressListener;
import com.lorvodex.uploader.api.UploaderResultListener;
import com.lorvodex.uploader.api.internal.UploaderFlow;

import app.map.api.BitmapCallback;
import app.network.ResponseHandler;

import app.log.AppLogger;

import retrofit2.Response;

// Shared adapter for lambdas that capture a single object; kind selects the lambda where several share a method.
public final class ViewCallbackBridge
        implements
        DoubleFunction,
        InputConnectionCompat.OnCommitContentListener,
        CanvasCompat.CanvasOperation,
        SwipeRefreshLayout.OnRefreshListener,
        SearchView.OnCloseListener,
        TencentMap.SnapshotReadyCallback,
        f6_2.a_2,
        UploaderProgressListener,
        xx.o {
    /**
     * Selects the branch in apply_2 and onRefresh: 0 is the response handler and 3 the announce
     * refresh. Any other value takes the default branch, which is a different lambda in each of
     * the two methods.
     */
    public final int kind;
    public final Object target;

    public ViewCallbackBridge(Object target, int kind) { this.kind = kind; this.target = target; }

    @Override
    public Object apply_2(Object t) {
        switch (kind) {
            case 0:
                ResponseHandler cb = (ResponseHandler) this.target;
                Response response = (Response) t;
                cb.getClass();
                throw null;
            default:
                return UploaderFlow.c((RequestTokenConfig) this.target, (sx.o) t);
        }
    }

    @Override
    public boolean onCommitContent(InputContentInfoCompat cb, int i, Bundle bundle) {
        // Passes the commit straight to the view's own handling; the return value says whether the
        // content was accepted.
        return InputConnectionCompat.a((View) this.target, cb, i, bundle);
    }

    @Override
    public double invoke(double d1) {
        return Rgb.d((TransferParameters) this.target, d1);
    }

    @Override
    public boolean onClose() {
        CustomSearchView cb = (CustomSearchView) this.target;
        SearchView.OnCloseListener cb2 = cb.d;
        // Uses the delegate listener's answer, or false when none is set, so default close
        // handling runs.
        boolean r = cb2 != null ? cb2.onClose() : false;
        com.swmansion.rnscreens.b_2 backHandler = cb.f;
        // The back handler is removed only once. c records whether it is registered, so a second
        // close skips the removal.
        if (backHandler.c) {
            backHandler.b.remove();
            backHandler.c = false;
        }
        return r;
    }

    @Override
    public void onProgress(double progress) {
        UploaderFlow.d((UploaderResultListener) this.target, progress);
    }

    @Override
    public void onRefresh() {
        switch (kind) {
            case 3: {
                AnnounceActivity announceactivity = (AnnounceActivity) this.target;
                ActivityAnnounceBinding activityannouncebinding = announceactivity.binding;
                // The conditional just yields the binding itself, so a null binding throws
                // NullPointerException when recyclerView is read.
                LoadMoreRecyclerView loadmorerecyclerview = (activityannouncebinding != null ? activityannouncebinding : null).recyclerView;
                // Acts as a null check: a missing recycler view fails here, before any state is
                // changed.
                loadmorerecyclerview.getClass();
                // The load state is reset before the reload is launched, so the list starts paging
                // from INIT again.
                loadmorerecyclerview.loadState = LoadMoreRecyclerView.LoadState.INIT;
                AnnounceViewModel announceviewmodel = announceactivity.getViewModel();
                // The cursor is cleared before launchRefresh(…, true), so the refresh does not
                // reuse the previous page position.
                announceviewmodel.cursor = "";
                AnnounceViewModel.launchRefresh(announceviewmodel, true);
                return;
            }
            default: {
                MessageBoardActivity messageboardactivity = (MessageBoardActivity) this.target;
                ActivityMessageBoardBinding activitymessageboardbinding = messageboardactivity.binding;
                // Same null behaviour as the announce branch: a null binding throws here.
                LoadMoreRecyclerView loadmorerecyclerview = (activitymessageboardbinding != null ? activitymessageboardbinding : null).recyclerView;
                loadmorerecyclerview.getClass();
                loadmorerecyclerview.loadState = LoadMoreRecyclerView.LoadState.INIT;
                AppLogger.debug("MessageBoardActivity", "FeedFragment" + messageboardactivity.hashCode() + " refreshData");
                // "" is passed where the announce branch clears its cursor; the other arguments
                // come from the activity's current fields.
                messageboardactivity.getCommentViewModel().loadComments(messageboardactivity.subtitleText, "", messageboardactivity.extraText, messageboardactivity.defaultHeight, messageboardactivity.pageSize, false);
                return;
            }
        }
    }

    /**
     * Passes the map snapshot to the captured callback without changing it.
     */
    @Override
    public void onSnapshotReady(Bitmap bitmap) {
        ((BitmapCallback) this.target).onBitmapLoaded(bitmap);
    }

    @Override
    public void run(Canvas canvas) {
        MaskableFrameLayout.a((MaskableFrameLayout) this.target, canvas);
    }

    @Override
    public PackageInfo a(String packageName, int flags) throws PackageManager.NameNotFoundException {
        // NameNotFoundException for an unknown package is passed on to the caller.
        return ((PackageManager) this.target).getPackageInfo(packageName, flags);
    }
}
