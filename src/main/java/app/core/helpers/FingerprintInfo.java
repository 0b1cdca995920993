/*
 * Answers FingerprintProvider queries from a map of string suppliers, looking up the keys "fid",
 * "localFingerprintId" and "remoteFingerprintId". Each getter invokes its supplier on every call,
 * with no caching. It returns an empty string when the key is absent or the supplier gives null,
 * which keeps the @NonNull contract.
 */
package app.core.helpers;

import androidx.annotation.NonNull;

import java.util.HashMap;

import kotlin.jvm.functions.Function0;

import fingerprint.FingerprintProvider;

public final class FingerprintInfo implements FingerprintProvider {
    public final HashMap<String, Function0<String>> suppliers;

    public FingerprintInfo(HashMap<String, Function0<String>> suppliers) {
        // The map is kept by reference, so entries added or replaced later are seen by the
        // getters.
        this.suppliers = suppliers;
    }

    @NonNull
    @Override
    public String getFid() {
        Function0<String> supplier = suppliers.get("fid");
        if (supplier != null) {
            String ret = supplier.invoke();
            if (ret != null) {
                return ret;
            }
        }
        return "";
    }

    @NonNull
    @Override
    public String getLocalFingerprintId() {
        Function0<String> supplier = suppliers.get("localFingerprintId");
        if (supplier != null) {
            String ret = supplier.invoke();
            if (ret != null) {
                return ret;
            }
        }
        return "";
    }

    @NonNull
    @Override
    public String getRemoteFingerprintId() {
        Function0<String> supplier = suppliers.get("remoteFingerprintId");
        if (supplier != null) {
            String ret = supplier.invoke();
            if (ret != null) {
                return ret;
            }
        }
        return "";
    }

}
