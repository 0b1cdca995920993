/*
 * Reads the system calendar provider: getCalendarId returns the _id of the first calendar row, and
 * getCalendarEvent walks every event row looking for one whose _id matches a numeric string, then
 * copies its description, title and times into a map. Neither query passes a projection or
 * selection, so all filtering happens in Java while the cursor is walked. Each method closes its
 * cursor through MediaHelper.closeWithSuppressed, passing the thrown error on failure and null on
 * success. grantedPermissions is shared state that PermissionResultHandler fills.
 */
package app.bridge4;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import app.chat3.MediaHelper;

import kotlin.Unit;
import java.io.Closeable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.SimpleTimeZone;

@SuppressLint({"Range"})
public final class CalendarUtils {
    // Static raw list of granted permission names; PermissionResultHandler adds each granted name
    // once and treats a size of exactly 2 as fully authorized.
    public static final ArrayList grantedPermissions = new ArrayList();

    public static int getCalendarId(Context context) {
        Closeable cursorQuery = context.getContentResolver().query(Uri.parse("content://com.android.calendar/calendars"), null, null, null, null);
        int id;
        try {
            Cursor cursor = (Cursor) cursorQuery;
            // Stays -1 when the query returns null or no rows, so callers receive -1 when there is
            // no calendar.
            id = -1;
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                id = cursor.getInt(cursor.getColumnIndex("_id"));
            }
        } catch (Throwable th) {
            try {
                // The rethrow sends the error into the inner catch, which closes the cursor with
                // that error attached and then propagates it unchanged.
                throw th;
            } catch (Throwable th2) {
                MediaHelper.closeWithSuppressed(cursorQuery, th);
                throw th2;
            }
        }
        MediaHelper.closeWithSuppressed(cursorQuery, null);
        return id;
    }

    @SuppressLint({"SimpleDateFormat"})
    public static HashMap getCalendarEvent(Context context, String str) {
        Closeable cursorQuery = context.getContentResolver().query(Uri.parse("content://com.android.calendar/events"), null, null, null, null);
        HashMap map = new HashMap();
        try {
            Cursor cursor = (Cursor) cursorQuery;
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    int id = cursor.getInt(cursor.getColumnIndex("_id"));
                    // A null or empty id never matches, so the loop walks all rows and the map
                    // comes back empty. A non-numeric id throws NumberFormatException on the first
                    // row, which closes the cursor and propagates.
                    if (!TextUtils.isEmpty(str) && id == Integer.parseInt(str)) {
                        map.put("notes", cursor.getString(cursor.getColumnIndex("description")));
                        map.put("title", cursor.getString(cursor.getColumnIndex("title")));
                        // Formats epoch millis as UTC ISO-8601 with a literal Z. A null dtstart
                        // throws NullPointerException from parseDouble, a null dtend leaves endDate
                        // unset, and the fraction is dropped by the Number-to-long formatting.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                        simpleDateFormat.setTimeZone(new SimpleTimeZone(0, "GMT"));
                        map.put("startDate", simpleDateFormat.format(Double.valueOf(Double.parseDouble(cursor.getString(cursor.getColumnIndex("dtstart"))))));
                        String dtend = cursor.getString(cursor.getColumnIndex("dtend"));
                        if (dtend != null) {
                            map.put("endDate", simpleDateFormat.format(Double.valueOf(Double.parseDouble(dtend))));
                        }
                        // Stops at the first matching row. Ids are compared as ints, so "42" and
                        // "042" both match _id 42.
                        break;
                    }
                    cursor.moveToNext();
                }
            }
            Unit unit = Unit.INSTANCE;
        } catch (Throwable th) {
            try {
                throw th;
            } catch (Throwable th2) {
                MediaHelper.closeWithSuppressed(cursorQuery, th);
                throw th2;
            }
        }
        MediaHelper.closeWithSuppressed(cursorQuery, null);
        return map;
    }
}
