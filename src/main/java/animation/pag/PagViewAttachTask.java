/*
 * RxJava consumer that receives the loaded PAG view. It stores the view on the delegate, logs the
 * load time and the parent container, adds the view to the delegate's animation container with the
 * captured layout params, hides it, and sets the shared sLoaded flag.
 */
package animation.pag;

import android.view.View;
import android.view.ViewGroup;

import app.log.AppLogger;
import io.reactivex.functions.Consumer;
import app.upload.SdkHelper;

public final class PagViewAttachTask implements Consumer {

    public final long startTime;
    public final PagViewDelegate pagHolder;
    public final ViewGroup.LayoutParams layoutParams;

    public PagViewAttachTask(long startTime, PagViewDelegate pagHolder, ViewGroup.LayoutParams layoutParams) {
        this.startTime = startTime;
        this.pagHolder = pagHolder;
        this.layoutParams = layoutParams;
    }

    @Override
    public final void accept(Object obj) {
        View view = (View) obj;
        long duration = System.currentTimeMillis() - startTime;
        // The view is assigned before logging and adding, so the log line and the later hide both
        // read this same view.
        pagHolder.pagView = view;

        StringBuilder builder = new StringBuilder();
        builder.append("PagViewDelegate loadPagAsync success duration: ");
        builder.append(duration);
        builder.append(" pagView: ");
        builder.append(pagHolder.pagView);
        builder.append(" XYAnimationView: ");
        ViewGroup parent = pagHolder.animationView;
        builder.append(parent);

        AppLogger.info("PagViewDelegate", builder.toString());

        // 添加View
        parent.addView(view, layoutParams);

        View pagView = pagHolder.pagView;
        if (pagView != null) {
            // The view ends up attached but hidden, so attaching alone does not show the
            // animation.
            SdkHelper.setGone(pagView);
        }

        PagViewDelegate.sLoaded = true;
    }
}
