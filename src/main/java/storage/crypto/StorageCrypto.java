/*
 * Contract for encrypting and decrypting strings, checking name support and resolving paths
 * against a Context. Helper.check asks ReactBundleManager whether the named bundle is ready.
 */
package storage.crypto;

import android.content.Context;

import app.zalsavan.ReactBundleManager;

public interface StorageCrypto {

    String encrypt(String data);

    String decrypt(String cDoc);

    boolean isSupported(String name);

    String resolvePath(Context ctx, String basePath);

    static final class Helper {
        public static boolean check(String fileName) {
            // The first argument is always passed as null.
            var ok = ReactBundleManager.INSTANCE.isBundleReady(null, fileName);
            return ok;
        }
    }
}
