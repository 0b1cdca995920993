/*
 * Runnable that delivers a progress value for a position. Kind 0 notifies the component's comment
 * adapter that the item changed, with a payload. Any other kind passes the position, the target
 * view and the progress to NativeMethodsHelper.b.
 */
package com.soltarex.feed.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.swmansion.reanimated.NativeMethodsHelper;

public final class ProgressUpdateRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final int position;
    public final int progress;
    
    @Override
    public final void run() {
        switch(kind) {
            case 0:
                RecyclerView.Adapter commentAdapter = ((FeedDetailComponent) target).commentAdapter;
                // The payload is a string such as update_progress_40 for progress 40. It is handed
                // to the adapter's payload-aware onBindViewHolder rather than triggering a plain
                // rebind.
                commentAdapter.notifyItemChanged(position, ("update_progress_" + progress));
                break;
            default:
                NativeMethodsHelper.b(position, ((View) target), progress);
                break;
        }
    }
    
    public ProgressUpdateRunnable(int position, int progress, int kind, Object target) {
        super();
        this.kind = kind;
        this.target = target;
        this.position = position;
        this.progress = progress;
    }
}
