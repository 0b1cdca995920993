package fingerprint;

/**
 * The device's fingerprint ids as the app's delegate hands them to the RN device-info bridge
 * (app.core.helpers.FingerprintInfo).
 */
public interface FingerprintProvider {
    String getFid();

    String getLocalFingerprintId();

    String getRemoteFingerprintId();
}
