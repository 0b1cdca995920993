/*
 * Lets the user drag an activity's content sideways to close it. initSwipeBack clears the window
 * and decor backgrounds, inflates the SwipeBackLayout, registers a listener and sets the layout's
 * touch slop. wrapContentView then moves the decor view's first child into that layout. Call
 * initSwipeBack first: only it assigns swipeBackLayout, which wrapContentView dereferences
 * straight away. When a swipe finishes, the listener makes the activity translucent, through the
 * public API from Android R and through reflection before it.
 */
package com.lorvodex.xhstheme.view.swipeback;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.lorvodex.xhstheme.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;

public final class SwipeBackHelper {
    /**
     * The activity whose window and decor view are changed; the swipe listener also reads it
     * through SwipeBackHelper.this.
     */
    public final Activity activity;
    /**
     * Null until initSwipeBack inflates it; wrapContentView reads it without a null check.
     */
    public SwipeBackLayout swipeBackLayout;

    public SwipeBackHelper(Activity activity) {
        this.activity = activity;
    }

    public final void initSwipeBack() {
        // With a transparent window background, what lies behind the window can show where the
        // content has been dragged away.
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        try {
            View decorView = activity.getWindow().getDecorView();
            decorView.setBackground(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        } catch (ConcurrentModificationException e) {
            e.printStackTrace();
        }
        // Inflated with no parent, so the layout stays detached until wrapContentView adds it to
        // the decor view.
        swipeBackLayout = (SwipeBackLayout) LayoutInflater.from(activity)
                .inflate(R.layout.xhs_theme_swipeback_base, null);
        // Only onSwipeFinished does any work; the other three callbacks are left empty.
        SwipeBackLayout.SwipeBackListener listener = new SwipeBackLayout.SwipeBackListener() {
            @Override
            public final void onScrollOverThreshold() {
            }

            @Override
            public final void onDragEnd() {
            }

            @Override
            public final void onDragStart() {
            }

            @Override
            public final void onSwipeFinished() {
                Activity current = SwipeBackHelper.this.activity;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    current.setTranslucent(true);
                } else {
                    // Before R the activity is made translucent through the hidden
                    // Activity#convertToTranslucent, reached by reflection.
                    try {
                        // Any failure in this block is swallowed by the Throwable catch, and the
                        // activity then stays opaque without any log.
                        Method getActivityOptions, convertToTranslucent;

                        // Scans every nested class of Activity and keeps the last one whose simple
                        // name contains the listener name but not the second name. If none
                        // qualifies, the class stays null and the method lookup below cannot
                        // match.
                        Class[] classes = Activity.class.getDeclaredClasses();
                        Class translucentConversionListenerClazz = null;

                        int count = classes.length;

                        for (int index = 0; index < count; ++index) {
                            Class className = classes[index];
                            String name = className.getSimpleName();
                            String target = "TranslucentConversionListener";
                            boolean matches = name.contains(target);
                            if (matches) {
                                String simpleName = className.getSimpleName();
                                target = "SemTranslucentConversionListener";
                                matches = simpleName.contains(target);
                                if (!matches) {
                                    translucentConversionListenerClazz = className;
                                }
                            }
                        }

                        getActivityOptions = Activity.class.getDeclaredMethod("getActivityOptions");
                        getActivityOptions.setAccessible(true);
                        // The options returned here are passed straight back as the
                        // ActivityOptions argument of convertToTranslucent.
                        Object options = getActivityOptions.invoke(current);
                        Class listenerClass = translucentConversionListenerClazz;
                        Class[] parameterTypes = new Class[]{listenerClass, ActivityOptions.class};
                        convertToTranslucent = Activity.class.getDeclaredMethod("convertToTranslucent", parameterTypes);
                        convertToTranslucent.setAccessible(true);
                        // The listener argument is null, so nothing is called back when the
                        // conversion completes.
                        Object[] arguments = new Object[]{null, options};
                        convertToTranslucent.invoke(current, arguments);
                    } catch (Throwable e) {
                    }
                }

            }
        };
        // The inflated layout may not have created its list yet, so it is created here before the
        // first add.
        if (swipeBackLayout.listeners == null) {
            swipeBackLayout.listeners = new ArrayList<>();
        }
        swipeBackLayout.listeners.add(listener);
        swipeBackLayout.setEdgeTrackingEnabled(1);

        SwipeBackLayout layout = swipeBackLayout;
        // Sensitivity is fixed at 1, so the slop equals the system value: 1.0 / 1 × 16 gives 16. A
        // sensitivity of 2 would give 8, and 0.5 is raised to 1.
        float sensitivity = 1;
        AnnounceViewState touchConfig = layout.touchConfig;
        // Higher sensitivity shrinks the system touch slop; values below 1 are treated as 1.
        touchConfig.touchSlop = (int) (1.0F / (sensitivity < 1.0F ? 1.0F : sensitivity)
                * ViewConfiguration.get(activity).getScaledTouchSlop());
        String msg = "setSensitivity====>mTouchSlop is:" + touchConfig.touchSlop;

        Log.w("SWIPE DEBUG", msg);

    }
    /**
     * Needs initSwipeBack to have run first; otherwise layout is null and the next line throws.
     */
    public final void wrapContentView() {
        SwipeBackLayout layout = swipeBackLayout;
        layout.activity = activity;
        TypedArray attributes = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        // A theme with no windowBackground yields 0, and setBackgroundResource(0) then leaves the
        // content with no background.
        int windowBackground = attributes.getResourceId(0, 0);
        // The TypedArray is recycled once its one value has been read, so it is not touched after
        // this.
        attributes.recycle();
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();

        // Move the activity's content into the swipe layout, keeping the window background on it.
        View contentView = decorView.getChildAt(0);
        contentView.setBackgroundResource(windowBackground);
        // The content must leave the decor view before addView, because a view that still has a
        // parent cannot be added elsewhere.
        decorView.removeView(contentView);
        layout.addView(contentView);
        layout.setContentView(contentView);
        // The layout is appended as the decor view's last child and now holds the content that was
        // at index 0.
        decorView.addView(layout);
    }
}
