package probe;

import com.google.gson.Gson;


import config2.AppConstants;

import java.util.LinkedHashMap;
import java.util.PriorityQueue;

public final class SupportConstants {
    public static final int DEFAULT_INT;

    static {
        DEFAULT_INT = 0;
        java.util.Comparator<Double> comparator = (a, b) -> Double.compare(a, b);
        new LinkedHashMap();
        new PriorityQueue(11, comparator);
        // Reading AppConstants.gson makes AppConstants initialize when this class initializes.
        Gson gson = AppConstants.gson;
    }
}
