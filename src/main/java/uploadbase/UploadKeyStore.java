package uploadbase;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorvodex.utils.XYUtilsCenter;

/**
 * The uploaders' store of resumable multipart uploads (written from its callers in
 * com.lorvodex.uploader.api, which also name it zn.UploadKeyStore): the upload
 * id of a file, and for each upload id the object key ("<uploadId>_obj_key") and the token
 * ("<uploadId>_token") it was started with; preferences also keeps each token's expiry time under
 * the token itself. Kept in the app's preferences, so an upload resumes after a restart.
 */
public final class UploadKeyStore {
    private static volatile UploadKeyStore instance;

    public final SharedPreferences preferences;

    private UploadKeyStore(Context context) {
        preferences = context.getSharedPreferences("upload_key_store", Context.MODE_PRIVATE);
    }

    public static UploadKeyStore getInstance() {
        if (instance == null) {
            synchronized (UploadKeyStore.class) {
                if (instance == null) {
                    instance = new UploadKeyStore(XYUtilsCenter.getApplication());
                }
            }
        }
        return instance;
    }

    /** The value stored under key, or null. */
    public String get(String key) {
        return preferences.getString(key, null);
    }

    public void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }

    /** The object key that the multipart upload with this id was started for, or null. */
    public String getUploadObject(String uploadId) {
        return get(uploadId + "_obj_key");
    }
}
