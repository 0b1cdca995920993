/*
 * Maps caller package names to small numeric app ids. It also registers the camera, container,
 * item and vendor XMP namespaces with their prefixes in the shared schema registry. getAppId reads
 * a static map filled at class load, and the two static methods share no state.
 */
package bratavio.xmp;

import app.codec.XmpSchemaRegistry;

import android.text.TextUtils;

import com.adobe.xmp.XMPException;

import java.util.HashMap;

import xmp.XmpRegistryHolder;

/**
 * 注册命名空间。
 */
public final class XmpNamespaceRegistry {

    /**
     * Filled once in the static block, and this class never changes it afterwards. getAppId
     * matches its keys as package-name prefixes.
     */
    public static final HashMap<String, Integer> appIdByPackage = new HashMap<>();

    static {
        appIdByPackage.put("com.android.camera", 1);
        appIdByPackage.put("com.vivo.gallery", 2);
        appIdByPackage.put("com.vivo.easyshare", 3);
        appIdByPackage.put("com.tencent.mm", 4);
        appIdByPackage.put("com.lorvodex.xhs", 5);
        appIdByPackage.put("com.sina.weibo", 6);
        appIdByPackage.put("com.ss.android.ugc.aweme", 7);
        appIdByPackage.put("com.smile.gifmaker", 8);
        appIdByPackage.put("com.mt.mtxx.mtxx", 9);
        appIdByPackage.put("com.meitu.meiyancamera", 10);
        appIdByPackage.put("com.meitu.wink", 11);
        appIdByPackage.put("dji.mimo", 12);
        appIdByPackage.put("com.shizhuang.duapp", 13);
        appIdByPackage.put("com.dianping.v1", 14);
    }

    /**
     * Null or empty input returns -1 before the map is read.
     */
    public static int getAppId(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return -1;
        }
        HashMap<String, Integer> appInfoMap = appIdByPackage;

        // This is a prefix match, so "com.android.camera2" also yields 1. If several keys are
        // prefixes of the name, the first key in HashMap iteration order wins, which need not be
        // the insertion order.
        for (String key : appInfoMap.keySet()) {
            if (packageName.startsWith(key)) {
                return appIdByPackage.get(key);
            }
        }

        // Reached when no key is a prefix of the name.
        return -1;
    }

    /**
     * An XMPException ends the remaining registrations and is swallowed, so callers get no signal
     * that a prefix was not registered.
     */
    public static void registerNamespaces() {
        try {
            XmpSchemaRegistry contentRegistry = XmpRegistryHolder.schemaRegistry;
            contentRegistry.registerNamespace("http://ns.google.com/photos/1.0/camera/", "GCamera");
            contentRegistry.registerNamespace("http://ns.google.com/photos/1.0/container/", "Container");
            contentRegistry.registerNamespace("http://ns.google.com/photos/1.0/container/item/", "Item");
            contentRegistry.registerNamespace("http://ns.vivo.com/photos/1.0/camera/", "VCamera");


        } catch (XMPException ignored) {
        }
    }
}
