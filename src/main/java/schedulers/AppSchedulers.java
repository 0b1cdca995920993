package schedulers;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The app's RxJava schedulers: the main thread for work that touches views, and the I/O pool for
 * background work (requests, disk). Its first caller is ui/share/ActionClickListener.
 */
public final class AppSchedulers {
    private AppSchedulers() {
    }

    public static Scheduler mainThread() {
        return AndroidSchedulers.mainThread();
    }

    public static Scheduler background() {
        return Schedulers.io();
    }
}
