/*
 * Holds task wrappers keyed by int in a SparseArray; main-process init installs a fresh one as
 * NetcoreManager.taskManager.
 */
package com.lorvodex.xynetcore;

import android.util.SparseArray;

public final class TaskRegistry {
    public final SparseArray<TaskWrapper> tasks = new SparseArray<>();
}
