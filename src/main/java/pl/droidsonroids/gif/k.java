/*
 * Frame task for a GifDrawable. Each run takes a delay from m.o(i) and reschedules itself while
 * the drawable is visible, e is set and r is clear. Near the last frame it posts a listener
 * message, and when visible it queues one redraw message (-1).
 */
package pl.droidsonroids.gif;

import android.os.Handler;
import android.os.SystemClock;

import java.util.concurrent.TimeUnit;

public final class k extends l_2
{
    public k(final GifDrawable gifDrawable) {
        super(gifDrawable);
    }

    @Override
    public final void a() {
        final GifDrawable drawable = this.d;
        final long delay = drawable.m.o(drawable.i);
        if (delay >= 0L) {
            drawable.f_3 = SystemClock.uptimeMillis() + delay;
            if (drawable.isVisible() && drawable.e && !drawable.r) {
                drawable.d.remove(this);
                drawable.v = drawable.d.schedule(this, delay, TimeUnit.MILLISECONDS);
            }
            if (!drawable.n.isEmpty() && drawable.m.b() == drawable.m.i() - 1) {
                final Handler handler = drawable.s;
                final GifInfoHandle infoHandle = drawable.m;
                final int loop = infoHandle.c();
                // The what value is loop minus one only when loop is nonzero and at least g(). For
                // example, loop 3 with g() 3 sends 2, while loop 0 sends 0.
                handler.sendEmptyMessageAtTime(loop != 0 && loop >= infoHandle.g() ? loop - 1 : loop, drawable.f_3);
            }
        }
        else {
            // A negative delay clears e and sets the next-frame time to Long.MIN_VALUE, so this
            // task does not schedule itself again.
            drawable.f_3 = Long.MIN_VALUE;
            drawable.e = false;
        }
        // Time 0 is already past, so the redraw is delivered as soon as possible; hasMessages
        // keeps pending redraws from piling up.
        if (drawable.isVisible() && !drawable.s.hasMessages(-1)) {
            drawable.s.sendEmptyMessageAtTime(-1, 0L);
        }
    }
}
