/*
 * One-shot pre-draw hook that starts the preview's enter transition just before its first frame.
 * It takes and clears the shared bitmap size calculator reference. Then it reads the start
 * coordinates from the intent options, the first visible holder that can animate, and the selected
 * item at the start position. From these it picks a start ratio and scale mode and starts both the
 * holder's enter animation and a 250 ms background fade to black. If any of these pieces is
 * missing, no transition runs. The listener always unregisters itself.
 */
package app.preview;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltarex.album.api.data.Item;
import com.soltarex.album.preview.view.CoordinateInfo;
import com.soltarex.album.preview.view.MaterialPreviewActivity;
import com.soltarex.album.preview.view.Options;
import com.soltarex.album.preview.view.SmartTouchLayout;
import com.soltarex.album.preview.view.TransitionCallback;

import java.lang.ref.Reference;

import bitmap.cache.BitmapSizeCalculator;
import album.select.MaterialSelectState;

public final class PreDrawTransitionListener implements ViewTreeObserver.OnPreDrawListener {
    public final View view;
    public final ViewTreeObserver observer;
    public final MaterialPreviewActivity activity;

    public PreDrawTransitionListener(SmartTouchLayout layout, ViewTreeObserver observer, MaterialPreviewActivity activity) {
        this.view = layout;
        this.observer = observer;
        this.activity = activity;
    }

    @Override // android.view.ViewTreeObserver.OnPreDrawListener
    public final boolean onPreDraw() {
        MaterialPreviewActivity materialPreviewActivity = this.activity;
        // The static reference is cleared right after reading, so a later preview cannot pick up
        // this calculator. A reference already cleared by the collector yields null, which is
        // passed on as is.
        Reference<BitmapSizeCalculator> reference = MaterialPreviewActivity.callbackRef;
        BitmapSizeCalculator bitmapSizeCalculator = reference != null ? reference.get() : null;
        MaterialPreviewActivity.callbackRef = null;
        Options options = (Options) materialPreviewActivity.getIntent().getParcelableExtra("key_options");
        // A missing options, coordinate, layout manager, holder or item skips the animation and
        // leaves the background unchanged.
        if (options != null) {
            CoordinateInfo coordinateInfo = options.getMaterialCoordinate();
            if (coordinateInfo != null) {
                LinearLayoutManager layoutManager = materialPreviewActivity.layoutManager;
                if (layoutManager != null) {
                    int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                    RecyclerView recyclerView = materialPreviewActivity.recyclerView;
                    RecyclerView.ViewHolder firstVisibleHolder = recyclerView != null ? recyclerView.findViewHolderForAdapterPosition(firstVisiblePosition) : null;
                    // Only holders that implement the transition callback can animate. A plain
                    // holder ends the transition here.
                    TransitionCallback transitionCallback = firstVisibleHolder instanceof TransitionCallback ? (TransitionCallback) firstVisibleHolder : null;
                    if (transitionCallback != null) {
                        // An out-of-range start position gives null from getOrNull instead of
                        // throwing.
                        Item item = (Item) kotlin.collections.CollectionsKt.getOrNull(MaterialSelectState.selectedItems, materialPreviewActivity.initialPosition);
                        if (item != null) {
                            View touchLayout = materialPreviewActivity.touchLayout;
                            ViewParent parent = touchLayout != null ? touchLayout.getParent() : null;
                            // The parent may be null or not a ViewGroup. The fade listener accepts
                            // a null background, and the zero-size branch then skips the color.
                            ViewGroup viewGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
                            // The zero check prevents dividing by a zero width. An item without a
                            // size just gets a black background with no animation.
                            if (item.width != 0 && item.height != 0) {
                                // scaledHeight is the item's height scaled to the screen width.
                                // Example: 1080 wide with a 400x300 item gives 810.
                                float screenWidth = com.lorvodex.utils.core.ScreenUtils.getScreenWidth(materialPreviewActivity);
                                float scaledHeight = ((float) item.height / item.width) * screenWidth;
                                float destinationPosition;
                                SmartTouchLayout.ScaleMode scaleMode;
                                // Landscape items divide the material width by scaledHeight and
                                // portrait items by the screen width. Example: material width 270
                                // gives 0.333 with scaledHeight 810, or 0.25 with width 1080.
                                if (item.width > item.height) {
                                    destinationPosition = coordinateInfo.getMaterialWidth() / scaledHeight;
                                    scaleMode = SmartTouchLayout.ScaleMode.Height;
                                } else {
                                    destinationPosition = coordinateInfo.getMaterialWidth() / screenWidth;
                                    scaleMode = SmartTouchLayout.ScaleMode.Width;
                                }
                                transitionCallback.animateEnter(materialPreviewActivity, coordinateInfo, bitmapSizeCalculator, destinationPosition, scaleMode);
                                // The color goes from fully transparent to opaque black over 250
                                // ms. Each frame is applied by the update listener below.
                                ValueAnimator animator = ValueAnimator.ofArgb(Color.TRANSPARENT, Color.BLACK).setDuration(250L);
                                animator.setInterpolator(new AccelerateDecelerateInterpolator());
                                // The same animator also fades in the title, the bottom view if
                                // optPreview is set, and the page indicator for post sources.
                                animator.addUpdateListener(new PreviewFadeListener(viewGroup, materialPreviewActivity, materialPreviewActivity.optPreview));
                                animator.start();
                            } else if (viewGroup != null) {
                                viewGroup.setBackgroundColor(Color.BLACK);
                            }
                        }
                    }
                }
            }
        }
        ViewTreeObserver viewTreeObserver = this.observer;
        // The observer captured at construction may be dead by now, and removing from a dead
        // observer throws. In that case the view's current observer is used.
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.removeOnPreDrawListener(this);
        } else {
            this.view.getViewTreeObserver().removeOnPreDrawListener(this);
        }
        // Returning false cancels this draw pass, and the next frame draws with the animation
        // already running.
        return false;
    }
}
