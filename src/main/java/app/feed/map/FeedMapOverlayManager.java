/*
 * Keeps one feed-detail overlay per process in static fields and drives it through the FeedScreen
 * calls. showConfirmDialog takes one of three paths. It shows the existing overlay again for the
 * same key. It loads a new key into the existing controller when that controller lives in the same
 * activity. Otherwise it builds a fresh container over the activity's content view, with a
 * FeedDetailComponent bound to that activity. The other methods act on whatever controller the
 * statics hold and do nothing when it is null, so they can be called before any overlay exists. A
 * lifecycle observer clears the statics when the owning activity is destroyed.
 */
package app.feed.map;

import app.imageutil.IndexedInitializer;
import unnamed.LifecycleLogUtils;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;

import com.google.auto.service.AutoService;
import com.soltarex.feed.R;
import com.soltarex.feed.databinding.FeedMapCommonComponentBinding;
import com.soltarex.feed.widget.FeedDetailComponent;
import com.soltarex.feed.widget.FeedDetailDynamicLayout;
import com.soltarex.feed.widget.RefreshStateDataCoroutine;
import com.lorvodex.utils.core.ScreenUtils;

import app.chat.tasks.CacheLoadTask;
import app.feed3.FeedScreen;
import app.feed3.StatusCode;
import app.preview.DeferredAction;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;


@AutoService({FeedScreen.class})
public final class FeedMapOverlayManager implements FeedScreen {
    // The container placed over the activity content. Its context is the owning activity, which
    // both the release observer and the reuse check in showConfirmDialog compare against.
    @SuppressLint("StaticFieldLeak")
    public static FrameLayout overlayLayout;
    // Controller for the inflated detail layout; null means no overlay has been built since the
    // last release.
    @SuppressLint("StaticFieldLeak")
    public static FeedDetailComponent detailController;
    // Key most recently loaded. A request with the same key only makes the overlay visible again.
    public static String currentKey;
    // False until dismissDialog has snapped the drag layer to 0 once, after which dismissDialog
    // targets the layer's current position; within this class it is reset only by the release
    // observer.
    public static boolean initialized;
    // Set true by every showConfirmDialog path; within this class it goes false only when the
    // owning activity is destroyed.
    public static boolean isShowing;

    /**
     * Releases the statics when the activity that holds the overlay is destroyed. One shared
     * observer holds no view, so an activity adds it once however often the overlay is shown.
     */
    private static final LifecycleEventObserver RELEASE_ON_DESTROY = (source, event) -> {
        // Comparing the overlay's context with the destroyed owner keeps another activity that
        // also registered the observer from clearing a live overlay when it is destroyed.
        if (event == Lifecycle.Event.ON_DESTROY && overlayLayout != null && overlayLayout.getContext() == source) {
            overlayLayout = null;
            FeedMapOverlayManager.detailController = null;
            currentKey = null;
            initialized = false;
            isShowing = false;
        }
    };

    @Override
    public void setLoading(boolean isLoading) {
        // Does nothing unless an overlay is flagged as showing and both its view and controller
        // are present.
        if (isShowing && overlayLayout != null && detailController != null) {
            IndexedInitializer callback = new IndexedInitializer(13);
            float targetY = 0f;
            // While loading, the target is screen width times 0.24 plus 200 dp; otherwise it is 0.
            // Example: a 1080 px wide screen where 200 dp convert to 600 px gives 259.2 + 600 =
            // 859.2.
            if (isLoading) {
                float screenSize = ScreenUtils.getScreenWidth(overlayLayout.getContext());
                int extraOffset = (int) LifecycleLogUtils.dipToPixels(TypedValue.COMPLEX_UNIT_DIP, 200f);
                targetY = (screenSize * 0.24f) + extraOffset;
            }
            FeedDetailDynamicLayout layout = detailController.binding.clFeedDetailDynamicDragLayer;
            FeedDetailDynamicLayout.animateTo(layout, targetY, true, true, callback);
        }
    }

    @Override
    public void showConfirmDialog(Context context, String key, Function0<Unit> function0) {
        if (context instanceof AppCompatActivity) {

            // Same key: nothing is reloaded. The existing view, if any, is made visible, and the
            // overlay is flagged as showing even when no view exists.
            if (Intrinsics.areEqual(currentKey, key)) {
                View view = overlayLayout;
                if (view != null) {
                    view.setVisibility(View.VISIBLE);

                    isShowing = true;
                    return;
                } else {
                    isShowing = true;
                    return;
                }
            }
            // Reuse path: the controller already lives in this same activity, so only the content
            // is swapped, by loading the new key into it.
            if (detailController != null && overlayLayout != null && overlayLayout.getContext() == context
                    && !Intrinsics.areEqual(currentKey, key)) {
                overlayLayout.setVisibility(View.VISIBLE);
                FeedDetailComponent detailController = FeedMapOverlayManager.detailController;
                if (detailController != null) {
                    detailController.loadFeedDetail(key);
                }
                currentKey = key;
                isShowing = true;
                return;
            }

            // Fresh build, reached on a first show or when the overlay belongs to a different
            // activity; the old statics are simply overwritten below.
            AppCompatActivity activity = (AppCompatActivity) context;
            ViewGroup decorView = (ViewGroup) activity.findViewById(android.R.id.content);
            FrameLayout container = new FrameLayout(context);
            container.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            ));
            // The container gets a generated id and is added last to the content view, so it fills
            // that view and is drawn above its earlier children.
            container.setId(View.generateViewId());
            decorView.addView(container);

            LayoutInflater inflater = activity.getLayoutInflater();
            // Inflating against the container with attachToRoot false resolves the layout params
            // as FrameLayout params; the view is then added explicitly.
            View layout = inflater.inflate(R.layout.feed_map_common_component, container, false);
            container.addView(layout);

            FeedMapCommonComponentBinding binding = FeedMapCommonComponentBinding.bind(layout);
            // The activity serves as both context and lifecycle owner. An AppCompatActivity is a
            // LifecycleOwner, so the cast holds once the instanceof check has passed.
            FeedDetailComponent detailController = new FeedDetailComponent(
                    context,
                    (LifecycleOwner) context,
                    binding,
                    key,
                    "",
                    true,
                    false,
                    false,
                    StatusCode.StatusOne.INSTANCE
            );
            // Both callbacks receive the content view, the new container and the caller's
            // function0.
            detailController.onShowCallback = new DeferredAction(5, decorView, container, function0);
            detailController.onHideCallback = new CacheLoadTask(3, decorView, container, function0);

            // The statics are written only after the component is built, so an exception during
            // inflation or construction leaves their previous values.
            overlayLayout = container;
            FeedMapOverlayManager.detailController = detailController;
            currentKey = key;
            activity.getLifecycle().addObserver(RELEASE_ON_DESTROY);

            isShowing = true;
        }
    }

    @Override
    public void clearFocus() {
        // Launches the refresh coroutine in the component owner's lifecycle scope, which cancels
        // it when that owner is destroyed, then resets the image preview state. Both steps are
        // skipped when there is no controller.
        FeedDetailComponent component = detailController;
        if (component != null) {
            LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(component.lifecycleOwner);
            BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RefreshStateDataCoroutine(component, null));
        }
        FeedDetailComponent current = detailController;
        if (current != null) {
            current.resetImagePreviewState();
        }
    }

    @Override
    public void showToast(String message) {
        // Treats message as a feed id to load into the controller, and reloads the controller's
        // current feedId when message is null. Does nothing without a controller.
        FeedDetailComponent component = detailController;
        if (component != null) {
            if (message == null) {
                message = component.feedId;
            }
            component.loadFeedDetail(message);
        }
    }

    @Override
    public void dismissDialog() {
        // The first call after a build or a release snaps the drag layer to y 0 and sets
        // initialized. Each later call animates toward the layer's current y instead.
        if (!initialized) {
            FeedDetailComponent component = detailController;
            if (component != null) {
                FeedDetailDynamicLayout dynamicLayout = component.binding.clFeedDetailDynamicDragLayer;
                FeedDetailDynamicLayout.animateTo(dynamicLayout, 0.0f, false);
            }
            initialized = true;
        } else {
            FeedDetailComponent component = detailController;
            if (component != null) {
                FeedDetailDynamicLayout dynamicLayout = component.binding.clFeedDetailDynamicDragLayer;
                FeedDetailDynamicLayout.animateTo(dynamicLayout, dynamicLayout.getY(), false);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        FeedDetailComponent component = detailController;
        // With no controller, the touch is reported as not consumed.
        return component != null ? component.handleOutsideTouch(ev) : false;
    }

    @Override
    public boolean isActive() {
        return isShowing;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards results to the controller; results that arrive while no controller exists are
        // dropped.
        FeedDetailComponent component = detailController;
        if (component != null) {
            component.onActivityResult(requestCode, resultCode, data);
        }
    }
}
