package schedulers;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The app's RxJava schedulers: the main thread for work that touches views, and the I/O pool for
 * background work (requests, disk). Written here (part core) for its first caller,
 * ui/share/ActionClickListener; no part's folder holds the package.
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
