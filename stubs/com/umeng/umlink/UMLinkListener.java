// Stand-in for the Umeng U-Link SDK's listener (com.umeng.umsdk:link, not served).
package com.umeng.umlink;

import android.net.Uri;

import java.util.HashMap;

public interface UMLinkListener {
    void onLink(String path, HashMap<String, String> query);

    void onInstall(HashMap<String, String> installParams, Uri uri);

    void onError(String error);
}
