/*
 * Turns a JSON array of time-range objects into CacheTimeRange records appended to the caller's
 * list. Each element supplies startTimeStamp, endTimeStamp and an optional checkPointList, whose
 * entries become CheckPoint values built from type, timeStamp and msg. Failures are rethrown
 * unchecked. Because records are appended one at a time, the list keeps every range parsed before
 * the failing element.
 */
package sla;

import monitor2.CacheTimeRange;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class SlaRecordParser implements Runnable {
    public final String json;
    public final List records;

    public SlaRecordParser(String json, ArrayList records) {
        this.json = json;
        this.records = records;
    }

    @Override
    public final void run() {
        try {
            JSONArray jsonArray = new JSONArray(json);
            int jsonArrayLength = jsonArray.length();
            for (int i = 0; i < jsonArrayLength; i++) {
                CacheTimeRange cacheTimeRange = new CacheTimeRange();

                // getJSONObject throws when an element is not an object, and that ends the whole
                // parse.
                JSONObject jsonArrayGet = jsonArray.getJSONObject(i);
                // optLong returns 0 for a missing or non-numeric key, so an absent timestamp
                // becomes 0 instead of failing.
                cacheTimeRange.endTimeStamp = jsonArrayGet.optLong("endTimeStamp");
                cacheTimeRange.startTimeStamp = jsonArrayGet.optLong("startTimeStamp");

                // Check points are gathered in a local list and added together. A failing check
                // point therefore leaves its range out of the records entirely.
                List checkPoints = (List) (new ArrayList<>());
                JSONArray checkPointArray = jsonArrayGet.optJSONArray("checkPointList");
                if (checkPointArray != null && checkPointArray.length() > 0) {
                    int checkPointCount = checkPointArray.length();
                    for (int j = 0; j < checkPointCount; j++) {
                        JSONObject jsonObjectValue = checkPointArray.getJSONObject(j);
                        checkPoints.add(new CacheTimeRange.CheckPoint(
                                jsonObjectValue.optInt("type"),
                                jsonObjectValue.optLong("timeStamp"),
                                jsonObjectValue.optString("msg")));
                    }
                }
                cacheTimeRange.checkPoints.addAll(checkPoints);
                records.add(cacheTimeRange);
            }
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
