/*
 * Schedules delayed refreshes of the recent-chats data, with a delay chosen by the scene that
 * asked for one, and ties those refreshes to login state. onSceneTriggered maps each TriggerScene
 * to a delay and calls scheduleUpdate. scheduleUpdate clears the shared CompositeDisposable, so
 * only the most recently scheduled refresh can still fire, then subscribes a one-item Observable
 * delayed on an IO dispatcher. When no user is logged in, the lazily built login callback is
 * registered instead of scheduling anything. LoginStateListener empties both chat lists and
 * cancels pending work on logout, and re-enters with COLD_START on login.
 */
package app.chat.share;

import com.soltarex.entitys.chat.IntimacyChatBean;

import app.account.AccountListener;
import app.account.AccountUtils;
import app.chat.display.ImLog;
import app.dispatch.ProviderFactory;
import app.dispatch.ResultConsumer;
import app.dispatch.ValueSupplier;
import app.log.AppLogger;
import app.log.BusinessType;
import io.reactivex.disposables.CompositeDisposable;
import album.thumbnail.IndexedConsumer;
import tasks.ThreadManager;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.FunctionReferenceImpl;

import io.reactivex.Observable;

import unnamed.CallbackDispatcher2;

import java.util.ArrayList;
import java.util.ServiceLoader;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.functions.Function1;

public final class RecentChatsManager {
    /**
     * Wall-clock time in ms of the last CHAT refresh that was scheduled. It starts at 0, so the
     * first CHAT trigger always passes the 10 s gate because the current time is far above 10000.
     */
    public static long lastTriggerTime;

    /**
     * Copy-on-write list of recent chats, emptied by LoginStateListener.onLogout.
     */
    public static CopyOnWriteArrayList<IntimacyChatBean> recentChats = new CopyOnWriteArrayList();

    /**
     * Plain ArrayList with no synchronization of its own, also emptied on logout.
     */
    public static final ArrayList<IntimacyChatBean> cachedRecentChats = new ArrayList<>();

    /**
     * Right after scheduleUpdate this holds exactly one subscription, the pending refresh. It is
     * emptied whenever a new refresh is scheduled and on logout.
     */
    public static final CompositeDisposable disposables = new CompositeDisposable();

    public static final Lazy scheduler$delegate=LazyKt.lazy(new ProviderFactory(14));

    /**
     * Built once on first getValue, so every registration with the AccountListener passes the same
     * callback instance.
     */
    public static final Lazy loginListener$delegate=LazyKt.lazy(new ValueSupplier(12));

    public  static  void onSceneTriggered(TriggerScene scene) {
        ImLog.info("IMRecentChatsManager", "triggerRecentIntimacyUpdate current scene: " + scene);
        // While logged out, no refresh is scheduled for any scene; only the login callback is
        // registered.
        if (!AccountUtils.isLoggedIn()) {
            // Not logged in yet: wait for the login callback instead of refreshing
            AccountListener accountListener = CollectionsKt.firstOrNull(ServiceLoader.load(AccountListener.class));
            if (accountListener != null) {
                // If ServiceLoader finds no AccountListener implementation, the trigger is dropped
                // without any effect.
                accountListener.addListener((AccountListener.Callback) loginListener$delegate.getValue());
                return;
            }
            return;
        }
        // Delays by scene: SHARE, COLD_START and FOLLOW use 1000 ms, CHAT uses 10000 ms, LOOP uses
        // 300000 ms (5 minutes), and DELETE uses 0.
        switch ( scene) {
            case SHARE:
                scheduleUpdate(1000L, scene);
                return;
            case CHAT:
                // Chat-triggered refreshes run at most once every 10 seconds
                if (System.currentTimeMillis() - lastTriggerTime > 10000) {
                    scheduleUpdate(10000L, scene);
                    // The timestamp is set only when the gate passes. With a trigger at t=100000,
                    // a second trigger at t=105000 gives 5000, which is not above 10000, so it is
                    // ignored. A trigger at t=110001 gives 10001 and passes.
                    lastTriggerTime = System.currentTimeMillis();
                    return;
                }
                return;
            case LOOP:
                // Because scheduleUpdate cancels pending work, any later trigger replaces this
                // five-minute wait with its own delay.
                scheduleUpdate(300000L, scene);
                return;
            case COLD_START:
                scheduleUpdate(1000L, scene);
                // COLD_START refreshes and also registers the login callback, so that later login
                // and logout changes are observed.
                AccountListener accountListener2 = CollectionsKt.firstOrNull(ServiceLoader.load(AccountListener.class));
                if (accountListener2 != null) {
                    accountListener2.addListener((AccountListener.Callback) loginListener$delegate.getValue());
                    return;
                }
                return;
            case FOLLOW:
                scheduleUpdate(1000L, scene);
                return;
            case DELETE:
                scheduleUpdate(0L, scene);
                return;
            default:
                // Only reached if a TriggerScene constant has no case above.
                throw new NoWhenBranchMatchedException();
        }
    }

    public  static  void scheduleUpdate(long delay, TriggerScene newScene) {
        CompositeDisposable compositeDisposable = disposables;
        // Clearing before subscribing collapses close triggers into the last one. For example,
        // SHARE at t=0 would fire at t=1000, but DELETE at t=500 disposes it, so only the DELETE
        // refresh runs, at t=500.
        compositeDisposable.clear();
        Observable observable =
                Observable.just((Integer) 1).delay(delay, TimeUnit.MILLISECONDS, ThreadManager.newIoCoroutineDispatcher());

        // Wraps the triggering scene so the success consumer built next receives it.
        CallbackDispatcher2 currentScene = new CallbackDispatcher2(newScene, 14);

        ResultConsumer resultConsumer = new ResultConsumer(13, currentScene);

        // Adapts ImLog.logError into a Function1 over Throwable for the error consumer. invoke
        // writes the throwable to AppLogger under APP_LOG with tag "IMLog" and returns Unit.
        class LogErrorFunction extends FunctionReferenceImpl implements Function1 {
            public LogErrorFunction(ImLog imLog) {
                super(1, imLog, ImLog.class, "logError", "logError(Ljava/lang/Throwable;)V", 0);
            }

            @Override
            public final Object invoke(Object p0) {
                Throwable p02 = (Throwable) p0;
                ImLog imLog = (ImLog) this.receiver;
                // The receiver is only touched here; the logging goes straight to AppLogger.
                imLog.getClass();
                AppLogger.error(BusinessType.APP_LOG, "IMLog", p02);
                return Unit.INSTANCE;
            }
        }

        LogErrorFunction  logError=new  LogErrorFunction(ImLog.INSTANCE);

        IndexedConsumer indexedConsumer = new IndexedConsumer((Function1) logError, 9);

        // The Disposable returned by subscribe is kept so that the next scheduleUpdate or a logout
        // can cancel a refresh that has not fired yet.
        compositeDisposable.add(observable.subscribe(resultConsumer, indexedConsumer));
    }

    /**
     * Every constant needs its own case in onSceneTriggered; a constant without one reaches the
     * default branch and throws.
     */
    public static enum TriggerScene {
        SHARE,
        CHAT,
        LOOP,
        COLD_START,
        FOLLOW,
        DELETE;

        /**
         * Built once from values() and returned unchanged by getEntries.
         */
        private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

        public static EnumEntries<TriggerScene> getEntries() {
            return $ENTRIES;
        }
    }

    // Clears cached chat data on logout and refreshes it on login
    public static final class LoginStateListener implements AccountListener.Callback {
        /**
         * Cancels pending refreshes so none runs after logout, and empties both lists. The
         * callback stays registered with the AccountListener.
         */
        @Override
        public void  onLogout() {
            AppLogger.debug("DemoApp".concat("IMRecentChatsManager"), "User logout");
            CopyOnWriteArrayList<IntimacyChatBean> copyOnWriteArrayList = recentChats;
            ImLog.info("IMRecentChatsManager", "reset recent user data when login status change");
            recentChats.clear();
            disposables.clear();
            cachedRecentChats.clear();
        }

        /**
         * Goes through the COLD_START path: a refresh in 1 s, plus another addListener call with
         * the lazy callback.
         */
        @Override
        public void onLogin() {
            AppLogger.debug("DemoApp".concat("IMRecentChatsManager"), "User login ");
            CopyOnWriteArrayList<IntimacyChatBean> copyOnWriteArrayList = recentChats;
            RecentChatsManager.onSceneTriggered(TriggerScene.COLD_START);
        }
    }
}
