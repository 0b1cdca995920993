package app.bridge6;

import android.graphics.Canvas;

import androidx.appcompat.widget.SearchView;
import androidx.compose.ui.graphics.colorspace.DoubleFunction;
import androidx.compose.ui.graphics.colorspace.Rgb;
import androidx.compose.ui.graphics.colorspace.TransferParameters;

import com.google.android.material.canvas.CanvasCompat;
import com.google.android.material.navigation.NavigationView;
import com.soltarex.common.chat.richtext.base.RichTextHost;
import com.swmansion.rnscreens.SearchBarView;
import com.lorvodex.redmap.basepoimap.polyline.model.PolylineDataInfo;
import com.lorvodex.redmap.utils.SensorEventHelper;

import app.chat.display.DisposableCanceller;

import f3.h;

import h20.d0;
import h20.h1_2;
import h20.s0_2;

import hy.a0_2;

import function.Function2;

import sx.r;

import unnamed.CallbackDispatcher2;

// Shared adapter for lambdas that capture a single object; every method forwards to it.
public final class ViewActionBridge
        implements
        DoubleFunction,
        CanvasCompat.CanvasOperation,
        RichTextHost,
        SearchView.OnCloseListener,
        h,
        SensorEventHelper.a_2,
        io.reactivex.functions.BiFunction,
        r {
    /**
     * Captured object. Each method casts it to the type its interface needs, so calling a method
     * that does not match the captured type throws ClassCastException.
     */
    public final Object target;

    public ViewActionBridge(Object target) { this.target = target; }

    @Override
    public boolean apply(Object t) {
        // Both sides are cast to b3.c_2, and equals is called on the argument, so a null argument
        // throws NullPointerException.
        return ((b3.c_2) t).equals((b3.c_2) this.target);
    }

    // Ties the emitter to the job of the captured scope: cancelling the emitter disposes the completion handler.
    public void a(dy.a_2.a_3 cb) {
        d0 target = (d0) this.target;
        h1_2 job = target.getCoroutineContext().get(h1_2.b_2.d);
        // Without a job there is nothing to attach the completion handler to, so creation fails at
        // once instead of leaving the emitter unlinked.
        if (job == null) throw new IllegalStateException(("Scope cannot be created because it does not have a job: " + target).toString());
        s0_2 handle = job.i(new CallbackDispatcher2(cb, 13));
        DisposableCanceller cancellable = new DisposableCanceller(handle);
        yx.d.set(cb, new yx.b_2(cancellable));
    }

    @Override
    public Object apply(Object t, Object u) {
        return PolylineDataInfo.g((Function2) this.target, t, u);
    }

    @Override
    public void d(a0_2.a_2 cb) {
        // Only onNext is called here; the emitter is never completed.
        cb.onNext(((fz.g) this.target).d);
    }

    @Override
    public double invoke(double d1) {
        return Rgb.a((TransferParameters) this.target, d1);
    }

    @Override
    public boolean onClose() {
        SearchBarView.c((SearchBarView) this.target);
        // Returning false leaves the close unconsumed, so SearchView still runs its default close
        // handling.
        return false;
    }

    @Override
    public void run(Canvas canvas) {
        NavigationView.a((NavigationView) this.target, canvas);
    }
}
