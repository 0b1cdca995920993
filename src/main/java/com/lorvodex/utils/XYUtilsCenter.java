/*
 * Keeps a process-wide Application and an ActivityTracker registered as that application's
 * lifecycle callbacks, and derives the current activity, foreground state and a current context
 * from them. setApplication registers the tracker on its first call, with ActivityThread
 * reflection as the fallback source; getApplication and the FileProvider subclass reach it lazily.
 * The tracker keeps a stack of live activities, counts starts and stops to switch between
 * foreground and background, notifies app-status listeners on each switch, and calls and removes
 * destroy listeners when their activity goes away. Static helpers also post work to the main
 * thread and keep tags per activity class.
 */
package com.lorvodex.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import app.log.AppLogger;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class XYUtilsCenter {
    /**
     * Null until setApplication first runs; from then on the tracker is registered on whatever
     * application this holds.
     */
    @SuppressLint({"StaticFieldLeak"})
    public static Application appContext;
    public static Object configHolder = null;

    public static final ActivityTracker activityTracker = new ActivityTracker();
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final boolean enabled = true;
    public static final boolean verbose = true;
    /**
     * Raw map from an activity's simple class name to the tag given by setActivityTag; two classes
     * with the same simple name share one entry.
     */
    public static final HashMap simpleNameTags = new HashMap();

    public interface ActivityDestroyListener {
        void onActivityDestroyed(Activity activity);
    }

    public interface AppStatusListener {
        void onBackground();

        void onForeground(Activity activity);
    }

    public static final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
        /**
         * Notified before the keyed listeners in dispatchAppStatus, inside a try that logs their
         * exceptions.
         */
        public final ArrayList<AppStatusListener> highPriorityListeners = new ArrayList<>();
        /**
         * Starts true, so the first onActivityStarted counts as a move to the foreground and
         * dispatches it.
         */
        public boolean inBackground = true;
        /**
         * Number of started but not yet stopped activities, not counting starts that only balance
         * a configuration-change stop.
         */
        public int startedCount = 0;
        /**
         * Goes negative by one for each stop caused by a configuration change, and the following
         * start adds it back instead of counting. With one activity on screen, a rotation takes
         * this from 0 to -1 on stop and back to 0 on the new start while startedCount stays 1, so
         * no background or foreground event is sent.
         */
        public int configChangeCount = 0;

        /**
         * Ordered from oldest to most recently tracked; the last element is what
         * getCurrentActivity returns first.
         */
        public final LinkedList<Activity> activityStack = new LinkedList<>();
        /**
         * Keyed by the owning object, so registering again with the same owner replaces its
         * listener.
         */
        public final ConcurrentHashMap<Object, AppStatusListener> appStatusListeners = new ConcurrentHashMap<>();
        public final ConcurrentHashMap<String, WeakReference<AppStatusListener>> weakAppStatusListeners = new ConcurrentHashMap<>();
        public final ConcurrentHashMap<Activity, Set<ActivityDestroyListener>> destroyListenersByActivity = new ConcurrentHashMap<>();
        /**
         * Keyed by the string from keyOf, so an entry is matched against a destroyed activity by
         * class name and hash, not by identity.
         */
        public final ConcurrentHashMap<String, Set<WeakReference<ActivityDestroyListener>>> destroyListenersByKey = new ConcurrentHashMap<>();

        /**
         * Builds the key for destroyListenersByKey: an instance of pkg.MainActivity whose hashCode
         * is 42 gives "pkg.MainActivity_42", and null gives "null".
         */
        public static String keyOf(Object obj) {
            if (obj == null) {
                return "null";
            }
            return obj.getClass().getName() + "_" + obj.hashCode();
        }

        public final void addOnAppStatusChangedListener(Object obj, AppStatusListener appStatusListener) {
            AppLogger.debug("XYUtilsCenter", "addOnAppStatusChangedListenerNew : " + keyOf(obj) + " : enable = " + XYUtilsCenter.enabled);
            this.appStatusListeners.put(obj, appStatusListener);
        }

        @Deprecated
        public final void addOnActivityDestroyedListener(Activity activity, ActivityDestroyListener activityDestroyListener) {
            Set set;
            if (activity == null) {
                return;
            }
            ConcurrentHashMap<Activity, Set<ActivityDestroyListener>> concurrentHashMap = this.destroyListenersByActivity;
            if (!concurrentHashMap.containsKey(activity)) {
                set = Collections.newSetFromMap(new ConcurrentHashMap());
                concurrentHashMap.put(activity, set);
            } else {
                set = concurrentHashMap.get(activity);
                if (set.contains(activityDestroyListener)) {
                    return;
                }
            }
            set.add(activityDestroyListener);
        }

        public final Activity getCurrentActivity() {
            LinkedList<Activity> linkedList = this.activityStack;
            Activity activity = null;
            if (!linkedList.isEmpty()) {
                // The stack's last entry is the most recently created, resumed or re-tracked
                // activity, preferred over the reflective lookup.
                Activity last = linkedList.getLast();
                if (last != null) {
                    return last;
                }
            }
            // fall back to the first non-paused activity known to ActivityThread
            try {
                // Reads ActivityThread's private mActivities map by reflection; when several
                // records are unpaused, the map's iteration order decides which one wins.
                Class<?> cls = Class.forName("android.app.ActivityThread");
                Object activityThread = cls.getMethod("currentActivityThread", new Class[0]).invoke(null, new Object[0]);
                Field declaredField = cls.getDeclaredField("mActivities");
                declaredField.setAccessible(true);
                Map map = (Map) declaredField.get(activityThread);
                if (map != null) {
                    Activity foundActivity = null;
                    for (Object record : map.values()) {
                        Class<?> recordClass = record.getClass();
                        Field pausedField = recordClass.getDeclaredField("paused");
                        pausedField.setAccessible(true);
                        if (!pausedField.getBoolean(record)) {
                            Field activityField = recordClass.getDeclaredField("activity");
                            activityField.setAccessible(true);
                            foundActivity = (Activity) activityField.get(record);
                            break;
                        }
                    }
                    activity = foundActivity;
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
            // Pushing the found activity onto the stack lets later calls return it without
            // reflection.
            if (activity != null) {
                trackActivity(activity);
            }
            return activity;
        }

        public final void dispatchAppStatus(Activity activity, boolean foreground) {
            ArrayList<AppStatusListener> arrayList = this.highPriorityListeners;
            // One try wraps the whole loop, so an exception from one high-priority listener skips
            // the rest of that list, but the keyed listeners below are still notified.
            try {
                if (!arrayList.isEmpty()) {
                    Iterator<AppStatusListener> listenerIterator = arrayList.iterator();
                    while (listenerIterator.hasNext()) {
                        AppStatusListener next = listenerIterator.next();
                        if (next != null) {
                            if (foreground) {
                                next.onForeground(activity);
                            } else {
                                next.onBackground();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                AppLogger.error("XYUtilsCenter", "high priority callback has error = " + e);
            }
            ConcurrentHashMap<Object, AppStatusListener> concurrentHashMap = this.appStatusListeners;
            if (concurrentHashMap.isEmpty()) {
                return;
            }
            // Exceptions thrown by these keyed listeners are not caught here and reach the
            // lifecycle callback that called dispatchAppStatus.
            for (AppStatusListener appStatusListener : concurrentHashMap.values()) {
                if (appStatusListener == null) {
                    return;
                } else if (foreground) {
                    appStatusListener.onForeground(activity);
                } else {
                    appStatusListener.onBackground();
                }
            }
        }

        public final void trackActivity(Activity activity) {
            // This permission helper activity, matched by class name, never enters the stack and
            // so never becomes the current activity.
            if ("com.lorvodex.common.util.PermissionUtils$PermissionActivity".equals(activity.getClass().getName())) {
                return;
            }
            LinkedList<Activity> linkedList = this.activityStack;
            // An activity already on the stack is moved to the end instead of added twice; with
            // [A, B, C], tracking B again gives [A, C, B].
            if (linkedList.contains(activity)) {
                if (linkedList.getLast().equals(activity)) {
                    return;
                }
                linkedList.remove(activity);
                linkedList.addLast(activity);
                return;
            }
            linkedList.addLast(activity);
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public final void onActivityCreated(Activity activity, Bundle bundle) {
            trackActivity(activity);
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public final void onActivityDestroyed(Activity activity) {
            // Removed before any listener runs, so a destroy listener that asks for the current
            // activity does not get the dying one.
            this.activityStack.remove(activity);
            ConcurrentHashMap<Activity, Set<ActivityDestroyListener>> concurrentHashMap = this.destroyListenersByActivity;
            Iterator<Map.Entry<Activity, Set<ActivityDestroyListener>>> entryIterator = concurrentHashMap.entrySet().iterator();
            while (entryIterator.hasNext()) {
                Map.Entry<Activity, Set<ActivityDestroyListener>> entry = entryIterator.next();
                // Matches by identity; the activity's listeners are called, then its whole entry
                // is dropped so they fire once.
                if (entry.getKey() == activity) {
                    Iterator<ActivityDestroyListener> listenerIterator = entry.getValue().iterator();
                    while (listenerIterator.hasNext()) {
                        listenerIterator.next().onActivityDestroyed(activity);
                    }
                    if (activity != null) {
                        concurrentHashMap.remove(activity);
                    }
                }
            }
            ConcurrentHashMap<String, Set<WeakReference<ActivityDestroyListener>>> byKey = this.destroyListenersByKey;
            Iterator<Map.Entry<String, Set<WeakReference<ActivityDestroyListener>>>> keyIterator = byKey.entrySet().iterator();
            while (keyIterator.hasNext()) {
                Map.Entry<String, Set<WeakReference<ActivityDestroyListener>>> entry = keyIterator.next();
                // keyOf is recomputed for each entry; weak references whose listener was already
                // collected are skipped, and the matched entry is removed after notification.
                if (Objects.equals(entry.getKey(), keyOf(activity))) {
                    Set<WeakReference<ActivityDestroyListener>> value = entry.getValue();
                    if (value != null) {
                        for (WeakReference<ActivityDestroyListener> weakReference : value) {
                            ActivityDestroyListener listener = weakReference.get();
                            if (listener != null) {
                                listener.onActivityDestroyed(activity);
                            }
                        }
                    }
                    String keyOf = keyOf(activity);
                    AppLogger.debug("XYUtilsCenter", "consumeOnActivityDestroyedListenerNew : " + keyOf + " : enable = false");
                    keyIterator.remove();
                }
            }
            // drop stale weak listeners
            Iterator<Map.Entry<String, WeakReference<AppStatusListener>>> weakIterator = this.weakAppStatusListeners.entrySet().iterator();
            while (weakIterator.hasNext()) {
                Map.Entry<String, WeakReference<AppStatusListener>> entry = weakIterator.next();
                if (entry == null || entry.getKey() == null || entry.getValue() == null || entry.getValue().get() == null) {
                    weakIterator.remove();
                }
            }
            // Runs on every activity destroy, which is the only place in this class where these
            // two listener maps are pruned.
            Iterator<Map.Entry<String, Set<WeakReference<ActivityDestroyListener>>>> cleanupIterator = byKey.entrySet().iterator();
            while (cleanupIterator.hasNext()) {
                Map.Entry<String, Set<WeakReference<ActivityDestroyListener>>> entry = cleanupIterator.next();
                if (entry == null || entry.getKey() == null || entry.getValue() == null) {
                    cleanupIterator.remove();
                }
            }
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public final void onActivityPaused(Activity activity) {
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public final void onActivityResumed(Activity activity) {
            trackActivity(activity);
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public final void onActivityStarted(Activity activity) {
            // Coming from the background the activity is not pushed here; onActivityCreated and
            // onActivityResumed track it instead.
            if (!this.inBackground) {
                trackActivity(activity);
            }
            // a start following a configuration change only balances the earlier stop
            int i = this.configChangeCount;
            if (i < 0) {
                this.configChangeCount = i + 1;
            } else {
                this.startedCount++;
            }
            // Fires once per background-to-foreground switch and passes the activity whose start
            // caused it.
            if (this.inBackground) {
                this.inBackground = false;
                dispatchAppStatus(activity, true);
            }
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public final void onActivityStopped(Activity activity) {
            // A stop caused by a configuration change leaves startedCount unchanged and records
            // one start to ignore, so recreating an activity does not report the app as
            // background.
            if (activity.isChangingConfigurations()) {
                this.configChangeCount--;
                return;
            }
            int i = this.startedCount - 1;
            this.startedCount = i;
            // Uses <= 0 so a count pushed below zero still reports background; with one visible
            // activity, its stop takes startedCount from 1 to 0, sets inBackground and sends
            // onBackground.
            if (i <= 0) {
                this.inBackground = true;
                dispatchAppStatus(activity, false);
            }
        }
    }

    public static final class FileProvider4UtilCode extends FileProvider {
        @Override // android.content.ContentProvider
        public final boolean onCreate() {
            Context context = getContext();
            if (context == null) {
                XYUtilsCenter.setApplication(XYUtilsCenter.getApplicationViaReflection());
                return true;
            }
            XYUtilsCenter.setApplication((Application) context.getApplicationContext());
            return true;
        }
    }

    public static ActivityTracker getActivityTracker() {
        return activityTracker;
    }

    /**
     * Caches the reflected application through setApplication, which also registers the tracker on
     * it; a failed lookup surfaces as NullPointerException.
     */
    public static Application getApplication() {
        Application application = appContext;
        if (application != null) {
            return application;
        }
        Application applicationViaReflection = getApplicationViaReflection();
        setApplication(applicationViaReflection);
        return applicationViaReflection;
    }

    /**
     * Every lookup failure, including a null application, ends in the same NullPointerException,
     * so callers never see the checked reflection exceptions.
     */
    public static Application getApplicationViaReflection() {
        try {
            Class<?> cls = Class.forName("android.app.ActivityThread");
            Object activityThread = cls.getMethod("currentActivityThread", new Class[0]).invoke(null, new Object[0]);
            Object application = cls.getMethod("getApplication", new Class[0]).invoke(activityThread, new Object[0]);
            if (application != null) {
                return (Application) application;
            }
            throw new NullPointerException("u should init first");
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            throw new NullPointerException("u should init first");
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            throw new NullPointerException("u should init first");
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            throw new NullPointerException("u should init first");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            throw new NullPointerException("u should init first");
        }
    }

    /**
     * In the background this returns the Application; in the foreground it returns the current
     * activity, or the Application when none can be found.
     */
    public static ContextWrapper getCurrentContext() {
        if (isInForeground()) {
            ContextWrapper currentActivity = activityTracker.getCurrentActivity();
            if (currentActivity == null) {
                return getApplication();
            }
            return currentActivity;
        }
        return getApplication();
    }

    /**
     * Registers the tracker exactly once on the first call. Later calls switch only to an
     * application of a different class: the tracker is unregistered from the old one, its stack
     * cleared, and it is registered on the new one. An application of the same class is ignored,
     * so the tracker is never registered twice.
     */
    public static void setApplication(Application application) {
        Application current = appContext;
        ActivityTracker tracker = activityTracker;
        if (current == null) {
            if (application == null) {
                // With no application given, reflection supplies one; this throws
                // NullPointerException when that lookup fails.
                appContext = getApplicationViaReflection();
            } else {
                appContext = application;
            }
            appContext.registerActivityLifecycleCallbacks(tracker);
            return;
        }
        if (application != null && application.getClass() != appContext.getClass()) {
            appContext.unregisterActivityLifecycleCallbacks(tracker);
            tracker.activityStack.clear();
            appContext = application;
            application.registerActivityLifecycleCallbacks(tracker);
        }
    }

    /**
     * Reads the tracker's state, so this is false until the first activity start is seen.
     */
    public static boolean isInForeground() {
        return !activityTracker.inBackground;
    }

    /**
     * On the main thread the runnable runs synchronously before this returns; from other threads
     * it is only queued on the main looper.
     */
    public static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /**
     * A null activity is ignored, and a null or empty tag removes the class's entry instead of
     * storing it.
     */
    public static void setActivityTag(Activity activity, String str) {
        if (activity != null) {
            String simpleName = activity.getClass().getSimpleName();
            if (TextUtils.isEmpty(str)) {
                HashMap hashMap = simpleNameTags;
                hashMap.remove(simpleName);
            } else {
                simpleNameTags.put(simpleName, str);
            }
        }
    }
}
