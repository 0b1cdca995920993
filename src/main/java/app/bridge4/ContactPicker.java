/*
 * Turns a contact-picker activity result into a bridge reply holding the contact's display name
 * and its phone numbers. The picked contact URI is queried first. When has_phone_number is "1", a
 * second query on the phone data table by contact_id collects every number with spaces removed.
 * The reply goes to the static callback that ContactPickAction stored, which is then cleared so
 * each pick is answered once.
 */
package app.bridge4;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import app.chat3.MediaHelper;
import app.log.AppLogger;
import app.plugin.PluginResult;
import app.plugin.ResultCallback;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import com.lorvodex.utils.XYUtilsCenter;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public final class ContactPicker {
    /**
     * Set by ContactPickAction before the picker starts and reset to null after any 4002 result;
     * other request codes leave it in place.
     */
    public static ResultCallback callback;

    public static void handleContactResult(int requestCode, int resultCode, Intent data) {
        // 4002 is the request code ContactPickAction passes to startActivityForResult; any other
        // code is ignored.
        if (requestCode == 4002) {
            // A cancel, or missing data, reports success with null.
            if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                try {
                    Uri uri = data.getData();
                    ArrayList arrayList = new ArrayList();
                    // Stays empty when the contact cursor has no first row, so the reply then
                    // carries an empty name and an empty phone list.
                    String str = "";
                    Closeable cursorQuery = XYUtilsCenter.getCurrentContext().getContentResolver().query(uri, null, null, null, null);
                    if (cursorQuery != null) {
                        try {
                            Cursor cursor = (Cursor) cursorQuery;
                            if (cursor.moveToFirst()) {
                                str = cursor.getString(cursor.getColumnIndex("display_name"));
                                String hasPhoneNumber = cursor.getString(cursor.getColumnIndex("has_phone_number"));
                                String contactId = cursor.getString(cursor.getColumnIndex("_id"));
                                // The provider reports this flag as a string, so only the exact
                                // value "1" triggers the phone lookup. A contact without numbers
                                // yields an empty list.
                                if (Intrinsics.areEqual(hasPhoneNumber, "1")) {
                                    Closeable phoneQuery = XYUtilsCenter.getCurrentContext().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "contact_id = ?", new String[]{String.valueOf(contactId)}, null);
                                    if (phoneQuery != null) {
                                        try {
                                            Cursor phoneCursor = (Cursor) phoneQuery;
                                            if (phoneCursor.moveToFirst()) {
                                                do {
                                                    String phone = "";
                                                    String number = phoneCursor.getString(phoneCursor.getColumnIndex("data1"));
                                                    if (number != null) {
                                                        // Example: "138 0000 1111" becomes "13800001111".
                                                        // Only plain spaces are removed, and blank results
                                                        // are skipped below.
                                                        phone = StringsKt.replace(number, " ", "", false);
                                                    }
                                                    if (!TextUtils.isEmpty(phone)) {
                                                        arrayList.add(phone);
                                                    }
                                                } while (phoneCursor.moveToNext());
                                            }
                                        } catch (Throwable th) {
                                            MediaHelper.closeWithSuppressed(phoneQuery, th);
                                            // The phone cursor is closed with the error attached.
                                            // An Exception then reaches the outer catch, which
                                            // closes the contact cursor the same way before the
                                            // handler at the end reports code -1.
                                            throw th;
                                        }
                                        MediaHelper.closeWithSuppressed(phoneQuery, null);
                                    }
                                }
                            }
                        } catch (Throwable th2) {
                            MediaHelper.closeWithSuppressed(cursorQuery, th2);
                            throw th2;
                        }
                        MediaHelper.closeWithSuppressed(cursorQuery, null);
                    }
                    HashMap map = MapsKt.hashMapOf(new Pair("name", str), new Pair("phone", arrayList));
                    ResultCallback resultCallback = callback;
                    if (resultCallback != null) {
                        resultCallback.onResult(PluginResult.ResultFactory.success(map));
                    }
                } catch (Exception e) {
                    AppLogger.error("XhsContactUtils", e);
                    ResultCallback resultCallback2 = callback;
                    if (resultCallback2 != null) {
                        resultCallback2.onResult(PluginResult.ResultFactory.failureFromCode(PluginResult.FACTORY, -1));
                    }
                }
            } else {
                ResultCallback resultCallback3 = callback;
                if (resultCallback3 != null) {
                    resultCallback3.onResult(PluginResult.ResultFactory.success(null));
                }
            }
            // Cleared for success, failure and cancel alike, so a late or repeated result finds no
            // callback.
            callback = null;
        }
    }
}
