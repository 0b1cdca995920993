/*
 * Contract for sending a list of items under a name and getting back an UploadResult.
 */
package app.upload2;

import com.lorvodex.android.apm_core.upload.transport.UploadResult;

import java.util.ArrayList;

/**
 * Description: 上传
 */
public interface Uploader<T> {
    UploadResult upload(ArrayList<T> list, String name);
}
