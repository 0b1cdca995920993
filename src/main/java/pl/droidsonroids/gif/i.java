/*
 * Main-thread Handler that relays messages to one GifDrawable. It holds the drawable only weakly,
 * so it does not keep the drawable reachable, and it drops messages once the drawable has been
 * collected.
 */
package pl.droidsonroids.gif;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.Iterator;

public final class i extends Handler
{

    public final WeakReference<GifDrawable> a;

    public i(final GifDrawable gifDrawable) {
        super(Looper.getMainLooper());
        this.a = new WeakReference<GifDrawable>(gifDrawable);
    }

    @Override
    public final void handleMessage(final Message message) {
        final GifDrawable gifDrawable = this.a.get();
        if (gifDrawable == null) {
            return;
        }
        // -1 asks for a redraw, any other message notifies the listeners
        if (message.what == -1) {
            gifDrawable.invalidateSelf();
        } else {
            // The message's what value is not passed on; each element of n gets a() called in
            // iteration order on the main thread.
            final Iterator<a_2> iterator = gifDrawable.n.iterator();
            while (iterator.hasNext()) {
                iterator.next().a();
            }
        }
    }
}
