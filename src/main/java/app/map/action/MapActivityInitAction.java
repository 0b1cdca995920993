/*
 * Runs one of three map-screen actions, chosen by the actionId fixed at construction, against a
 * single MapActivity. Id 0 inflates the activity_map layout, looks up every required child view
 * and returns a new ActivityMapBinding, or throws if any view is absent. Id 1 asks the view model
 * whether the campus should be refreshed and, if so, hands a RefreshCampusCoroutine to the
 * activity's lifecycle scope. Every other id forwards to the activity's back-button handler. Only
 * the id-0 branch returns a real value. The others return Unit.
 */
package app.map.action;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.viewbinding.ViewBindings;

import com.soltarex.map.R;
import com.soltarex.map.databinding.ActivityMapBinding;
import com.soltarex.map.ui.MapActivity;

import fz.Unit;
import kotlin.jvm.functions.Function0;

public final class MapActivityInitAction implements Function0 {
    /**
     * Selects the branch in invoke. Only 0 and 1 have their own cases, and every other value,
     * negative ones included, falls through to the back-button path.
     */
    public final int actionId;
    /**
     * Strong reference used by all three branches for its layout inflater, view model, lifecycle
     * scope and back handler, so the action keeps the activity reachable while it lives.
     */
    public final MapActivity activity;

    public MapActivityInitAction(MapActivity mapActivity, int i) {
        this.actionId = i;
        this.activity = mapActivity;
    }

    @Override
    public Object invoke() {
        switch (this.actionId) {
            case 0: {
                int i = MapActivity.STABLE;
                // Inflating with a null root and attachToRoot false leaves the view unattached and
                // without parent layout params. The binding's root has to be attached by whoever
                // uses the returned binding.
                View view = activity.getLayoutInflater().inflate(R.layout.activity_map, null, false);
                // i2 always holds the id of the lookup in progress, so when a lookup returns null
                // the exception at the end of the nested checks can name that exact view.
                int i2 = R.id.activity_close_icon;
                // findChildViewById searches the inflated tree and returns null when the id is
                // absent. Each hit is kept in a local so it can be passed to the binding
                // constructor.
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i2);
                if (imageView != null) {
                    i2 = R.id.activity_container_bg;
                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, i2);
                    if (imageView2 != null) {
                        i2 = R.id.activity_icon_webp;
                        ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, i2);
                        if (imageView3 != null) {
                            i2 = R.id.activity_webp;
                            ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(view, i2);
                            if (imageView4 != null) {
                                i2 = R.id.activity_webp_container;
                                ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, i2);
                                if (constraintLayout != null) {
                                    i2 = R.id.bg_gradient_title;
                                    View viewFindChildViewById = ViewBindings.findChildViewById(view, i2);
                                    if (viewFindChildViewById != null) {
                                        i2 = R.id.bg_title;
                                        View viewFindChildViewById2 = ViewBindings.findChildViewById(view, i2);
                                        if (viewFindChildViewById2 != null) {
                                            i2 = R.id.bottom_bar;
                                            ComposeView composeView = (ComposeView) ViewBindings.findChildViewById(view, i2);
                                            if (composeView != null) {
                                                i2 = R.id.btn_rn_debug;
                                                Button button = (Button) ViewBindings.findChildViewById(view, i2);
                                                if (button != null) {
                                                    i2 = R.id.iv_arrow_down;
                                                    // iv_arrow_down is required but not kept, so the
                                                    // binding gets no field for it, yet a layout without
                                                    // it still ends in the exception below.
                                                    if ((ImageView) ViewBindings.findChildViewById(view, i2) != null) {
                                                        i2 = R.id.iv_avatar;
                                                        ImageView imageView6 = (ImageView) ViewBindings.findChildViewById(view, i2);
                                                        if (imageView6 != null) {
                                                            i2 = R.id.iv_logo_text;
                                                            ImageView imageView7 = (ImageView) ViewBindings.findChildViewById(view, i2);
                                                            if (imageView7 != null) {
                                                                i2 = R.id.ll_school_selector;
                                                                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i2);
                                                                if (linearLayout != null) {
                                                                    i2 = R.id.map_container;
                                                                    FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, i2);
                                                                    if (frameLayout != null) {
                                                                        i2 = R.id.map_debug_layout;
                                                                        LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, i2);
                                                                        if (linearLayout2 != null) {
                                                                            i2 = R.id.post_guide;
                                                                            ComposeView composeView2 = (ComposeView) ViewBindings.findChildViewById(view, i2);
                                                                            if (composeView2 != null) {
                                                                                i2 = R.id.select_campus;
                                                                                ComposeView composeView3 = (ComposeView) ViewBindings.findChildViewById(view, i2);
                                                                                if (composeView3 != null) {
                                                                                    i2 = R.id.select_campus_bg;
                                                                                    FrameLayout frameLayout2 = (FrameLayout) ViewBindings.findChildViewById(view, i2);
                                                                                    if (frameLayout2 != null) {
                                                                                        i2 = R.id.status_bar;
                                                                                        View viewFindChildViewById3 = ViewBindings.findChildViewById(view, i2);
                                                                                        if (viewFindChildViewById3 != null) {
                                                                                            i2 = R.id.tv_map_current_zoom;
                                                                                            TextView textView = (TextView) ViewBindings.findChildViewById(view, i2);
                                                                                            if (textView != null) {
                                                                                                i2 = R.id.tv_school_name;
                                                                                                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i2);
                                                                                                if (textView2 != null) {
                                                                                                    // Reached only when all 21 lookups succeed. The root
                                                                                                    // must really be a ConstraintLayout or the cast
                                                                                                    // throws, and the 21 arguments (root plus 20
                                                                                                    // children) must stay in the order the
                                                                                                    // ActivityMapBinding constructor expects.
                                                                                                    return new ActivityMapBinding((ConstraintLayout) view, imageView, imageView2, imageView3, imageView4, constraintLayout, viewFindChildViewById, viewFindChildViewById2, composeView, button, imageView6, imageView7, linearLayout, frameLayout, linearLayout2, composeView2, composeView3, frameLayout2, viewFindChildViewById3, textView, textView2);
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached on the first null lookup, with i2 still set to that id. For example, a
                // layout lacking bottom_bar produces a message ending in the full resource name
                // getResourceName returns for R.id.bottom_bar, in its package:type/entry form.
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i2)));
            }
            // Campus refresh branch. It is gated on the view model and returns Unit whether or not
            // anything was started.
            case 1: {
                int i = MapActivity.STABLE;
                // When shouldRefreshCampus is false nothing is created and the branch simply
                // returns Unit.
                if (activity.getViewModel().shouldRefreshCampus()) {
                    // A new RefreshCampusCoroutine bound to this activity, with a null
                    // continuation, is built on every qualifying call and passed with the
                    // activity's lifecycle scope, two nulls and 3 to h20.e.b.
                    h20.e.b(LifecycleOwnerKt.getLifecycleScope(activity), null, null, new RefreshCampusCoroutine(activity, null), 3);
                }
                return Unit.INSTANCE;
            }
            // Any actionId other than 0 or 1 lands here, so an unexpected id acts like a
            // back-button press rather than failing.
            default: {
                int i = MapActivity.STABLE;
                activity.onBackBtnClick();
                return Unit.INSTANCE;
            }
        }
    }
}
