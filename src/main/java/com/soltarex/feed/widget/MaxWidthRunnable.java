/*
 * Runnable with two behaviours chosen by kind. Kind 0 caps the location text's width so that it
 * fits beside the post time. Any other kind runs the component's optional onShowCallback, and does
 * nothing when that callback is null.
 */
package com.soltarex.feed.widget;

import android.content.Context;
import android.widget.TextView;

import com.soltarex.feed.databinding.FeedMapCommonComponentBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MaxWidthRunnable implements Runnable {
    public final int kind;
    public final FeedDetailComponent component;
    
    @Override
    public final void run() {
        switch(kind) {
            case 0:
                TextView locationText = component.binding.tvFeedDetailLocation;
                Context context = component.context;
                int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
                FeedMapCommonComponentBinding binding = component.binding;
                int timeWidth = 0;
                if (binding.tvFeedDetailTime.isShown()) 
                    timeWidth = binding.tvFeedDetailTime.getMeasuredWidth();
                // The reserved width is 192 dp in map mode and 126 dp otherwise. On a 1080 px
                // screen at density 2.75, brief mode reserves 346 px after truncation, leaving 734
                // px before the time width is subtracted.
                int mapWidth = ((int) ((float) 192 * context.getResources().getDisplayMetrics().density));
                int briefWidth = ((int) ((float) 126 * context.getResources().getDisplayMetrics().density));
                int maxLocationWidth = 0;
                if (component.isMapMode) 
                    maxLocationWidth = widthPixels - mapWidth;
                else 
                    maxLocationWidth = widthPixels - briefWidth;
                maxLocationWidth = (maxLocationWidth - timeWidth);
                // The time width is counted only while the time view is shown. A negative
                // remainder is clamped to 0, so setMaxWidth never receives a negative value.
                if (maxLocationWidth < 0) 
                    maxLocationWidth = 0;
                locationText.setMaxWidth(maxLocationWidth);
                break;
            default:
                Function0<Unit> onShowCallback = component.onShowCallback;
                if (onShowCallback != null) 
                    onShowCallback.invoke();
                break;
        }
    }
    
    public MaxWidthRunnable(FeedDetailComponent component, int kind) {
        super();
        this.kind = kind;
        this.component = component;
    }
}
