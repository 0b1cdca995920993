/*
 * Static thread-diagnostic helpers: counting the system thread group's threads via reflection,
 * checking a process's /proc task directory, trimming creation stack traces to app frames, and
 * formatting throwables and floats. Loading the class builds a main-looper Handler, so it needs
 * the Android runtime.
 */
package app.util4;

import android.os.Handler;
import android.os.Looper;

import com.lorvodex.thread_lib.apm.task_info.TaskCreateStackThrowable;

import kotlin.LazyKt;
import kotlin.text.StringsKt;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;

public final class ThreadUtils {
   /**
    * Cached after a successful lookup; stays null on failure, so the next call retries.
    */
   public static Field systemThreadGroupField;
   public static final Handler mainHandler;

   static {
      LazyKt.lazy(TimestampFormatInitializer.instance);
      // Posts through it run on the main (UI) thread.
      mainHandler = new Handler(Looper.getMainLooper());
   }

   // Truncates (does not round) to one decimal place.
   public static final float roundToOneDecimal(float value) {
      byte scale = 10;
      // Example: 2.57 becomes 25.7, the int cast drops it to 25, giving 2.5; -2.57 gives -2.5
      // since the cast moves toward zero.
      return (float)((int)(value * (float)scale)) * 1.0F / (float)scale;
   }

   public static String describeThrowable(Throwable throwable) {
      StringBuilder sb = new StringBuilder();
      String name = throwable.getClass().getCanonicalName();

      // E.g. "java.lang.IllegalStateException, boom"; a null message or missing canonical name, as
      // for anonymous classes, prints as null.
      sb.append(name).append(", ").append(throwable.getMessage());
      return sb.toString();
   }

   // Reads the hidden ThreadGroup.systemThreadGroup via reflection and returns how many threads it enumerates.
   public static int getSystemThreadCount() {
      int size = 0;
      int printThreadCount = 0;

      try {
         if (systemThreadGroupField == null) {
            Class clazz = ThreadGroup.class;
            systemThreadGroupField = clazz.getDeclaredField("systemThreadGroup");
         }

         Field field = systemThreadGroupField;

         if (field != null) {
            field.setAccessible(true);
         }

         field = systemThreadGroupField;

         Object value;
         if (field != null) {
            value = field.get(null);
         } else {
            value = null;
         }

         ThreadGroup group = (value instanceof ThreadGroup) ? (ThreadGroup) value : null;

         if (group == null || (size = group.activeCount()) <= 0) {
            return 0;
         }

         // Adds 50% headroom, e.g. 10 active threads gives 15 slots, since threads may start
         // before enumerate, which drops any that do not fit.
         int capacity = Math.max(size, size / 2 + size);

         Thread[] sysThreads = new Thread[capacity];

         printThreadCount = group != null ? group.enumerate(sysThreads) : 0;
      } catch (Throwable e) {
         e.printStackTrace();
         // Falls back to the activeCount estimate; if reflection failed first, size is still 0.
         printThreadCount = size;
      }
      return printThreadCount;
   }

   public static void inspectProcessTasks(int pid) {
      new HashSet<>();

      StringBuilder prefix = new StringBuilder();
      String fullPath = prefix.append("/proc/").append(pid).toString();


      File proc = new File(fullPath);
      // Returns quietly when /proc/<pid> is absent, e.g. after the process exits.
      if (!proc.exists() || !proc.isDirectory()) {
         return;
      }

      File task = new File(proc, "task");
      if (!task.exists() || !task.isDirectory()) {
         return;
      }

      int taskCount = task.listFiles().length;
   }

   // Collects stack frames outside the threading/async/network internals and the given filters,
   // stopping after the first Android framework frame or once maxStack frames were collected.
   public static ArrayList<StackTraceElement> filterStackTrace(TaskCreateStackThrowable throwable, int maxStack, String... filters) {
      ArrayList<StackTraceElement> r = new ArrayList<>();
      StackTraceElement[] traces = throwable.getStackTrace();

      for (int i = 0; i < traces.length; i++) {
         StackTraceElement ele = traces[i];
         if (StringsKt.startsWith(ele.getClassName(), "com.lorvodex.thread_lib", false))
            continue;
         if (StringsKt.startsWith(ele.getClassName(), "com.lorvodex.utils.async", false))
            continue;
         if (StringsKt.startsWith(ele.getClassName(), "io.reactivex.internal", false))
            continue;
         if (StringsKt.startsWith(ele.getClassName(), "okhttp3.internal", false))
            continue;

         // Class names are matched case-sensitively; a frame is dropped if its class name contains
         // any filter, and an empty filter list drops nothing.
         boolean isContains = false;
         for (int j = 0; j < filters.length; j++) {
            String filterItem = filters[j];
            isContains = StringsKt.contains(ele.getClassName(), filterItem, false);
            if (isContains)
               break;
         }
         if (isContains)
            continue;

         // A matching framework frame is still added, as the last element.
         r.add(ele);
         if (StringsKt.startsWith(ele.getClassName(), "android.", false))
            break;
         if (StringsKt.startsWith(ele.getClassName(), "androidx.", false))
            break;
         if (StringsKt.startsWith(ele.getClassName(), "com.android", false))
            break;

         // Checked only after adding, so a maxStack of zero or less still returns one surviving
         // frame.
         if (r.size() >= maxStack)
            break;
      }

      return r;
   }
}
