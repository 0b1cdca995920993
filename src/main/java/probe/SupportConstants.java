/*
 * Exposes DEFAULT_INT as 0. The static block builds a comparator, a map and a priority queue of
 * initial capacity 11, and reads the shared Gson, keeping none of them.
 */
package probe;

import com.google.gson.Gson;


import config2.AppConstants;

import java.util.LinkedHashMap;
import java.util.PriorityQueue;
import app.chat.ui.SortComparator;

public final class SupportConstants {
    public static final int DEFAULT_INT;

    static {
        DEFAULT_INT = 0;
        SortComparator comparator = new SortComparator(2);
        new LinkedHashMap();
        new PriorityQueue(11, comparator);
        Gson gson = AppConstants.gson;
    }
}
